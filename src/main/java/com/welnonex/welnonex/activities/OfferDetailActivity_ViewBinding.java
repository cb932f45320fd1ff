/*
 * Connects OfferDetailActivity's fields to views found under a root view, and links two click
 * targets: the back row calls goBack and the image frame calls openImage. Each required id is
 * checked for presence and type, so a layout without one of them fails right away instead of
 * leaving a null field. Both clicks go through a debouncing listener, which ignores taps that
 * follow too quickly after a handled one. The two clicked views are kept in fields so that unbind
 * can remove their listeners. unbind then clears every bound field and throws if it is called
 * twice.
 */
package com.welnonex.welnonex.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;

public class OfferDetailActivity_ViewBinding implements Unbinder {
  private OfferDetailActivity target;

  private View view7f0a0249;

  private View view7f0a017e;

  @UiThread
  public OfferDetailActivity_ViewBinding(OfferDetailActivity target) {
    // With no root given, the window's decor view is searched, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfferDetailActivity_ViewBinding(final OfferDetailActivity target, View source) {
    this.target = target;

    View view;
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.llMenu, "field 'llMenu'", LinearLayout.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.llEdit, "field 'llEdit'", LinearLayout.class);
    // llBack is found once and used twice: cast into its field and given the goBack click
    // listener.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'goBack'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    view7f0a0249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    target.lltoph = Utils.findRequiredViewAsType(source, R.id.lltoph, "field 'lltoph'", LinearLayout.class);
    target.llPost = Utils.findRequiredViewAsType(source, R.id.llPost, "field 'llPost'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTitleOffer = Utils.findRequiredViewAsType(source, R.id.tvTitleOffer, "field 'tvTitleOffer'", AppCompatTextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", AppCompatTextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", AppCompatTextView.class);
    target.tvTerms = Utils.findRequiredViewAsType(source, R.id.tvTerms, "field 'tvTerms'", AppCompatTextView.class);
    target.imgOffer = Utils.findRequiredViewAsType(source, R.id.imgOffer, "field 'imgOffer'", ImageView.class);
    target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tvValidity, "field 'tvValidity'", AppCompatTextView.class);
    target.tvCouponCode = Utils.findRequiredViewAsType(source, R.id.tvCouponCode, "field 'tvCouponCode'", AppCompatTextView.class);
    target.llPhones = Utils.findRequiredViewAsType(source, R.id.llPhones, "field 'llPhones'", LinearLayout.class);
    target.tvRedeemed = Utils.findRequiredViewAsType(source, R.id.tvRedeemed, "field 'tvRedeemed'", AppCompatTextView.class);
    // flImage is bound only for its click and gets no field in the activity; openImage needs
    // result to be set by init before the first tap.
    view = Utils.findRequiredView(source, R.id.flImage, "method 'openImage'");
    view7f0a017e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openImage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OfferDetailActivity target = this.target;
    // A null target means unbind already ran, and a second call is refused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMenu = null;
    target.llEdit = null;
    target.llBack = null;
    target.lltoph = null;
    target.llPost = null;
    target.tvTitle = null;
    target.tvTitleOffer = null;
    target.tvAmount = null;
    target.tvAddress = null;
    target.tvTerms = null;
    target.imgOffer = null;
    target.tvValidity = null;
    target.tvCouponCode = null;
    target.llPhones = null;
    target.tvRedeemed = null;

    // The listeners are removed before the stored views are cleared, so the views no longer refer
    // back to the activity.
    view7f0a0249.setOnClickListener(null);
    view7f0a0249 = null;
    view7f0a017e.setOnClickListener(null);
    view7f0a017e = null;
  }
}
