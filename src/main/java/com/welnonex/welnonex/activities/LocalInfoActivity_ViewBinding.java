/*
 * Connects LocalInfoActivity's view fields and its back-control click handler to views found under
 * a root view, and unbind reverses that link. The constructor fills every field and attaches the
 * debounced back listener. unbind clears the same fields, detaches the listener, and throws
 * IllegalStateException if called a second time.
 */
package com.welnonex.welnonex.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;

public class LocalInfoActivity_ViewBinding implements Unbinder {
  private LocalInfoActivity target;

  private View llBackView;

  /**
   * Uses the window's decor view as the lookup root, so setContentView must already have run, as
   * it does in onCreate. All lookups are required, and a missing id makes construction fail.
   */
  public LocalInfoActivity_ViewBinding(LocalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocalInfoActivity_ViewBinding(final LocalInfoActivity target, View source) {
    this.target = target;

    View view;
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.llMenu, "field 'llMenu'", LinearLayout.class);
    target.lltoph = Utils.findRequiredViewAsType(source, R.id.lltoph, "field 'lltoph'", LinearLayout.class);
    target.llPost = Utils.findRequiredViewAsType(source, R.id.llPost, "field 'llPost'", LinearLayout.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.llEdit, "field 'llEdit'", LinearLayout.class);
    // The llBack view is both assigned to the field and used as the click source. Keeping it in
    // llBackView lets unbind remove the listener later.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'goBack'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener ignores clicks that follow too closely after one another, so goBack
    // runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
    target.llPbNext = Utils.findRequiredViewAsType(source, R.id.llPbNext, "field 'llPbNext'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Nulling the stored target before clearing the fields makes this one-shot: a repeated call
    // sees null and throws.
    LocalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMenu = null;
    target.lltoph = null;
    target.llPost = null;
    target.llEdit = null;
    target.llBack = null;
    target.tvTitle = null;
    target.rlMain = null;
    target.llPbNext = null;

    // Removing the listener drops the anonymous listener's reference to the activity that was
    // captured in the constructor.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
