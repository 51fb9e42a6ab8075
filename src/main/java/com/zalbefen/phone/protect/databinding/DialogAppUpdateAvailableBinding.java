/*
 * Binds the update-available dialog layout, a CardView root holding four TextViews, to public
 * final fields. Both inflate overloads funnel into bind, so a view inflated elsewhere is wrapped
 * the same way. bind fetches each child by id in field order and builds the binding only when all
 * four are found. Otherwise it throws a NullPointerException that names the first id it could not
 * find.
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

public final class DialogAppUpdateAvailableBinding implements ViewBinding {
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

    private DialogAppUpdateAvailableBinding(@NonNull CardView rootView,
                                            @NonNull TextView btnCancel, @NonNull TextView btnSubmit,
                                            @NonNull TextView txtStellerProtect,
                                            @NonNull TextView txtWelcometoStel) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSubmit = btnSubmit;
        this.txtStellerProtect = txtStellerProtect;
        this.txtWelcometoStel = txtWelcometoStel;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        // Returns the CardView root under which every bound TextView was found.
        return rootView;
    }

    @NonNull
    public static DialogAppUpdateAvailableBinding inflate(@NonNull LayoutInflater inflater) {
        // This shorthand gives no container, so the root gets no layout parameters from a parent
        // and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAppUpdateAvailableBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only, because attachToRoot is false here. Adding
        // the view is done manually below, so attachToParent true with a null parent throws at
        // addView.
        View root = inflater.inflate(R.layout.dialog_app_update_available, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAppUpdateAvailableBinding bind(@NonNull View rootView) {
        // On a missing child view, breaks out with its id to report it.
        int id;
        missingId: {
            // Lookups stop at the first miss. If both btnCancel and btnSubmit were absent, only
            // btnCancel would appear in the exception.
            TextView btnCancel = ViewBindings.findChildViewById(rootView, R.id.btnCancel);
            if (btnCancel == null) {
                id = R.id.btnCancel;
                break missingId;
            }

            TextView btnSubmit = ViewBindings.findChildViewById(rootView, R.id.btnSubmit);
            if (btnSubmit == null) {
                id = R.id.btnSubmit;
                break missingId;
            }

            TextView txtStellerProtect = ViewBindings.findChildViewById(rootView, R.id.txtStellerProtect);
            if (txtStellerProtect == null) {
                id = R.id.txtStellerProtect;
                break missingId;
            }

            TextView txtWelcometoStel = ViewBindings.findChildViewById(rootView, R.id.txtWelcometoStel);
            if (txtWelcometoStel == null) {
                id = R.id.txtWelcometoStel;
                break missingId;
            }

            // The cast fails with ClassCastException if the inflated root is not a CardView. The
            // argument order must match the constructor's parameter order.
            return new DialogAppUpdateAvailableBinding((CardView) rootView, btnCancel, btnSubmit,
                    txtStellerProtect, txtWelcometoStel);
        }
        // Only the break path reaches this line, and each break assigns id, which satisfies Java's
        // definite-assignment rule. The resource name, in package:type/entry form, becomes the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
