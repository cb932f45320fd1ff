/*
 * Gives the seven fields of RaiseDisputeActivity their views by id from a root view, attaches a
 * debouncing click listener on llBack that calls goBack, and in unbind clears every field and that
 * listener. A lookup throws if a required id is missing from the layout.
 */
package com.welnonex.welnonex.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;

public class RaiseDisputeActivity_ViewBinding implements Unbinder {
  private RaiseDisputeActivity target;

  private View view7f0a0249;

  public RaiseDisputeActivity_ViewBinding(RaiseDisputeActivity target) {
    // The window's decor view is the default root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public RaiseDisputeActivity_ViewBinding(final RaiseDisputeActivity target, View source) {
    this.target = target;

    target.tvNm = Utils.findRequiredViewAsType(source, R.id.tvNm, "field 'tvNm'", TextView.class);
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.llMenu, "field 'llMenu'", LinearLayout.class);
    target.lltoph = Utils.findRequiredViewAsType(source, R.id.lltoph, "field 'lltoph'", LinearLayout.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.llEdit, "field 'llEdit'", LinearLayout.class);
    // llBack is found once as a plain View and then cast, so the same object gets the listener and
    // is kept for unbind.
    View view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'goBack'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    view7f0a0249 = view;
    // The debouncing listener drops clicks that come too close together, so a fast double tap
    // calls goBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    target.llPost = Utils.findRequiredViewAsType(source, R.id.llPost, "field 'llPost'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    RaiseDisputeActivity target = this.target;
    // Clearing target first makes any later unbind call throw, not clear the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNm = null;
    target.llMenu = null;
    target.lltoph = null;
    target.llEdit = null;
    target.llBack = null;
    target.llPost = null;
    target.tvTitle = null;

    // The listener is removed from the view so it no longer calls into the activity.
    view7f0a0249.setOnClickListener(null);
    view7f0a0249 = null;
  }
}
