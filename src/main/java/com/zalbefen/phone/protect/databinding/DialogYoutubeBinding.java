/*
 * Binds the dialog_youtube layout, a LinearLayout root holding a cancel TextView and a WebView.
 * The inflate overloads create the view tree and then call bind. bind finds both children, throws
 * if either is absent, and otherwise stores them through the private constructor. The WebView is
 * only held as a reference; nothing here loads content into it.
 */
package com.zalbefen.phone.protect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbefen.phone.protect.R;

/**
 * DialogYoutubeBinding class represents a binding that corresponds
 * to the "dialog_youtube.xml" layout file.
 * It provides easy access to the views inside the layout.
 */
public final class DialogYoutubeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final WebView webView;

  /**
   * Reached only from bind, once both views have been found.
   */
  private DialogYoutubeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogYoutubeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogYoutubeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView below rather than inside the inflater, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_youtube, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogYoutubeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Two lookups, btnCancel first. The first one missing breaks out, so the webView lookup is
    // skipped if btnCancel is absent.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a different root element in the layout throws
      // ClassCastException.
      return new DialogYoutubeBinding((LinearLayout) rootView, btnCancel, webView);
    }
    // The failed id is reported by its resource name, for example package:id/webView when the
    // WebView is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
