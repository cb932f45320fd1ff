/*
 * Connects RedeemCouponActivity to its layout. Each annotated field is filled from the view
 * hierarchy by id, with a type check. Clicks on the back row and the redeem button are routed to
 * goBack and onRedeem. unbind reverses this by clearing the fields and detaching both listeners.
 */
package com.welnonex.welnonex.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;

public class RedeemCouponActivity_ViewBinding implements Unbinder {
  private RedeemCouponActivity target;

  private View llBackView;

  private View btnRedeemView;

  public RedeemCouponActivity_ViewBinding(RedeemCouponActivity target) {
    // Without an explicit root, the activity window's decor view is searched, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public RedeemCouponActivity_ViewBinding(final RedeemCouponActivity target, View source) {
    this.target = target;

    target.llMenu = Utils.findRequiredViewAsType(source, R.id.llMenu, "field 'llMenu'", LinearLayout.class);
    target.lltoph = Utils.findRequiredViewAsType(source, R.id.lltoph, "field 'lltoph'", LinearLayout.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.llEdit, "field 'llEdit'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'goBack'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    // The raw view is kept so unbind can remove its listener after target.llBack is cleared.
    llBackView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls goBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    target.llPost = Utils.findRequiredViewAsType(source, R.id.llPost, "field 'llPost'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.etCoupon = Utils.findRequiredViewAsType(source, R.id.etCoupon, "field 'etCoupon'", AppCompatEditText.class);
    target.rvOffers = Utils.findRequiredViewAsType(source, R.id.rvOffers, "field 'rvOffers'", RecyclerView.class);
    // btnRedeem has no field on the activity; only its click handler is bound, and the view is
    // kept here for unbind.
    view = Utils.findRequiredView(source, R.id.btnRedeem, "method 'onRedeem'");
    btnRedeemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRedeem();
      }
    });
  }

  @Override
  public void unbind() {
    RedeemCouponActivity target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMenu = null;
    target.lltoph = null;
    target.llEdit = null;
    target.llBack = null;
    target.llPost = null;
    target.tvTitle = null;
    target.etCoupon = null;
    target.rvOffers = null;

    // The listeners hold the activity through target, so they are detached before the view
    // references are dropped.
    llBackView.setOnClickListener(null);
    llBackView = null;
    btnRedeemView.setOnClickListener(null);
    btnRedeemView = null;
  }
}
