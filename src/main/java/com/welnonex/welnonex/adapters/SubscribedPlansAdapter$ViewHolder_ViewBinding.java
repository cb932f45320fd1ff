/*
 * Connects a SubscribedPlansAdapter.ViewHolder to its row layout. The constructor finds seven
 * required text views in the source view by id, casts each to AppCompatTextView and stores it in
 * the holder field of the same name. unbind sets those fields back to null, and it can run only
 * once per binding because it clears the target reference first.
 */
package com.welnonex.welnonex.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;

public class SubscribedPlansAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubscribedPlansAdapter.ViewHolder target;

  @UiThread
  public SubscribedPlansAdapter$ViewHolder_ViewBinding(SubscribedPlansAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type fails here with a message naming the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.tvValidTill = Utils.findRequiredViewAsType(source, R.id.tvValidTill, "field 'tvValidTill'", AppCompatTextView.class);
    target.tvNextBill = Utils.findRequiredViewAsType(source, R.id.tvNextBill, "field 'tvNextBill'", AppCompatTextView.class);
    target.tvPaymentMethod = Utils.findRequiredViewAsType(source, R.id.tvPaymentMethod, "field 'tvPaymentMethod'", AppCompatTextView.class);
    target.tvSubId = Utils.findRequiredViewAsType(source, R.id.tvSubId, "field 'tvSubId'", AppCompatTextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", AppCompatTextView.class);
    target.tvCancelPlan = Utils.findRequiredViewAsType(source, R.id.tvCancelPlan, "field 'tvCancelPlan'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribedPlansAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of clearing the holder
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvValidTill = null;
    target.tvNextBill = null;
    target.tvPaymentMethod = null;
    target.tvSubId = null;
    target.tvStatus = null;
    target.tvCancelPlan = null;
  }
}
