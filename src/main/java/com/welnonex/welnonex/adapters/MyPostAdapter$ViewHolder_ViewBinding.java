/*
 * Binds the views of one MyPostAdapter.ViewHolder to its inflated row layout and later releases
 * them, following ButterKnife's Unbinder contract. The constructor looks up each view by resource
 * id inside the given source view and writes it straight into the holder's fields, so the holder
 * is ready to use as soon as construction returns. unbind nulls the same fields and drops the
 * holder reference. Calls must run in order: construct once, then unbind at most once.
 */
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
 * A null target marks a binding that has already been released; a non-null one means its views are
 * still held in the holder's fields.
 */
public class MyPostAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor and cleared at the start of unbind, which checks it to reject a
   * second call.
   */
  private MyPostAdapter.ViewHolder target;

  /**
   * source must be the row view that contains every id below, since each lookup searches inside
   * it; a view inflated from a layout lacking any one of these ids fails on the first missing one.
   */
  public MyPostAdapter$ViewHolder_ViewBinding(MyPostAdapter.ViewHolder target, View source) {
    // Stored before any lookup runs, so if a lookup throws, this binding already holds the holder
    // and the earlier fields have already been assigned.
    this.target = target;

    // Every lookup is required. ButterKnife's Utils.findRequiredViewAsType throws
    // IllegalStateException when the id is absent from source or the found view is not of the
    // given class, and the quoted field string names the field in that message.
    target.llOgInfoP = Utils.findRequiredViewAsType(source, R.id.llOgInfoP, "field 'llOgInfoP'", LinearLayout.class);
    // Requested as AppCompatTextView, so the layout must supply that class or a subclass. Other
    // text fields further down only need a TextView, so the two groups are not interchangeable in
    // the XML.
    target.tvUrlP = Utils.findRequiredViewAsType(source, R.id.tvUrlP, "field 'tvUrlP'", AppCompatTextView.class);
    target.tvTitleOgP = Utils.findRequiredViewAsType(source, R.id.tvTitleOgP, "field 'tvTitleOgP'", AppCompatTextView.class);
    target.imgOgP = Utils.findRequiredViewAsType(source, R.id.imgOgP, "field 'imgOgP'", ImageView.class);
    target.llOgInfo = Utils.findRequiredViewAsType(source, R.id.llOgInfo, "field 'llOgInfo'", LinearLayout.class);
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tvUrl, "field 'tvUrl'", AppCompatTextView.class);
    target.tvTitleOg = Utils.findRequiredViewAsType(source, R.id.tvTitleOg, "field 'tvTitleOg'", AppCompatTextView.class);
    target.imgOg = Utils.findRequiredViewAsType(source, R.id.imgOg, "field 'imgOg'", ImageView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.tvDeletedPost = Utils.findRequiredViewAsType(source, R.id.tvDeletedPost, "field 'tvDeletedPost'", AppCompatTextView.class);
    target.llMessage = Utils.findRequiredViewAsType(source, R.id.llMessage, "field 'llMessage'", LinearLayout.class);
    target.imgMsg = Utils.findRequiredViewAsType(source, R.id.imgMsg, "field 'imgMsg'", ImageView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", AppCompatTextView.class);
    // The avatar-style fields here and at rivHome must be RoundedImageView instances from the
    // makeramen library, not plain ImageViews.
    target.rivLeaderP = Utils.findRequiredViewAsType(source, R.id.rivLeaderP, "field 'rivLeaderP'", RoundedImageView.class);
    target.tvLeaderNameP = Utils.findRequiredViewAsType(source, R.id.tvLeaderNameP, "field 'tvLeaderNameP'", AppCompatTextView.class);
    target.ivVerifiedP = Utils.findRequiredViewAsType(source, R.id.ivVerifiedP, "field 'ivVerifiedP'", ImageView.class);
    target.tvTimeP = Utils.findRequiredViewAsType(source, R.id.tvTimeP, "field 'tvTimeP'", AppCompatTextView.class);
    target.tvPostTitleP = Utils.findRequiredViewAsType(source, R.id.tvPostTitleP, "field 'tvPostTitleP'", AppCompatTextView.class);
    target.tvPostDesP = Utils.findRequiredViewAsType(source, R.id.tvPostDesP, "field 'tvPostDesP'", AppCompatTextView.class);
    target.flImageP = Utils.findRequiredViewAsType(source, R.id.flImageP, "field 'flImageP'", FrameLayout.class);
    target.ivImageViewP = Utils.findRequiredViewAsType(source, R.id.ivImageViewP, "field 'ivImageViewP'", ImageView.class);
    target.ivVideoP = Utils.findRequiredViewAsType(source, R.id.ivVideoP, "field 'ivVideoP'", ImageView.class);
    // The cast to CardView means the layout element with this id must be a CardView or a subclass.
    target.cvParent = Utils.findRequiredViewAsType(source, R.id.cvParent, "field 'cvParent'", CardView.class);
    target.llRetweet = Utils.findRequiredViewAsType(source, R.id.llRetweet, "field 'llRetweet'", LinearLayout.class);
    target.icRetweet = Utils.findRequiredViewAsType(source, R.id.icRetweet, "field 'icRetweet'", ImageView.class);
    target.tvRetweet = Utils.findRequiredViewAsType(source, R.id.tvRetweet, "field 'tvRetweet'", TextView.class);
    target.flImage = Utils.findRequiredViewAsType(source, R.id.flImage, "field 'flImage'", FrameLayout.class);
    target.tvSensitv = Utils.findRequiredViewAsType(source, R.id.tvSensitv, "field 'tvSensitv'", TextView.class);
    target.ivImageView = Utils.findRequiredViewAsType(source, R.id.ivImageView, "field 'ivImageView'", ImageView.class);
    target.ivVideoView = Utils.findRequiredViewAsType(source, R.id.ivVideoView, "field 'ivVideoView'", ImageView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.ivVideo, "field 'ivVideo'", ImageView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'tvFollow'", TextView.class);
    target.rivHome = Utils.findRequiredViewAsType(source, R.id.rivHome, "field 'rivHome'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.ivMenu, "field 'ivMenu'", ImageView.class);
    target.tvPostTitle = Utils.findRequiredViewAsType(source, R.id.tvPostTitle, "field 'tvPostTitle'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.ivVerified = Utils.findRequiredViewAsType(source, R.id.ivVerified, "field 'ivVerified'", ImageView.class);
    target.tvCountLikes = Utils.findRequiredViewAsType(source, R.id.tvCountLikes, "field 'tvCountLikes'", TextView.class);
    target.tvLikes = Utils.findRequiredViewAsType(source, R.id.tvLikes, "field 'tvLikes'", TextView.class);
    target.tvCountComment = Utils.findRequiredViewAsType(source, R.id.tvCountComment, "field 'tvCountComment'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.ivLikeUnlike = Utils.findRequiredViewAsType(source, R.id.ivLikeUnlike, "field 'ivLikeUnlike'", ImageView.class);
    target.tvLikeUnlike = Utils.findRequiredViewAsType(source, R.id.tvLikeUnlike, "field 'tvLikeUnlike'", TextView.class);
    target.llLikes = Utils.findRequiredViewAsType(source, R.id.llLikes, "field 'llLikes'", LinearLayout.class);
    target.llComments = Utils.findRequiredViewAsType(source, R.id.llComments, "field 'llComments'", LinearLayout.class);
    target.ivSharing = Utils.findRequiredViewAsType(source, R.id.ivSharing, "field 'ivSharing'", ImageView.class);
    target.llCountComment = Utils.findRequiredViewAsType(source, R.id.llCountComment, "field 'llCountComment'", LinearLayout.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'llShare'", LinearLayout.class);
    // imgWa and imgD are bound as LinearLayout, not ImageView, whatever their prefix suggests; the
    // layout must declare both ids on a LinearLayout or a subclass.
    target.imgWa = Utils.findRequiredViewAsType(source, R.id.imgWa, "field 'imgWa'", LinearLayout.class);
    target.imgD = Utils.findRequiredViewAsType(source, R.id.imgD, "field 'imgD'", LinearLayout.class);
    target.iconD = Utils.findRequiredViewAsType(source, R.id.iconD, "field 'iconD'", ImageView.class);
    target.flDownloading = Utils.findRequiredViewAsType(source, R.id.flDownloading, "field 'flDownloading'", FrameLayout.class);
    // The view with id pbd must be the project's own CircleProgressBar class; any other progress
    // widget fails the type check.
    target.pbd = Utils.findRequiredViewAsType(source, R.id.pbd, "field 'pbd'", CircleProgressBar.class);
    target.llLikeCnt = Utils.findRequiredViewAsType(source, R.id.llLikeCnt, "field 'llLikeCnt'", LinearLayout.class);
    // The constructor assigns 57 fields in total, each with one matching clear in unbind.
    target.tvLikeCnt = Utils.findRequiredViewAsType(source, R.id.tvLikeCnt, "field 'tvLikeCnt'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared through it after the instance field is
    // nulled.
    MyPostAdapter.ViewHolder target = this.target;
    // On a second call target is already null, so it throws instead of doing nothing; callers must
    // unbind each binding exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the view fields, so this binding stops referencing the holder as soon as
    // unbind starts.
    this.target = null;

    // The constructor's assignments are undone here in the same order. A view field added above
    // needs a matching line here, or the holder keeps that view after unbinding.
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
    // After this line the holder keeps no views from this binding; any later access through these
    // fields gets null.
    target.tvLikeCnt = null;
  }
}
