/*
 * Looks up the four views of a notification row by their ids inside the row view and stores them
 * in the holder's fields. unbind later clears those fields and drops the stored holder.
 */
package com.welnonex.welnonex.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class NewStringerNewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewStringerNewsAdapter.ViewHolder target;

  public NewStringerNewsAdapter$ViewHolder_ViewBinding(NewStringerNewsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the row layout has no view with that id of the expected type.
    target.llNotification = Utils.findRequiredViewAsType(source, R.id.llNotification, "field 'llNotification'", LinearLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", RoundedImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    // The holder is kept in a local before this.target is nulled so its fields can still be
    // cleared. A null target means unbind already ran, so a second call throws.
    NewStringerNewsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNotification = null;
    target.img = null;
    target.tvContent = null;
    target.tvTime = null;
  }
}
