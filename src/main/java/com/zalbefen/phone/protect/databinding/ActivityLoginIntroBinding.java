/*
 * View binding for the login intro layout, whose root ConstraintLayout holds a ViewPager, a
 * SpringDotsIndicator, an EditText and other text, image and layout views. inflate builds the tree
 * from activity_login_intro and passes it to bind. bind resolves seventeen child views in a fixed
 * order and builds the binding only if all of them exist; the first absent one aborts with a
 * NullPointerException that names it. The root is exposed through getRoot and again as main.
 */
package com.zalbefen.phone.protect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zalbefen.phone.protect.R;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

public final class ActivityLoginIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contEnterId;

  @NonNull
  public final LinearLayout contIntro;

  @NonNull
  public final LinearLayout countEdit;

  @NonNull
  public final TextView descriptionLogin;

  /**
   * A third-party pager indicator; bind only locates it, and nothing here connects it to
   * viewPager.
   */
  @NonNull
  public final SpringDotsIndicator dotsLayout;

  @NonNull
  public final TextView enterUsingId;

  /**
   * The only editable view in the binding, so typed input is read from this field.
   */
  @NonNull
  public final EditText etLoginId;

  @NonNull
  public final ImageView imageViewLogo;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout llRestoreSubscription;

  /**
   * Not found by ID: it is the root cast to ConstraintLayout, identical to rootView.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView subscribeFor;

  @NonNull
  public final TextView titleLogin;

  @NonNull
  public final TextView txtChoosehowStel;

  @NonNull
  public final TextView txtStellerProtect;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after every
   * lookup has returned a non-null view.
   */
  private ActivityLoginIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contEnterId, @NonNull LinearLayout contIntro,
      @NonNull LinearLayout countEdit, @NonNull TextView descriptionLogin,
      @NonNull SpringDotsIndicator dotsLayout, @NonNull TextView enterUsingId,
      @NonNull EditText etLoginId, @NonNull ImageView imageViewLogo, @NonNull ImageView ivBack,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout llRestoreSubscription,
      @NonNull ConstraintLayout main, @NonNull TextView submit, @NonNull TextView subscribeFor,
      @NonNull TextView titleLogin, @NonNull TextView txtChoosehowStel,
      @NonNull TextView txtStellerProtect, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.contEnterId = contEnterId;
    this.contIntro = contIntro;
    this.countEdit = countEdit;
    this.descriptionLogin = descriptionLogin;
    this.dotsLayout = dotsLayout;
    this.enterUsingId = enterUsingId;
    this.etLoginId = etLoginId;
    this.imageViewLogo = imageViewLogo;
    this.ivBack = ivBack;
    this.linearLayout2 = linearLayout2;
    this.llRestoreSubscription = llRestoreSubscription;
    this.main = main;
    this.submit = submit;
    this.subscribeFor = subscribeFor;
    this.titleLogin = titleLogin;
    this.txtChoosehowStel = txtChoosehowStel;
    this.txtStellerProtect = txtStellerProtect;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, the root's layout params from the
    // XML are not generated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so layout params are generated, but attachment is false and done by
    // addView below; attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_login_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginIntroBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this labeled block with id set to the failing ID; only a full
    // pass reaches the return.
    missingId: {
      // Lookups run in this order, so when several views are absent the exception names the first
      // one in this sequence, here contEnterId.
      id = R.id.contEnterId;
      ConstraintLayout contEnterId = ViewBindings.findChildViewById(rootView, id);
      if (contEnterId == null) {
        break missingId;
      }

      id = R.id.contIntro;
      LinearLayout contIntro = ViewBindings.findChildViewById(rootView, id);
      if (contIntro == null) {
        break missingId;
      }

      id = R.id.countEdit;
      LinearLayout countEdit = ViewBindings.findChildViewById(rootView, id);
      if (countEdit == null) {
        break missingId;
      }

      id = R.id.descriptionLogin;
      TextView descriptionLogin = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLogin == null) {
        break missingId;
      }

      id = R.id.dotsLayout;
      SpringDotsIndicator dotsLayout = ViewBindings.findChildViewById(rootView, id);
      if (dotsLayout == null) {
        break missingId;
      }

      id = R.id.enterUsingId;
      TextView enterUsingId = ViewBindings.findChildViewById(rootView, id);
      if (enterUsingId == null) {
        break missingId;
      }

      id = R.id.etLoginId;
      EditText etLoginId = ViewBindings.findChildViewById(rootView, id);
      if (etLoginId == null) {
        break missingId;
      }

      // Resource IDs such as imageView_logo and iv_back are looked up by their resource names;
      // only the fields use camelCase.
      id = R.id.imageView_logo;
      ImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.llRestoreSubscription;
      LinearLayout llRestoreSubscription = ViewBindings.findChildViewById(rootView, id);
      if (llRestoreSubscription == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root of another type throws ClassCastException
      // here, once the earlier lookups have succeeded.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.subscribeFor;
      TextView subscribeFor = ViewBindings.findChildViewById(rootView, id);
      if (subscribeFor == null) {
        break missingId;
      }

      id = R.id.titleLogin;
      TextView titleLogin = ViewBindings.findChildViewById(rootView, id);
      if (titleLogin == null) {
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

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument, so rootView and main receive the
      // same view.
      return new ActivityLoginIntroBinding((ConstraintLayout) rootView, contEnterId, contIntro,
          countEdit, descriptionLogin, dotsLayout, enterUsingId, etLoginId, imageViewLogo, ivBack,
          linearLayout2, llRestoreSubscription, main, submit, subscribeFor, titleLogin,
          txtChoosehowStel, txtStellerProtect, viewPager);
    }
    // getResourceName turns the failing numeric ID back into its package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
