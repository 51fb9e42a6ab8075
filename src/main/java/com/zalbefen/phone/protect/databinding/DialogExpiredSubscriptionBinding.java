/*
 * Binds the expired-subscription dialog layout, a CardView root with four TextViews and no button
 * fields, to typed fields. Both inflate overloads send the inflated view through bind, and bind
 * can also be used on a view inflated elsewhere. bind checks each TextView in field order and
 * returns a binding only when all are present. Otherwise it throws a NullPointerException carrying
 * the first missing id's resource name.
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

public final class DialogExpiredSubscriptionBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * The trailing 2 is part of the layout id txtExpiredSubscription2, which bind looks up
     * verbatim.
     */
    @NonNull
    public final TextView txtExpiredSubscription2;

    @NonNull
    public final TextView txtStellerProtect;

    @NonNull
    public final TextView txtStellerSubscription;

    @NonNull
    public final TextView txtWelcometoStel;

    private DialogExpiredSubscriptionBinding(@NonNull CardView rootView,
                                             @NonNull TextView txtExpiredSubscription2,
                                             @NonNull TextView txtStellerProtect,
                                             @NonNull TextView txtStellerSubscription,
                                             @NonNull TextView txtWelcometoStel) {
        this.rootView = rootView;
        this.txtExpiredSubscription2 = txtExpiredSubscription2;
        this.txtStellerProtect = txtStellerProtect;
        this.txtStellerSubscription = txtStellerSubscription;
        this.txtWelcometoStel = txtWelcometoStel;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        // Returns the card that holds all four text views. This is what gets placed in a dialog.
        return rootView;
    }

    @NonNull
    public static DialogExpiredSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent leaves the root without container layout parameters and not attached
        // to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogExpiredSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent for layout parameters only. Attaching happens afterwards
        // when requested, and then a null parent throws in addView.
        View root = inflater.inflate(R.layout.dialog_expired_subscription, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogExpiredSubscriptionBinding bind(@NonNull View rootView) {
        // On a missing child view, breaks out with its id to report it.
        int id;
        missingId: {
            // A miss at any step stores that id and breaks out, so later lookups never run and
            // only one missing id is ever reported.
            TextView txtExpiredSubscription2 = ViewBindings.findChildViewById(rootView, R.id.txtExpiredSubscription2);
            if (txtExpiredSubscription2 == null) {
                id = R.id.txtExpiredSubscription2;
                break missingId;
            }

            TextView txtStellerProtect = ViewBindings.findChildViewById(rootView, R.id.txtStellerProtect);
            if (txtStellerProtect == null) {
                id = R.id.txtStellerProtect;
                break missingId;
            }

            TextView txtStellerSubscription = ViewBindings.findChildViewById(rootView, R.id.txtStellerSubscription);
            if (txtStellerSubscription == null) {
                id = R.id.txtStellerSubscription;
                break missingId;
            }

            TextView txtWelcometoStel = ViewBindings.findChildViewById(rootView, R.id.txtWelcometoStel);
            if (txtWelcometoStel == null) {
                id = R.id.txtWelcometoStel;
                break missingId;
            }

            // The cast throws ClassCastException unless the root is a CardView. The arguments
            // follow the constructor's parameter order.
            return new DialogExpiredSubscriptionBinding((CardView) rootView,
                    txtExpiredSubscription2, txtStellerProtect, txtStellerSubscription,
                    txtWelcometoStel);
        }
        // This is reachable only through a break, so id is definitely assigned. Its full resource
        // name makes the error point to the exact view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
