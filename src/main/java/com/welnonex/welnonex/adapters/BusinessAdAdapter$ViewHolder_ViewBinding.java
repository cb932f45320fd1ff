/*
 * Binds and clears the view fields of a BusinessAdAdapter row holder. The constructor looks up
 * each view by id under the inflated row and stores it on the holder, and unbind sets the same
 * fields back to null. Utils.findRequiredViewAsType throws when an id is missing from the layout
 * or its view has another class. So the row layout must hold every id listed here, each with a
 * matching view type. The binding keeps the holder in target until unbind clears it, and a second
 * unbind throws.
 */
package com.welnonex.welnonex.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;
import com.welnonex.welnonex.utilities.CircleProgressBar;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Returned as an Unbinder, so the owner can drop the row's view references later by calling unbind
 * once.
 */
public class BusinessAdAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields were filled; it becomes null once unbind runs, which is how a repeated
   * unbind is detected.
   */
  private BusinessAdAdapter.ViewHolder target;

  /**
   * source is the row's root view, and every lookup searches its subtree. Field order follows the
   * holder's declarations, but no step depends on another.
   */
  public BusinessAdAdapter$ViewHolder_ViewBinding(BusinessAdAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted text names the field in the exception ButterKnife raises when the id is absent or
    // the wrong type, so it should match the field name.
    target.llRetweet = Utils.findRequiredViewAsType(source, R.id.llRetweet, "field 'llRetweet'", LinearLayout.class);
    target.icRetweet = Utils.findRequiredViewAsType(source, R.id.icRetweet, "field 'icRetweet'", ImageView.class);
    target.tvRetweet = Utils.findRequiredViewAsType(source, R.id.tvRetweet, "field 'tvRetweet'", TextView.class);
    target.flImage = Utils.findRequiredViewAsType(source, R.id.flImage, "field 'flImage'", FrameLayout.class);
    target.tvSensitv = Utils.findRequiredViewAsType(source, R.id.tvSensitv, "field 'tvSensitv'", TextView.class);
    target.ivImageView = Utils.findRequiredViewAsType(source, R.id.ivImageView, "field 'ivImageView'", ImageView.class);
    target.ivVideoView = Utils.findRequiredViewAsType(source, R.id.ivVideoView, "field 'ivVideoView'", ImageView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.ivVideo, "field 'ivVideo'", ImageView.class);
    target.rivHome = Utils.findRequiredViewAsType(source, R.id.rivHome, "field 'rivHome'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvRelease = Utils.findRequiredViewAsType(source, R.id.tvRelease, "field 'tvRelease'", TextView.class);
    target.tvCountComment = Utils.findRequiredViewAsType(source, R.id.tvCountComment, "field 'tvCountComment'", TextView.class);
    target.tvCountLikes = Utils.findRequiredViewAsType(source, R.id.tvCountLikes, "field 'tvCountLikes'", TextView.class);
    target.imgWa = Utils.findRequiredViewAsType(source, R.id.imgWa, "field 'imgWa'", LinearLayout.class);
    target.imgD = Utils.findRequiredViewAsType(source, R.id.imgD, "field 'imgD'", LinearLayout.class);
    target.iconD = Utils.findRequiredViewAsType(source, R.id.iconD, "field 'iconD'", ImageView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.llLikes = Utils.findRequiredViewAsType(source, R.id.llLikes, "field 'llLikes'", LinearLayout.class);
    target.llComments = Utils.findRequiredViewAsType(source, R.id.llComments, "field 'llComments'", LinearLayout.class);
    target.ivLikeUnlike = Utils.findRequiredViewAsType(source, R.id.ivLikeUnlike, "field 'ivLikeUnlike'", ImageView.class);
    target.tvLikeUnlike = Utils.findRequiredViewAsType(source, R.id.tvLikeUnlike, "field 'tvLikeUnlike'", TextView.class);
    target.tvPostTitle = Utils.findRequiredViewAsType(source, R.id.tvPostTitle, "field 'tvPostTitle'", TextView.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'llShare'", LinearLayout.class);
    target.ivVerified = Utils.findRequiredViewAsType(source, R.id.ivVerified, "field 'ivVerified'", ImageView.class);
    target.llCountComment = Utils.findRequiredViewAsType(source, R.id.llCountComment, "field 'llCountComment'", LinearLayout.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.ivMenu, "field 'ivMenu'", ImageView.class);
    target.flDownloading = Utils.findRequiredViewAsType(source, R.id.flDownloading, "field 'flDownloading'", FrameLayout.class);
    // The view found under pbd must be the app's CircleProgressBar, or the type check in the
    // lookup fails.
    target.pbd = Utils.findRequiredViewAsType(source, R.id.pbd, "field 'pbd'", CircleProgressBar.class);
    target.llLikeCnt = Utils.findRequiredViewAsType(source, R.id.llLikeCnt, "field 'llLikeCnt'", LinearLayout.class);
    target.tvLikeCnt = Utils.findRequiredViewAsType(source, R.id.tvLikeCnt, "field 'tvLikeCnt'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the field, so the nulling below still reaches the
    // holder.
    BusinessAdAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views, so any later unbind call hits the check above and throws instead
    // of nulling an unrelated holder.
    this.target = null;

    // Nulls exactly the 31 fields the constructor set, in the same order, releasing the holder's
    // references to the row's views.
    target.llRetweet = null;
    target.icRetweet = null;
    target.tvRetweet = null;
    target.flImage = null;
    target.tvSensitv = null;
    target.ivImageView = null;
    target.ivVideoView = null;
    target.ivVideo = null;
    target.rivHome = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvRelease = null;
    target.tvCountComment = null;
    target.tvCountLikes = null;
    target.imgWa = null;
    target.imgD = null;
    target.iconD = null;
    target.tvDetail = null;
    target.llLikes = null;
    target.llComments = null;
    target.ivLikeUnlike = null;
    target.tvLikeUnlike = null;
    target.tvPostTitle = null;
    target.llShare = null;
    target.ivVerified = null;
    target.llCountComment = null;
    target.ivMenu = null;
    target.flDownloading = null;
    target.pbd = null;
    target.llLikeCnt = null;
    target.tvLikeCnt = null;
  }
}
