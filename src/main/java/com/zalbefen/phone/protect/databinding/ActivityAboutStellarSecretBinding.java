/*
 * View binding for the about-secret layout. inflate builds the view tree, and bind looks up each
 * required child by ID, throwing at the first absent one with its resource name. The root
 * LinearLayout is exposed through getRoot and again as the main field, so callers read the public
 * fields instead of calling findViewById.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbefen.phone.protect.R;

public final class ActivityAboutStellarSecretBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCloss;

  @NonNull
  public final LinearLayout llShareViewSecret;

  /**
   * Not looked up by ID: bind casts the root itself into this field.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final ImageView secretIntroImage;

  @NonNull
  public final TextView txtStellerProtect;

  @NonNull
  public final TextView txtWelcometoStel;

  private ActivityAboutStellarSecretBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCloss, @NonNull LinearLayout llShareViewSecret,
      @NonNull LinearLayout main, @NonNull ImageView secretIntroImage,
      @NonNull TextView txtStellerProtect, @NonNull TextView txtWelcometoStel) {
    this.rootView = rootView;
    this.ivCloss = ivCloss;
    this.llShareViewSecret = llShareViewSecret;
    this.main = main;
    this.secretIntroImage = secretIntroImage;
    this.txtStellerProtect = txtStellerProtect;
    this.txtWelcometoStel = txtWelcometoStel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutStellarSecretBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutStellarSecretBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding is done below, so attachToParent true
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_about_stellar_secret, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutStellarSecretBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the failing ID, so
    // the code after the block can name exactly which view was missing.
    missingId: {
      id = R.id.ivCloss;
      ImageView ivCloss = ViewBindings.findChildViewById(rootView, id);
      if (ivCloss == null) {
        break missingId;
      }

      id = R.id.llShareViewSecret;
      LinearLayout llShareViewSecret = ViewBindings.findChildViewById(rootView, id);
      if (llShareViewSecret == null) {
        break missingId;
      }

      // The root itself becomes main, so this step can't fail on a missing ID, though a root that
      // is not a LinearLayout throws ClassCastException here.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.secret_intro_image;
      ImageView secretIntroImage = ViewBindings.findChildViewById(rootView, id);
      if (secretIntroImage == null) {
        break missingId;
      }

      id = R.id.txtStellerProtect;
      TextView txtStellerProtect = ViewBindings.findChildViewById(rootView, id);
      if (txtStellerProtect == null) {
        break missingId;
      }

      id = R.id.txtWelcometoStel;
      TextView txtWelcometoStel = ViewBindings.findChildViewById(rootView, id);
      if (txtWelcometoStel == null) {
        break missingId;
      }

      return new ActivityAboutStellarSecretBinding((LinearLayout) rootView, ivCloss,
          llShareViewSecret, main, secretIntroImage, txtStellerProtect, txtWelcometoStel);
    }
    // getResourceName gives a package:type/entry name, which makes the exception message point at
    // the layout entry that lacks the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
