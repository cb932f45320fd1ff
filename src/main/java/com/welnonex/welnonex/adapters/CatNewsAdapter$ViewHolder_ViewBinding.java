/*
 * Connects the three views of a CatNewsAdapter row holder to the inflated row, and clears them
 * again on unbind. The constructor looks up img, img2 and tvPostTitle by id and casts each one to
 * its widget type. unbind nulls those fields and the stored target, so a second unbind call
 * throws.
 */
package com.welnonex.welnonex.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;

public class CatNewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CatNewsAdapter.ViewHolder target;
  public CatNewsAdapter$ViewHolder_ViewBinding(CatNewsAdapter.ViewHolder target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class; the quoted field name is used in that error message.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.tvPostTitle = Utils.findRequiredViewAsType(source, R.id.tvPostTitle, "field 'tvPostTitle'", TextView.class);
  }
  @Override
  public void unbind() {
    CatNewsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.img = null;
    target.img2 = null;
    target.tvPostTitle = null;
  }
}
