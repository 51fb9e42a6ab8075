/*
 * Binds the item_setting_item layout, a ConstraintLayout root holding eight required views of
 * mixed types: a SwitchCompat, two LinearLayouts, an ImageView, a RecyclerView and three
 * TextViews. Both inflate overloads inflate the tree and delegate to bind, which can also wrap a
 * tree inflated elsewhere. bind looks up the eight children in field order and stops at the first
 * one missing. Only when all are present does the private constructor store them. The binding
 * keeps the references only; it sets no listeners, adapters or text on any of them.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbefen.phone.protect.R;

/**
 * ItemSettingItemBinding class represents a binding that corresponds
 * to the "item_setting_item.xml" layout file.
 * It provides easy access to the views inside the layout.
 */
public final class ItemSettingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat btnCheckmark;

  @NonNull
  public final LinearLayout contSelectOption;

  @NonNull
  public final ImageView imageLock;

  @NonNull
  public final LinearLayout llVideoAvailable;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final TextView txtDescripton;

  @NonNull
  public final TextView txtSelectedOption;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private and called only from bind once all eight lookups have succeeded, so every public field
   * is non-null.
   */
  private ItemSettingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat btnCheckmark, @NonNull LinearLayout contSelectOption,
      @NonNull ImageView imageLock, @NonNull LinearLayout llVideoAvailable,
      @NonNull RecyclerView rvOptions, @NonNull TextView txtDescripton,
      @NonNull TextView txtSelectedOption, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnCheckmark = btnCheckmark;
    this.contSelectOption = contSelectOption;
    this.imageLock = imageLock;
    this.llVideoAvailable = llVideoAvailable;
    this.rvOptions = rvOptions;
    this.txtDescripton = txtDescripton;
    this.txtSelectedOption = txtSelectedOption;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent, so it carries no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The addView that follows does it instead, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // The eight lookups run in the order the fields are declared. The first null result breaks
    // out, skips the rest and leads to an exception naming only that view.
    missingId: {
      id = R.id.btnCheckmark;
      // findChildViewById is generic, so the declared SwitchCompat type sets the cast, and a view
      // of another type under this id throws ClassCastException.
      SwitchCompat btnCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckmark == null) {
        break missingId;
      }

      id = R.id.contSelectOption;
      LinearLayout contSelectOption = ViewBindings.findChildViewById(rootView, id);
      if (contSelectOption == null) {
        break missingId;
      }

      id = R.id.imageLock;
      ImageView imageLock = ViewBindings.findChildViewById(rootView, id);
      if (imageLock == null) {
        break missingId;
      }

      id = R.id.llVideoAvailable;
      LinearLayout llVideoAvailable = ViewBindings.findChildViewById(rootView, id);
      if (llVideoAvailable == null) {
        break missingId;
      }

      id = R.id.rvOptions;
      // The RecyclerView is only located here; nothing in this class sets an adapter or layout
      // manager on it.
      RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.txtDescripton;
      TextView txtDescripton = ViewBindings.findChildViewById(rootView, id);
      if (txtDescripton == null) {
        break missingId;
      }

      id = R.id.txtSelectedOption;
      TextView txtSelectedOption = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectedOption == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check, so a layout with any other root type
      // fails here.
      return new ItemSettingItemBinding((ConstraintLayout) rootView, btnCheckmark,
          contSelectOption, imageLock, llVideoAvailable, rvOptions, txtDescripton,
          txtSelectedOption, txtTitle);
    }
    // Reached only through a break, with id still set to the lookup that failed. For a missing
    // txtTitle, for example, the message ends with package:id/txtTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
