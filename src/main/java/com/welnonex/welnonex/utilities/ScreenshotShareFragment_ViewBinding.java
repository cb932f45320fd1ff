/*
 * Binds ScreenshotShareFragment's rvApps and imgShare fields to views in the inflated layout and
 * puts a debounced click listener on tvCancel that calls cancelDialog. The cancel view has no
 * field on the fragment, so it is kept here to let unbind detach its listener. unbind clears
 * everything once and throws if it is called again.
 */
package com.welnonex.welnonex.utilities;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;

public class ScreenshotShareFragment_ViewBinding implements Unbinder {
  private ScreenshotShareFragment target;

  private View tvCancelView;

  public ScreenshotShareFragment_ViewBinding(final ScreenshotShareFragment target, View source) {
    this.target = target;

    View view;
    target.rvApps = Utils.findRequiredViewAsType(source, R.id.rvApps, "field 'rvApps'", RecyclerView.class);
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.imgShare, "field 'imgShare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'cancelDialog'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelDialog();
      }
    });
  }

  @Override
  public void unbind() {
    ScreenshotShareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvApps = null;
    target.imgShare = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
