/*
 * Binds the title bar views of KshetraSamacharActivity and routes back-row clicks to goBack,
 * following ButterKnife's binding form. The RecyclerView and swipe layout are not bound here; the
 * activity looks them up itself with findViewById. Built from the activity alone, the binding
 * searches the window decor view, and each required view must exist with the given type. unbind
 * clears the four fields and the click listener, and it throws if run twice.
 */
package com.welnonex.welnonex.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;

public class KshetraSamacharActivity_ViewBinding implements Unbinder {
  private KshetraSamacharActivity target;

  private View llBackView;

  public KshetraSamacharActivity_ViewBinding(KshetraSamacharActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KshetraSamacharActivity_ViewBinding(final KshetraSamacharActivity target, View source) {
    this.target = target;

    target.llMenu = Utils.findRequiredViewAsType(source, R.id.llMenu, "field 'llMenu'", LinearLayout.class);
    target.lltoph = Utils.findRequiredViewAsType(source, R.id.lltoph, "field 'lltoph'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'goBack'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    // Stored so that unbind can remove the click listener.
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
    KshetraSamacharActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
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
