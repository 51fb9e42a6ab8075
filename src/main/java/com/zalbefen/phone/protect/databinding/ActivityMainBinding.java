/*
 * Binds the views of the activity_main layout to typed fields so callers reach them without
 * repeated lookups. Both inflate overloads inflate that layout and end in bind, and bind can also
 * be handed a root that was inflated elsewhere. bind resolves each required child by resource ID
 * in a fixed order and builds the object only when every one is present; otherwise it throws,
 * naming the first absent ID. getRoot returns the top-level LinearLayout, which is also exposed as
 * main.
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
 * Holds one final reference per required view in activity_main; every public field except main is
 * filled by a child lookup in bind, and main is the root itself.
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * The top-level view, kept private and exposed through getRoot; bind casts it to LinearLayout,
     * so a root of another type makes bind throw a ClassCastException at that cast.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final TextView idSubscriptionId;

    @NonNull
    public final TextView idTextView;

    @NonNull
    public final TextView idWipeToken;

    @NonNull
    public final ImageView imageViewLogo;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final ImageView ivCopy;

    @NonNull
    public final ImageView ivInfo;

    @NonNull
    public final ImageView ivProfile;

    /**
     * Declared as plain View, so bind accepts a view of any class under this ID; the same holds
     * for line1 and lineBorder.
     */
    @NonNull
    public final View line;

    @NonNull
    public final View line1;

    @NonNull
    public final View lineBorder;

    @NonNull
    public final LinearLayout llExpiryDate;

    @NonNull
    public final LinearLayout llInfoShareViewSecret;

    @NonNull
    public final LinearLayout llShareViewSecret;

    @NonNull
    public final LinearLayout llSubscriptionIdContainer;

    /**
     * Unlike the other ll-prefixed containers this one is typed ConstraintLayout, so a view of
     * another class under this ID fails with a ClassCastException when bind assigns it.
     */
    @NonNull
    public final ConstraintLayout llWipeTokenContainer;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final ImageView logo2;

    /**
     * Refers to the same object as rootView, because bind fills it by casting the root instead of
     * searching for a child.
     */
    @NonNull
    public final LinearLayout main;

    @NonNull
    public final LinearLayout subInfo;

    @NonNull
    public final TextView titleWipeToken;

    @NonNull
    public final LinearLayout topInfoCardView;

    @NonNull
    public final TextView txtDate;

    @NonNull
    public final TextView txtDuration;

    @NonNull
    public final TextView txtExpireDate;

    @NonNull
    public final TextView txtStellerProtect;

    @NonNull
    public final TextView txtToinquireore;

    /**
     * Private, so bind is the only way to build an instance, and bind calls it only after every
     * lookup returned a view; each field is therefore non-null for the life of the object.
     */
    private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
            @NonNull TextView idSubscriptionId, @NonNull TextView idTextView,
            @NonNull TextView idWipeToken, @NonNull ImageView imageViewLogo,
            @NonNull ImageView ivArrow, @NonNull ImageView ivCopy, @NonNull ImageView ivInfo,
            @NonNull ImageView ivProfile, @NonNull View line, @NonNull View line1,
            @NonNull View lineBorder, @NonNull LinearLayout llExpiryDate,
            @NonNull LinearLayout llInfoShareViewSecret, @NonNull LinearLayout llShareViewSecret,
            @NonNull LinearLayout llSubscriptionIdContainer,
            @NonNull ConstraintLayout llWipeTokenContainer, @NonNull ImageView logo,
            @NonNull ImageView logo2, @NonNull LinearLayout main, @NonNull LinearLayout subInfo,
            @NonNull TextView titleWipeToken, @NonNull LinearLayout topInfoCardView,
            @NonNull TextView txtDate, @NonNull TextView txtDuration,
            @NonNull TextView txtExpireDate, @NonNull TextView txtStellerProtect,
            @NonNull TextView txtToinquireore) {
        this.rootView = rootView;
        this.content = content;
        this.idSubscriptionId = idSubscriptionId;
        this.idTextView = idTextView;
        this.idWipeToken = idWipeToken;
        this.imageViewLogo = imageViewLogo;
        this.ivArrow = ivArrow;
        this.ivCopy = ivCopy;
        this.ivInfo = ivInfo;
        this.ivProfile = ivProfile;
        this.line = line;
        this.line1 = line1;
        this.lineBorder = lineBorder;
        this.llExpiryDate = llExpiryDate;
        this.llInfoShareViewSecret = llInfoShareViewSecret;
        this.llShareViewSecret = llShareViewSecret;
        this.llSubscriptionIdContainer = llSubscriptionIdContainer;
        this.llWipeTokenContainer = llWipeTokenContainer;
        this.logo = logo;
        this.logo2 = logo2;
        this.main = main;
        this.subInfo = subInfo;
        this.titleWipeToken = titleWipeToken;
        this.topInfoCardView = topInfoCardView;
        this.txtDate = txtDate;
        this.txtDuration = txtDuration;
        this.txtExpireDate = txtExpireDate;
        this.txtStellerProtect = txtStellerProtect;
        this.txtToinquireore = txtToinquireore;
    }

    /**
     * Returns the top-level LinearLayout, the same object held in main.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attachment, so no container is available to
     * derive the root's layout parameters.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates activity_main and returns its binding; parent may be null only when attachToParent
     * is false, since attaching calls parent.addView.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot stays false lets the inflater build layout parameters
        // suited to that parent without adding the view, so attachment happens in one place below.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        // When attaching, the root is added as the last child of parent before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Maps an activity_main root to a binding by looking up each required child, so it works on
     * any view tree that carries all these IDs under a LinearLayout root.
     */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        // Leaving this labeled block by break is the only path to the throw below; a complete set
        // of views returns from inside it.
        missingId: {
            // Each step stores the ID in id before searching, so after a break id still holds the
            // one not found; for example, if content exists but id_subscription_id does not, the
            // second check breaks and the message names id_subscription_id.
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

            id = R.id.id_text_view;
            TextView idTextView = ViewBindings.findChildViewById(rootView, id);
            if (idTextView == null) {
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

            id = R.id.ivInfo;
            ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
            if (ivInfo == null) {
                break missingId;
            }

            id = R.id.ivProfile;
            ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
            if (ivProfile == null) {
                break missingId;
            }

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

            id = R.id.lineBorder;
            View lineBorder = ViewBindings.findChildViewById(rootView, id);
            if (lineBorder == null) {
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
            LinearLayout llSubscriptionIdContainer = ViewBindings.findChildViewById(rootView, id);
            if (llSubscriptionIdContainer == null) {
                break missingId;
            }

            id = R.id.llWipeTokenContainer;
            ConstraintLayout llWipeTokenContainer = ViewBindings.findChildViewById(rootView, id);
            if (llWipeTokenContainer == null) {
                break missingId;
            }

            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.logo_2;
            ImageView logo2 = ViewBindings.findChildViewById(rootView, id);
            if (logo2 == null) {
                break missingId;
            }

            // No lookup for main: it is the root view itself, cast to LinearLayout.
            LinearLayout main = (LinearLayout) rootView;

            id = R.id.subInfo;
            LinearLayout subInfo = ViewBindings.findChildViewById(rootView, id);
            if (subInfo == null) {
                break missingId;
            }

            id = R.id.titleWipeToken;
            TextView titleWipeToken = ViewBindings.findChildViewById(rootView, id);
            if (titleWipeToken == null) {
                break missingId;
            }

            id = R.id.topInfoCardView;
            LinearLayout topInfoCardView = ViewBindings.findChildViewById(rootView, id);
            if (topInfoCardView == null) {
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

            id = R.id.txtStellerProtect;
            TextView txtStellerProtect = ViewBindings.findChildViewById(rootView, id);
            if (txtStellerProtect == null) {
                break missingId;
            }

            id = R.id.txtToinquireore;
            TextView txtToinquireore = ViewBindings.findChildViewById(rootView, id);
            if (txtToinquireore == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded; the root is passed twice, once as rootView
            // and once as main.
            return new ActivityMainBinding((LinearLayout) rootView, content, idSubscriptionId,
                    idTextView, idWipeToken, imageViewLogo, ivArrow, ivCopy, ivInfo, ivProfile,
                    line, line1, lineBorder, llExpiryDate, llInfoShareViewSecret, llShareViewSecret,
                    llSubscriptionIdContainer, llWipeTokenContainer, logo, logo2, main, subInfo,
                    titleWipeToken, topInfoCardView, txtDate, txtDuration, txtExpireDate,
                    txtStellerProtect, txtToinquireore);
        }
        // Resolves the numeric ID left in id into its package-qualified resource name, read
        // through the root view's Resources, so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported at bind time as a NullPointerException rather than surfacing
        // later as a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
