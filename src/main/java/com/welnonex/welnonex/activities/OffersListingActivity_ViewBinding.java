/*
 * Connects OffersListingActivity's annotated fields to views under a source view and sends llBack
 * clicks to goBack. unbind nulls all of them once and detaches the listener.
 */
package com.welnonex.welnonex.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;

public class OffersListingActivity_ViewBinding implements Unbinder {
  private OffersListingActivity target;

  private View llBackView;

  public OffersListingActivity_ViewBinding(OffersListingActivity target) {
    // Uses the decor view, so setContentView must run before binding, as it does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public OffersListingActivity_ViewBinding(final OffersListingActivity target, View source) {
    this.target = target;

    // One lookup serves both the llBack field and its click handler; the message names both for
    // the error raised when the view is missing.
    View view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'goBack'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // Rapid repeated taps are collapsed, so a double tap does not trigger goBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", AppCompatTextView.class);
    target.tvCongrats = Utils.findRequiredViewAsType(source, R.id.tvCongrats, "field 'tvCongrats'", AppCompatTextView.class);
    target.tvCouponMsg = Utils.findRequiredViewAsType(source, R.id.tvCouponMsg, "field 'tvCouponMsg'", AppCompatTextView.class);
    target.tvCouponWorth = Utils.findRequiredViewAsType(source, R.id.tvCouponWorth, "field 'tvCouponWorth'", AppCompatTextView.class);
    target.tvNoCoupon = Utils.findRequiredViewAsType(source, R.id.tvNoCoupon, "field 'tvNoCoupon'", AppCompatTextView.class);
    target.rvOffer = Utils.findRequiredViewAsType(source, R.id.rvOffer, "field 'rvOffer'", RecyclerView.class);
    target.rlTotal = Utils.findRequiredViewAsType(source, R.id.rlTotal, "field 'rlTotal'", FrameLayout.class);
    // vvLineV is bound as a plain View without a cast, which matches its View field type.
    target.vvLineV = Utils.findRequiredView(source, R.id.vvLineV, "field 'vvLineV'");
  }

  @Override
  public void unbind() {
    OffersListingActivity target = this.target;
    // Guards against a second unbind, which would otherwise work on already-cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvAmount = null;
    target.tvCongrats = null;
    target.tvCouponMsg = null;
    target.tvCouponWorth = null;
    target.tvNoCoupon = null;
    target.rvOffer = null;
    target.rlTotal = null;
    target.vvLineV = null;

    // Detaching the listener releases the anonymous class's hold on the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
