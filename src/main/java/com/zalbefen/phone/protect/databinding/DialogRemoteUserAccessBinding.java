/*
 * Binds the remote-user-access dialog layout, a CardView root with eight required children, to
 * typed fields. The children are four TextViews, two EditTexts for username and password, and two
 * ImageViews. Both inflate methods end in bind, and bind can be called directly on a view inflated
 * elsewhere. It looks up every child by id in field order and throws a NullPointerException naming
 * the first one that is missing.
 */
package com.zalbefen.phone.protect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbefen.phone.protect.R;

public final class DialogRemoteUserAccessBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnSubmit;

    /**
     * This is backed by the underscore id ed_password, while edUsername uses a camel-case id. Both
     * forms are looked up exactly as written.
     */
    @NonNull
    public final EditText edPassword;

    @NonNull
    public final EditText edUsername;

    /**
     * Unlike the panic-duress binding, there is only one visibility toggle, paired by name with
     * the password field.
     */
    @NonNull
    public final ImageView ivSwitchPasswordVisibility;

    @NonNull
    public final ImageView ivTopImage;

    @NonNull
    public final TextView txtStellerProtect;

    @NonNull
    public final TextView txtWelcometoStel;

    private DialogRemoteUserAccessBinding(@NonNull CardView rootView, @NonNull TextView btnCancel,
                                          @NonNull TextView btnSubmit, @NonNull EditText edPassword,
                                          @NonNull EditText edUsername,
                                          @NonNull ImageView ivSwitchPasswordVisibility,
                                          @NonNull ImageView ivTopImage,
                                          @NonNull TextView txtStellerProtect,
                                          @NonNull TextView txtWelcometoStel) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSubmit = btnSubmit;
        this.edPassword = edPassword;
        this.edUsername = edUsername;
        this.ivSwitchPasswordVisibility = ivSwitchPasswordVisibility;
        this.ivTopImage = ivTopImage;
        this.txtStellerProtect = txtStellerProtect;
        this.txtWelcometoStel = txtWelcometoStel;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        // Returns the CardView root, which holds all eight bound views.
        return rootView;
    }

    @NonNull
    public static DialogRemoteUserAccessBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no container layout parameters and is returned
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRemoteUserAccessBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done manually after inflation, so this call uses the parent only for layout
        // parameters. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_remote_user_access, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRemoteUserAccessBinding bind(@NonNull View rootView) {
        // On a missing child view, breaks out with its id to report it.
        int id;
        missingId: {
            // The eight lookups run top to bottom and stop at the first null, whose id alone is
            // reported.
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

            EditText edPassword = ViewBindings.findChildViewById(rootView, R.id.ed_password);
            if (edPassword == null) {
                id = R.id.ed_password;
                break missingId;
            }

            EditText edUsername = ViewBindings.findChildViewById(rootView, R.id.edUsername);
            if (edUsername == null) {
                id = R.id.edUsername;
                break missingId;
            }

            ImageView ivSwitchPasswordVisibility = ViewBindings.findChildViewById(rootView, R.id.ivSwitchPasswordVisibility);
            if (ivSwitchPasswordVisibility == null) {
                id = R.id.ivSwitchPasswordVisibility;
                break missingId;
            }

            ImageView ivTopImage = ViewBindings.findChildViewById(rootView, R.id.ivTopImage);
            if (ivTopImage == null) {
                id = R.id.ivTopImage;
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

            // Reached only when every child was found. The cast throws ClassCastException if the
            // root is not a CardView.
            return new DialogRemoteUserAccessBinding((CardView) rootView, btnCancel, btnSubmit,
                    edPassword, edUsername, ivSwitchPasswordVisibility, ivTopImage,
                    txtStellerProtect, txtWelcometoStel);
        }
        // The break always assigns id before jumping here. Its package:type/entry name completes
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
