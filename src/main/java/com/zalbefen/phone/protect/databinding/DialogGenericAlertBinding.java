/*
 * Binds the generic alert dialog layout to three TextViews, a submit view plus title and
 * description views, under a CardView root. Callers inflate with one of the two inflate methods or
 * pass an existing view to bind. Every path resolves the children in bind, which throws a
 * NullPointerException naming the first child it cannot find.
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

public final class DialogGenericAlertBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView btnSubmit;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvTitle;

    private DialogGenericAlertBinding(@NonNull CardView rootView, @NonNull TextView btnSubmit,
                                      @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        // Returns the CardView root. The three fields are descendants of it.
        return rootView;
    }

    @NonNull
    public static DialogGenericAlertBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated without container layout parameters and left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGenericAlertBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only shapes the layout parameters because attachToRoot is false.
        // The view is then added manually, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_generic_alert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogGenericAlertBinding bind(@NonNull View rootView) {
        // On a missing child view, breaks out with its id to report it.
        int id;
        missingId: {
            // The three lookups run in field order. If btnSubmit and tvTitle were both missing,
            // the message would name only btnSubmit.
            TextView btnSubmit = ViewBindings.findChildViewById(rootView, R.id.btnSubmit);
            if (btnSubmit == null) {
                id = R.id.btnSubmit;
                break missingId;
            }

            TextView tvDescription = ViewBindings.findChildViewById(rootView, R.id.tvDescription);
            if (tvDescription == null) {
                id = R.id.tvDescription;
                break missingId;
            }

            TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
            if (tvTitle == null) {
                id = R.id.tvTitle;
                break missingId;
            }

            // The cast needs a CardView root, or it throws ClassCastException.
            return new DialogGenericAlertBinding((CardView) rootView, btnSubmit, tvDescription,
                    tvTitle);
        }
        // id is always set by the break that led here. Its name, in package:type/entry form, is
        // appended to the fixed message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
