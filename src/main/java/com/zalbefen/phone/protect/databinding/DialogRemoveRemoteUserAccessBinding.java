/*
 * Gives typed, non-null access to the views of the dialog_remove_remote_user_access layout, whose
 * root is a CardView. Both inflate overloads build the view tree and pass its root to bind. bind
 * looks up the four TextViews and constructs the binding, and it can also wrap a tree inflated
 * elsewhere. The view references are set once and never change.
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
 * DialogRemoveRemoteUserAccessBinding class represents a binding that corresponds
 * to the "dialog_remove_remote_user_access.xml" layout file.
 * It provides easy access to the views inside the layout.
 */
public final class DialogRemoveRemoteUserAccessBinding implements ViewBinding {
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

  /**
   * Only bind calls this, and only after all four lookups have succeeded, so every field is
   * non-null.
   */
  private DialogRemoveRemoteUserAccessBinding(@NonNull CardView rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnSubmit, @NonNull TextView txtStellerProtect,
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
  public static DialogRemoveRemoteUserAccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemoveRemoteUserAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView below does that instead, so passing attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_remove_remote_user_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemoveRemoteUserAccessBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // The first failed lookup breaks out of this block, so only that view is named even if later
    // ones are missing too.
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

      return new DialogRemoveRemoteUserAccessBinding((CardView) rootView, btnCancel, btnSubmit,
          txtStellerProtect, txtWelcometoStel);
    }
    // This is reached only through a break, with id still holding the failed lookup;
    // getResourceName renders it in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
