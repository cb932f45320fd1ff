/*
 * Connects the view fields of NewNotificationAdapter.ViewHolder to the views of one notification
 * row, and later releases them. Each view is found by id inside source and checked against the
 * field's type. A missing view or a type mismatch throws right away.
 */
package com.welnonex.welnonex.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class NewNotificationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewNotificationAdapter.ViewHolder target;

  public NewNotificationAdapter$ViewHolder_ViewBinding(NewNotificationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.llNotification = Utils.findRequiredViewAsType(source, R.id.llNotification, "field 'llNotification'", LinearLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", RoundedImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    NewNotificationAdapter.ViewHolder target = this.target;
    // unbind may run only once. A second call finds target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNotification = null;
    target.img = null;
    target.tvContent = null;
    target.tvTime = null;
  }
}
