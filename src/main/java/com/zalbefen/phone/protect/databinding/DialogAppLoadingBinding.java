/*
 * Binds the loading-dialog layout, whose root is a ConstraintLayout holding one ProgressBar, to
 * typed fields. Both inflate overloads end in bind, and bind can also wrap a view that was
 * inflated elsewhere. bind looks up the progress bar by id and throws a NullPointerException
 * naming that id when it is absent.
 */
package com.zalbefen.phone.protect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbefen.phone.protect.R;

public final class DialogAppLoadingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar indeterminateBar;

    private DialogAppLoadingBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull ProgressBar indeterminateBar) {
        this.rootView = rootView;
        this.indeterminateBar = indeterminateBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // This is the view a caller shows or adds to a container. indeterminateBar sits beneath
        // it.
        return rootView;
    }

    @NonNull
    public static DialogAppLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAppLoadingBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout parameters, and
        // attaching happens in the next step. If attachToParent is true, the parent must be
        // non-null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.dialog_app_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAppLoadingBinding bind(@NonNull View rootView) {
        // On a missing child view, breaks out with its id to report it.
        int id;
        missingId: {
            ProgressBar indeterminateBar = ViewBindings.findChildViewById(rootView, R.id.indeterminateBar);
            if (indeterminateBar == null) {
                id = R.id.indeterminateBar;
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new DialogAppLoadingBinding((ConstraintLayout) rootView, indeterminateBar);
        }
        // Control only arrives here through the break, which always sets id first. getResourceName
        // turns that id into a name of the form package:type/entry for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
