/*
 * Connects a SurveyDetailActivity to its layout. The constructor looks up the four required views
 * by id, stores them in the activity's fields, and wires the back row to goBack through a
 * debouncing click listener. unbind clears those fields and detaches the listener.
 */
package com.welnonex.welnonex.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;

public class SurveyDetailActivity_ViewBinding implements Unbinder {
  private SurveyDetailActivity target;

  private View llBackView;

  public SurveyDetailActivity_ViewBinding(SurveyDetailActivity target) {
    // Searches from the window's decor view, so setContentView must run before this.
    this(target, target.getWindow().getDecorView());
  }

  public SurveyDetailActivity_ViewBinding(final SurveyDetailActivity target, View source) {
    this.target = target;

    target.llMenu = Utils.findRequiredViewAsType(source, R.id.llMenu, "field 'llMenu'", LinearLayout.class);
    View view;
    // The description names both the field and the method, and it appears in the error thrown if
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'goBack'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    // Kept so that unbind can remove the click listener.
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.lltoph = Utils.findRequiredViewAsType(source, R.id.lltoph, "field 'lltoph'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    final SurveyDetailActivity target = this.target;
    // The first unbind sets target to null, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMenu = null;
    target.llBack = null;
    target.tvTitle = null;
    target.lltoph = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
