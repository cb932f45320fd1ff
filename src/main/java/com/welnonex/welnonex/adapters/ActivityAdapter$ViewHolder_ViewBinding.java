/*
 * Connects an ActivityAdapter row holder to the views of its inflated layout and later disconnects
 * them. The constructor fills each holder field by id, and unbind clears them so the holder no
 * longer references those views.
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

public class ActivityAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; set to null by unbind to mark the bindings as cleared.
   */
  private ActivityAdapter.ViewHolder target;

  public ActivityAdapter$ViewHolder_ViewBinding(ActivityAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent from the
    // layout or the view is not of the requested class, so the row layout must contain all eight
    // ids.
    target.llNotification = Utils.findRequiredViewAsType(source, R.id.llNotification, "field 'llNotification'", RelativeLayout.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.llHeader, "field 'llHeader'", LinearLayout.class);
    target.rvMviewd = Utils.findRequiredViewAsType(source, R.id.rvMviewd, "field 'rvMviewd'", RecyclerView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tvTitle1, "field 'tvTitle1'", AppCompatTextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tvTitle2, "field 'tvTitle2'", AppCompatTextView.class);
    target.rivUserProfile = Utils.findRequiredViewAsType(source, R.id.rivUserProfile, "field 'rivUserProfile'", RoundedImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.imgGif = Utils.findRequiredViewAsType(source, R.id.imgGif, "field 'imgGif'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivityAdapter.ViewHolder target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNotification = null;
    target.llHeader = null;
    target.rvMviewd = null;
    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.rivUserProfile = null;
    target.tvContent = null;
    target.imgGif = null;
  }
}
