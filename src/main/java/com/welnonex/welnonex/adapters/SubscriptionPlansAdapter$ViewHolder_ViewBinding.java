/*
 * Fills the view fields of a subscription plan row holder and later clears them, following
 * ButterKnife's Unbinder contract. The constructor looks up each view by id in the row and assigns
 * it to the holder. unbind nulls the same fields and marks the binding as spent.
 */
package com.welnonex.welnonex.adapters;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;

public class SubscriptionPlansAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubscriptionPlansAdapter.ViewHolder target;

  public SubscriptionPlansAdapter$ViewHolder_ViewBinding(SubscriptionPlansAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout, and the typed calls also throw
    // when the view has another class.
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
    target.vvDot = Utils.findRequiredView(source, R.id.vvDot, "field 'vvDot'");
    target.vvLine = Utils.findRequiredView(source, R.id.vvLine, "field 'vvLine'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.tvPriceOriginal = Utils.findRequiredViewAsType(source, R.id.tvPriceOriginal, "field 'tvPriceOriginal'", AppCompatTextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", AppCompatTextView.class);
    target.tvRecurring = Utils.findRequiredViewAsType(source, R.id.tvRecurring, "field 'tvRecurring'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    SubscriptionPlansAdapter.ViewHolder target = this.target;
    // target doubles as the "still bound" flag, so unbind works once and a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMain = null;
    target.vvDot = null;
    target.vvLine = null;
    target.tvTitle = null;
    target.tvPriceOriginal = null;
    target.tvPrice = null;
    target.tvRecurring = null;
  }
}
