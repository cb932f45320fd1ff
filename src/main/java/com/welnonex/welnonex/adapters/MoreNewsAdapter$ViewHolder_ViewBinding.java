/*
 * Populates the view fields of a MoreNewsAdapter.ViewHolder from one inflated item view, and later
 * clears them. The constructor runs 93 required lookups in a fixed order. Each lookup takes a
 * resource id, a human-readable description and an expected view class, then writes the result
 * straight into a package-visible holder field. The holder then exposes all of these references,
 * including post content, link previews, likes, comments, sharing, ads, suggestions and
 * support-amount rows, whichever of them a given item ends up showing. unbind() nulls the same 93
 * fields and can run only once per binding instance.
 */
package com.welnonex.welnonex.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;
import com.welnonex.welnonex.utilities.AutoScrollViewPager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

/**
 * Implements Unbinder, so callers can release the holder's references through that interface
 * without knowing which holder type sits behind it.
 */
public class MoreNewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the only state the binding keeps. It is non-null from construction until the first
   * unbind(), and that nullness is what detects a repeated unbind.
   */
  private MoreNewsAdapter.ViewHolder target;

  /**
   * The source view must contain every listed id with a compatible type. The first lookup that
   * fails throws, and then the constructor does not finish. Fields assigned before that point stay
   * set, and no binding object is returned to unbind them. Because every field is filled eagerly,
   * one item layout has to carry all 93 views even when it only shows some of them.
   */
  public MoreNewsAdapter$ViewHolder_ViewBinding(MoreNewsAdapter.ViewHolder target, View source) {
    this.target = target;

    // The description string has no effect on a successful lookup. It only labels the field in the
    // exception message when the view is missing or has the wrong type.
    target.llOgInfoP = Utils.findRequiredViewAsType(source, R.id.llOgInfoP, "field 'llOgInfoP'", LinearLayout.class);
    target.tvUrlP = Utils.findRequiredViewAsType(source, R.id.tvUrlP, "field 'tvUrlP'", AppCompatTextView.class);
    target.tvTitleOgP = Utils.findRequiredViewAsType(source, R.id.tvTitleOgP, "field 'tvTitleOgP'", AppCompatTextView.class);
    target.imgOgP = Utils.findRequiredViewAsType(source, R.id.imgOgP, "field 'imgOgP'", ImageView.class);
    target.llOgInfo = Utils.findRequiredViewAsType(source, R.id.llOgInfo, "field 'llOgInfo'", LinearLayout.class);
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tvUrl, "field 'tvUrl'", AppCompatTextView.class);
    target.tvTitleOg = Utils.findRequiredViewAsType(source, R.id.tvTitleOg, "field 'tvTitleOg'", AppCompatTextView.class);
    target.imgOg = Utils.findRequiredViewAsType(source, R.id.imgOg, "field 'imgOg'", ImageView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    // The casts follow the class argument, not the field name. For example, this field must be an
    // AppCompatTextView in the layout, and a plain TextView with this id would fail the cast.
    target.tvDeletedPost = Utils.findRequiredViewAsType(source, R.id.tvDeletedPost, "field 'tvDeletedPost'", AppCompatTextView.class);
    target.rivLeaderP = Utils.findRequiredViewAsType(source, R.id.rivLeaderP, "field 'rivLeaderP'", RoundedImageView.class);
    target.tvLeaderNameP = Utils.findRequiredViewAsType(source, R.id.tvLeaderNameP, "field 'tvLeaderNameP'", AppCompatTextView.class);
    target.ivVerifiedP = Utils.findRequiredViewAsType(source, R.id.ivVerifiedP, "field 'ivVerifiedP'", ImageView.class);
    target.tvTimeP = Utils.findRequiredViewAsType(source, R.id.tvTimeP, "field 'tvTimeP'", AppCompatTextView.class);
    target.tvPostTitleP = Utils.findRequiredViewAsType(source, R.id.tvPostTitleP, "field 'tvPostTitleP'", AppCompatTextView.class);
    target.tvPostDesP = Utils.findRequiredViewAsType(source, R.id.tvPostDesP, "field 'tvPostDesP'", AppCompatTextView.class);
    target.flImageP = Utils.findRequiredViewAsType(source, R.id.flImageP, "field 'flImageP'", FrameLayout.class);
    target.ivImageViewP = Utils.findRequiredViewAsType(source, R.id.ivImageViewP, "field 'ivImageViewP'", ImageView.class);
    target.ivVideoP = Utils.findRequiredViewAsType(source, R.id.ivVideoP, "field 'ivVideoP'", ImageView.class);
    target.cvParent = Utils.findRequiredViewAsType(source, R.id.cvParent, "field 'cvParent'", CardView.class);
    target.llRetweet = Utils.findRequiredViewAsType(source, R.id.llRetweet, "field 'llRetweet'", LinearLayout.class);
    target.icRetweet = Utils.findRequiredViewAsType(source, R.id.icRetweet, "field 'icRetweet'", ImageView.class);
    target.tvRetweet = Utils.findRequiredViewAsType(source, R.id.tvRetweet, "field 'tvRetweet'", TextView.class);
    target.flUtube2 = Utils.findRequiredViewAsType(source, R.id.flUtube2, "field 'flUtube2'", FrameLayout.class);
    target.ivUtubeView2 = Utils.findRequiredViewAsType(source, R.id.ivUtubeView2, "field 'ivUtubeView2'", ImageView.class);
    target.ivImageView2 = Utils.findRequiredViewAsType(source, R.id.ivImageView2, "field 'ivImageView2'", ImageView.class);
    // Holders are bound independently, so the same id and field name, tvAreaName, can be resolved
    // again by the VideoHolder binding against whatever source view it receives.
    target.tvAreaName = Utils.findRequiredViewAsType(source, R.id.tvAreaName, "field 'tvAreaName'", AppCompatTextView.class);
    target.rivLeader = Utils.findRequiredViewAsType(source, R.id.rivLeader, "field 'rivLeader'", RoundedImageView.class);
    target.tvLeaderName = Utils.findRequiredViewAsType(source, R.id.tvLeaderName, "field 'tvLeaderName'", TextView.class);
    target.flImage = Utils.findRequiredViewAsType(source, R.id.flImage, "field 'flImage'", FrameLayout.class);
    target.ivVerified2 = Utils.findRequiredViewAsType(source, R.id.ivVerified2, "field 'ivVerified2'", ImageView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tvTime2, "field 'tvTime2'", TextView.class);
    target.llIdeas = Utils.findRequiredViewAsType(source, R.id.llIdeas, "field 'llIdeas'", LinearLayout.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'tvFollow'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.ivImageView = Utils.findRequiredViewAsType(source, R.id.ivImageView, "field 'ivImageView'", ImageView.class);
    target.tvAreaNameR = Utils.findRequiredViewAsType(source, R.id.tvAreaNameR, "field 'tvAreaNameR'", AppCompatTextView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.ivVideo, "field 'ivVideo'", ImageView.class);
    target.tvPostTitle = Utils.findRequiredViewAsType(source, R.id.tvPostTitle, "field 'tvPostTitle'", TextView.class);
    // Despite its name, this lookup requires a LinearLayout. A CardView placed under the cardView
    // id would make the cast throw.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", LinearLayout.class);
    target.tvSensiYt = Utils.findRequiredViewAsType(source, R.id.tvSensiYt, "field 'tvSensiYt'", TextView.class);
    target.ll_suggested = Utils.findRequiredViewAsType(source, R.id.ll_suggested, "field 'll_suggested'", LinearLayout.class);
    target.ll_activeUsers = Utils.findRequiredViewAsType(source, R.id.ll_activeUsers, "field 'll_activeUsers'", LinearLayout.class);
    target.rlSyncContact = Utils.findRequiredViewAsType(source, R.id.rlSyncContact, "field 'rlSyncContact'", RelativeLayout.class);
    target.imgContactSync = Utils.findRequiredViewAsType(source, R.id.imgContactSync, "field 'imgContactSync'", ImageView.class);
    target.tvSyncContact = Utils.findRequiredViewAsType(source, R.id.tvSyncContact, "field 'tvSyncContact'", AppCompatTextView.class);
    // The binding only stores the RecyclerView reference. Setting its adapter or layout manager is
    // left to whoever uses the holder.
    target.rv_suggested = Utils.findRequiredViewAsType(source, R.id.rv_suggested, "field 'rv_suggested'", RecyclerView.class);
    target.rv_activefriends = Utils.findRequiredViewAsType(source, R.id.rv_activefriends, "field 'rv_activefriends'", RecyclerView.class);
    target.tvSall = Utils.findRequiredViewAsType(source, R.id.tvSall, "field 'tvSall'", TextView.class);
    target.tvSallActive = Utils.findRequiredViewAsType(source, R.id.tvSallActive, "field 'tvSallActive'", TextView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    // In this lookup and the next, the field name differs from the resource id. The field ivLikes
    // is filled from R.id.ivLikeUnlike, and tvLikes from R.id.tvLikeUnlike. Renaming either field
    // or id means editing the matching pair here, in unbind(), and in the holder.
    target.ivLikes = Utils.findRequiredViewAsType(source, R.id.ivLikeUnlike, "field 'ivLikes'", ImageView.class);
    target.tvLikes = Utils.findRequiredViewAsType(source, R.id.tvLikeUnlike, "field 'tvLikes'", TextView.class);
    target.llLikes = Utils.findRequiredViewAsType(source, R.id.llLikes, "field 'llLikes'", LinearLayout.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.tvSeeOriginalContent = Utils.findRequiredViewAsType(source, R.id.tvSeeOriginalContent, "field 'tvSeeOriginalContent'", TextView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
    target.llGroup = Utils.findRequiredViewAsType(source, R.id.llGroup, "field 'llGroup'", LinearLayout.class);
    target.tvCountLikes = Utils.findRequiredViewAsType(source, R.id.tvCountLikes, "field 'tvCountLikes'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.tvc = Utils.findRequiredViewAsType(source, R.id.tvc, "field 'tvc'", TextView.class);
    target.ll_l_c = Utils.findRequiredViewAsType(source, R.id.ll_l_c, "field 'll_l_c'", LinearLayout.class);
    target.llComments = Utils.findRequiredViewAsType(source, R.id.llComments, "field 'llComments'", LinearLayout.class);
    target.tvPostTitle2 = Utils.findRequiredViewAsType(source, R.id.tvPostTitle2, "field 'tvPostTitle2'", TextView.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'llShare'", LinearLayout.class);
    // The type must match the declared class here too. imgWa is a LinearLayout, while the icon
    // inside it, iconWa, is the ImageView.
    target.imgWa = Utils.findRequiredViewAsType(source, R.id.imgWa, "field 'imgWa'", LinearLayout.class);
    target.iconWa = Utils.findRequiredViewAsType(source, R.id.iconWa, "field 'iconWa'", ImageView.class);
    target.llClassifiedAds = Utils.findRequiredViewAsType(source, R.id.llClassifiedAds, "field 'llClassifiedAds'", LinearLayout.class);
    target.tvLocalClassifieds = Utils.findRequiredViewAsType(source, R.id.tvLocalClassifieds, "field 'tvLocalClassifieds'", AppCompatTextView.class);
    // The expected class is the project's own AutoScrollViewPager. The layout therefore has to
    // declare that exact subclass, or a subtype of it, under vpClassifiedAds, or the cast fails.
    target.vpClassifiedAds = Utils.findRequiredViewAsType(source, R.id.vpClassifiedAds, "field 'vpClassifiedAds'", AutoScrollViewPager.class);
    // The dots indicator comes from the viewpagerdotsindicator library. This binding only fetches
    // it and does not attach it to the pager; any such attachment happens outside this class.
    target.dots_indicator = Utils.findRequiredViewAsType(source, R.id.dots_indicator, "field 'dots_indicator'", WormDotsIndicator.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.llDetail, "field 'llDetail'", LinearLayout.class);
    target.imgAd = Utils.findRequiredViewAsType(source, R.id.imgAd, "field 'imgAd'", ImageView.class);
    target.imgAd2 = Utils.findRequiredViewAsType(source, R.id.imgAd2, "field 'imgAd2'", ImageView.class);
    target.cv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'cv'", CardView.class);
    target.llAd = Utils.findRequiredViewAsType(source, R.id.llAd, "field 'llAd'", LinearLayout.class);
    target.llAd2 = Utils.findRequiredViewAsType(source, R.id.llAd2, "field 'llAd2'", LinearLayout.class);
    target.llInviteFriends = Utils.findRequiredViewAsType(source, R.id.llInviteFriends, "field 'llInviteFriends'", LinearLayout.class);
    // Despite the tvSkip name, this lookup requires an ImageView, so code reading the field gets
    // an ImageView.
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tvSkip, "field 'tvSkip'", ImageView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.llLikeCnt = Utils.findRequiredViewAsType(source, R.id.llLikeCnt, "field 'llLikeCnt'", LinearLayout.class);
    target.llSupport = Utils.findRequiredViewAsType(source, R.id.llSupport, "field 'llSupport'", LinearLayout.class);
    target.tvSupportMsg = Utils.findRequiredViewAsType(source, R.id.tvSupportMsg, "field 'tvSupportMsg'", AppCompatTextView.class);
    // The three fixed amount views and the "others" view are bound separately. Any change in how
    // many amount views exist must be mirrored in the constructor, in unbind() and in the holder's
    // fields.
    target.tvSupportAmt1 = Utils.findRequiredViewAsType(source, R.id.tvSupportAmt1, "field 'tvSupportAmt1'", AppCompatTextView.class);
    target.tvSupportAmt2 = Utils.findRequiredViewAsType(source, R.id.tvSupportAmt2, "field 'tvSupportAmt2'", AppCompatTextView.class);
    target.tvSupportAmt3 = Utils.findRequiredViewAsType(source, R.id.tvSupportAmt3, "field 'tvSupportAmt3'", AppCompatTextView.class);
    target.tvSupportAmtOthers = Utils.findRequiredViewAsType(source, R.id.tvSupportAmtOthers, "field 'tvSupportAmtOthers'", AppCompatTextView.class);
    target.tvLikeCnt = Utils.findRequiredViewAsType(source, R.id.tvLikeCnt, "field 'tvLikeCnt'", TextView.class);
    target.imgCallNow = Utils.findRequiredViewAsType(source, R.id.imgCallNow, "field 'imgCallNow'", ImageView.class);
    // This is the last of the 93 lookups. Adding a new bound view means adding a line both here
    // and in unbind(), or the new field will keep its reference after unbinding.
    target.imgChatNow = Utils.findRequiredViewAsType(source, R.id.imgChatNow, "field 'imgChatNow'", ImageView.class);
  }

  /**
   * Unbinding lets the holder stop holding the item's views, so the views can be reclaimed once
   * nothing else references them. The holder object itself stays usable, but every bound field
   * reads null afterwards.
   */
  @Override
  public void unbind() {
    MoreNewsAdapter.ViewHolder target = this.target;
    // The guard comes before any field is touched, so a repeated call throws IllegalStateException
    // without changing the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is cleared before the fields. Once past the guard, the instance
    // is marked as spent even if the nulling that follows were cut short.
    this.target = null;

    // Fields are nulled in the same order as the constructor binds them, which makes it easy to
    // confirm that both lists hold the same 93 names when editing.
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
    target.flUtube2 = null;
    target.ivUtubeView2 = null;
    target.ivImageView2 = null;
    target.tvAreaName = null;
    target.rivLeader = null;
    target.tvLeaderName = null;
    target.flImage = null;
    target.ivVerified2 = null;
    target.tvTime2 = null;
    target.llIdeas = null;
    target.tvFollow = null;
    target.tvDate = null;
    target.ivImageView = null;
    target.tvAreaNameR = null;
    target.ivVideo = null;
    target.tvPostTitle = null;
    target.cardView = null;
    target.tvSensiYt = null;
    target.ll_suggested = null;
    target.ll_activeUsers = null;
    target.rlSyncContact = null;
    target.imgContactSync = null;
    target.tvSyncContact = null;
    target.rv_suggested = null;
    target.rv_activefriends = null;
    target.tvSall = null;
    target.tvSallActive = null;
    target.tvHeader = null;
    target.ivLikes = null;
    target.tvLikes = null;
    target.llLikes = null;
    target.tvDetail = null;
    target.tvSeeOriginalContent = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.llGroup = null;
    target.tvCountLikes = null;
    target.tvComment = null;
    target.tvc = null;
    target.ll_l_c = null;
    target.llComments = null;
    target.tvPostTitle2 = null;
    target.llShare = null;
    target.imgWa = null;
    target.iconWa = null;
    target.llClassifiedAds = null;
    target.tvLocalClassifieds = null;
    target.vpClassifiedAds = null;
    target.dots_indicator = null;
    target.llDetail = null;
    target.imgAd = null;
    target.imgAd2 = null;
    target.cv = null;
    target.llAd = null;
    target.llAd2 = null;
    target.llInviteFriends = null;
    target.tvSkip = null;
    target.tvSubmit = null;
    target.tvContent = null;
    target.llLikeCnt = null;
    target.llSupport = null;
    target.tvSupportMsg = null;
    target.tvSupportAmt1 = null;
    target.tvSupportAmt2 = null;
    target.tvSupportAmt3 = null;
    target.tvSupportAmtOthers = null;
    target.tvLikeCnt = null;
    target.imgCallNow = null;
    // This is the final field cleared. Any field bound in the constructor but left out of this
    // list would keep its view after unbind() returns.
    target.imgChatNow = null;
  }
}
