/*
 * Binds the home screen's views to fields of a HomeActivity and sends their taps to its handler
 * methods, using Butter Knife's lookup helpers. The constructor finds each id under a root view
 * and throws if the layout lacks one or holds a different widget type. It then attaches debounced
 * click listeners that call back into the activity. Each view that gets a listener is also kept in
 * a field of its own, so unbind can detach it later. unbind is the way back: it nulls the
 * activity's view fields and the held listener views, and it can run only once per instance.
 */
package com.welnonex.welnonex.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in and whose methods the listeners call. unbind sets this to
   * null, and that null is how a second unbind is detected.
   */
  private HomeActivity target;

  /**
   * Holds the view carrying the openCloseDrawer listener so unbind can remove that listener. Every
   * ...ClickView field below does the same job for its own id.
   */
  private View llMenuClickView;

  private View llKsClickView;

  private View llRcClickView;

  private View tvMyProfileClickView;

  private View tvPublicPostClickView;

  private View tvMyContactsClickView;

  private View tvSurveyClickView;

  private View tvInviteFriendsClickView;

  private View tvTermsandcondiClickView;

  private View tvFeedbackClickView;

  private View tvContactUsClickView;

  private View rivTrClickView;

  /**
   * From here to fabClickView the views have no field on the activity, so these fields are the
   * binding's only reference to them.
   */
  private View tvChooseLanguageClickView;

  private View tvSettingsClickView;

  private View tvStringerNewsClickView;

  private View tvUserSearchClickView;

  private View llTopNewsAllClickView;

  private View llCityClickView;

  private View llNotificationClickView;

  private View llNewsClickView;

  private View tvAllLeaderClickView;

  private View tvQuestionsClickView;

  private View tvRateUsClickView;

  private View tvPrivacyPolicyClickView;

  private View tvUserNameClickView;

  private View tvConstituencyClickView;

  private View rivUserProfileClickView;

  private View fabClickView;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the search root. This call must come after the activity's
    // content view is set; otherwise the first required lookup (llMenu) throws
    // IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root, so every id below must resolve inside source. If one is
   * missing, the constructor throws partway through, and the fields assigned before that point
   * stay set on target.
   */
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    // Reused for each view that gets both a field and a listener, so the view found once is cast
    // for the field and then given the listener, with no second lookup.
    View view;
    // The description string is used only in the exception message when the id is missing, and it
    // names both the field and the method that need the view.
    view = Utils.findRequiredView(source, R.id.llMenu, "field 'llMenu' and method 'openCloseDrawer'");
    // castView checks the found view against LinearLayout and throws IllegalStateException on a
    // mismatch. A layout change to another widget type therefore fails here, at bind time, rather
    // than at first use.
    target.llMenu = Utils.castView(view, R.id.llMenu, "field 'llMenu'", LinearLayout.class);
    llMenuClickView = view;
    // DebouncingOnClickListener ignores a tap that arrives before the main thread re-enables
    // clicks after an earlier debounced tap, so a quick double tap calls openCloseDrawer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the final target, so the view keeps the activity
        // reachable until unbind clears the listener.
        target.openCloseDrawer();
      }
    });
    // Views bound by field only get no listener and no ClickView field; unbind just nulls them on
    // the activity.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvdot = Utils.findRequiredViewAsType(source, R.id.tvdot, "field 'tvdot'", TextView.class);
    target.tvdotNews = Utils.findRequiredViewAsType(source, R.id.tvdotNews, "field 'tvdotNews'", TextView.class);
    // llKs and llRc follow the same pattern as llMenu: one lookup, a LinearLayout cast for the
    // field, and a listener calling onKsClick or onRcClick.
    view = Utils.findRequiredView(source, R.id.llKs, "field 'llKs' and method 'onKsClick'");
    target.llKs = Utils.castView(view, R.id.llKs, "field 'llKs'", LinearLayout.class);
    llKsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llRc, "field 'llRc' and method 'onRcClick'");
    target.llRc = Utils.castView(view, R.id.llRc, "field 'llRc'", LinearLayout.class);
    llRcClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRcClick();
      }
    });
    target.llStringerNews = Utils.findRequiredViewAsType(source, R.id.llStringerNews, "field 'llStringerNews'", LinearLayout.class);
    target.slidermenu = Utils.findRequiredViewAsType(source, R.id.slidermenu, "field 'slidermenu'", LinearLayout.class);
    target.lltoph = Utils.findRequiredViewAsType(source, R.id.lltoph, "field 'lltoph'", LinearLayout.class);
    // The field name differs from the id here (drawerLayout vs drawer_layout); the lookup uses
    // R.id.drawer_layout, so renaming the field does not affect the layout.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.tvMyProfile, "field 'tvMyProfile' and method 'goToViewProfile'");
    target.tvMyProfile = Utils.castView(view, R.id.tvMyProfile, "field 'tvMyProfile'", TextView.class);
    tvMyProfileClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToViewProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPublicPost, "field 'tvPublicPost' and method 'goToPublicPost'");
    target.tvPublicPost = Utils.castView(view, R.id.tvPublicPost, "field 'tvPublicPost'", TextView.class);
    tvPublicPostClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToPublicPost();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMyContacts, "field 'tvMyContacts' and method 'goToMyContacts'");
    target.tvMyContacts = Utils.castView(view, R.id.tvMyContacts, "field 'tvMyContacts'", TextView.class);
    tvMyContactsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToMyContacts();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSurvey, "field 'tvSurvey' and method 'goToSurvey'");
    target.tvSurvey = Utils.castView(view, R.id.tvSurvey, "field 'tvSurvey'", TextView.class);
    tvSurveyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToSurvey();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvInviteFriends, "field 'tvInviteFriends' and method 'inviteFriend'");
    target.tvInviteFriends = Utils.castView(view, R.id.tvInviteFriends, "field 'tvInviteFriends'", TextView.class);
    tvInviteFriendsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTermsandcondi, "field 'tvTermsandcondi' and method 'goToTermsCondi'");
    target.tvTermsandcondi = Utils.castView(view, R.id.tvTermsandcondi, "field 'tvTermsandcondi'", TextView.class);
    tvTermsandcondiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToTermsCondi();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFeedback, "field 'tvFeedback' and method 'goToFeedback'");
    target.tvFeedback = Utils.castView(view, R.id.tvFeedback, "field 'tvFeedback'", TextView.class);
    tvFeedbackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvContactUs, "field 'tvContactUs' and method 'goContactUs'");
    target.tvContactUs = Utils.castView(view, R.id.tvContactUs, "field 'tvContactUs'", TextView.class);
    tvContactUsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goContactUs();
      }
    });
    // rivTr is cast to the third-party RoundedImageView type, so the layout view must be that
    // class or a subclass, or this cast throws.
    view = Utils.findRequiredView(source, R.id.rivTr, "field 'rivTr' and method 'goToProfileImg'");
    target.rivTr = Utils.castView(view, R.id.rivTr, "field 'rivTr'", RoundedImageView.class);
    rivTrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToProfileImg();
      }
    });
    // On this screen ivShare and ivGif are bound by field only and get no listener.
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
    target.ivGif = Utils.findRequiredViewAsType(source, R.id.ivGif, "field 'ivGif'", ImageView.class);
    target.img_menu_bg = Utils.findRequiredViewAsType(source, R.id.img_menu_bg, "field 'img_menu_bg'", LinearLayout.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
    target.llPbNext = Utils.findRequiredViewAsType(source, R.id.llPbNext, "field 'llPbNext'", LinearLayout.class);
    // From here on the views are bound for clicks only. The description names just the method, no
    // field is set on the activity, and the ClickView field is the only reference kept.
    view = Utils.findRequiredView(source, R.id.tvChooseLanguage, "method 'openLanguage'");
    tvChooseLanguageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openLanguage();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSettings, "method 'openSettings'");
    tvSettingsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvStringerNews, "method 'openStringerNews'");
    tvStringerNewsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openStringerNews();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUserSearch, "method 'searchUser'");
    tvUserSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.llTopNewsAll, "method 'onTopNewsClick'");
    llTopNewsAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopNewsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llCity, "method 'openCity'");
    llCityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.llNotification, "method 'openNotifications'");
    llNotificationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openNotifications();
      }
    });
    view = Utils.findRequiredView(source, R.id.llNews, "method 'openNews'");
    llNewsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openNews();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAllLeader, "method 'goToAllLeader'");
    tvAllLeaderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToAllLeader();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvQuestions, "method 'goToPublicQuestions'");
    tvQuestionsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToPublicQuestions();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRateUs, "method 'rateUs'");
    tvRateUsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rateUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPrivacyPolicy, "method 'goToPrivacyPolicy'");
    tvPrivacyPolicyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToPrivacyPolicy();
      }
    });
    // tvUserName and tvConstituency both call goToProfile. Each still needs its own listener and
    // ClickView field so unbind can clear both.
    view = Utils.findRequiredView(source, R.id.tvUserName, "method 'goToProfile'");
    tvUserNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConstituency, "method 'goToProfile'");
    tvConstituencyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.rivUserProfile, "method 'viewImage'");
    rivUserProfileClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewImage();
      }
    });
    // fab is the last lookup. Once it succeeds, every ClickView field is non-null, which unbind
    // relies on when it calls setOnClickListener on each one without a null check.
    view = Utils.findRequiredView(source, R.id.fab, "method 'goSharePost'");
    fabClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSharePost();
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second call fails here with IllegalStateException instead of running into null ClickView
    // fields further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so the guard above trips on any later call.
    this.target = null;

    // After this block the activity's bound view fields are null, so activity code must not use
    // them once unbind has run.
    target.llMenu = null;
    target.tvTitle = null;
    target.tvdot = null;
    target.tvdotNews = null;
    target.llKs = null;
    target.llRc = null;
    target.llStringerNews = null;
    target.slidermenu = null;
    target.lltoph = null;
    target.drawerLayout = null;
    target.tvMyProfile = null;
    target.tvPublicPost = null;
    target.tvMyContacts = null;
    target.tvSurvey = null;
    target.tvInviteFriends = null;
    target.tvTermsandcondi = null;
    target.tvFeedback = null;
    target.tvContactUs = null;
    target.rivTr = null;
    target.ivShare = null;
    target.ivGif = null;
    target.img_menu_bg = null;
    target.tabs = null;
    target.rlMain = null;
    target.llPbNext = null;

    // Passing null removes the anonymous listener and, with it, the activity reference that
    // listener captured.
    llMenuClickView.setOnClickListener(null);
    llMenuClickView = null;
    llKsClickView.setOnClickListener(null);
    llKsClickView = null;
    llRcClickView.setOnClickListener(null);
    llRcClickView = null;
    tvMyProfileClickView.setOnClickListener(null);
    tvMyProfileClickView = null;
    tvPublicPostClickView.setOnClickListener(null);
    tvPublicPostClickView = null;
    tvMyContactsClickView.setOnClickListener(null);
    tvMyContactsClickView = null;
    tvSurveyClickView.setOnClickListener(null);
    tvSurveyClickView = null;
    tvInviteFriendsClickView.setOnClickListener(null);
    tvInviteFriendsClickView = null;
    tvTermsandcondiClickView.setOnClickListener(null);
    tvTermsandcondiClickView = null;
    tvFeedbackClickView.setOnClickListener(null);
    tvFeedbackClickView = null;
    tvContactUsClickView.setOnClickListener(null);
    tvContactUsClickView = null;
    rivTrClickView.setOnClickListener(null);
    rivTrClickView = null;
    tvChooseLanguageClickView.setOnClickListener(null);
    tvChooseLanguageClickView = null;
    tvSettingsClickView.setOnClickListener(null);
    tvSettingsClickView = null;
    tvStringerNewsClickView.setOnClickListener(null);
    tvStringerNewsClickView = null;
    tvUserSearchClickView.setOnClickListener(null);
    tvUserSearchClickView = null;
    llTopNewsAllClickView.setOnClickListener(null);
    llTopNewsAllClickView = null;
    llCityClickView.setOnClickListener(null);
    llCityClickView = null;
    llNotificationClickView.setOnClickListener(null);
    llNotificationClickView = null;
    llNewsClickView.setOnClickListener(null);
    llNewsClickView = null;
    tvAllLeaderClickView.setOnClickListener(null);
    tvAllLeaderClickView = null;
    tvQuestionsClickView.setOnClickListener(null);
    tvQuestionsClickView = null;
    tvRateUsClickView.setOnClickListener(null);
    tvRateUsClickView = null;
    tvPrivacyPolicyClickView.setOnClickListener(null);
    tvPrivacyPolicyClickView = null;
    tvUserNameClickView.setOnClickListener(null);
    tvUserNameClickView = null;
    tvConstituencyClickView.setOnClickListener(null);
    tvConstituencyClickView = null;
    rivUserProfileClickView.setOnClickListener(null);
    rivUserProfileClickView = null;
    fabClickView.setOnClickListener(null);
    fabClickView = null;
  }
}
