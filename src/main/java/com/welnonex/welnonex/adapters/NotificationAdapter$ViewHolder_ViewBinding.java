/*
 * Copies the views of an inflated notification row into the matching fields of a
 * NotificationAdapter.ViewHolder, and later releases them. The constructor finds each view by id
 * in the source view and casts it to the field's declared type. unbind sets each of those fields
 * back to null. Both methods must cover the same twelve fields, so a view added to the holder
 * needs a line in each.
 */
package com.welnonex.welnonex.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class NotificationAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; kept so unbind can reach it, and set to null once unbinding has run.
   */
  private NotificationAdapter.ViewHolder target;

  public NotificationAdapter$ViewHolder_ViewBinding(NotificationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes the call throw, so the
    // row layout must contain all of these views.
    target.llNotification = Utils.findRequiredViewAsType(source, R.id.llNotification, "field 'llNotification'", RelativeLayout.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.llHeader, "field 'llHeader'", LinearLayout.class);
    target.llActivities = Utils.findRequiredViewAsType(source, R.id.llActivities, "field 'llActivities'", LinearLayout.class);
    target.rvMviewd = Utils.findRequiredViewAsType(source, R.id.rvMviewd, "field 'rvMviewd'", RecyclerView.class);
    target.rvActivities = Utils.findRequiredViewAsType(source, R.id.rvActivities, "field 'rvActivities'", RecyclerView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tvTitle1, "field 'tvTitle1'", AppCompatTextView.class);
    target.tvVactivities = Utils.findRequiredViewAsType(source, R.id.tvVactivities, "field 'tvVactivities'", AppCompatTextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tvTitle2, "field 'tvTitle2'", AppCompatTextView.class);
    target.tvTitleActivities = Utils.findRequiredViewAsType(source, R.id.tvTitleActivities, "field 'tvTitleActivities'", AppCompatTextView.class);
    target.rivUserProfile = Utils.findRequiredViewAsType(source, R.id.rivUserProfile, "field 'rivUserProfile'", RoundedImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.imgGif = Utils.findRequiredViewAsType(source, R.id.imgGif, "field 'imgGif'", ImageView.class);
  }

  @Override
  public void unbind() {
    NotificationAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNotification = null;
    target.llHeader = null;
    target.llActivities = null;
    target.rvMviewd = null;
    target.rvActivities = null;
    target.tvTitle1 = null;
    target.tvVactivities = null;
    target.tvTitle2 = null;
    target.tvTitleActivities = null;
    target.rivUserProfile = null;
    target.tvContent = null;
    target.imgGif = null;
  }
}
