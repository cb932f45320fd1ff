/*
 * Connects OfferRedeemDetailActivity's annotated fields to views found under a source view and
 * routes clicks on llBack to goBack. The one-argument constructor uses the window's decor view as
 * the source. unbind clears every field, the click listener and the target, and may run only once.
 */
package com.welnonex.welnonex.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;

public class OfferRedeemDetailActivity_ViewBinding implements Unbinder {
  private OfferRedeemDetailActivity target;

  private View llBackView;

  public OfferRedeemDetailActivity_ViewBinding(OfferRedeemDetailActivity target) {
    // Looks views up across the whole window, so the layout must already be set with
    // setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  public OfferRedeemDetailActivity_ViewBinding(final OfferRedeemDetailActivity target,
      View source) {
    this.target = target;

    target.llMenu = Utils.findRequiredViewAsType(source, R.id.llMenu, "field 'llMenu'", LinearLayout.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.llEdit, "field 'llEdit'", LinearLayout.class);
    // Looked up once as a plain View because the same view serves as the llBack field and as the
    // click target; the description names both uses for the error raised if the id is missing.
    View view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'goBack'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    // Kept so that unbind can remove the listener after the target fields are nulled.
    llBackView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks, so a quick double tap does not
    // call goBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    target.lltoph = Utils.findRequiredViewAsType(source, R.id.lltoph, "field 'lltoph'", LinearLayout.class);
    target.llPost = Utils.findRequiredViewAsType(source, R.id.llPost, "field 'llPost'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvIssued = Utils.findRequiredViewAsType(source, R.id.tvIssued, "field 'tvIssued'", AppCompatTextView.class);
    target.tvRedeemed = Utils.findRequiredViewAsType(source, R.id.tvRedeemed, "field 'tvRedeemed'", AppCompatTextView.class);
    target.rvCodes = Utils.findRequiredViewAsType(source, R.id.rvCodes, "field 'rvCodes'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OfferRedeemDetailActivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMenu = null;
    target.llEdit = null;
    target.llBack = null;
    target.lltoph = null;
    target.llPost = null;
    target.tvTitle = null;
    target.tvIssued = null;
    target.tvRedeemed = null;
    target.rvCodes = null;

    // Clearing the listener drops the anonymous class's reference to the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
