/*
 * Shows a full-screen dialog that previews a screenshot Uri and offers a grid of share targets:
 * each of six known packages that PackageManager finds installed, followed by a "More App" entry
 * that always ends the list. Picking an entry logs analytics events and builds share text from
 * Constants.DOWNLOAD_APP, swapping its placeholder URL for a per-destination URL kept in
 * preferences. It then sends the image and text either straight to that package or through the
 * system chooser, and dismisses. The Uri travels in the fragment arguments; onCreate reads it and
 * the host activity, and onCreateView binds the views and then fills the list.
 */
package com.welnonex.welnonex.utilities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.app.ShareCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.adapters.AppsAdapter;
import com.welnonex.welnonex.models.AppData;

import java.util.ArrayList;

public class ScreenshotShareFragment extends DialogFragment {

  @BindView(R.id.rvApps)
  RecyclerView rvApps;

  @BindView(R.id.imgShare)
  ImageView imgShare;


  /**
   * mContext and activity both hold the host activity and are set in onCreate; they are null until
   * then, so fillList and appInstalledOrNot must not run earlier.
   */
  private Context mContext;
  private Activity activity;
  private Uri screenshotUri;

  /**
   * onCreate reads a "uri" entry from the arguments, which this constructor does not set, so such
   * arguments must be supplied before the fragment is created.
   */
  public ScreenshotShareFragment() {
  }

  /**
   * uri is the image that is previewed and sent with every share, kept in the arguments so it
   * survives recreation. The hosting activity, read in onCreate, resolves packages and starts the
   * share intents.
   */
  public ScreenshotShareFragment(Context context, Activity activity1, Uri uri) {
    // Only the Uri is kept; the context and activity parameters are not stored, and onCreate takes
    // both from getActivity instead.
    Bundle args = new Bundle();
    args.putParcelable("uri", uri);
    setArguments(args);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mContext = getActivity();
    activity = getActivity();
    screenshotUri = getArguments().getParcelable("uri");
    // The translucent, title-less theme lets the dialog cover the screen without an opaque window
    // background behind the layout.
    setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Not cancelable, so touching outside or the default back handling does not close it; back is
    // caught instead by the key listener set in onCreateView and sent through cancelDialog.
    dialog.setCancelable(false);
    Window window = dialog.getWindow();
    WindowManager.LayoutParams wlp = window.getAttributes();
    wlp.gravity = Gravity.CENTER;
    // Masking out only the blur bit keeps every other window flag as it was.
    wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
    window.setAttributes(wlp);
    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    return dialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View rootView = inflater.inflate(R.layout.activity_share_screenshot, container, false);
    // Views must be bound before fillList, which writes to imgShare and rvApps.
    ButterKnife.bind(this, rootView);

    fillList();

    getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode,
                           KeyEvent event) {
        // Only the key-up of back is handled, and returning true consumes it; the key-down and
        // every other key return false and are left to the dialog.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
          && (event.getAction() == KeyEvent.ACTION_UP)) {
          cancelDialog();
          return true;
        }
        return false;
      }
    });

    return rootView;
  }

  private void fillList() {
    try {
      // Both caches are skipped, so each load makes Glide decode the Uri afresh instead of reusing
      // an earlier image for the same Uri.
      RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);

      // A failure to start the preview load is swallowed here, so the share list is still built
      // even without a preview image.
      try {
        Glide.with(mContext)
          .load(screenshotUri)
          .apply(requestOptions)
          .into(imgShare);
      } catch (Exception e){

      }

      // Three columns: with two of the six packages installed the list holds those two and then
      // More App, filling one row; with all six present it holds seven entries over three rows.
      rvApps.setLayoutManager(new GridLayoutManager(activity, 3));

      ArrayList<AppData> appList = new ArrayList<>();

      // facebook
      if (appInstalledOrNot("com.facebook.katana")) {
        AppData dataModel = new AppData();
        dataModel.setPkg("com.facebook.katana");
        dataModel.setName("Facebook");
        appList.add(dataModel);
      }

      // twitter
      if (appInstalledOrNot("com.twitter.android")) {
        AppData dataModel = new AppData();
        dataModel.setPkg("com.twitter.android");
        dataModel.setName("Twitter");
        appList.add(dataModel);
      }

      // WhatsApp
      if (appInstalledOrNot("com.whatsapp")) {
        AppData dataModel = new AppData();
        dataModel.setPkg("com.whatsapp");
        dataModel.setName("WhatsApp");
        appList.add(dataModel);
      }

      // Instagram
      if (appInstalledOrNot("com.instagram.android")) {
        AppData dataModel = new AppData();
        dataModel.setPkg("com.instagram.android");
        dataModel.setName("Instagram");
        appList.add(dataModel);
      }

      // ShareChat
      if (appInstalledOrNot("in.mohalla.sharechat")) {
        AppData dataModel = new AppData();
        dataModel.setPkg("in.mohalla.sharechat");
        dataModel.setName("ShareChat");
        appList.add(dataModel);
      }

      // Facebook Business Suite
      if (appInstalledOrNot("com.facebook.pages.app")) {
        AppData dataModel = new AppData();
        dataModel.setPkg("com.facebook.pages.app");
        dataModel.setName("Facebook Business Suite");
        appList.add(dataModel);
      }

      // Added unconditionally and last; its empty package string is what the click handler uses to
      // pick the system chooser instead of a direct share.
      AppData dataModel = new AppData();
      dataModel.setName("More App");
      dataModel.setPkg("");
      appList.add(dataModel);

      // The listener runs later, on a click, outside the surrounding try, so an exception it
      // throws is not caught by the catch below.
      AppsAdapter appsAdapter = new AppsAdapter("screenshot", mContext, appList, new AppsAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(final AppData item) {

          // The general shared event is logged for every pick, before the destination-specific
          // event in the branch that follows.
          MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.SCREENSHOT_SHARED, Constants.GENERAL_LABEL);

          // Share text starts as the fixed download message; each branch replaces its OLD_URL
          // placeholder only when that destination's stored URL is non-blank and the text contains
          // the placeholder, otherwise the text is sent unchanged.
          String str = Constants.DOWNLOAD_APP;

          // The two com.facebook packages and the empty package share inside their own branches;
          // the other four only adjust the text here and are sent by the block after this chain.
          if (item.getPkg().equals("com.facebook.katana")) {
            MyApp.getInstance().trackEvent(Constants.CAT_SHARE_OTHERS_DESTINATION, Constants.VIDEO_SHARE_VIDEO_FB, Constants.GENERAL_LABEL);

            String dataShareUrlFB = Functions.getPrefData("shareUrlFB", activity);
            if (dataShareUrlFB.trim().length() > 0 && str.contains(Constants.OLD_URL)) {
              str = str.replace(Constants.OLD_URL, dataShareUrlFB);
            }
            Intent shareIntent = ShareCompat.IntentBuilder.from(activity)
              .setStream(screenshotUri)
              .setText(str)
              .setType("image/jpg")
              .setChooserTitle("Share Screenshot...")
              .getIntent()
              .setPackage(item.getPkg());
            // setPackage sends the intent to that package directly, so no chooser appears for this
            // destination.
            activity.startActivity(shareIntent);
          } else if (item.getPkg().equals("com.facebook.pages.app")) {
            MyApp.getInstance().trackEvent(Constants.CAT_SHARE_OTHERS_DESTINATION, Constants.VIDEO_SHARE_VIDEO_FBS, Constants.GENERAL_LABEL);

            String dataShareUrlFB = Functions.getPrefData("shareUrlFB", activity);
            if (dataShareUrlFB.trim().length() > 0 && str.contains(Constants.OLD_URL)) {
              str = str.replace(Constants.OLD_URL, dataShareUrlFB);
            }
            Intent shareIntent = ShareCompat.IntentBuilder.from(activity)
              .setStream(screenshotUri)
              .setText(str)
              .setType("image/jpg")
              .setChooserTitle("Share Screenshot...")
              .getIntent()
              .setPackage(item.getPkg());
            activity.startActivity(shareIntent);
          } else if (item.getPkg().trim().length() == 0) {
            MyApp.getInstance().trackEvent(Constants.CAT_SHARE_OTHERS_DESTINATION, Constants.VIDEO_SHARE_VIDEO_MORE, Constants.GENERAL_LABEL);

            String dataShareUrlOther = Functions.getPrefData("shareUrlOther", activity);
            if (dataShareUrlOther.trim().length() > 0 && str.contains(Constants.OLD_URL)) {
              str = str.replace(Constants.OLD_URL, dataShareUrlOther);
            }
            // startChooser opens the system share sheet with the given title, letting the user
            // pick any app that accepts the image.
            ShareCompat.IntentBuilder.from(activity)
              .setStream(screenshotUri)
              .setText(str)
              .setType("image/jpg")
              .setChooserTitle("Share Screenshot...")
              .startChooser();
          } else if (item.getPkg().equals("com.twitter.android")) {
            MyApp.getInstance().trackEvent(Constants.CAT_SHARE_OTHERS_DESTINATION, Constants.VIDEO_SHARE_VIDEO_TWT, Constants.GENERAL_LABEL);

            String dataShareUrlTWT = Functions.getPrefData("shareUrlTWT", activity);
            if (dataShareUrlTWT.trim().length() > 0 && str.contains(Constants.OLD_URL)) {
              str = str.replace(Constants.OLD_URL, dataShareUrlTWT);
            }
          } else if (item.getPkg().equals("com.whatsapp")) {
            MyApp.getInstance().trackEvent(Constants.CAT_SHARE_OTHERS_DESTINATION, Constants.VIDEO_SHARE_VIDEO_WAD, Constants.GENERAL_LABEL);

            String dataShareUrlWA = Functions.getPrefData("shareUrlWA", activity);
            if (dataShareUrlWA.trim().length() > 0 && str.contains(Constants.OLD_URL)) {
              str = str.replace(Constants.OLD_URL, dataShareUrlWA);
            }
          } else if (item.getPkg().equals("com.instagram.android")) {
            MyApp.getInstance().trackEvent(Constants.CAT_SHARE_OTHERS_DESTINATION, Constants.VIDEO_SHARE_VIDEO_IG, Constants.GENERAL_LABEL);

            String dataShareUrlInsta = Functions.getPrefData("shareUrlInsta", activity);
            if (dataShareUrlInsta.trim().length() > 0 && str.contains(Constants.OLD_URL)) {
              str = str.replace(Constants.OLD_URL, dataShareUrlInsta);
            }


          } else if (item.getPkg().equals("in.mohalla.sharechat")) {
            MyApp.getInstance().trackEvent(Constants.CAT_SHARE_OTHERS_DESTINATION, Constants.VIDEO_SHARE_VIDEO_SC, Constants.GENERAL_LABEL);

            String dataShareUrlSC = Functions.getPrefData("shareUrlShareChat", activity);
            if (dataShareUrlSC.trim().length() > 0 && str.contains(Constants.OLD_URL)) {
              str = str.replace(Constants.OLD_URL, dataShareUrlSC);
            }
          }

          // every other named app shares straight to its package
          if (!(item.getPkg().equals("com.facebook.katana")) && !(item.getPkg().equals("com.facebook.pages.app")) && item.getPkg().trim().length() > 0) {
            Intent shareIntent = ShareCompat.IntentBuilder.from(activity)
              .setStream(screenshotUri)
              .setText(str)
              .setType("image/jpg")
              .setChooserTitle("Share Screenshot...")
              .getIntent()
              .setPackage(item.getPkg());
            activity.startActivity(shareIntent);
          }
          // The dialog closes after every pick, whichever route was taken.
          dismiss();
        }
      });
      rvApps.setAdapter(appsAdapter);
    } catch (Exception e){
      // Any exception while building the list is only logged, leaving the dialog shown with
      // whatever was set up before it.
      e.printStackTrace();
    }
  }

  /**
   * Returns true only when PackageManager resolves the package name.
   */
  private boolean appInstalledOrNot(String packageName) {
    PackageManager pm = activity.getPackageManager();
    boolean app_installed;
    try {
      // Flags of 0 ask for no extra package details; only whether the lookup throws
      // NameNotFoundException matters.
      pm.getPackageInfo(packageName, 0);
      app_installed = true;
    } catch (PackageManager.NameNotFoundException e) {
      app_installed = false;
    }
    return app_installed;
  }

  /**
   * Reached both from the tvCancel click binding and from the back-key listener, so either way the
   * cancel event is logged before the dialog closes.
   */
  @OnClick(R.id.tvCancel)
  public void cancelDialog(){
    MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.SCREENSHOT_CANCELLED, Constants.GENERAL_LABEL);
    dismiss();
  }
}
