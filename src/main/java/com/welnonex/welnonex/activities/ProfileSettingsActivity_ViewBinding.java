/*
 * Connects ProfileSettingsActivity's views and click handlers through Butter Knife. The
 * constructor looks up each view by id under a root view and stores the ones the activity declares
 * as fields into those fields. It also attaches debounced click listeners that call the activity's
 * handler methods. Views that get a listener are also kept in this object's own fields, so unbind
 * can detach the listeners later. unbind must run at most once, after binding; it nulls the
 * activity's view fields and the listeners, and a second call throws IllegalStateException.
 */
package com.welnonex.welnonex.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;

public class ProfileSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity, set in the constructor and set to null by unbind, which uses that null to
   * detect a repeated call.
   */
  private ProfileSettingsActivity target;

  /**
   * Each view* field holds a view that got a click listener, kept only so unbind can remove it;
   * the seven from viewTvDeleteAccount on belong to views bound by method alone, with no field on
   * the activity.
   */
  private View viewLlBack;

  private View viewTvBusinessAd;

  private View viewTvRedeemCoupon;

  private View viewTvLocalNews;

  private View viewTvDeleteAccount;

  private View viewTvMySurvey;

  private View viewTvLikedFeeds;

  private View viewTvMyReferrals;

  private View viewTvMySubscription;

  private View viewTvMyCoupon;

  private View viewTvRiseDispute;

  /**
   * Binds against the window's decor view, so ids are looked up in the whole window; the content
   * view must already be set or the required lookups fail.
   */
  public ProfileSettingsActivity_ViewBinding(ProfileSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws IllegalStateException naming the field or method when an id is missing
   * from source, and the cast helpers throw when a view is not of the stated class, so a layout
   * change that drops or retypes any of these ids fails here at bind time.
   */
  public ProfileSettingsActivity_ViewBinding(final ProfileSettingsActivity target, View source) {
    this.target = target;

    // Reused for each view needing both a field and a listener: it is found once, cast into the
    // activity field, saved for unbind, then given its listener.
    View view;
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.llMenu, "field 'llMenu'", LinearLayout.class);
    target.lltoph = Utils.findRequiredViewAsType(source, R.id.lltoph, "field 'lltoph'", LinearLayout.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.llEdit, "field 'llEdit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'goBack'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    viewLlBack = view;
    // DebouncingOnClickListener ignores further taps until the pending one has been handled, so a
    // burst of taps within one frame runs goBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    target.llPost = Utils.findRequiredViewAsType(source, R.id.llPost, "field 'llPost'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvBusinessAd, "field 'tvBusinessAd' and method 'openBusinessAd'");
    target.tvBusinessAd = Utils.castView(view, R.id.tvBusinessAd, "field 'tvBusinessAd'", TextView.class);
    viewTvBusinessAd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openBusinessAd();
      }
    });
    // vv* views are stored as plain View with no cast, so a view of any class with these ids is
    // accepted.
    target.vvBusinessAd = Utils.findRequiredView(source, R.id.vvBusinessAd, "field 'vvBusinessAd'");
    view = Utils.findRequiredView(source, R.id.tvRedeemCoupon, "field 'tvRedeemCoupon' and method 'goToRedeemCoupons'");
    target.tvRedeemCoupon = Utils.castView(view, R.id.tvRedeemCoupon, "field 'tvRedeemCoupon'", TextView.class);
    viewTvRedeemCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToRedeemCoupons();
      }
    });
    target.vvRedeemCoupon = Utils.findRequiredView(source, R.id.vvRedeemCoupon, "field 'vvRedeemCoupon'");
    view = Utils.findRequiredView(source, R.id.tvLocalNews, "field 'tvLocalNews' and method 'openKsamachar'");
    target.tvLocalNews = Utils.castView(view, R.id.tvLocalNews, "field 'tvLocalNews'", TextView.class);
    viewTvLocalNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openKsamachar();
      }
    });
    target.vvLocalNews = Utils.findRequiredView(source, R.id.vvLocalNews, "field 'vvLocalNews'");
    target.vvTheme = Utils.findRequiredView(source, R.id.vvTheme, "field 'vvTheme'");
    target.switchNotification = Utils.findRequiredViewAsType(source, R.id.switchNotification, "field 'switchNotification'", SwitchCompat.class);
    target.switchTheme = Utils.findRequiredViewAsType(source, R.id.switchTheme, "field 'switchTheme'", SwitchCompat.class);
    // From here views are bound for their click method only; the activity has no field for them,
    // and they are reachable afterwards only through the view* fields.
    view = Utils.findRequiredView(source, R.id.tvDeleteAccount, "method 'onDeleteAccount'");
    viewTvDeleteAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMySurvey, "method 'openMySurvey'");
    viewTvMySurvey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMySurvey();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLikedFeeds, "method 'openLikedFeeds'");
    viewTvLikedFeeds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openLikedFeeds();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMyReferrals, "method 'goToReferral'");
    viewTvMyReferrals = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToReferral();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMySubscription, "method 'goToMySubscriptions'");
    viewTvMySubscription = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToMySubscriptions();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMyCoupon, "method 'goToMyCoupons'");
    viewTvMyCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToMyCoupons();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRiseDispute, "method 'goToRaiseDispute'");
    viewTvRiseDispute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToRaiseDispute();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target first so the field can be nulled before clearing, making any later call
    // hit the already-cleared check.
    ProfileSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these stops the activity holding views after unbind; views bound only by method have
    // no activity field to clear.
    target.llMenu = null;
    target.lltoph = null;
    target.llEdit = null;
    target.llBack = null;
    target.llPost = null;
    target.tvTitle = null;
    target.tvBusinessAd = null;
    target.vvBusinessAd = null;
    target.tvRedeemCoupon = null;
    target.vvRedeemCoupon = null;
    target.tvLocalNews = null;
    target.vvLocalNews = null;
    target.vvTheme = null;
    target.switchNotification = null;
    target.switchTheme = null;

    // Each listener holds the activity through target, so it is removed before the view reference
    // is dropped.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewTvBusinessAd.setOnClickListener(null);
    viewTvBusinessAd = null;
    viewTvRedeemCoupon.setOnClickListener(null);
    viewTvRedeemCoupon = null;
    viewTvLocalNews.setOnClickListener(null);
    viewTvLocalNews = null;
    viewTvDeleteAccount.setOnClickListener(null);
    viewTvDeleteAccount = null;
    viewTvMySurvey.setOnClickListener(null);
    viewTvMySurvey = null;
    viewTvLikedFeeds.setOnClickListener(null);
    viewTvLikedFeeds = null;
    viewTvMyReferrals.setOnClickListener(null);
    viewTvMyReferrals = null;
    viewTvMySubscription.setOnClickListener(null);
    viewTvMySubscription = null;
    viewTvMyCoupon.setOnClickListener(null);
    viewTvMyCoupon = null;
    viewTvRiseDispute.setOnClickListener(null);
    viewTvRiseDispute = null;
  }
}
