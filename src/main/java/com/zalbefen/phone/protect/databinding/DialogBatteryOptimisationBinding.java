/*
 * Binds the battery-optimisation dialog layout to four TextView fields under a CardView root. It
 * uses the same child ids as the update-available binding but inflates its own layout resource.
 * Callers either inflate through one of the two inflate methods or pass an existing view to bind.
 * In every case bind does the lookups and builds the object only when each child is present.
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

public final class DialogBatteryOptimisationBinding implements ViewBinding {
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

    private DialogBatteryOptimisationBinding(@NonNull CardView rootView, @NonNull TextView btnCancel,
                                             @NonNull TextView btnSubmit,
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
        // Returns the root view to show in a dialog. The four fields all refer to its descendants.
        return rootView;
    }

    @NonNull
    public static DialogBatteryOptimisationBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the returned root has no parent until
        // the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBatteryOptimisationBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below rather than by the inflater, so the same bind call runs
        // whether or not the view gets attached. A true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_battery_optimisation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBatteryOptimisationBinding bind(@NonNull View rootView) {
        // On a missing child view, breaks out with its id to report it.
        int id;
        missingId: {
            // Children are checked in declaration order. The first null result records its id and
            // skips all remaining lookups.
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

            // Reached only once all four lookups succeed. The root must be a CardView, or the cast
            // throws ClassCastException.
            return new DialogBatteryOptimisationBinding((CardView) rootView, btnCancel, btnSubmit,
                    txtStellerProtect, txtWelcometoStel);
        }
        // The id set before the break is converted to its full resource name for the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
