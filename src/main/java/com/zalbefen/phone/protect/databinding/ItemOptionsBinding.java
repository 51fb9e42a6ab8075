/*
 * Wraps the item_options layout, a LinearLayout root with one required TextView, txtDescripton.
 * inflate builds the tree and passes its root to bind. bind finds that single child, throws if it
 * is absent, and otherwise calls the private constructor.
 */
package com.zalbefen.phone.protect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbefen.phone.protect.R;

/**
 * ItemOptionsBinding class represents a binding that corresponds
 * to the "item_options.xml" layout file.
 * It provides easy access to the views inside the layout.
 */
public final class ItemOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtDescripton;

  /**
   * Called only from bind, after the single lookup has succeeded.
   */
  private ItemOptionsBinding(@NonNull LinearLayout rootView, @NonNull TextView txtDescripton) {
    this.rootView = rootView;
    this.txtDescripton = txtDescripton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionsBinding bind(@NonNull View rootView) {
    // With only one required view, the check and the error report are done inline instead of in a
    // labeled block.
    int id = R.id.txtDescripton;
    // The local txtDesciption and the field txtDescripton name the same view, found by
    // R.id.txtDescripton.
    TextView txtDesciption = ViewBindings.findChildViewById(rootView, id);
    if (txtDesciption == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the layout's root is not a LinearLayout.
    return new ItemOptionsBinding((LinearLayout) rootView, txtDesciption);
  }
}
