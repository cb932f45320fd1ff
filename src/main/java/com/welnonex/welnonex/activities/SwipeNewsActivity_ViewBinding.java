/*
 * Connects a SwipeNewsActivity to its layout. The constructor looks up each required view by id in
 * the source view tree and stores it in the activity's fields. For seven of those views it also
 * installs debouncing click listeners that call the matching activity method. The one-argument
 * constructor uses the window's decor view as the source, so it has to run after the activity's
 * content view is set. unbind reverses all of this: it clears the activity's fields, detaches each
 * listener and drops the held views, and it works only once per binding.
 */
package com.welnonex.welnonex.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;
import com.welnonex.welnonex.utilities.CircleProgressBar;

public class SwipeNewsActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  private SwipeNewsActivity target;

  /**
   * Views that carry click listeners are kept here, apart from the activity's fields, so unbind
   * can still detach their listeners after it has nulled the activity's references.
   */
  private View llBackView;

  private View tvChangeAreaView;

  private View llRetweetView;

  private View llLikesView;

  private View llShareView;

  private View llCommentsView;

  private View imgWaView;

  public SwipeNewsActivity_ViewBinding(SwipeNewsActivity target) {
    // Searching the decor view covers the whole window, so any id in the content view resolves;
    // before setContentView none of the required views would be found.
    this(target, target.getWindow().getDecorView());
  }

  public SwipeNewsActivity_ViewBinding(final SwipeNewsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, quoting the given field description, when the id is missing or
    // the view is not of the stated class; every lookup below behaves the same way.
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.imgSwipe = Utils.findRequiredViewAsType(source, R.id.imgSwipe, "field 'imgSwipe'", LinearLayout.class);
    // llBack is both a field and a click target, so it is found once, cast for the field and also
    // kept in llBackView for unbinding.
    View view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'goBack'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap on
    // back calls goBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    target.lltoph = Utils.findRequiredViewAsType(source, R.id.lltoph, "field 'lltoph'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvChangeArea, "field 'tvChangeArea' and method 'changeArea'");
    target.tvChangeArea = Utils.castView(view, R.id.tvChangeArea, "field 'tvChangeArea'", TextView.class);
    tvChangeAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeArea();
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    target.tvLikeUnlike = Utils.findRequiredViewAsType(source, R.id.tvLikeUnlike, "field 'tvLikeUnlike'", TextView.class);
    target.ivLikeUnlike = Utils.findRequiredViewAsType(source, R.id.ivLikeUnlike, "field 'ivLikeUnlike'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llRetweet, "field 'llRetweet' and method 'retweetFeed'");
    target.llRetweet = Utils.castView(view, R.id.llRetweet, "field 'llRetweet'", LinearLayout.class);
    llRetweetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retweetFeed();
      }
    });
    target.icRetweet = Utils.findRequiredViewAsType(source, R.id.icRetweet, "field 'icRetweet'", ImageView.class);
    target.tvRetweet = Utils.findRequiredViewAsType(source, R.id.tvRetweet, "field 'tvRetweet'", TextView.class);
    target.tvEmsg = Utils.findRequiredViewAsType(source, R.id.tvEmsg, "field 'tvEmsg'", AppCompatTextView.class);
    target.llDownloading = Utils.findRequiredViewAsType(source, R.id.llDownloading, "field 'llDownloading'", LinearLayout.class);
    target.pbd = Utils.findRequiredViewAsType(source, R.id.pbd, "field 'pbd'", CircleProgressBar.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.imgClose, "field 'imgClose'", ImageView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
    target.llPbNext = Utils.findRequiredViewAsType(source, R.id.llPbNext, "field 'llPbNext'", LinearLayout.class);
    // llLikes, llShare, llComments and imgWa only carry click handlers; they are never stored on
    // the activity, only in this binding so their listeners can be removed.
    view = Utils.findRequiredView(source, R.id.llLikes, "method 'likeFeed'");
    llLikesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.likeFeed();
      }
    });
    view = Utils.findRequiredView(source, R.id.llShare, "method 'shareFeed'");
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareFeed();
      }
    });
    view = Utils.findRequiredView(source, R.id.llComments, "method 'commentFeed'");
    llCommentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentFeed();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgWa, "method 'waFeed'");
    imgWaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.waFeed();
      }
    });
  }

  @Override
  public void unbind() {
    SwipeNewsActivity target = this.target;
    // A second unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields releases its references to the view tree.
    target.swipeContainer = null;
    target.imgSwipe = null;
    target.llBack = null;
    target.lltoph = null;
    target.tvTitle = null;
    target.tvChangeArea = null;
    target.llBottom = null;
    target.tvLikeUnlike = null;
    target.ivLikeUnlike = null;
    target.llRetweet = null;
    target.icRetweet = null;
    target.tvRetweet = null;
    target.tvEmsg = null;
    target.llDownloading = null;
    target.pbd = null;
    target.imgClose = null;
    target.rlMain = null;
    target.llPbNext = null;

    // The anonymous listeners capture the final target, so removing them keeps the views from
    // holding the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvChangeAreaView.setOnClickListener(null);
    tvChangeAreaView = null;
    llRetweetView.setOnClickListener(null);
    llRetweetView = null;
    llLikesView.setOnClickListener(null);
    llLikesView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    llCommentsView.setOnClickListener(null);
    llCommentsView = null;
    imgWaView.setOnClickListener(null);
    imgWaView = null;
  }
}
