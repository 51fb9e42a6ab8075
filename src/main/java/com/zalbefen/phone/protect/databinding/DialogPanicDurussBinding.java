/*
 * Binds the panic-duress dialog layout, a CardView root with nine required children, to public
 * final fields. The children are two TextViews named as buttons, two EditTexts, three ImageViews
 * and two more TextViews. Both inflate overloads route the inflated view through bind, which can
 * also wrap a view inflated elsewhere. bind resolves every child by id in field order and
 * constructs the binding only if all nine are found. Otherwise it throws a NullPointerException
 * whose message names the first missing id.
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

public final class DialogPanicDurussBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnSubmit;

    /**
     * This is backed by the layout id ed_confirm_password. The field name differs from the id's
     * underscore form.
     */
    @NonNull
    public final EditText edConfirmPassword;

    @NonNull
    public final EditText edPassword;

    /**
     * Each visibility toggle icon is stored separately from its EditText. Nothing here links an
     * icon to its field.
     */
    @NonNull
    public final ImageView ivSwitchConfirmPasswordVisibility;

    @NonNull
    public final ImageView ivSwitchPasswordVisibility;

    @NonNull
    public final ImageView ivTopImage;

    @NonNull
    public final TextView txtStellerProtect;

    @NonNull
    public final TextView txtWelcometoStel;

    private DialogPanicDurussBinding(@NonNull CardView rootView, @NonNull TextView btnCancel,
                                     @NonNull TextView btnSubmit,
                                     @NonNull EditText edConfirmPassword,
                                     @NonNull EditText edPassword,
                                     @NonNull ImageView ivSwitchConfirmPasswordVisibility,
                                     @NonNull ImageView ivSwitchPasswordVisibility,
                                     @NonNull ImageView ivTopImage,
                                     @NonNull TextView txtStellerProtect,
                                     @NonNull TextView txtWelcometoStel) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSubmit = btnSubmit;
        this.edConfirmPassword = edConfirmPassword;
        this.edPassword = edPassword;
        this.ivSwitchConfirmPasswordVisibility = ivSwitchConfirmPasswordVisibility;
        this.ivSwitchPasswordVisibility = ivSwitchPasswordVisibility;
        this.ivTopImage = ivTopImage;
        this.txtStellerProtect = txtStellerProtect;
        this.txtWelcometoStel = txtWelcometoStel;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        // Returns the root card. Every bound field is a view under it.
        return rootView;
    }

    @NonNull
    public static DialogPanicDurussBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, so the root carries no container layout parameters and is
        // not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPanicDurussBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, is used only for layout parameters at this point. A true
        // attachToParent with a null parent throws at addView below.
        View root = inflater.inflate(R.layout.dialog_panic_duruss, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPanicDurussBinding bind(@NonNull View rootView) {
        // On a missing child view, breaks out with its id to report it.
        int id;
        missingId: {
            // Lookups follow declaration order and stop at the first null. For example, if
            // edConfirmPassword were the only missing child, btnCancel and btnSubmit would be
            // found and then ed_confirm_password reported.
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

            // The underscore ids here and at ed_password must match the layout exactly, and both
            // the lookup and the recorded id use them.
            EditText edConfirmPassword = ViewBindings.findChildViewById(rootView, R.id.ed_confirm_password);
            if (edConfirmPassword == null) {
                id = R.id.ed_confirm_password;
                break missingId;
            }

            EditText edPassword = ViewBindings.findChildViewById(rootView, R.id.ed_password);
            if (edPassword == null) {
                id = R.id.ed_password;
                break missingId;
            }

            ImageView ivSwitchConfirmPasswordVisibility = ViewBindings.findChildViewById(rootView, R.id.ivSwitchConfirmPasswordVisibility);
            if (ivSwitchConfirmPasswordVisibility == null) {
                id = R.id.ivSwitchConfirmPasswordVisibility;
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

            // Built only after all nine lookups succeed. The cast requires a CardView root, and
            // the arguments must stay in the constructor's order.
            return new DialogPanicDurussBinding((CardView) rootView, btnCancel, btnSubmit,
                    edConfirmPassword, edPassword, ivSwitchConfirmPasswordVisibility,
                    ivSwitchPasswordVisibility, ivTopImage, txtStellerProtect, txtWelcometoStel);
        }
        // Control reaches this line only through a break that has set id. getResourceName expands
        // it into package:type/entry for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
