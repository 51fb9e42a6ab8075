/*
 * Binds the views of R.layout.dialog_admin_permission to typed final fields, with a CardView as
 * the root rather than a LinearLayout. The inflate methods inflate the layout and pass its root to
 * bind. bind finds the four text views by ID and constructs the binding only if all are present;
 * otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.zalbefen.phone.protect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbefen.phone.protect.R;

public final class DialogAdminPermissionBinding implements ViewBinding {
    /**
     * Typed as CardView because bind casts the root to that class, and returned unchanged by
     * getRoot.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnSubmit;

    @NonNull
    public final TextView txtStellerProtect;

    @NonNull
    public final TextView txtWelcometoStel;

    private DialogAdminPermissionBinding(@NonNull CardView rootView, @NonNull TextView btnCancel,
            @NonNull TextView btnSubmit, @NonNull TextView txtStellerProtect, @NonNull TextView txtWelcometoStel) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSubmit = btnSubmit;
        this.txtStellerProtect = txtStellerProtect;
        this.txtWelcometoStel = txtWelcometoStel;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAdminPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAdminPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false means parent only supplies layout parameters, and the
        // returned view is the CardView root itself.
        View root = inflater.inflate(R.layout.dialog_admin_permission, parent, false);
        // A true flag needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks run in the order cancel, submit, then the two texts. id is assigned before each
     * search so that the error path after a break can name the view that failed.
     */
    @NonNull
    public static DialogAdminPermissionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnCancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnSubmit;
            TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.txtStellerProtect;
            TextView txtStellerProtect = ViewBindings.findChildViewById(rootView, id);
            if (txtStellerProtect == null) {
                break missingId;
            }

            id = R.id.txtWelcometoStel;
            TextView txtWelcometoStel = ViewBindings.findChildViewById(rootView, id);
            if (txtWelcometoStel == null) {
                break missingId;
            }

            // If the layout's root is not a CardView, this cast throws a ClassCastException even
            // though every lookup succeeded.
            return new DialogAdminPermissionBinding((CardView) rootView, btnCancel, btnSubmit, txtStellerProtect,
                    txtWelcometoStel);
        }
        // Reached only after a break. The message carries the full resource name of the ID that
        // was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
