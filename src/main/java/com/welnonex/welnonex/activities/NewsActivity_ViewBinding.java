/*
 * Binds a NewsActivity to its layout, storing sixteen views as typed fields on the activity and
 * wiring six tap targets. Back calls goBack, retweet calls retweetFeed, and the likes, share,
 * comments and image views call likeFeed, shareFeed, commentFeed and waFeed. The constructor does
 * all lookups under one root view, and every id is required, so any missing or wrongly typed view
 * stops binding with an exception. Each clickable view is kept in a private field. unbind, allowed
 * once, uses those fields to remove the handlers after clearing the activity's view fields.
 */
package com.welnonex.welnonex.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;
import com.welnonex.welnonex.utilities.CircleProgressBar;

public class NewsActivity_ViewBinding implements Unbinder {
  private NewsActivity target;

  /**
   * Six private view references follow, one per click handler; four of them exist only here,
   * because the activity gets no field for those views.
   */
  private View viewLlBack;

  private View viewLlRetweet;

  private View viewLlLikes;

  private View viewLlShare;

  private View viewLlComments;

  private View viewImgWa;

  /**
   * Looks up views under the window's decor view, which only contains the layout's ids after the
   * activity has set its content view.
   */
  public NewsActivity_ViewBinding(NewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsActivity_ViewBinding(final NewsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType combines the required lookup with a checked cast, throwing if
    // swipeContainer is absent or is not a SwipeRefreshLayout.
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.imgSwipe = Utils.findRequiredViewAsType(source, R.id.imgSwipe, "field 'imgSwipe'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'goBack'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goBack();
      }
    });
    // Here lltoph must be a RelativeLayout in this screen's layout; a view of another type under
    // this id makes the cast throw.
    target.lltoph = Utils.findRequiredViewAsType(source, R.id.lltoph, "field 'lltoph'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    target.tvLikeUnlike = Utils.findRequiredViewAsType(source, R.id.tvLikeUnlike, "field 'tvLikeUnlike'", TextView.class);
    target.ivLikeUnlike = Utils.findRequiredViewAsType(source, R.id.ivLikeUnlike, "field 'ivLikeUnlike'", ImageView.class);
    // The retweet row is stored as the llRetweet field and also drives retweetFeed, so one lookup
    // serves both.
    view = Utils.findRequiredView(source, R.id.llRetweet, "field 'llRetweet' and method 'retweetFeed'");
    target.llRetweet = Utils.castView(view, R.id.llRetweet, "field 'llRetweet'", LinearLayout.class);
    viewLlRetweet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.retweetFeed();
      }
    });
    target.icRetweet = Utils.findRequiredViewAsType(source, R.id.icRetweet, "field 'icRetweet'", ImageView.class);
    target.tvRetweet = Utils.findRequiredViewAsType(source, R.id.tvRetweet, "field 'tvRetweet'", TextView.class);
    target.llDownloading = Utils.findRequiredViewAsType(source, R.id.llDownloading, "field 'llDownloading'", LinearLayout.class);
    // pbd must be the app's CircleProgressBar view, since the cast checks against that exact
    // class.
    target.pbd = Utils.findRequiredViewAsType(source, R.id.pbd, "field 'pbd'", CircleProgressBar.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.imgClose, "field 'imgClose'", ImageView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
    target.llPbNext = Utils.findRequiredViewAsType(source, R.id.llPbNext, "field 'llPbNext'", LinearLayout.class);
    // From here on, each view only gets a handler: the activity has no field for it, and only the
    // private reference kept here lets unbind detach it.
    view = Utils.findRequiredView(source, R.id.llLikes, "method 'likeFeed'");
    viewLlLikes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.likeFeed();
      }
    });
    view = Utils.findRequiredView(source, R.id.llShare, "method 'shareFeed'");
    viewLlShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.shareFeed();
      }
    });
    view = Utils.findRequiredView(source, R.id.llComments, "method 'commentFeed'");
    viewLlComments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.commentFeed();
      }
    });
    // Like the other handlers, waFeed is debounced, so a rapid second tap on the image is ignored.
    view = Utils.findRequiredView(source, R.id.imgWa, "method 'waFeed'");
    viewImgWa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.waFeed();
      }
    });
  }

  @Override
  public void unbind() {
    NewsActivity target = this.target;
    // The null check turns a repeated unbind into an immediate exception, because target is
    // cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the activity drop its references to the views, and any later use
    // of them would throw a NullPointerException.
    target.swipeContainer = null;
    target.imgSwipe = null;
    target.llBack = null;
    target.lltoph = null;
    target.tvTitle = null;
    target.llBottom = null;
    target.tvLikeUnlike = null;
    target.ivLikeUnlike = null;
    target.llRetweet = null;
    target.icRetweet = null;
    target.tvRetweet = null;
    target.llDownloading = null;
    target.pbd = null;
    target.imgClose = null;
    target.rlMain = null;
    target.llPbNext = null;

    // Listeners are removed last, through the private references, since the target fields above
    // are already null.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewLlRetweet.setOnClickListener(null);
    viewLlRetweet = null;
    viewLlLikes.setOnClickListener(null);
    viewLlLikes = null;
    viewLlShare.setOnClickListener(null);
    viewLlShare = null;
    viewLlComments.setOnClickListener(null);
    viewLlComments = null;
    viewImgWa.setOnClickListener(null);
    viewImgWa = null;
  }
}
