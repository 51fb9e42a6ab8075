/*
 * Wraps the dialog_usb_detection_warning layout, a CardView root with an ImageView and five
 * TextViews, in typed public fields. Either inflate overload inflates the tree and hands its root
 * to bind. bind then checks six children in a fixed order before calling the private constructor.
 * This binding has one image and one extra description text beyond the four TextViews that the
 * subscription and remove-access dialogs share.
 */
package com.zalbefen.phone.protect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbefen.phone.protect.R;

/**
 * DialogUsbDetectionWarningBinding class represents a binding that corresponds
 * to the "dialog_usb_detection_warning.xml" layout file.
 * It provides easy access to the views inside the layout.
 */
public final class DialogUsbDetectionWarningBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final ImageView ivTopImage;

  @NonNull
  public final TextView txtStellerProtect;

  @NonNull
  public final TextView txtStellerProtectDesc;

  @NonNull
  public final TextView txtWelcometoStel;

  /**
   * Only bind calls this, after all six views have been found, so none of the stored fields can be
   * null.
   */
  private DialogUsbDetectionWarningBinding(@NonNull CardView rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnSubmit, @NonNull ImageView ivTopImage,
      @NonNull TextView txtStellerProtect, @NonNull TextView txtStellerProtectDesc,
      @NonNull TextView txtWelcometoStel) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.ivTopImage = ivTopImage;
    this.txtStellerProtect = txtStellerProtect;
    this.txtStellerProtectDesc = txtStellerProtectDesc;
    this.txtWelcometoStel = txtWelcometoStel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUsbDetectionWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is neither attached nor given parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUsbDetectionWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the addView that follows does it when asked.
    // That is why attachToParent true together with a null parent cannot work.
    View root = inflater.inflate(R.layout.dialog_usb_detection_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUsbDetectionWarningBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // The six lookups run in field order, and the first one that returns null breaks out to the
    // throw below.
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

      // ivTopImage is the only lookup that is not a TextView. findChildViewById is generic, so the
      // declared ImageView type decides the cast, and a view of another type under this id throws
      // ClassCastException.
      id = R.id.ivTopImage;
      ImageView ivTopImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTopImage == null) {
        break missingId;
      }

      id = R.id.txtStellerProtect;
      TextView txtStellerProtect = ViewBindings.findChildViewById(rootView, id);
      if (txtStellerProtect == null) {
        break missingId;
      }

      id = R.id.txtStellerProtectDesc;
      TextView txtStellerProtectDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtStellerProtectDesc == null) {
        break missingId;
      }

      id = R.id.txtWelcometoStel;
      TextView txtWelcometoStel = ViewBindings.findChildViewById(rootView, id);
      if (txtWelcometoStel == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a CardView.
      return new DialogUsbDetectionWarningBinding((CardView) rootView, btnCancel, btnSubmit,
          ivTopImage, txtStellerProtect, txtStellerProtectDesc, txtWelcometoStel);
    }
    // Because id is reassigned before each lookup, it always holds the failed one here, and it is
    // reported by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
