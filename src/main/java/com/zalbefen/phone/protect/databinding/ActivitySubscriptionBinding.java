/*
 * Binds the views of R.layout.activity_subscription to typed final fields. A caller either
 * inflates the layout with one of the two inflate methods, both of which finish in bind, or passes
 * an existing root to bind. bind finds each view by ID, casts the root for main, and hands
 * everything to the private constructor. A missing view ends in a NullPointerException naming its
 * ID instead of a binding object.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbefen.phone.protect.R;

public final class ActivitySubscriptionBinding implements ViewBinding {
    /**
     * Private root, reachable only through getRoot. bind passes the same cast root as both
     * rootView and main.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CardView cvWatchVideo;

    @NonNull
    public final LinearLayout dynamicItem;

    @NonNull
    public final ImageView imageViewLogo;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivRemoteWipe;

    @NonNull
    public final ImageView ivVideo;

    /**
     * Filled from the root itself rather than by an ID lookup, so it refers to the same view that
     * getRoot returns.
     */
    @NonNull
    public final LinearLayout main;

    @NonNull
    public final RecyclerView rvFeatureItem;

    @NonNull
    public final ImageView screen;

    @NonNull
    public final TextView subscribeFor;

    @NonNull
    public final TextView txtChoosehowStel;

    @NonNull
    public final TextView txtStellerProtect;

    /**
     * Only bind calls this, and only once every lookup has succeeded. Parameters are positional,
     * so any change in their order must match the call in bind.
     */
    private ActivitySubscriptionBinding(@NonNull LinearLayout rootView, @NonNull CardView cvWatchVideo,
            @NonNull LinearLayout dynamicItem, @NonNull ImageView imageViewLogo, @NonNull ImageView ivBack,
            @NonNull ImageView ivRemoteWipe, @NonNull ImageView ivVideo, @NonNull LinearLayout main,
            @NonNull RecyclerView rvFeatureItem, @NonNull ImageView screen, @NonNull TextView subscribeFor,
            @NonNull TextView txtChoosehowStel, @NonNull TextView txtStellerProtect) {
        this.rootView = rootView;
        this.cvWatchVideo = cvWatchVideo;
        this.dynamicItem = dynamicItem;
        this.imageViewLogo = imageViewLogo;
        this.ivBack = ivBack;
        this.ivRemoteWipe = ivRemoteWipe;
        this.ivVideo = ivVideo;
        this.main = main;
        this.rvFeatureItem = rvFeatureItem;
        this.screen = screen;
        this.subscribeFor = subscribeFor;
        this.txtChoosehowStel = txtChoosehowStel;
        this.txtStellerProtect = txtStellerProtect;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, delegating to the three-argument form.
     */
    @NonNull
    public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach; parent only supplies layout parameters, and
     * attaching happens below when the flag is true.
     */
    @NonNull
    public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_subscription, parent, false);
        // With a null parent and a true flag, the addView call throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is updated before each search, so after a break it names the first view that was not
     * found. Later checks are skipped, so at most one missing ID is reported per call.
     */
    @NonNull
    public static ActivitySubscriptionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Returns null when no view below the root has this ID. A view of a different class
            // with the ID fails the assignment with a ClassCastException instead.
            id = R.id.cvWatchVideo;
            CardView cvWatchVideo = ViewBindings.findChildViewById(rootView, id);
            if (cvWatchVideo == null) {
                break missingId;
            }

            id = R.id.dynamicItem;
            LinearLayout dynamicItem = ViewBindings.findChildViewById(rootView, id);
            if (dynamicItem == null) {
                break missingId;
            }

            id = R.id.imageView_logo;
            ImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
            if (imageViewLogo == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivRemoteWipe;
            ImageView ivRemoteWipe = ViewBindings.findChildViewById(rootView, id);
            if (ivRemoteWipe == null) {
                break missingId;
            }

            id = R.id.ivVideo;
            ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
            if (ivVideo == null) {
                break missingId;
            }

            // No lookup and no null check: the root itself is cast, which throws a
            // ClassCastException if the layout's root is not a LinearLayout.
            LinearLayout main = (LinearLayout) rootView;

            id = R.id.rvFeatureItem;
            RecyclerView rvFeatureItem = ViewBindings.findChildViewById(rootView, id);
            if (rvFeatureItem == null) {
                break missingId;
            }

            id = R.id.screen;
            ImageView screen = ViewBindings.findChildViewById(rootView, id);
            if (screen == null) {
                break missingId;
            }

            id = R.id.subscribeFor;
            TextView subscribeFor = ViewBindings.findChildViewById(rootView, id);
            if (subscribeFor == null) {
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

            // Reached only when no break happened, so every argument is non-null.
            return new ActivitySubscriptionBinding((LinearLayout) rootView, cvWatchVideo, dynamicItem, imageViewLogo,
                    ivBack, ivRemoteWipe, ivVideo, main, rvFeatureItem, screen, subscribeFor, txtChoosehowStel,
                    txtStellerProtect);
        }
        // getResourceName converts the failing int ID into a readable resource name for the
        // message. It throws Resources.NotFoundException if the ID is not in the root's resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
