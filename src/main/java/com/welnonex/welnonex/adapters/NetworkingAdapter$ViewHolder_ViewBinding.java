/*
 * Binds the views of one NetworkingAdapter.ViewHolder to its inflated row layout and releases them
 * again, following ButterKnife's Unbinder contract. The constructor resolves each view by resource
 * id within the given source view and assigns it directly to the holder's fields, so the holder
 * can be used as soon as it returns. unbind nulls those same fields and drops its holder
 * reference, throwing if run a second time. The field set matches MyPostAdapter's binding plus one
 * RecyclerView, though lookups run in a different order.
 */
package com.welnonex.welnonex.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;
import com.welnonex.welnonex.utilities.CircleProgressBar;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * The target field doubles as the bound-or-released flag: non-null from construction until unbind,
 * null afterwards.
 */
public class NetworkingAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Assigned by the constructor and nulled first thing in unbind, which relies on it to catch
   * repeated calls.
   */
  private NetworkingAdapter.ViewHolder target;

  /**
   * source is the row view to search. Every id below must exist inside it with the stated type, or
   * construction stops with an exception at the first lookup that fails.
   */
  public NetworkingAdapter$ViewHolder_ViewBinding(NetworkingAdapter.ViewHolder target,
      View source) {
    // Set before the lookups, so a failing lookup leaves this object referencing a holder whose
    // later fields are still unassigned.
    this.target = target;

    // Each call is required. Utils.findRequiredViewAsType throws IllegalStateException if the id
    // is not found under source or the view found is of another class, and the quoted string
    // identifies the field in that error.
    target.llOgInfoP = Utils.findRequiredViewAsType(source, R.id.llOgInfoP, "field 'llOgInfoP'", LinearLayout.class);
    // These fields demand AppCompatTextView, while tvRetweet, tvName and the other TextView fields
    // accept any TextView; the layout must match each field's class.
    target.tvUrlP = Utils.findRequiredViewAsType(source, R.id.tvUrlP, "field 'tvUrlP'", AppCompatTextView.class);
    target.tvTitleOgP = Utils.findRequiredViewAsType(source, R.id.tvTitleOgP, "field 'tvTitleOgP'", AppCompatTextView.class);
    target.imgOgP = Utils.findRequiredViewAsType(source, R.id.imgOgP, "field 'imgOgP'", ImageView.class);
    target.llOgInfo = Utils.findRequiredViewAsType(source, R.id.llOgInfo, "field 'llOgInfo'", LinearLayout.class);
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tvUrl, "field 'tvUrl'", AppCompatTextView.class);
    target.tvTitleOg = Utils.findRequiredViewAsType(source, R.id.tvTitleOg, "field 'tvTitleOg'", AppCompatTextView.class);
    target.imgOg = Utils.findRequiredViewAsType(source, R.id.imgOg, "field 'imgOg'", ImageView.class);
    // Must be a RoundedImageView from the makeramen library in the row layout; rivHome below has
    // the same requirement.
    target.rivLeaderP = Utils.findRequiredViewAsType(source, R.id.rivLeaderP, "field 'rivLeaderP'", RoundedImageView.class);
    target.tvLeaderNameP = Utils.findRequiredViewAsType(source, R.id.tvLeaderNameP, "field 'tvLeaderNameP'", AppCompatTextView.class);
    target.ivVerifiedP = Utils.findRequiredViewAsType(source, R.id.ivVerifiedP, "field 'ivVerifiedP'", ImageView.class);
    target.tvTimeP = Utils.findRequiredViewAsType(source, R.id.tvTimeP, "field 'tvTimeP'", AppCompatTextView.class);
    target.tvPostTitleP = Utils.findRequiredViewAsType(source, R.id.tvPostTitleP, "field 'tvPostTitleP'", AppCompatTextView.class);
    target.tvPostDesP = Utils.findRequiredViewAsType(source, R.id.tvPostDesP, "field 'tvPostDesP'", AppCompatTextView.class);
    target.flImageP = Utils.findRequiredViewAsType(source, R.id.flImageP, "field 'flImageP'", FrameLayout.class);
    target.ivImageViewP = Utils.findRequiredViewAsType(source, R.id.ivImageViewP, "field 'ivImageViewP'", ImageView.class);
    target.ivVideoP = Utils.findRequiredViewAsType(source, R.id.ivVideoP, "field 'ivVideoP'", ImageView.class);
    // The element with this id must be a CardView or a subclass.
    target.cvParent = Utils.findRequiredViewAsType(source, R.id.cvParent, "field 'cvParent'", CardView.class);
    target.llRetweet = Utils.findRequiredViewAsType(source, R.id.llRetweet, "field 'llRetweet'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.tvDeletedPost = Utils.findRequiredViewAsType(source, R.id.tvDeletedPost, "field 'tvDeletedPost'", AppCompatTextView.class);
    target.icRetweet = Utils.findRequiredViewAsType(source, R.id.icRetweet, "field 'icRetweet'", ImageView.class);
    target.tvRetweet = Utils.findRequiredViewAsType(source, R.id.tvRetweet, "field 'tvRetweet'", TextView.class);
    target.llMessage = Utils.findRequiredViewAsType(source, R.id.llMessage, "field 'llMessage'", LinearLayout.class);
    target.imgMsg = Utils.findRequiredViewAsType(source, R.id.imgMsg, "field 'imgMsg'", ImageView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", AppCompatTextView.class);
    // rlComments is the only view bound here that MyPostAdapter's holder lacks. The row layout
    // must contain a RecyclerView with this id, or every bind fails at this line.
    target.rlComments = Utils.findRequiredViewAsType(source, R.id.rlComments, "field 'rlComments'", RecyclerView.class);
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
    // imgWa and imgD are looked up as LinearLayout, not ImageView, whatever their prefix suggests;
    // the XML must use a LinearLayout or a subclass for both ids.
    target.imgWa = Utils.findRequiredViewAsType(source, R.id.imgWa, "field 'imgWa'", LinearLayout.class);
    target.imgD = Utils.findRequiredViewAsType(source, R.id.imgD, "field 'imgD'", LinearLayout.class);
    target.iconD = Utils.findRequiredViewAsType(source, R.id.iconD, "field 'iconD'", ImageView.class);
    target.flDownloading = Utils.findRequiredViewAsType(source, R.id.flDownloading, "field 'flDownloading'", FrameLayout.class);
    // The pbd id must be the project's own CircleProgressBar class, not a framework progress bar.
    target.pbd = Utils.findRequiredViewAsType(source, R.id.pbd, "field 'pbd'", CircleProgressBar.class);
    target.llLikeCnt = Utils.findRequiredViewAsType(source, R.id.llLikeCnt, "field 'llLikeCnt'", LinearLayout.class);
    // The constructor assigns 58 fields in total, one more than MyPostAdapter's binding because of
    // rlComments.
    target.tvLikeCnt = Utils.findRequiredViewAsType(source, R.id.tvLikeCnt, "field 'tvLikeCnt'", TextView.class);
  }

  @Override
  public void unbind() {
    // A local copy keeps the holder reachable for clearing after the instance field is set to
    // null.
    NetworkingAdapter.ViewHolder target = this.target;
    // A repeated unbind finds null here and throws rather than passing silently, so each binding
    // must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields so the binding gives up the holder immediately and a later
    // call trips the check above.
    this.target = null;

    // Each assignment from the constructor is mirrored here in the same order. Adding a bound
    // field above without a matching null here leaves that view referenced after unbind.
    target.llOgInfoP = null;
    target.tvUrlP = null;
    target.tvTitleOgP = null;
    target.imgOgP = null;
    target.llOgInfo = null;
    target.tvUrl = null;
    target.tvTitleOg = null;
    target.imgOg = null;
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
    target.llContent = null;
    target.tvDeletedPost = null;
    target.icRetweet = null;
    target.tvRetweet = null;
    target.llMessage = null;
    target.imgMsg = null;
    target.tvMsg = null;
    // Nulling rlComments drops only the holder's reference to the RecyclerView.
    target.rlComments = null;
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
    // Once this runs, none of the holder's bound fields reference a view from this binding; code
    // reading them afterwards sees null.
    target.tvLikeCnt = null;
  }
}
