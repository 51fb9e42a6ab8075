/*
 * Binds the views of the activity_restore_purchase layout, whose root is a ConstraintLayout, to
 * typed fields. Both inflate overloads inflate that layout and pass its root to bind, which looks
 * up eleven required children in a fixed order. If any is absent, bind throws, naming the first
 * missing ID; only when all are found does it build the object, whose getRoot returns the
 * ConstraintLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbefen.phone.protect.R;

/**
 * Holds one final reference per required child of activity_restore_purchase plus the root; every
 * public field comes from a lookup in bind.
 */
public final class ActivityRestorePurchaseBinding implements ViewBinding {
    /**
     * Exposed only through getRoot; bind casts the root to ConstraintLayout, so a root of another
     * type throws a ClassCastException there.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout contFail;

    @NonNull
    public final LinearLayout contRestoring;

    @NonNull
    public final LinearLayout contSuccess;

    @NonNull
    public final ImageView imageViewLogo;

    /**
     * A child found by its own ID in bind, not the root, despite its generic name.
     */
    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final LinearLayout llContactUs;

    @NonNull
    public final TextView startNow;

    @NonNull
    public final TextView tryAgain;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView txtChoosehowStel;

    @NonNull
    public final TextView txtStellerProtect;

    /**
     * Private, so instances come only from bind, which calls this after all eleven lookups
     * succeeded; every field is therefore non-null.
     */
    private ActivityRestorePurchaseBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout contFail, @NonNull LinearLayout contRestoring,
            @NonNull LinearLayout contSuccess, @NonNull ImageView imageViewLogo,
            @NonNull LinearLayout linearLayout, @NonNull LinearLayout llContactUs,
            @NonNull TextView startNow, @NonNull TextView tryAgain, @NonNull TextView tvCancel,
            @NonNull TextView txtChoosehowStel, @NonNull TextView txtStellerProtect) {
        this.rootView = rootView;
        this.contFail = contFail;
        this.contRestoring = contRestoring;
        this.contSuccess = contSuccess;
        this.imageViewLogo = imageViewLogo;
        this.linearLayout = linearLayout;
        this.llContactUs = llContactUs;
        this.startNow = startNow;
        this.tryAgain = tryAgain;
        this.tvCancel = tvCancel;
        this.txtChoosehowStel = txtChoosehowStel;
        this.txtStellerProtect = txtStellerProtect;
    }

    /**
     * Returns the ConstraintLayout root, which no public field repeats.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attachment.
     */
    @NonNull
    public static ActivityRestorePurchaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates activity_restore_purchase and returns its binding; parent may be null only when
     * attachToParent is false, since attaching calls parent.addView.
     */
    @NonNull
    public static ActivityRestorePurchaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs the layout parameters here; the view is added explicitly below
        // when asked, as the last child of parent.
        View root = inflater.inflate(R.layout.activity_restore_purchase, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Maps a restore-purchase root to a binding, accepting any view tree that carries these IDs
     * under a ConstraintLayout root.
     */
    @NonNull
    public static ActivityRestorePurchaseBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        missingId: {
            // id is set before each search, so after a break it names the missing view; if
            // contFail and contRestoring exist but contSuccess does not, the third check breaks
            // and the message names contSuccess.
            id = R.id.contFail;
            LinearLayout contFail = ViewBindings.findChildViewById(rootView, id);
            if (contFail == null) {
                break missingId;
            }

            id = R.id.contRestoring;
            LinearLayout contRestoring = ViewBindings.findChildViewById(rootView, id);
            if (contRestoring == null) {
                break missingId;
            }

            id = R.id.contSuccess;
            LinearLayout contSuccess = ViewBindings.findChildViewById(rootView, id);
            if (contSuccess == null) {
                break missingId;
            }

            id = R.id.imageView_logo;
            ImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
            if (imageViewLogo == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.llContactUs;
            LinearLayout llContactUs = ViewBindings.findChildViewById(rootView, id);
            if (llContactUs == null) {
                break missingId;
            }

            id = R.id.startNow;
            TextView startNow = ViewBindings.findChildViewById(rootView, id);
            if (startNow == null) {
                break missingId;
            }

            id = R.id.tryAgain;
            TextView tryAgain = ViewBindings.findChildViewById(rootView, id);
            if (tryAgain == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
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

            // Reached only when every lookup returned a view; here the root is cast to
            // ConstraintLayout.
            return new ActivityRestorePurchaseBinding((ConstraintLayout) rootView, contFail,
                    contRestoring, contSuccess, imageViewLogo, linearLayout, llContactUs, startNow,
                    tryAgain, tvCancel, txtChoosehowStel, txtStellerProtect);
        }
        // Resolves the ID that failed into its resource name through the root's Resources so the
        // exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
