/*
 * Wraps the activity_short_cut layout, whose root is a RelativeLayout with no child views bound,
 * so the binding holds only that root.
 */
package com.zalbefen.phone.protect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalbefen.phone.protect.R;

public final class ActivityShortCutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private ActivityShortCutBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityShortCutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityShortCutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // As in the other bindings, the parent only informs inflation, and the view is attached
        // explicitly when requested.
        View root = inflater.inflate(R.layout.activity_short_cut, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Needs no child lookups, so the only checks are the explicit null test and the cast, which
     * throws ClassCastException when the root is not a RelativeLayout.
     */
    @NonNull
    public static ActivityShortCutBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ActivityShortCutBinding((RelativeLayout) rootView);
    }
}
