/*
 * Binds a HomeAdapter.ViewHolder to the views of one row layout and later releases them. The
 * constructor looks up every view by resource id under the given root and stores each in the
 * matching holder field, so the holder can use them without calling findViewById again. Each
 * lookup is required, so a layout that lacks an id, or holds the wrong widget type under it, fails
 * at bind time rather than later. unbind reverses the work exactly once: it nulls the same fields
 * and then refuses any further call.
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
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;
import com.welnonex.welnonex.utilities.CircleProgressBar;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Adds no listeners and keeps no views of its own; its only state is the holder reference, so all
 * view references live in the holder's fields.
 */
public class HomeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind call; unbind sets it to null, and that null
   * is how a repeated unbind is detected.
   */
  private HomeAdapter.ViewHolder target;

  /**
   * source must be the inflated root that contains all of these ids, usually the item view passed
   * to the holder. Fields are filled in the order written, so if a lookup throws, earlier fields
   * stay assigned and later ones remain untouched.
   */
  public HomeAdapter$ViewHolder_ViewBinding(HomeAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType searches source for the id and throws an IllegalStateException if it
    // is missing. The quoted field description goes into that message to show which field failed.
    // It also throws if the found view cannot be cast to the given class, which is then the static
    // type stored in the field.
    target.llOgInfo = Utils.findRequiredViewAsType(source, R.id.llOgInfo, "field 'llOgInfo'", LinearLayout.class);
    // The class argument has to match the field's declared type. Here it is AppCompatTextView, not
    // TextView, so the layout must supply a view that is an AppCompatTextView under tvUrl.
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tvUrl, "field 'tvUrl'", AppCompatTextView.class);
    target.tvTitleOg = Utils.findRequiredViewAsType(source, R.id.tvTitleOg, "field 'tvTitleOg'", AppCompatTextView.class);
    target.imgOg = Utils.findRequiredViewAsType(source, R.id.imgOg, "field 'imgOg'", ImageView.class);
    target.llRetweet = Utils.findRequiredViewAsType(source, R.id.llRetweet, "field 'llRetweet'", LinearLayout.class);
    target.icRetweet = Utils.findRequiredViewAsType(source, R.id.icRetweet, "field 'icRetweet'", ImageView.class);
    target.tvRetweet = Utils.findRequiredViewAsType(source, R.id.tvRetweet, "field 'tvRetweet'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'tvFollow'", TextView.class);
    // Snake-case names are used exactly as they stand; each field name equals its id name, so
    // renaming either side needs the binding, the holder field and the layout id changed together.
    target.ll_suggested = Utils.findRequiredViewAsType(source, R.id.ll_suggested, "field 'll_suggested'", LinearLayout.class);
    target.rv_suggested = Utils.findRequiredViewAsType(source, R.id.rv_suggested, "field 'rv_suggested'", RecyclerView.class);
    target.tvSall = Utils.findRequiredViewAsType(source, R.id.tvSall, "field 'tvSall'", TextView.class);
    target.ll_activeUsers = Utils.findRequiredViewAsType(source, R.id.ll_activeUsers, "field 'll_activeUsers'", LinearLayout.class);
    target.rv_activeUser = Utils.findRequiredViewAsType(source, R.id.rv_activeUser, "field 'rv_activeUser'", RecyclerView.class);
    // The layout must hold a RoundedImageView under this id; a plain ImageView there would fail
    // the cast check.
    target.rivHome = Utils.findRequiredViewAsType(source, R.id.rivHome, "field 'rivHome'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvCountComment = Utils.findRequiredViewAsType(source, R.id.tvCountComment, "field 'tvCountComment'", TextView.class);
    target.tvCountLikes = Utils.findRequiredViewAsType(source, R.id.tvCountLikes, "field 'tvCountLikes'", TextView.class);
    // flImage is bound as a FrameLayout, so the holder can treat it as a container rather than as
    // the image itself.
    target.flImage = Utils.findRequiredViewAsType(source, R.id.flImage, "field 'flImage'", FrameLayout.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.ivVideo, "field 'ivVideo'", ImageView.class);
    // imgWa and imgD are bound as LinearLayout containers, not ImageViews; iconD on the next lines
    // is a separate ImageView.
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
    target.ivImageView = Utils.findRequiredViewAsType(source, R.id.ivImageView, "field 'ivImageView'", ImageView.class);
    target.ivVideoView = Utils.findRequiredViewAsType(source, R.id.ivVideoView, "field 'ivVideoView'", ImageView.class);
    target.llCountComment = Utils.findRequiredViewAsType(source, R.id.llCountComment, "field 'llCountComment'", LinearLayout.class);
    target.tv_top_local = Utils.findRequiredViewAsType(source, R.id.tv_top_local, "field 'tv_top_local'", TextView.class);
    target.ivGifVM = Utils.findRequiredViewAsType(source, R.id.ivGifVM, "field 'ivGifVM'", ImageView.class);
    target.ivGifVMT = Utils.findRequiredViewAsType(source, R.id.ivGifVMT, "field 'ivGifVMT'", ImageView.class);
    target.tv_top_news = Utils.findRequiredViewAsType(source, R.id.tv_top_news, "field 'tv_top_news'", TextView.class);
    target.rv_top_local = Utils.findRequiredViewAsType(source, R.id.rv_top_local, "field 'rv_top_local'", RecyclerView.class);
    target.rv_top_news = Utils.findRequiredViewAsType(source, R.id.rv_top_news, "field 'rv_top_news'", RecyclerView.class);
    target.ll_top_local = Utils.findRequiredViewAsType(source, R.id.ll_top_local, "field 'll_top_local'", LinearLayout.class);
    target.ll_top_news = Utils.findRequiredViewAsType(source, R.id.ll_top_news, "field 'll_top_news'", LinearLayout.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    target.rvCatNews = Utils.findRequiredViewAsType(source, R.id.rvCatNews, "field 'rvCatNews'", RecyclerView.class);
    target.cvCatNews = Utils.findRequiredViewAsType(source, R.id.cvCatNews, "field 'cvCatNews'", CardView.class);
    target.cvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.cvPhoneNumber, "field 'cvPhoneNumber'", CardView.class);
    target.tvAddPhnNum = Utils.findRequiredViewAsType(source, R.id.tvAddPhnNum, "field 'tvAddPhnNum'", TextView.class);
    target.imgCancelPhn = Utils.findRequiredViewAsType(source, R.id.imgCancelPhn, "field 'imgCancelPhn'", ImageView.class);
    target.cv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'cv'", CardView.class);
    // findRequiredView does no cast, so viewT and viewL accept any View subclass in the layout;
    // only their presence is checked.
    target.viewT = Utils.findRequiredView(source, R.id.viewT, "field 'viewT'");
    target.viewL = Utils.findRequiredView(source, R.id.viewL, "field 'viewL'");
    target.tvVLocal = Utils.findRequiredViewAsType(source, R.id.tvVLocal, "field 'tvVLocal'", TextView.class);
    target.tvSensitv = Utils.findRequiredViewAsType(source, R.id.tvSensitv, "field 'tvSensitv'", TextView.class);
    target.tvAreaName = Utils.findRequiredViewAsType(source, R.id.tvAreaName, "field 'tvAreaName'", AppCompatTextView.class);
    target.tvVtop = Utils.findRequiredViewAsType(source, R.id.tvVtop, "field 'tvVtop'", TextView.class);
    target.imgAd = Utils.findRequiredViewAsType(source, R.id.imgAd, "field 'imgAd'", ImageView.class);
    target.cvAd = Utils.findRequiredViewAsType(source, R.id.cvAd, "field 'cvAd'", CardView.class);
    target.cvPoll = Utils.findRequiredViewAsType(source, R.id.cvPoll, "field 'cvPoll'", CardView.class);
    target.imgPoll = Utils.findRequiredViewAsType(source, R.id.imgPoll, "field 'imgPoll'", ImageView.class);
    target.tvPollQ = Utils.findRequiredViewAsType(source, R.id.tvPollQ, "field 'tvPollQ'", TextView.class);
    target.tvPollVotes = Utils.findRequiredViewAsType(source, R.id.tvPollVotes, "field 'tvPollVotes'", TextView.class);
    target.llChoice = Utils.findRequiredViewAsType(source, R.id.llChoice, "field 'llChoice'", LinearLayout.class);
    target.llSharePoll = Utils.findRequiredViewAsType(source, R.id.llSharePoll, "field 'llSharePoll'", LinearLayout.class);
    target.llPbNext = Utils.findRequiredViewAsType(source, R.id.llPbNext, "field 'llPbNext'", LinearLayout.class);
    target.llSsPoll = Utils.findRequiredViewAsType(source, R.id.llSsPoll, "field 'llSsPoll'", LinearLayout.class);
    // rlCinema and rlQue are checked and stored as CardView, so the layout must place a CardView
    // under these ids whatever prefix the names carry.
    target.rlCinema = Utils.findRequiredViewAsType(source, R.id.rlCinema, "field 'rlCinema'", CardView.class);
    target.rlQue = Utils.findRequiredViewAsType(source, R.id.rlQue, "field 'rlQue'", CardView.class);
    // Both pagers are bound as ViewPager from androidx.viewpager; a ViewPager2 or another pager
    // type under these ids would fail the cast.
    target.kkVpQue = Utils.findRequiredViewAsType(source, R.id.kkVpQue, "field 'kkVpQue'", ViewPager.class);
    target.kkVp = Utils.findRequiredViewAsType(source, R.id.kkVp, "field 'kkVp'", ViewPager.class);
    target.flDownloading = Utils.findRequiredViewAsType(source, R.id.flDownloading, "field 'flDownloading'", FrameLayout.class);
    // pbd is checked against CircleProgressBar from the app's utilities package, so the layout
    // must use that class under this id.
    target.pbd = Utils.findRequiredViewAsType(source, R.id.pbd, "field 'pbd'", CircleProgressBar.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.ivMenu, "field 'ivMenu'", ImageView.class);
    target.llLikeCnt = Utils.findRequiredViewAsType(source, R.id.llLikeCnt, "field 'llLikeCnt'", LinearLayout.class);
    target.tvLikeCnt = Utils.findRequiredViewAsType(source, R.id.tvLikeCnt, "field 'tvLikeCnt'", TextView.class);
    target.llAnswer = Utils.findRequiredViewAsType(source, R.id.llAnswer, "field 'llAnswer'", LinearLayout.class);
    target.answerEmoji = Utils.findRequiredViewAsType(source, R.id.answerEmoji, "field 'answerEmoji'", ImageView.class);
    target.tvCorrectAnswer = Utils.findRequiredViewAsType(source, R.id.tvCorrectAnswer, "field 'tvCorrectAnswer'", TextView.class);
    target.imgCallNow = Utils.findRequiredViewAsType(source, R.id.imgCallNow, "field 'imgCallNow'", ImageView.class);
    target.imgChatNow = Utils.findRequiredViewAsType(source, R.id.imgChatNow, "field 'imgChatNow'", ImageView.class);
    // rlSyncContact is a RelativeLayout, the only field here bound with that type; a change of
    // container type in the layout must be made in the holder field and here as well.
    target.rlSyncContact = Utils.findRequiredViewAsType(source, R.id.rlSyncContact, "field 'rlSyncContact'", RelativeLayout.class);
    target.imgContactSync = Utils.findRequiredViewAsType(source, R.id.imgContactSync, "field 'imgContactSync'", ImageView.class);
    // Last lookup. After it returns every holder field named above is non-null, because none of
    // the required lookups can return null without throwing.
    target.tvSyncContact = Utils.findRequiredViewAsType(source, R.id.tvSyncContact, "field 'tvSyncContact'", AppCompatTextView.class);
  }

  /**
   * Must be called at most once per binding. It releases the holder's view references so they do
   * not outlive the views they point to.
   */
  @Override
  public void unbind() {
    // Reads the field into a local first so the nulling below can proceed after this.target is
    // cleared.
    HomeAdapter.ViewHolder target = this.target;
    // A second unbind, or an unbind after the target was already released, ends here with an
    // exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding drops its holder reference at once and
    // any later unbind call fails at the check above.
    this.target = null;

    // From here each field set in the constructor is set to null, in the same order. After this,
    // any holder code that touches these fields will get a NullPointerException, so the holder
    // must not be rebound or reused through these fields.
    target.llOgInfo = null;
    target.tvUrl = null;
    target.tvTitleOg = null;
    target.imgOg = null;
    target.llRetweet = null;
    target.icRetweet = null;
    target.tvRetweet = null;
    target.tvFollow = null;
    target.ll_suggested = null;
    target.rv_suggested = null;
    target.tvSall = null;
    target.ll_activeUsers = null;
    target.rv_activeUser = null;
    target.rivHome = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvCountComment = null;
    target.tvCountLikes = null;
    target.flImage = null;
    target.ivVideo = null;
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
    target.ivImageView = null;
    target.ivVideoView = null;
    target.llCountComment = null;
    target.tv_top_local = null;
    target.ivGifVM = null;
    target.ivGifVMT = null;
    target.tv_top_news = null;
    target.rv_top_local = null;
    target.rv_top_news = null;
    target.ll_top_local = null;
    target.ll_top_news = null;
    target.ll_top = null;
    target.rvCatNews = null;
    target.cvCatNews = null;
    target.cvPhoneNumber = null;
    target.tvAddPhnNum = null;
    target.imgCancelPhn = null;
    target.cv = null;
    // viewT and viewL are nulled like the typed fields, even though they were bound without a
    // cast.
    target.viewT = null;
    target.viewL = null;
    target.tvVLocal = null;
    target.tvSensitv = null;
    target.tvAreaName = null;
    target.tvVtop = null;
    target.imgAd = null;
    target.cvAd = null;
    target.cvPoll = null;
    target.imgPoll = null;
    target.tvPollQ = null;
    target.tvPollVotes = null;
    target.llChoice = null;
    target.llSharePoll = null;
    target.llPbNext = null;
    target.llSsPoll = null;
    target.rlCinema = null;
    target.rlQue = null;
    target.kkVpQue = null;
    target.kkVp = null;
    target.flDownloading = null;
    target.pbd = null;
    target.ivMenu = null;
    target.llLikeCnt = null;
    target.tvLikeCnt = null;
    target.llAnswer = null;
    target.answerEmoji = null;
    target.tvCorrectAnswer = null;
    target.imgCallNow = null;
    target.imgChatNow = null;
    target.rlSyncContact = null;
    target.imgContactSync = null;
    // Last field cleared; any field added to the constructor must also be nulled here, or the
    // holder will keep that view after unbind.
    target.tvSyncContact = null;
  }
}
