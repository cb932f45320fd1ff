/*
 * Assigns AllLeaderActivity's header fields from views found under a root view and routes llBack
 * clicks to goBack. unbind nulls those fields and removes the click listener. The one-argument
 * constructor uses the window's decor view as the root.
 */
package com.welnonex.welnonex.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;

public class AllLeaderActivity_ViewBinding implements Unbinder {
  private AllLeaderActivity target;

  private View llBackClickView;

  public AllLeaderActivity_ViewBinding(AllLeaderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllLeaderActivity_ViewBinding(final AllLeaderActivity target, View source) {
    this.target = target;

    target.llMenu = Utils.findRequiredViewAsType(source, R.id.llMenu, "field 'llMenu'", LinearLayout.class);
    target.lltoph = Utils.findRequiredViewAsType(source, R.id.lltoph, "field 'lltoph'", LinearLayout.class);
    // llBack is looked up once so the same view can be cast into the field and given the click
    // listener; DebouncingOnClickListener ignores rapid repeat clicks.
    View view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'goBack'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackClickView = view;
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
    AllLeaderActivity target = this.target;
    // unbind can run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMenu = null;
    target.lltoph = null;
    target.llBack = null;
    target.tvTitle = null;
    target.llEdit = null;

    llBackClickView.setOnClickListener(null);
    llBackClickView = null;
  }
}
