/*
 * Wires the views of ImageViewActivity's layout to its fields and routes clicks on the back row to
 * goBack, in the form ButterKnife uses for that class's @BindView and @OnClick annotations. The
 * one-argument constructor searches the activity's window decor view. Each lookup requires the id
 * to exist and the view to match the stated type. unbind clears the fields and the listener and
 * can succeed only once.
 */
package com.welnonex.welnonex.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;
import com.welnonex.welnonex.utilities.ExtendedViewPager;

public class ImageViewActivity_ViewBinding implements Unbinder {
  private ImageViewActivity target;

  private View llBackView;

  public ImageViewActivity_ViewBinding(ImageViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImageViewActivity_ViewBinding(final ImageViewActivity target, View source) {
    this.target = target;

    target.llMenu = Utils.findRequiredViewAsType(source, R.id.llMenu, "field 'llMenu'", LinearLayout.class);
    target.lltoph = Utils.findRequiredViewAsType(source, R.id.lltoph, "field 'lltoph'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'goBack'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    // Kept so unbind can detach the click listener later.
    llBackView = view;
    // DebouncingOnClickListener drops clicks arriving in quick succession, so a fast double tap
    // reaches goBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.vpImageView = Utils.findRequiredViewAsType(source, R.id.vpImageView, "field 'vpImageView'", ExtendedViewPager.class);
  }

  @Override
  public void unbind() {
    ImageViewActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMenu = null;
    target.lltoph = null;
    target.llBack = null;
    target.tvTitle = null;
    target.vpImageView = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
