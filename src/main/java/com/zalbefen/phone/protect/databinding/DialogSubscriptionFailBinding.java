/*
 * Binds the dialog_subscription_fail layout, a CardView root holding four TextViews, to public
 * final fields so callers avoid repeated findViewById calls. Inflation and binding are separate
 * steps: the inflate overloads create the tree and then delegate to bind. bind checks every
 * required child before the private constructor stores them. The field names and lookup order are
 * the same as in the remove-access and subscription-success bindings; only the layout differs.
 */
package com.zalbefen.phone.protect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbefen.phone.protect.R;

/**
 * DialogSubscriptionFailBinding class represents a binding that corresponds
 * to the "dialog_subscription_fail.xml" layout file.
 * It provides easy access to the views inside the layout.
 */
public final class DialogSubscriptionFailBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final TextView txtStellerProtect;

  @NonNull
  public final TextView txtWelcometoStel;

  private DialogSubscriptionFailBinding(@NonNull CardView rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnSubmit, @NonNull TextView txtStellerProtect,
      @NonNull TextView txtWelcometoStel) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.txtStellerProtect = txtStellerProtect;
    this.txtWelcometoStel = txtWelcometoStel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubscriptionFailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubscriptionFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent still lets the root's layout params be generated for that container, while
    // attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.dialog_subscription_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubscriptionFailBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // The checks run btnCancel, btnSubmit, txtStellerProtect, then txtWelcometoStel. Any break
    // skips the constructor and falls through to the throw below.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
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

      // Throws ClassCastException if the layout's root is not a CardView.
      return new DialogSubscriptionFailBinding((CardView) rootView, btnCancel, btnSubmit,
          txtStellerProtect, txtWelcometoStel);
    }
    // If btnCancel is missing, for example, the message ends with its resource name in the form
    // package:id/btnCancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
