/*
 * Binds the duress-password dialog layout, a CardView root with nine required children, to public
 * final fields. The children are two TextViews named as buttons, an EditText, a RadioGroup with
 * two RadioButtons, a LinearLayout and two more TextViews. Both inflate overloads end in bind,
 * which resolves each child by id and throws a NullPointerException naming the first missing one.
 * A caller reads or wires the fields only after one of these factory methods has returned, because
 * the constructor is private.
 */
package com.zalbefen.phone.protect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbefen.phone.protect.R;

public final class DialogDuressPasswordBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnSubmit;

    /**
     * This is backed by the layout id ed_password, not a camel-case id.
     */
    @NonNull
    public final EditText edPassword;

    /**
     * The group and both buttons are found independently by id, so each must exist somewhere under
     * the root for bind to succeed.
     */
    @NonNull
    public final RadioGroup keyguardType;

    @NonNull
    public final RadioButton keyguardTypeA;

    @NonNull
    public final RadioButton keyguardTypeB;

    /**
     * This is held as a plain LinearLayout. Only its presence is checked here.
     */
    @NonNull
    public final LinearLayout radiaChoice;

    @NonNull
    public final TextView txtStellerProtect;

    @NonNull
    public final TextView txtWelcometoStel;

    private DialogDuressPasswordBinding(@NonNull CardView rootView, @NonNull TextView btnCancel,
                                        @NonNull TextView btnSubmit, @NonNull EditText edPassword,
                                        @NonNull RadioGroup keyguardType,
                                        @NonNull RadioButton keyguardTypeA,
                                        @NonNull RadioButton keyguardTypeB,
                                        @NonNull LinearLayout radiaChoice,
                                        @NonNull TextView txtStellerProtect,
                                        @NonNull TextView txtWelcometoStel) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSubmit = btnSubmit;
        this.edPassword = edPassword;
        this.keyguardType = keyguardType;
        this.keyguardTypeA = keyguardTypeA;
        this.keyguardTypeB = keyguardTypeB;
        this.radiaChoice = radiaChoice;
        this.txtStellerProtect = txtStellerProtect;
        this.txtWelcometoStel = txtWelcometoStel;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        // Returns the CardView root. It must be shown or attached for the bound children to
        // appear.
        return rootView;
    }

    @NonNull
    public static DialogDuressPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no inherited layout parameters, and the root is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDuressPasswordBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is only used for layout parameters at this point. If attachToParent is true,
        // the parent must be non-null, because the addView call below relies on it.
        View root = inflater.inflate(R.layout.dialog_duress_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDuressPasswordBinding bind(@NonNull View rootView) {
        // On a missing child view, breaks out with its id to report it.
        int id;
        missingId: {
            // The nine lookups run in the same order as the fields. The first child that comes
            // back null decides which id the error reports, even if later ones are missing too.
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

            // Renaming the ed_password id in the layout means changing it both here and in the id
            // assigned below.
            EditText edPassword = ViewBindings.findChildViewById(rootView, R.id.ed_password);
            if (edPassword == null) {
                id = R.id.ed_password;
                break missingId;
            }

            RadioGroup keyguardType = ViewBindings.findChildViewById(rootView, R.id.keyguardType);
            if (keyguardType == null) {
                id = R.id.keyguardType;
                break missingId;
            }

            // The group is found first, but each button is still looked up from the root rather
            // than from inside the group.
            RadioButton keyguardTypeA = ViewBindings.findChildViewById(rootView, R.id.keyguardTypeA);
            if (keyguardTypeA == null) {
                id = R.id.keyguardTypeA;
                break missingId;
            }

            RadioButton keyguardTypeB = ViewBindings.findChildViewById(rootView, R.id.keyguardTypeB);
            if (keyguardTypeB == null) {
                id = R.id.keyguardTypeB;
                break missingId;
            }

            LinearLayout radiaChoice = ViewBindings.findChildViewById(rootView, R.id.radiaChoice);
            if (radiaChoice == null) {
                id = R.id.radiaChoice;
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

            // Built only after all nine children are found. The cast needs a CardView root, and
            // the arguments must follow the constructor's order.
            return new DialogDuressPasswordBinding((CardView) rootView, btnCancel, btnSubmit,
                    edPassword, keyguardType, keyguardTypeA, keyguardTypeB, radiaChoice,
                    txtStellerProtect, txtWelcometoStel);
        }
        // The break always sets id before jumping here. Its name, as package:type/entry, is
        // appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
