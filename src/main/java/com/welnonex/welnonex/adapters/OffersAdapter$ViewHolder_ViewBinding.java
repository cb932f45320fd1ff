/*
 * Looks up the row views of an offers list holder, stores them on it, and later releases them. The
 * constructor finds each view in the inflated row by its id and casts it to the field's type.
 * unbind nulls the same fields so the holder no longer references the row's views, and it may run
 * only once per binding.
 */
package com.welnonex.welnonex.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;

public class OffersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OffersAdapter.ViewHolder target;

  /**
   * Each lookup throws if the id is missing from the row or the view has another type, and the
   * quoted field name is used in that error message.
   */
  public OffersAdapter$ViewHolder_ViewBinding(OffersAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", AppCompatTextView.class);
    target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tvValidity, "field 'tvValidity'", AppCompatTextView.class);
    target.tvCouponCode = Utils.findRequiredViewAsType(source, R.id.tvCouponCode, "field 'tvCouponCode'", AppCompatTextView.class);
    target.tvRedeemed = Utils.findRequiredViewAsType(source, R.id.tvRedeemed, "field 'tvRedeemed'", AppCompatTextView.class);
    target.tvMoreInfor = Utils.findRequiredViewAsType(source, R.id.tvMoreInfor, "field 'tvMoreInfor'", AppCompatTextView.class);
    target.tvSeeDetails = Utils.findRequiredViewAsType(source, R.id.tvSeeDetails, "field 'tvSeeDetails'", AppCompatTextView.class);
    target.tvCheckCoupons = Utils.findRequiredViewAsType(source, R.id.tvCheckCoupons, "field 'tvCheckCoupons'", AppCompatTextView.class);
    target.imgOffer = Utils.findRequiredViewAsType(source, R.id.imgOffer, "field 'imgOffer'", ImageView.class);
    target.llOptions = Utils.findRequiredViewAsType(source, R.id.llOptions, "field 'llOptions'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OffersAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields, so a second call finds null and throws rather than
    // clearing the holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAmount = null;
    target.tvValidity = null;
    target.tvCouponCode = null;
    target.tvRedeemed = null;
    target.tvMoreInfor = null;
    target.tvSeeDetails = null;
    target.tvCheckCoupons = null;
    target.imgOffer = null;
    target.llOptions = null;
  }
}
