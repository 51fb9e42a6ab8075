/*
 * Binds the views of R.layout.content_settings to typed final fields. The inflate methods inflate
 * the layout and hand its root to bind, and bind can also take a root inflated elsewhere, such as
 * an included layout. bind uses the root itself for frame03SETTINGS, looks up the other views by
 * ID, and builds the object only if all are found. When a lookup fails, it throws a
 * NullPointerException with the failing resource name.
 */
package com.zalbefen.phone.protect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbefen.phone.protect.R;

public final class ContentSettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Filled from the root view itself rather than by an ID lookup, so it is the same instance
     * that getRoot returns.
     */
    @NonNull
    public final LinearLayout frame03SETTINGS;

    @NonNull
    public final LinearLayout linearColumnarrowright;

    @NonNull
    public final RecyclerView rvSettings;

    @NonNull
    public final TextView tvDeviceOwnerPermission;

    @NonNull
    public final TextView tvNotificationPermission;

    @NonNull
    public final TextView txtChoosehowStel;

    @NonNull
    public final TextView txtStellerProtect;

    /**
     * Private, and called only from bind once every lookup has passed, so all fields are non-null.
     * Arguments are matched by position against the call in bind.
     */
    private ContentSettingsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout frame03SETTINGS,
            @NonNull LinearLayout linearColumnarrowright, @NonNull RecyclerView rvSettings,
            @NonNull TextView tvDeviceOwnerPermission, @NonNull TextView tvNotificationPermission,
            @NonNull TextView txtChoosehowStel, @NonNull TextView txtStellerProtect) {
        this.rootView = rootView;
        this.frame03SETTINGS = frame03SETTINGS;
        this.linearColumnarrowright = linearColumnarrowright;
        this.rvSettings = rvSettings;
        this.tvDeviceOwnerPermission = tvDeviceOwnerPermission;
        this.tvNotificationPermission = tvNotificationPermission;
        this.txtChoosehowStel = txtChoosehowStel;
        this.txtStellerProtect = txtStellerProtect;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach, so it returns the layout's own root. Attaching happens
     * below, and a true flag with a null parent throws a NullPointerException at addView.
     */
    @NonNull
    public static ContentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.content_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup writes its ID to id before searching, so a break leaves id naming the first view
     * that was not found, and later views are not checked.
     */
    @NonNull
    public static ContentSettingsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // No lookup and no null check: the cast throws a ClassCastException if the layout's
            // root is not a LinearLayout.
            LinearLayout frame03SETTINGS = (LinearLayout) rootView;

            id = R.id.linearColumnarrowright;
            LinearLayout linearColumnarrowright = ViewBindings.findChildViewById(rootView, id);
            if (linearColumnarrowright == null) {
                break missingId;
            }

            // The resource ID is rv_Settings while the field is rvSettings. Only the resource ID
            // ties this lookup to the layout, so renaming the view in the layout needs the same
            // change here.
            id = R.id.rv_Settings;
            RecyclerView rvSettings = ViewBindings.findChildViewById(rootView, id);
            if (rvSettings == null) {
                break missingId;
            }

            id = R.id.tvDeviceOwnerPermission;
            TextView tvDeviceOwnerPermission = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceOwnerPermission == null) {
                break missingId;
            }

            id = R.id.tvNotificationPermission;
            TextView tvNotificationPermission = ViewBindings.findChildViewById(rootView, id);
            if (tvNotificationPermission == null) {
                break missingId;
            }

            id = R.id.txtChoosehowStel;
            TextView txtChoosehowStel = ViewBindings.findChildViewById(rootView, id);
            if (txtChoosehowStel == null) {
                break missingId;
            }

            id = R.id.txtStellerProtect;
            TextView txtStellerProtect = ViewBindings.findChildViewById(rootView, id);
            if (txtStellerProtect == null) {
                break missingId;
            }

            // The root is cast again for rootView, so rootView and frame03SETTINGS are the same
            // object.
            return new ContentSettingsBinding((LinearLayout) rootView, frame03SETTINGS, linearColumnarrowright,
                    rvSettings, tvDeviceOwnerPermission, tvNotificationPermission, txtChoosehowStel, txtStellerProtect);
        }
        // getResourceName turns the int ID left in id into its full name for the message. It
        // throws Resources.NotFoundException if the ID is unknown to the root's resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
