/*
 * Binds VideosActivity's download overlay views (llDownloading, the CircleProgressBar pbd and
 * imgClose) from the window's decor view or a given source, with no click listeners. unbind nulls
 * the three fields and throws if the binding was already cleared.
 */
package com.welnonex.welnonex.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;
import com.welnonex.welnonex.utilities.CircleProgressBar;

public class VideosActivity_ViewBinding implements Unbinder {
  private VideosActivity target;

  public VideosActivity_ViewBinding(VideosActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideosActivity_ViewBinding(VideosActivity target, View source) {
    this.target = target;

    target.llDownloading = Utils.findRequiredViewAsType(source, R.id.llDownloading, "field 'llDownloading'", LinearLayout.class);
    target.pbd = Utils.findRequiredViewAsType(source, R.id.pbd, "field 'pbd'", CircleProgressBar.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.imgClose, "field 'imgClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideosActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.llDownloading = null;
    target.pbd = null;
    target.imgClose = null;
  }
}
