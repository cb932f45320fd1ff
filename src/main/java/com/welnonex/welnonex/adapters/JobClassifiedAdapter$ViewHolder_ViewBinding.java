/*
 * Connects each view field of a JobClassifiedAdapter.ViewHolder to the view with the matching id
 * inside a row layout, and later clears those fields again. The constructor does all lookups at
 * once, so the holder's fields are filled as soon as the binding exists. unbind releases the
 * references and can run only once. The two methods touch the same set of fields, so a field added
 * to one must be added to the other.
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

public class JobClassifiedAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It stays set until unbind, and null afterwards marks the bindings as
   * cleared.
   */
  private JobClassifiedAdapter.ViewHolder target;

  /**
   * Looks up each id in source, casts the view to the declared type and stores it in the holder.
   * Utils.findRequiredViewAsType fails with a message naming the field when the id is missing or
   * the view has another type, so a layout change breaks here rather than later at first use.
   */
  public JobClassifiedAdapter$ViewHolder_ViewBinding(JobClassifiedAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.llRetweet = Utils.findRequiredViewAsType(source, R.id.llRetweet, "field 'llRetweet'", LinearLayout.class);
    target.icRetweet = Utils.findRequiredViewAsType(source, R.id.icRetweet, "field 'icRetweet'", ImageView.class);
    target.tvRetweet = Utils.findRequiredViewAsType(source, R.id.tvRetweet, "field 'tvRetweet'", TextView.class);
    target.flImage = Utils.findRequiredViewAsType(source, R.id.flImage, "field 'flImage'", FrameLayout.class);
    target.tvSensitv = Utils.findRequiredViewAsType(source, R.id.tvSensitv, "field 'tvSensitv'", TextView.class);
    target.ivImageView = Utils.findRequiredViewAsType(source, R.id.ivImageView, "field 'ivImageView'", ImageView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.ivVideo, "field 'ivVideo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvjbTitle = Utils.findRequiredViewAsType(source, R.id.tvjbTitle, "field 'tvjbTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvCountComment = Utils.findRequiredViewAsType(source, R.id.tvCountComment, "field 'tvCountComment'", TextView.class);
    // imgWa and imgD are looked up as LinearLayout, so the layout must give these ids to
    // LinearLayout containers even though the field names start with img.
    target.imgWa = Utils.findRequiredViewAsType(source, R.id.imgWa, "field 'imgWa'", LinearLayout.class);
    target.imgD = Utils.findRequiredViewAsType(source, R.id.imgD, "field 'imgD'", LinearLayout.class);
    target.iconD = Utils.findRequiredViewAsType(source, R.id.iconD, "field 'iconD'", ImageView.class);
    target.ll_l_cat = Utils.findRequiredViewAsType(source, R.id.ll_l_cat, "field 'll_l_cat'", LinearLayout.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.tvCat = Utils.findRequiredViewAsType(source, R.id.tvCat, "field 'tvCat'", TextView.class);
    target.llLikes = Utils.findRequiredViewAsType(source, R.id.llLikes, "field 'llLikes'", LinearLayout.class);
    target.llComments = Utils.findRequiredViewAsType(source, R.id.llComments, "field 'llComments'", LinearLayout.class);
    target.ivLikeUnlike = Utils.findRequiredViewAsType(source, R.id.ivLikeUnlike, "field 'ivLikeUnlike'", ImageView.class);
    target.tvLikeUnlike = Utils.findRequiredViewAsType(source, R.id.tvLikeUnlike, "field 'tvLikeUnlike'", TextView.class);
    target.tvPostTitle = Utils.findRequiredViewAsType(source, R.id.tvPostTitle, "field 'tvPostTitle'", TextView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'llShare'", LinearLayout.class);
    target.llCountComment = Utils.findRequiredViewAsType(source, R.id.llCountComment, "field 'llCountComment'", LinearLayout.class);
    target.flDownloading = Utils.findRequiredViewAsType(source, R.id.flDownloading, "field 'flDownloading'", FrameLayout.class);
    // pbd is cast to the app's own CircleProgressBar, so the view with this id in the layout must
    // be that class.
    target.pbd = Utils.findRequiredViewAsType(source, R.id.pbd, "field 'pbd'", CircleProgressBar.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.ivMenu, "field 'ivMenu'", ImageView.class);
    target.llLikeCnt = Utils.findRequiredViewAsType(source, R.id.llLikeCnt, "field 'llLikeCnt'", LinearLayout.class);
    target.tvLikeCnt = Utils.findRequiredViewAsType(source, R.id.tvLikeCnt, "field 'tvLikeCnt'", TextView.class);
    target.imgCallNow = Utils.findRequiredViewAsType(source, R.id.imgCallNow, "field 'imgCallNow'", ImageView.class);
    target.imgChatNow = Utils.findRequiredViewAsType(source, R.id.imgChatNow, "field 'imgChatNow'", ImageView.class);
  }

  /**
   * Nulls this.target before clearing the fields, so a second call finds null and throws instead
   * of silently doing nothing.
   */
  @Override
  public void unbind() {
    JobClassifiedAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view reference set in the constructor is dropped here, so the holder no longer keeps
    // the row's views alive once unbound.
    target.llRetweet = null;
    target.icRetweet = null;
    target.tvRetweet = null;
    target.flImage = null;
    target.tvSensitv = null;
    target.ivImageView = null;
    target.ivVideo = null;
    target.tvName = null;
    target.tvjbTitle = null;
    target.tvDate = null;
    target.tvCountComment = null;
    target.imgWa = null;
    target.imgD = null;
    target.iconD = null;
    target.ll_l_cat = null;
    target.tvDetail = null;
    target.tvCat = null;
    target.llLikes = null;
    target.llComments = null;
    target.ivLikeUnlike = null;
    target.tvLikeUnlike = null;
    target.tvPostTitle = null;
    target.llMain = null;
    target.llShare = null;
    target.llCountComment = null;
    target.flDownloading = null;
    target.pbd = null;
    target.ivMenu = null;
    target.llLikeCnt = null;
    target.tvLikeCnt = null;
    target.imgCallNow = null;
    target.imgChatNow = null;
  }
}
