/*
 * Binds the views of R.layout.activity_sub_scription_detail to typed fields, so calling code can
 * reach each one without its own lookups. Both inflate methods end in bind, and bind can also be
 * called on a root that was inflated elsewhere. bind looks up each required view by ID under the
 * root and passes them all to the private constructor, which stores them in final fields. If any
 * lookup fails, construction stops with a NullPointerException that names the ID, so a binding
 * object only exists when every looked-up view was found.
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

public final class ActivitySubScriptionDetailBinding implements ViewBinding {
    /**
     * Root of the inflated layout. It is private and handed out only through getRoot, and it is
     * the same LinearLayout that main refers to, because bind passes the cast root for both.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Like every public view field here, it is final and set once by the constructor from a
     * successful lookup in bind, so it stays non-null for the life of the binding.
     */
    @NonNull
    public final ImageView back;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final TextView idSubscriptionId;

    @NonNull
    public final TextView idWipeToken;

    @NonNull
    public final ImageView imageViewLogo;

    @NonNull
    public final ImageView imageViewLogo2;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final ImageView ivCopy;

    @NonNull
    public final ImageView ivCopySubId;

    @NonNull
    public final View line;

    @NonNull
    public final View line1;

    @NonNull
    public final View line2;

    @NonNull
    public final View line3;

    @NonNull
    public final LinearLayout llExpiryDate;

    @NonNull
    public final LinearLayout llInfoShareViewSecret;

    @NonNull
    public final LinearLayout llShareViewSecret;

    @NonNull
    public final ConstraintLayout llSubscriptionIdContainer;

    @NonNull
    public final ConstraintLayout llWipeTokenContainer;

    /**
     * Unlike the other view fields, main is not found by ID: bind casts the root view itself into
     * it.
     */
    @NonNull
    public final LinearLayout main;

    @NonNull
    public final TextView titleSubId;

    @NonNull
    public final TextView titleWipeToken;

    @NonNull
    public final TextView txtDate;

    @NonNull
    public final TextView txtDuration;

    @NonNull
    public final TextView txtExpireDate;

    @NonNull
    public final TextView txtSilkamedium24;

    @NonNull
    public final TextView txtStellerProtect;

    private ActivitySubScriptionDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
            @NonNull LinearLayout content, @NonNull TextView idSubscriptionId, @NonNull TextView idWipeToken,
            @NonNull ImageView imageViewLogo, @NonNull ImageView imageViewLogo2, @NonNull ImageView ivArrow,
            @NonNull ImageView ivCopy, @NonNull ImageView ivCopySubId, @NonNull View line, @NonNull View line1,
            @NonNull View line2, @NonNull View line3, @NonNull LinearLayout llExpiryDate,
            @NonNull LinearLayout llInfoShareViewSecret, @NonNull LinearLayout llShareViewSecret,
            @NonNull ConstraintLayout llSubscriptionIdContainer, @NonNull ConstraintLayout llWipeTokenContainer,
            @NonNull LinearLayout main, @NonNull TextView titleSubId, @NonNull TextView titleWipeToken,
            @NonNull TextView txtDate, @NonNull TextView txtDuration, @NonNull TextView txtExpireDate,
            @NonNull TextView txtSilkamedium24, @NonNull TextView txtStellerProtect) {
        this.rootView = rootView;
        this.back = back;
        this.content = content;
        this.idSubscriptionId = idSubscriptionId;
        this.idWipeToken = idWipeToken;
        this.imageViewLogo = imageViewLogo;
        this.imageViewLogo2 = imageViewLogo2;
        this.ivArrow = ivArrow;
        this.ivCopy = ivCopy;
        this.ivCopySubId = ivCopySubId;
        this.line = line;
        this.line1 = line1;
        this.line2 = line2;
        this.line3 = line3;
        this.llExpiryDate = llExpiryDate;
        this.llInfoShareViewSecret = llInfoShareViewSecret;
        this.llShareViewSecret = llShareViewSecret;
        this.llSubscriptionIdContainer = llSubscriptionIdContainer;
        this.llWipeTokenContainer = llWipeTokenContainer;
        this.main = main;
        this.titleSubId = titleSubId;
        this.titleWipeToken = titleWipeToken;
        this.txtDate = txtDate;
        this.txtDuration = txtDuration;
        this.txtExpireDate = txtExpireDate;
        this.txtSilkamedium24 = txtSilkamedium24;
        this.txtStellerProtect = txtStellerProtect;
    }

    /**
     * Satisfies ViewBinding by returning the stored root, which is typed as LinearLayout because
     * bind casts the root to that type.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): with no parent, the root gets no layout parameters
     * from a container and is attached to nothing.
     */
    @NonNull
    public static ActivitySubScriptionDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * LayoutInflater.inflate gets false, so parent is used only to build the root's layout
     * parameters and the returned view is the layout's own root, not the parent. Attaching is then
     * done by hand below.
     */
    @NonNull
    public static ActivitySubScriptionDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_sub_scription_detail, parent, false);
        // A true flag requires a non-null parent, because addView is called on it directly; null
        // with true throws a NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if a required view is missing, the exception is thrown with
        // the root already added to parent.
        return bind(root);
    }

    /**
     * Each step stores its ID in id before searching, so when a search returns null and breaks out
     * of the labelled block, id still holds the failing ID. The checks run in a fixed order and
     * stop at the first miss, so only the first missing ID is reported even if several are absent.
     */
    @NonNull
    public static ActivitySubScriptionDetailBinding bind(@NonNull View rootView) {
        int id;
        // Labelled block used as a structured jump: every break missingId skips the constructor
        // call and lands on the error path after the block.
        missingId: {
            id = R.id.back;
            // findChildViewById returns null when no view below the root has the ID. Its result
            // type comes from the variable, so a view of another class with this ID fails with a
            // ClassCastException rather than null.
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.id_subscription_id;
            TextView idSubscriptionId = ViewBindings.findChildViewById(rootView, id);
            if (idSubscriptionId == null) {
                break missingId;
            }

            id = R.id.id_wipe_token;
            TextView idWipeToken = ViewBindings.findChildViewById(rootView, id);
            if (idWipeToken == null) {
                break missingId;
            }

            id = R.id.imageView_logo;
            ImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
            if (imageViewLogo == null) {
                break missingId;
            }

            id = R.id.imageView_logo_2;
            ImageView imageViewLogo2 = ViewBindings.findChildViewById(rootView, id);
            if (imageViewLogo2 == null) {
                break missingId;
            }

            id = R.id.ivArrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.ivCopy;
            ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
            if (ivCopy == null) {
                break missingId;
            }

            id = R.id.ivCopySubId;
            ImageView ivCopySubId = ViewBindings.findChildViewById(rootView, id);
            if (ivCopySubId == null) {
                break missingId;
            }

            // The four line views are typed as plain View, so these lookups can only fail by being
            // absent, never by a cast.
            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.line1;
            View line1 = ViewBindings.findChildViewById(rootView, id);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.line2;
            View line2 = ViewBindings.findChildViewById(rootView, id);
            if (line2 == null) {
                break missingId;
            }

            id = R.id.line3;
            View line3 = ViewBindings.findChildViewById(rootView, id);
            if (line3 == null) {
                break missingId;
            }

            id = R.id.llExpiryDate;
            LinearLayout llExpiryDate = ViewBindings.findChildViewById(rootView, id);
            if (llExpiryDate == null) {
                break missingId;
            }

            id = R.id.llInfoShareViewSecret;
            LinearLayout llInfoShareViewSecret = ViewBindings.findChildViewById(rootView, id);
            if (llInfoShareViewSecret == null) {
                break missingId;
            }

            id = R.id.llShareViewSecret;
            LinearLayout llShareViewSecret = ViewBindings.findChildViewById(rootView, id);
            if (llShareViewSecret == null) {
                break missingId;
            }

            id = R.id.llSubscriptionIdContainer;
            ConstraintLayout llSubscriptionIdContainer = ViewBindings.findChildViewById(rootView, id);
            if (llSubscriptionIdContainer == null) {
                break missingId;
            }

            id = R.id.llWipeTokenContainer;
            ConstraintLayout llWipeTokenContainer = ViewBindings.findChildViewById(rootView, id);
            if (llWipeTokenContainer == null) {
                break missingId;
            }

            // The root itself is used here, with no lookup and no null check. The cast throws a
            // ClassCastException if the layout's root is not a LinearLayout.
            LinearLayout main = (LinearLayout) rootView;

            id = R.id.titleSubId;
            TextView titleSubId = ViewBindings.findChildViewById(rootView, id);
            if (titleSubId == null) {
                break missingId;
            }

            id = R.id.titleWipeToken;
            TextView titleWipeToken = ViewBindings.findChildViewById(rootView, id);
            if (titleWipeToken == null) {
                break missingId;
            }

            id = R.id.txtDate;
            TextView txtDate = ViewBindings.findChildViewById(rootView, id);
            if (txtDate == null) {
                break missingId;
            }

            id = R.id.txtDuration;
            TextView txtDuration = ViewBindings.findChildViewById(rootView, id);
            if (txtDuration == null) {
                break missingId;
            }

            id = R.id.txtExpireDate;
            TextView txtExpireDate = ViewBindings.findChildViewById(rootView, id);
            if (txtExpireDate == null) {
                break missingId;
            }

            id = R.id.txtSilkamedium24;
            TextView txtSilkamedium24 = ViewBindings.findChildViewById(rootView, id);
            if (txtSilkamedium24 == null) {
                break missingId;
            }

            id = R.id.txtStellerProtect;
            TextView txtStellerProtect = ViewBindings.findChildViewById(rootView, id);
            if (txtStellerProtect == null) {
                break missingId;
            }

            // Reached only when every lookup above succeeded. The root is cast again for the
            // rootView argument, so rootView and main end up as the same instance.
            return new ActivitySubScriptionDetailBinding((LinearLayout) rootView, back, content, idSubscriptionId,
                    idWipeToken, imageViewLogo, imageViewLogo2, ivArrow, ivCopy, ivCopySubId, line, line1, line2, line3,
                    llExpiryDate, llInfoShareViewSecret, llShareViewSecret, llSubscriptionIdContainer,
                    llWipeTokenContainer, main, titleSubId, titleWipeToken, txtDate, txtDuration, txtExpireDate,
                    txtSilkamedium24, txtStellerProtect);
        }
        // Runs only after a break. getResourceName turns the failing int ID into its full resource
        // name, and it throws Resources.NotFoundException if the root's resources do not know the
        // ID.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception type is NullPointerException, so callers that want to catch a missing view
        // must catch that type. The message ends with the resource name from the line above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
