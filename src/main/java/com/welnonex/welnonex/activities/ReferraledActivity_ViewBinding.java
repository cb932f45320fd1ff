/*
 * Connects ReferraledActivity's header views to its layout by id, with type checks, and sends
 * back-row clicks to goBack. unbind clears those fields and removes the click listener.
 */
package com.welnonex.welnonex.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;

public class ReferraledActivity_ViewBinding implements Unbinder {
  private ReferraledActivity target;

  private View llBackView;

  public ReferraledActivity_ViewBinding(ReferraledActivity target) {
    // The activity's decor view is used as the search root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ReferraledActivity_ViewBinding(final ReferraledActivity target, View source) {
    this.target = target;

    target.llMenu = Utils.findRequiredViewAsType(source, R.id.llMenu, "field 'llMenu'", LinearLayout.class);
    target.lltoph = Utils.findRequiredViewAsType(source, R.id.lltoph, "field 'lltoph'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'goBack'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    // Kept so unbind can detach the listener once target.llBack is nulled.
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.llEdit, "field 'llEdit'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReferraledActivity target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMenu = null;
    target.lltoph = null;
    target.llBack = null;
    target.tvTitle = null;
    target.llEdit = null;

    // The listener references target, so it is removed before the view reference is dropped.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
