/*
 * Binds the detail screen's views into a HomeDetailActivity and wires four taps to its methods
 * through Butter Knife helpers. The constructor looks up each id under a root view and throws if
 * one is missing or has an unexpected widget type. unbind then nulls the activity's fields and
 * detaches the four listeners, and it can run only once.
 */
package com.welnonex.welnonex.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;
import com.welnonex.welnonex.utilities.CircleProgressBar;
import com.makeramen.roundedimageview.RoundedImageView;

public class HomeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null and uses that null to reject a repeated unbind.
   */
  private HomeDetailActivity target;

  /**
   * The ivGif and ivShare views carry both a field and a listener. imgRemoveSelGif and imgBack
   * carry only a listener, so their fields below are the binding's only handle on those two views.
   */
  private View ivGifClickView;

  private View ivShareClickView;

  private View imgRemoveSelGifClickView;

  private View imgBackClickView;

  public HomeDetailActivity_ViewBinding(HomeDetailActivity target) {
    // Resolves ids under the decor view, so the activity's content must already be set or the
    // first lookup (etComment) throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  public HomeDetailActivity_ViewBinding(final HomeDetailActivity target, View source) {
    this.target = target;

    View view;
    // Typed lookup: the layout view must be an AppCompatEditText or a subclass, otherwise binding
    // stops here with IllegalStateException.
    target.etComment = Utils.findRequiredViewAsType(source, R.id.etComment, "field 'etComment'", AppCompatEditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivSpeak = Utils.findRequiredViewAsType(source, R.id.ivSpeak, "field 'ivSpeak'", ImageView.class);
    // One lookup serves both the ivGif field and the openGif listener, and the description names
    // both in the missing-view error.
    view = Utils.findRequiredView(source, R.id.ivGif, "field 'ivGif' and method 'openGif'");
    target.ivGif = Utils.castView(view, R.id.ivGif, "field 'ivGif'", ImageView.class);
    ivGifClickView = view;
    // Debounced, so a rapid second tap is ignored until the main thread re-enables clicks. The
    // listener captures the final target, which is why unbind must clear it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openGif();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'onShareClick'");
    target.ivShare = Utils.castView(view, R.id.ivShare, "field 'ivShare'", ImageView.class);
    ivShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    target.llSubmitComment = Utils.findRequiredViewAsType(source, R.id.llSubmitComment, "field 'llSubmitComment'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.llDetail, "field 'llDetail'", LinearLayout.class);
    target.rvUsers = Utils.findRequiredViewAsType(source, R.id.rvUsers, "field 'rvUsers'", RecyclerView.class);
    target.llProfile = Utils.findRequiredViewAsType(source, R.id.llProfile, "field 'llProfile'", RelativeLayout.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'tvFollow'", AppCompatTextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", AppCompatTextView.class);
    target.rivHome = Utils.findRequiredViewAsType(source, R.id.rivHome, "field 'rivHome'", RoundedImageView.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.ivMenu, "field 'ivMenu'", ImageView.class);
    target.llDownloading = Utils.findRequiredViewAsType(source, R.id.llDownloading, "field 'llDownloading'", LinearLayout.class);
    // pbd uses the app's own CircleProgressBar type and is checked the same way as the framework
    // widgets.
    target.pbd = Utils.findRequiredViewAsType(source, R.id.pbd, "field 'pbd'", CircleProgressBar.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.imgClose, "field 'imgClose'", ImageView.class);
    target.flSelGif = Utils.findRequiredViewAsType(source, R.id.flSelGif, "field 'flSelGif'", FrameLayout.class);
    target.selGif = Utils.findRequiredViewAsType(source, R.id.selGif, "field 'selGif'", ImageView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
    target.llPbNext = Utils.findRequiredViewAsType(source, R.id.llPbNext, "field 'llPbNext'", LinearLayout.class);
    // Click-only binding: no activity field is set, only the ClickView field that unbind needs.
    view = Utils.findRequiredView(source, R.id.imgRemoveSelGif, "method 'removeSelGif'");
    imgRemoveSelGifClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeSelGif();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'goBack'");
    imgBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    HomeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etComment = null;
    target.tvTitle = null;
    target.ivSpeak = null;
    target.ivGif = null;
    target.ivShare = null;
    target.llSubmitComment = null;
    target.llBottom = null;
    target.llDetail = null;
    target.rvUsers = null;
    target.llProfile = null;
    target.tvFollow = null;
    target.tvDate = null;
    target.rivHome = null;
    target.ivMenu = null;
    target.llDownloading = null;
    target.pbd = null;
    target.imgClose = null;
    target.flSelGif = null;
    target.selGif = null;
    target.rlMain = null;
    target.llPbNext = null;

    // Removing each listener drops the activity reference it captured, so the views no longer keep
    // the activity reachable.
    ivGifClickView.setOnClickListener(null);
    ivGifClickView = null;
    ivShareClickView.setOnClickListener(null);
    ivShareClickView = null;
    imgRemoveSelGifClickView.setOnClickListener(null);
    imgRemoveSelGifClickView = null;
    imgBackClickView.setOnClickListener(null);
    imgBackClickView = null;
  }
}
