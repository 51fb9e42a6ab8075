/*
 * Binds the three views of R.layout.bottom_sheet_option_picker to typed final fields. The inflate
 * methods inflate the layout and pass its root to bind. bind looks up each view by ID and builds
 * the object only when all three are found; otherwise it throws a NullPointerException naming the
 * first missing ID.
 */
package com.zalbefen.phone.protect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbefen.phone.protect.R;

public final class BottomSheetOptionPickerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageLock;

    @NonNull
    public final RecyclerView rvOptions;

    @NonNull
    public final TextView txtTitle;

    /**
     * Private, so a binding only comes out of bind after every lookup has succeeded.
     */
    private BottomSheetOptionPickerBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageLock,
            @NonNull RecyclerView rvOptions, @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.imageLock = imageLock;
        this.rvOptions = rvOptions;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetOptionPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only shapes the root's layout parameters. It is attached by hand below, and it must
     * be non-null when attachToParent is true.
     */
    @NonNull
    public static BottomSheetOptionPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_option_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups run in the order image, list, title, and id is set before each one so the error
     * path can name the failing view.
     */
    @NonNull
    public static BottomSheetOptionPickerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.imageLock;
            ImageView imageLock = ViewBindings.findChildViewById(rootView, id);
            if (imageLock == null) {
                break missingId;
            }

            id = R.id.rvOptions;
            RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
            if (rvOptions == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // The root cast throws a ClassCastException if the layout's root is not a
            // LinearLayout.
            return new BottomSheetOptionPickerBinding((LinearLayout) rootView, imageLock, rvOptions, txtTitle);
        }
        // Reached only through a break. It reports the ID left in id, for example the title's ID
        // when only the title is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
