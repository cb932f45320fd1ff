package com.welnonex.welnonex.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;
import com.welnonex.welnonex.utilities.CircleProgressBar;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds every view field of MyPostAdapter.ViewHolder from one inflated item view and clears them
 * again in unbind. The constructor list and the unbind list name the same fields. When a field is
 * added or removed, both lists must change together.
 */
public class MyPostAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs. After that it is null, which marks this binding as
   * spent.
   */
  private MyPostAdapter.ViewHolder target;

  /**
   * Every lookup is required. If source has no view with an id, or the view there is not of the
   * given class, the Butterknife lookup throws IllegalStateException and names the quoted field.
   * So the item layout must carry all of these ids. If a lookup throws, the fields assigned before
   * it stay set and the rest keep their old values.
   */
  public MyPostAdapter$ViewHolder_ViewBinding(MyPostAdapter.ViewHolder target, View source) {
    this.target = target;

    // The P-suffixed views and their unsuffixed counterparts are looked up in the same source
    // view, so a single layout must hold both sets.
    target.llOgInfoP = Utils.findRequiredViewAsType(source, R.ViewIds.llOgInfoP, "field 'llOgInfoP'", LinearLayout.class);
    // A field bound as AppCompatTextView needs an AppCompatTextView, or a subclass of it, at that
    // id. Any other TextView there fails the type check.
    target.tvUrlP = Utils.findRequiredViewAsType(source, R.ViewIds.tvUrlP, "field 'tvUrlP'", AppCompatTextView.class);
    target.tvTitleOgP = Utils.findRequiredViewAsType(source, R.ViewIds.tvTitleOgP, "field 'tvTitleOgP'", AppCompatTextView.class);
    target.imgOgP = Utils.findRequiredViewAsType(source, R.ViewIds.imgOgP, "field 'imgOgP'", ImageView.class);
    target.llOgInfo = Utils.findRequiredViewAsType(source, R.ViewIds.llOgInfo, "field 'llOgInfo'", LinearLayout.class);
    target.tvUrl = Utils.findRequiredViewAsType(source, R.ViewIds.tvUrl, "field 'tvUrl'", AppCompatTextView.class);
    target.tvTitleOg = Utils.findRequiredViewAsType(source, R.ViewIds.tvTitleOg, "field 'tvTitleOg'", AppCompatTextView.class);
    target.imgOg = Utils.findRequiredViewAsType(source, R.ViewIds.imgOg, "field 'imgOg'", ImageView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.ViewIds.llContent, "field 'llContent'", LinearLayout.class);
    target.tvDeletedPost = Utils.findRequiredViewAsType(source, R.ViewIds.tvDeletedPost, "field 'tvDeletedPost'", AppCompatTextView.class);
    target.llMessage = Utils.findRequiredViewAsType(source, R.ViewIds.llMessage, "field 'llMessage'", LinearLayout.class);
    target.imgMsg = Utils.findRequiredViewAsType(source, R.ViewIds.imgMsg, "field 'imgMsg'", ImageView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.ViewIds.tvMsg, "field 'tvMsg'", AppCompatTextView.class);
    target.rivLeaderP = Utils.findRequiredViewAsType(source, R.ViewIds.rivLeaderP, "field 'rivLeaderP'", RoundedImageView.class);
    target.tvLeaderNameP = Utils.findRequiredViewAsType(source, R.ViewIds.tvLeaderNameP, "field 'tvLeaderNameP'", AppCompatTextView.class);
    target.ivVerifiedP = Utils.findRequiredViewAsType(source, R.ViewIds.ivVerifiedP, "field 'ivVerifiedP'", ImageView.class);
    target.tvTimeP = Utils.findRequiredViewAsType(source, R.ViewIds.tvTimeP, "field 'tvTimeP'", AppCompatTextView.class);
    target.tvPostTitleP = Utils.findRequiredViewAsType(source, R.ViewIds.tvPostTitleP, "field 'tvPostTitleP'", AppCompatTextView.class);
    target.tvPostDesP = Utils.findRequiredViewAsType(source, R.ViewIds.tvPostDesP, "field 'tvPostDesP'", AppCompatTextView.class);
    target.flImageP = Utils.findRequiredViewAsType(source, R.ViewIds.flImageP, "field 'flImageP'", FrameLayout.class);
    target.ivImageViewP = Utils.findRequiredViewAsType(source, R.ViewIds.ivImageViewP, "field 'ivImageViewP'", ImageView.class);
    target.ivVideoP = Utils.findRequiredViewAsType(source, R.ViewIds.ivVideoP, "field 'ivVideoP'", ImageView.class);
    target.cvParent = Utils.findRequiredViewAsType(source, R.ViewIds.cvParent, "field 'cvParent'", CardView.class);
    target.llRetweet = Utils.findRequiredViewAsType(source, R.ViewIds.llRetweet, "field 'llRetweet'", LinearLayout.class);
    target.icRetweet = Utils.findRequiredViewAsType(source, R.ViewIds.icRetweet, "field 'icRetweet'", ImageView.class);
    target.tvRetweet = Utils.findRequiredViewAsType(source, R.ViewIds.tvRetweet, "field 'tvRetweet'", TextView.class);
    target.flImage = Utils.findRequiredViewAsType(source, R.ViewIds.flImage, "field 'flImage'", FrameLayout.class);
    target.tvSensitv = Utils.findRequiredViewAsType(source, R.ViewIds.tvSensitv, "field 'tvSensitv'", TextView.class);
    target.ivImageView = Utils.findRequiredViewAsType(source, R.ViewIds.ivImageView, "field 'ivImageView'", ImageView.class);
    target.ivVideoView = Utils.findRequiredViewAsType(source, R.ViewIds.ivVideoView, "field 'ivVideoView'", ImageView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.ViewIds.ivVideo, "field 'ivVideo'", ImageView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.ViewIds.tvFollow, "field 'tvFollow'", TextView.class);
    target.rivHome = Utils.findRequiredViewAsType(source, R.ViewIds.rivHome, "field 'rivHome'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.ViewIds.tvName, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.ViewIds.tvDate, "field 'tvDate'", TextView.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.ViewIds.ivMenu, "field 'ivMenu'", ImageView.class);
    target.tvPostTitle = Utils.findRequiredViewAsType(source, R.ViewIds.tvPostTitle, "field 'tvPostTitle'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.ViewIds.tvDetail, "field 'tvDetail'", TextView.class);
    target.ivVerified = Utils.findRequiredViewAsType(source, R.ViewIds.ivVerified, "field 'ivVerified'", ImageView.class);
    target.tvCountLikes = Utils.findRequiredViewAsType(source, R.ViewIds.tvCountLikes, "field 'tvCountLikes'", TextView.class);
    target.tvLikes = Utils.findRequiredViewAsType(source, R.ViewIds.tvLikes, "field 'tvLikes'", TextView.class);
    target.tvCountComment = Utils.findRequiredViewAsType(source, R.ViewIds.tvCountComment, "field 'tvCountComment'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.ViewIds.tvComment, "field 'tvComment'", TextView.class);
    target.ivLikeUnlike = Utils.findRequiredViewAsType(source, R.ViewIds.ivLikeUnlike, "field 'ivLikeUnlike'", ImageView.class);
    target.tvLikeUnlike = Utils.findRequiredViewAsType(source, R.ViewIds.tvLikeUnlike, "field 'tvLikeUnlike'", TextView.class);
    target.llLikes = Utils.findRequiredViewAsType(source, R.ViewIds.llLikes, "field 'llLikes'", LinearLayout.class);
    target.llComments = Utils.findRequiredViewAsType(source, R.ViewIds.llComments, "field 'llComments'", LinearLayout.class);
    target.ivSharing = Utils.findRequiredViewAsType(source, R.ViewIds.ivSharing, "field 'ivSharing'", ImageView.class);
    target.llCountComment = Utils.findRequiredViewAsType(source, R.ViewIds.llCountComment, "field 'llCountComment'", LinearLayout.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.ViewIds.llShare, "field 'llShare'", LinearLayout.class);
    // imgWa and imgD are looked up as LinearLayout, so the views at these two ids must be
    // LinearLayouts.
    target.imgWa = Utils.findRequiredViewAsType(source, R.ViewIds.imgWa, "field 'imgWa'", LinearLayout.class);
    target.imgD = Utils.findRequiredViewAsType(source, R.ViewIds.imgD, "field 'imgD'", LinearLayout.class);
    target.iconD = Utils.findRequiredViewAsType(source, R.ViewIds.iconD, "field 'iconD'", ImageView.class);
    target.flDownloading = Utils.findRequiredViewAsType(source, R.ViewIds.flDownloading, "field 'flDownloading'", FrameLayout.class);
    // The view at this id must be an instance of the app's CircleProgressBar.
    target.pbd = Utils.findRequiredViewAsType(source, R.ViewIds.pbd, "field 'pbd'", CircleProgressBar.class);
    target.llLikeCnt = Utils.findRequiredViewAsType(source, R.ViewIds.llLikeCnt, "field 'llLikeCnt'", LinearLayout.class);
    target.tvLikeCnt = Utils.findRequiredViewAsType(source, R.ViewIds.tvLikeCnt, "field 'tvLikeCnt'", TextView.class);
  }

  @Override
  public void unbind() {
    MyPostAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of doing nothing, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the fields, so the binding drops its own reference and any later call
    // fails the check above.
    this.target = null;

    // Nulling every field lets the holder stop keeping the item's view tree alive. Code that reads
    // these fields after unbind gets null.
    target.llOgInfoP = null;
    target.tvUrlP = null;
    target.tvTitleOgP = null;
    target.imgOgP = null;
    target.llOgInfo = null;
    target.tvUrl = null;
    target.tvTitleOg = null;
    target.imgOg = null;
    target.llContent = null;
    target.tvDeletedPost = null;
    target.llMessage = null;
    target.imgMsg = null;
    target.tvMsg = null;
    target.rivLeaderP = null;
    target.tvLeaderNameP = null;
    target.ivVerifiedP = null;
    target.tvTimeP = null;
    target.tvPostTitleP = null;
    target.tvPostDesP = null;
    target.flImageP = null;
    target.ivImageViewP = null;
    target.ivVideoP = null;
    target.cvParent = null;
    target.llRetweet = null;
    target.icRetweet = null;
    target.tvRetweet = null;
    target.flImage = null;
    target.tvSensitv = null;
    target.ivImageView = null;
    target.ivVideoView = null;
    target.ivVideo = null;
    target.tvFollow = null;
    target.rivHome = null;
    target.tvName = null;
    target.tvDate = null;
    target.ivMenu = null;
    target.tvPostTitle = null;
    target.tvDetail = null;
    target.ivVerified = null;
    target.tvCountLikes = null;
    target.tvLikes = null;
    target.tvCountComment = null;
    target.tvComment = null;
    target.ivLikeUnlike = null;
    target.tvLikeUnlike = null;
    target.llLikes = null;
    target.llComments = null;
    target.ivSharing = null;
    target.llCountComment = null;
    target.llShare = null;
    target.imgWa = null;
    target.imgD = null;
    target.iconD = null;
    target.flDownloading = null;
    target.pbd = null;
    target.llLikeCnt = null;
    target.tvLikeCnt = null;
  }
}
