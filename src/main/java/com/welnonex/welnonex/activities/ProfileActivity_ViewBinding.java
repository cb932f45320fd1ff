/*
 * Connects a ProfileActivity to its profile screen layout: tab icons and labels, user stats,
 * profile image, menu and edit controls, and a fragment container. The constructor resolves every
 * required view by id into the activity's fields. It also attaches debounced click listeners that
 * call followcontinue, changePhoto, gotocreate, goBack, openSettings and openProfileImage. Any
 * missing view or wrong view type throws during construction. unbind() nulls the same fields,
 * detaches all six listeners, and throws if it has already run.
 */
package com.welnonex.welnonex.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.makeramen.roundedimageview.RoundedImageView;

public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(). A null value marks the binding as already cleared.
   */
  private ProfileActivity target;

  /**
   * These six fields keep each clickable view reachable so unbind() can clear its listener,
   * including flImage, which has no field on the activity.
   */
  private View tvFollowClickView;

  private View llEdit2ClickView;

  private View fabClickView;

  private View llBackClickView;

  private View llEditClickView;

  private View flImageClickView;

  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Searches from the window's decor view, so setContentView must have run first. Otherwise
    // every required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener captures it and calls its method on click.
   */
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // The tab views come in icon/label pairs (profile, mypost, mycomments, myads, savedi), each
    // looked up separately and cast to ImageView or TextView.
    target.tabimg_profile = Utils.findRequiredViewAsType(source, R.id.tabimg_profile, "field 'tabimg_profile'", ImageView.class);
    target.tabtv_profile = Utils.findRequiredViewAsType(source, R.id.tabtv_profile, "field 'tabtv_profile'", TextView.class);
    target.tabimg_mypost = Utils.findRequiredViewAsType(source, R.id.tabimg_mypost, "field 'tabimg_mypost'", ImageView.class);
    target.tabtv_mypost = Utils.findRequiredViewAsType(source, R.id.tabtv_mypost, "field 'tabtv_mypost'", TextView.class);
    target.tabimg_mycomments = Utils.findRequiredViewAsType(source, R.id.tabimg_mycomments, "field 'tabimg_mycomments'", ImageView.class);
    target.tabtv_mycomments = Utils.findRequiredViewAsType(source, R.id.tabtv_mycomments, "field 'tabtv_mycomments'", TextView.class);
    target.tabimg_myads = Utils.findRequiredViewAsType(source, R.id.tabimg_myads, "field 'tabimg_myads'", ImageView.class);
    target.tabtv_myads = Utils.findRequiredViewAsType(source, R.id.tabtv_myads, "field 'tabtv_myads'", TextView.class);
    target.tabimg_savedi = Utils.findRequiredViewAsType(source, R.id.tabimg_savedi, "field 'tabimg_savedi'", ImageView.class);
    target.tabtv_savedi = Utils.findRequiredViewAsType(source, R.id.tabtv_savedi, "field 'tabtv_savedi'", TextView.class);
    target.tvUname = Utils.findRequiredViewAsType(source, R.id.tvUname, "field 'tvUname'", AppCompatTextView.class);
    // tvFollow is both a field and a click source. It is found once with findRequiredView, then
    // castView checks its type for the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tvFollow, "field 'tvFollow' and method 'followcontinue'");
    target.tvFollow = Utils.castView(view, R.id.tvFollow, "field 'tvFollow'", AppCompatTextView.class);
    tvFollowClickView = view;
    // Debouncing keeps a quick double tap from calling followcontinue twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.followcontinue();
      }
    });
    target.tvFollowers = Utils.findRequiredViewAsType(source, R.id.tvFollowers, "field 'tvFollowers'", AppCompatTextView.class);
    target.tvFollowing = Utils.findRequiredViewAsType(source, R.id.tvFollowing, "field 'tvFollowing'", AppCompatTextView.class);
    target.tvReached = Utils.findRequiredViewAsType(source, R.id.tvReached, "field 'tvReached'", AppCompatTextView.class);
    target.imgVerified = Utils.findRequiredViewAsType(source, R.id.imgVerified, "field 'imgVerified'", ImageView.class);
    // ivProfile must be a RoundedImageView in the layout; a plain ImageView with this id would
    // make the type check throw.
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.ivProfile, "field 'ivProfile'", RoundedImageView.class);
    target.ivGif = Utils.findRequiredViewAsType(source, R.id.ivGif, "field 'ivGif'", ImageView.class);
    // llEdit2 follows the same pattern as tvFollow: stored on the activity and wired to
    // changePhoto.
    view = Utils.findRequiredView(source, R.id.llEdit2, "field 'llEdit2' and method 'changePhoto'");
    target.llEdit2 = Utils.castView(view, R.id.llEdit2, "field 'llEdit2'", LinearLayout.class);
    llEdit2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePhoto();
      }
    });
    // The floating action button is stored as fab and wired to gotocreate.
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'gotocreate'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotocreate();
      }
    });
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.llMenu, "field 'llMenu'", LinearLayout.class);
    // llBack is stored and wired to goBack.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'goBack'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    target.lltoph = Utils.findRequiredViewAsType(source, R.id.lltoph, "field 'lltoph'", LinearLayout.class);
    // llEdit is stored and wired to openSettings.
    view = Utils.findRequiredView(source, R.id.llEdit, "field 'llEdit' and method 'openSettings'");
    target.llEdit = Utils.castView(view, R.id.llEdit, "field 'llEdit'", LinearLayout.class);
    llEditClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSettings();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.llTabs = Utils.findRequiredViewAsType(source, R.id.llTabs, "field 'llTabs'", LinearLayout.class);
    target.llNuser = Utils.findRequiredViewAsType(source, R.id.llNuser, "field 'llNuser'", LinearLayout.class);
    // fragment_container is only looked up here. What is placed inside it is decided by the
    // activity.
    target.fragment_container = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragment_container'", FrameLayout.class);
    target.tvAboutme = Utils.findRequiredViewAsType(source, R.id.tvAboutme, "field 'tvAboutme'", AppCompatTextView.class);
    target.imgEdit = Utils.findRequiredViewAsType(source, R.id.imgEdit, "field 'imgEdit'", ImageView.class);
    // flImage is click-only: the activity gets no field for it, and tapping it calls
    // openProfileImage.
    view = Utils.findRequiredView(source, R.id.flImage, "method 'openProfileImage'");
    flImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openProfileImage();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // Guards against a repeated unbind(). Without it, the listener calls below would hit null
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind() sees null even if clearing the views below
    // throws.
    this.target = null;

    // Nulling the activity's view fields lets the layout be released while the activity object
    // lives on. The activity must not use these fields after unbind().
    target.tabimg_profile = null;
    target.tabtv_profile = null;
    target.tabimg_mypost = null;
    target.tabtv_mypost = null;
    target.tabimg_mycomments = null;
    target.tabtv_mycomments = null;
    target.tabimg_myads = null;
    target.tabtv_myads = null;
    target.tabimg_savedi = null;
    target.tabtv_savedi = null;
    target.tvUname = null;
    target.tvFollow = null;
    target.tvFollowers = null;
    target.tvFollowing = null;
    target.tvReached = null;
    target.imgVerified = null;
    target.ivProfile = null;
    target.ivGif = null;
    target.llEdit2 = null;
    target.fab = null;
    target.llMenu = null;
    target.llBack = null;
    target.lltoph = null;
    target.llEdit = null;
    target.tvTitle = null;
    target.llTabs = null;
    target.llNuser = null;
    target.fragment_container = null;
    target.tvAboutme = null;
    target.imgEdit = null;

    // Each listener captures the activity, so detaching it and dropping the view reference stops
    // views from keeping the activity reachable.
    tvFollowClickView.setOnClickListener(null);
    tvFollowClickView = null;
    llEdit2ClickView.setOnClickListener(null);
    llEdit2ClickView = null;
    fabClickView.setOnClickListener(null);
    fabClickView = null;
    llBackClickView.setOnClickListener(null);
    llBackClickView = null;
    llEditClickView.setOnClickListener(null);
    llEditClickView = null;
    flImageClickView.setOnClickListener(null);
    flImageClickView = null;
  }
}
