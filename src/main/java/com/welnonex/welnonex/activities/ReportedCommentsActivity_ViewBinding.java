/*
 * Binds ReportedCommentsActivity's header views for ButterKnife. Lookups and click wiring happen
 * in the constructor, and unbind undoes them. The views are found in source, which is the window's
 * decor view by default. Each one is cast to its field type, and a missing view fails with the
 * quoted field name. Clicks on llBack call goBack through a listener that drops rapid repeat
 * clicks.
 */
package com.welnonex.welnonex.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;

public class ReportedCommentsActivity_ViewBinding implements Unbinder {
  private ReportedCommentsActivity target;

  private View llBackView;

  public ReportedCommentsActivity_ViewBinding(ReportedCommentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportedCommentsActivity_ViewBinding(final ReportedCommentsActivity target,
      View source) {
    this.target = target;

    View view;
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.llMenu, "field 'llMenu'", LinearLayout.class);
    target.lltoph = Utils.findRequiredViewAsType(source, R.id.lltoph, "field 'lltoph'", LinearLayout.class);
    // One lookup serves both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'goBack'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportedCommentsActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMenu = null;
    target.lltoph = null;
    target.llBack = null;
    target.tvTitle = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
