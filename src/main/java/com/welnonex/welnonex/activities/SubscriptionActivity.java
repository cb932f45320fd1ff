/*
 * Shows a subscription offer screen that loads plans from the server, plays a promo video, holds
 * the user on a countdown before closing is allowed, and takes payment through the Checkout
 * library. init sets up the player and calls fetchPlans, whose reply fills the plan list, terms
 * link, offer banner, countdown and video. Tapping subscribe creates an order or subscription on
 * the server, openPay hands it to Checkout, and the payment callbacks report the outcome with
 * submitPaymentResponse and show a result dialog. Any accepted non-200 reply leads to apiLogin,
 * which refreshes the stored session and then repeats whichever call statusApi names.
 */
package com.welnonex.welnonex.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.adapters.SubscriptionPlansAdapter;
import com.welnonex.welnonex.apiCallBacks.LoginUserCallBack;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.SubscriptionListResponse;
import com.welnonex.welnonex.models.SubscriptionPlanData;
import com.welnonex.welnonex.models.SubscriptionVideoData;
import com.welnonex.welnonex.utilities.CacheDataSourceFactory;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.welnonex.welnonex.utilities.Util;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import java.net.HttpURLConnection;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing PaymentResultWithDataListener makes this activity the receiver of the outcome of
 * the checkout opened in openPay, through onPaymentSuccess and onPaymentError.
 */
public class SubscriptionActivity extends AppCompatActivity implements PaymentResultWithDataListener {

   /**
    * Set to this activity in init and used as the Context for views, preferences and intents.
    */
   private Context mContext;
   /**
    * Created when plans load; its selected plan id and name feed onSubscribe, openPay, the offer
    * intents and analytics.
    */
   private SubscriptionPlansAdapter adapter;
   /**
    * Progress dialog shared by apiLogin and onSubscribe; each reassigns it and dismisses it in its
    * callback when it is still showing.
    */
   private Dialog dialog;
   @BindView(R.id.media_container)
   FrameLayout frameLayout;
   @BindView(R.id.imgCross)
   ImageView imgCross;
   @BindView(R.id.pbCenter)
   ProgressBar pbCenter;
   @BindView(R.id.rvPlans)
   RecyclerView rvPlans;
   @BindView(R.id.tvAmount)
   AppCompatTextView tvAmount;
   @BindView(R.id.tvCounter)
   AppCompatTextView tvCounter;
   @BindView(R.id.tvTermsandcondi)
   AppCompatTextView tvTermsandcondi;
   @BindView(R.id.thumbnail)
   ImageView thumbnail;
   /**
    * Checkout key taken from the first video entry of the plans reply and applied in openPay.
    */
   private String rpKeyId;
   private String termsUrl = "";
   /**
    * Seconds left on the close countdown; set from the server timer and decremented by runnable.
    */
   private int timerTime = 0;
   /**
    * Gates onBack and onBackPressed; only runnable sets it to true, when the countdown runs out.
    */
   private boolean backAllow = false;
   /**
    * Read from the launching intent's "nid" extra and passed to behaviour analytics; it is null if
    * the extra is absent.
    */
   private String nid = "";
   /**
    * Makes sure the PlayerView is attached to media_container once, on the first STATE_READY.
    */
   private boolean isVideoViewAdded = false;
   /**
    * Names the call apiLogin repeats after a successful login: 0 fetchPlans, 1 onSubscribe, 2
    * submitPaymentResponse. Each of those methods sets it on entry.
    */
   private int statusApi = 0;

   /**
    * Offer amount text last passed to showOffer; reused by both offer intents and by the success
    * dialog's coupon button.
    */
   private String amount = "";

   // Counts down before closing the screen is allowed
   Handler handler;
   /**
    * Each run subtracts one second before checking, so a timer of 3 shows 3, then 2 and 1 at
    * one-second steps, and on the third run reaches 0 and enables closing. A timer of 0 drops to
    * -1 on the first run and enables closing after one second.
    */
   Runnable runnable = new Runnable() {
      @Override
      public void run() {
         timerTime--;
         if (timerTime > 0) {
            tvCounter.setText("" + timerTime);
            handler.postDelayed(runnable, 1000);
         } else {
            backAllow = true;
            tvCounter.setVisibility(View.GONE);
            imgCross.setVisibility(View.VISIBLE);
         }
      }
   };

   /**
    * Server id from the create-subscription reply; sent as pn_order_id when the payment result is
    * reported.
    */
   private String orderId = "";
   /**
    * Set by displayMsg so the next onResume skips startPlayer once, keeping the video paused
    * behind the result dialog.
    */
   private boolean isShowDialog = false;

   /**
    * Support number from the plans reply, dialled by onCallForHelp; stays empty if the reply could
    * not supply it.
    */
   private String callHelpNum = "";
   /**
    * Last status and response passed to submitPaymentResponse, kept so a retry after re-login
    * resends the same values.
    */
   private String statusSR;
   private String responseSR;
   /**
    * Built in initPlayer but added to the layout only when playback first becomes ready.
    */
   private PlayerView videoSurfaceView;

   @BindView(R.id.llOffer)
   LinearLayout llOffer;

   @BindView(R.id.llTop)
   LinearLayout llTop;
   @BindView(R.id.llBottom)
   LinearLayout llBottom;

   private SimpleExoPlayer videoPlayer;
   /**
    * Set only by pausePlayer; while true, prepareVideo prepares the media without starting
    * playback.
    */
   private boolean isPaused = false;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Keeps the screen awake while the video and countdown run.
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      setContentView(R.layout.activity_subscription);
      // Binding has to happen before init, which touches the bound views.
      ButterKnife.bind(this);
      init();
   }

   @Override
   public void finish() {
      // Every exit through finish, including the ones from the result dialog, uses the slide
      // animations.
      super.finish();
      overridePendingTransition(R.anim.slide_from_top, R.anim.slide_in_top);
   }

   private void init() {
      mContext = SubscriptionActivity.this;
      Util.setStatusBarOther(this, llTop);

      nid = getIntent().getStringExtra("nid");
      // Checkout is preloaded here, well before openPay creates a Checkout instance.
      Checkout.preload(getApplicationContext());

      rvPlans.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
      // The handler must exist before the fetchPlans reply posts the countdown, and initPlayer
      // must run before prepareVideo uses videoPlayer, so both come before fetchPlans.
      handler = new Handler();

      initPlayer();
      fetchPlans();
   }

   private void initPlayer() {
      videoSurfaceView = new PlayerView(mContext);
      videoSurfaceView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
      // Buffer limits come from Constants; the player is built with this load control and a
      // default track selector.
      DefaultLoadControl loadControl = new DefaultLoadControl.Builder().setBufferDurationsMs(Constants.MIN_BUFFER,
            Constants.MAX_BUFFER,
            Constants.PLAYBACK_BUFFER,
            Constants.PLAYBACK_REBUFFER).build();
      DefaultTrackSelector trackSelector = new DefaultTrackSelector(mContext);
      videoPlayer =
            new SimpleExoPlayer.Builder(mContext).setTrackSelector(trackSelector).setLoadControl(loadControl).build();
      // No on-screen controls are shown; play and pause follow the activity lifecycle through
      // startPlayer and pausePlayer.
      videoSurfaceView.setUseController(false);
      videoSurfaceView.setPlayer(videoPlayer);

      videoPlayer.addListener(new Player.Listener() {
         @Override
         public void onPlaybackStateChanged(int state) {
            // STATE_READY can come again after rebuffering; the flag limits adding to the first
            // time, since adding a view that already has a parent throws.
            if (state == Player.STATE_READY && !isVideoViewAdded) {
               addVideoView();
            }
         }
      });
   }

   private void addVideoView() {
      frameLayout.addView(videoSurfaceView);
      isVideoViewAdded = true;
      videoSurfaceView.requestFocus();
      videoSurfaceView.setVisibility(View.VISIBLE);
      videoSurfaceView.setAlpha(1);
   }

   private void apiLogin() {
      // A blocking progress dialog covers the screen while the login request runs.
      dialog = ProgressDialog.show(mContext, "", getResources().getString(R.string.please_wait));
      dialog.show(); //please wait

      API api = MyApp.retrofit.create(API.class);
      JsonObject jsonObject = new JsonObject();
      // Logs in with the stored UserId to get a fresh session for the call that was refused.
      jsonObject.addProperty("username", Functions.getPrefData("UserId", SubscriptionActivity.this));
      jsonObject.addProperty("password", "YOUR_PASSWORD");

      Call<LoginUserCallBack> call = api.login2(Constants.HEADER_VALUE, Constants.HEADER_VALUE, jsonObject);
      call.enqueue(new Callback<LoginUserCallBack>() {
         @Override
         public void onResponse(Call<LoginUserCallBack> call, Response<LoginUserCallBack> response) {
            if (dialog != null && dialog.isShowing()) {
               dialog.dismiss();
            }

            // A non-200 login reply only shows a toast; the refused call is not repeated.
            if (response.code() == 200) {
               Functions.setPrefData("mobileNumber",
                     response.body().getUser().getName(),
                     SubscriptionActivity.this.mContext);
               Functions.setPrefData("sessionName", response.body().getSessionName(), SubscriptionActivity.this.mContext);
               Functions.setPrefData("sessionId", response.body().getSessid(), SubscriptionActivity.this.mContext);
               Functions.setPrefData("token", response.body().getToken(), SubscriptionActivity.this.mContext);
               Functions.setPrefData("uid", response.body().getUser().getUid(), SubscriptionActivity.this.mContext);
               // The cookie is stored as sessionName=sessid, so a session name SESS with id abc
               // gives SESS=abc; onSubscribe and submitPaymentResponse send it with the token.
               Functions.setPrefData("cookie",
                     response.body().getSessionName() + "=" + response.body().getSessid(),
                     SubscriptionActivity.this.mContext);
               Functions.setBooleanPrefData("isCitizen", true, SubscriptionActivity.this.mContext);
               Functions.setBooleanPrefData("isLeader", false, SubscriptionActivity.this.mContext);
               Functions.setBooleanPrefData("isLogin", true, SubscriptionActivity.this.mContext);

               // Repeats the call that led here. For example, when the create-subscription reply
               // was an accepted non-200 code while statusApi was 1, onSubscribe runs again with
               // the new cookie and token.
               if (statusApi == 0) {
                  fetchPlans();
               } else if (statusApi == 1) {
                  onSubscribe();
               } else if (statusApi == 2) {
                  submitPaymentResponse(statusSR, responseSR);
               }
            } else {
               Toast.makeText(mContext, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
            }
         }

         @Override
         public void onFailure(Call<LoginUserCallBack> call, Throwable t) {
            if (dialog != null && dialog.isShowing()) {
               dialog.dismiss();
            }
            Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
         }
      });
   }

   private void fetchPlans() {
      // Marks loading plans as the call to repeat after re-login.
      statusApi = 0;
      API api = MyApp.retrofit.create(API.class);
      api.getSubscriptionPlans().enqueue(new Callback<ResponseBody>() {
         @Override
         public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // Replies are handled only when Util.checkResponseCode accepts the code; an accepted
            // non-200 code goes through apiLogin and then back here.
            if (Util.checkResponseCode(response.code(), SubscriptionActivity.this)) {
               if (response.code() == HttpURLConnection.HTTP_OK) {
                  try {
                     Gson gson = new Gson();
                     SubscriptionListResponse subscriptionResponse =
                           gson.fromJson(response.body().string(), SubscriptionListResponse.class);

                     try {
                        // The support contact is optional; an exception reading it leaves
                        // callHelpNum as it was.
                        callHelpNum = subscriptionResponse.getSubscription_support_contact();
                     } catch (Exception e) {

                     }
                     // The spinner gives way to the content before the rest of the reply is
                     // parsed.
                     pbCenter.setVisibility(View.GONE);
                     llTop.setVisibility(View.VISIBLE);
                     llBottom.setVisibility(View.VISIBLE);

                     // Only the first video entry is used, for the key, terms, timer, video and
                     // thumbnail; an empty list throws and lands in the catch below.
                     SubscriptionVideoData details = subscriptionResponse.getVideos().get(0);
                     rpKeyId = details.getRp_key_id();
                     termsUrl = details.getTermsUrl();
                     // This text is replaced a few lines below by changeTextTerms.
                     tvTermsandcondi.setText(details.getTermsText());

                     // The timer must be a whole number of seconds; text such as "5s" throws,
                     // leaving timerTime at its old value, and the catch then starts the countdown
                     // from there.
                     timerTime = Integer.parseInt(details.getTimer());
                     tvCounter.setText("" + timerTime);
                     handler.postDelayed(runnable, 1000);

                     // The terms wording and the offer banner both come from the last plan in the
                     // list; an empty list makes get(-1) throw.
                     changeTextTerms(subscriptionResponse.getPlans()
                           .get(subscriptionResponse.getPlans().size() - 1)
                           .getPlan_is_recurring());

                     showOffer(subscriptionResponse.getPlans()
                           .get(subscriptionResponse.getPlans().size() - 1)
                           .getTotal_coupon_sum_value());

                     // The adapter receives the full plan list; its selection later decides which
                     // plan is bought.
                     adapter = new SubscriptionPlansAdapter(mContext, subscriptionResponse.getPlans());
                     rvPlans.setAdapter(adapter);

                     // Only the first video URL and the first thumbnail URL are used.
                     prepareVideo(details.getVideoUrl().get(0));

                     Glide.with(mContext)
                           .load(details.getThumbnailUrl().get(0))
                           .apply(new RequestOptions().placeholder(ContextCompat.getDrawable(mContext,
                                 R.drawable.ic_image_placeholder)))
                           .into(thumbnail);
                  } catch (Exception e) {
                     // A failure before the countdown starts would leave closing disabled; it is
                     // (re)started here, and one already running goes on.
                     handler.removeCallbacks(runnable);
                     handler.postDelayed(runnable, 1000);
                  }
               } else {
                  apiLogin();
               }
            }
         }

         @Override
         public void onFailure(Call<ResponseBody> call, Throwable t) {
            // With no reply at all the screen closes.
            finish();
         }
      });
   }

   /**
    * Shows the banner only for a positive whole amount: "150" shows ₹150/-, while null, blank,
    * "0", "-5" or "12.5" hide it, the last through the NumberFormatException catch.
    */
   public void showOffer(final String amount) {
      // The raw value is kept even when the banner is hidden, so the later intents pass it
      // unchanged.
      this.amount = amount;
      try {
         if (amount != null && amount.trim().length() > 0 && Integer.parseInt(amount) > 0) {
            llOffer.setVisibility(View.VISIBLE);
            final String finalAmount = "\u20B9" + amount + "/-";
            tvAmount.setText(finalAmount);
         } else {
            llOffer.setVisibility(View.GONE);
         }
      } catch (Exception e) {
         llOffer.setVisibility(View.GONE);
      }
   }

   @OnClick(R.id.llOffer)
   public void onOfferClick() {
      MyApp.getInstance()
            .submitSubscriptionBehaviour("", "Subscription_ClickOffer", adapter.getSelId(), "Detailed_Page");
      // Opens the offer list in "offers" mode for the currently selected plan, after logging the
      // click.
      Intent intent = new Intent(mContext, OffersListingActivity.class);
      intent.putExtra("title", "Offers");
      intent.putExtra("type", "offers");
      intent.putExtra("amount", amount);
      intent.putExtra("plan_id", adapter.getSelId());
      startActivity(intent);
   }

   /**
    * Picks the recurring wording only when type is exactly "yes"; any other value gets the
    * one-time wording.
    */
   public void changeTextTerms(final String type) {
      String lbl;
      if (type.equals("yes")) {
         lbl = getResources().getString(R.string.terms_use_recurring);
      } else {
         lbl = getResources().getString(R.string.terms_use_onetime);
      }

      SpannableString spannableString = new SpannableString(lbl);

      ClickableSpan clickableSpan = new ClickableSpan() {
         @Override
         public void onClick(View view) {
            Intent intent = new Intent(SubscriptionActivity.this.mContext, WebviewActivity.class);
            intent.putExtra("title", getResources().getString(R.string.terms_conditions));
            intent.putExtra("url", termsUrl);
            startActivity(intent);
         }

         @Override
         public void updateDrawState(TextPaint textPaint) {
            super.updateDrawState(textPaint);
            // Drops the default underline so only the colour marks the link.
            textPaint.setUnderlineText(false);
         }
      };
      // The last 13 characters of the chosen label become the tappable link and get the blue
      // colour, so each label must be at least 13 characters long.
      spannableString.setSpan(clickableSpan, lbl.length() - 13, lbl.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.gnt_blue)),
            lbl.length() - 13,
            lbl.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      tvTermsandcondi.setText(spannableString);
      // LinkMovementMethod makes the span react to taps; the transparent highlight hides the
      // pressed background.
      tvTermsandcondi.setMovementMethod(LinkMovementMethod.getInstance());
      tvTermsandcondi.setHighlightColor(Color.TRANSPARENT);
   }

   private void prepareVideo(String videoUrl) {
      // A null URL leaves the player unprepared, so nothing plays and the view is never added.
      if (videoUrl == null) {
         return;
      }
      // URLs containing index.m3u8 are played as HLS read through CacheDataSourceFactory, with
      // chunkless preparation allowed.
      if (videoUrl.contains("index.m3u8")) {
         CacheDataSourceFactory cacheDataSourceFactory = new CacheDataSourceFactory(mContext);
         HlsMediaSource hlsMediaSource = new HlsMediaSource.Factory(cacheDataSourceFactory).setAllowChunklessPreparation(true)
               .createMediaSource(MediaItem.fromUri(videoUrl));
         videoPlayer.setMediaSource(hlsMediaSource);
         videoPlayer.prepare();
      } else {
         // Any other URL is played as a single progressive file over HTTP, following redirects
         // between http and https.
         HttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(
               true);
         DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(mContext, httpDataSourceFactory);
         ProgressiveMediaSource mediaSource =
               new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(videoUrl));
         videoPlayer.setMediaSource(mediaSource);
         videoPlayer.prepare();
      }
      // Playback starts on its own unless the activity has already been paused.
      if (!isPaused) {
         videoPlayer.setPlayWhenReady(true);
      }
   }

   @OnClick(R.id.imgCross)
   public void onBack() {
      // Until the countdown ends the cross is hidden and a tap does nothing.
      if (backAllow) {
         MyApp.getInstance()
               .trackEvent(Constants.CAT_SUBSCRIPTION,
                     Constants.CLICK_CLOSE_DETAILED,
                           Constants.GENERAL_LABEL);
         MyApp.getInstance().submitSubscriptionBehaviour(nid, "Subscription_Closed_CrossMark", "", "Detailed_Page");
         finish();
      }
   }

   @Override
   public void onBackPressed() {
      // Back is swallowed until the countdown ends; super.onBackPressed runs only after that.
      if (backAllow) {
         MyApp.getInstance()
               .trackEvent(Constants.CAT_SUBSCRIPTION,
                           Constants.CLICK_BACK_DETAILED,
                           Constants.GENERAL_LABEL);
         MyApp.getInstance().submitSubscriptionBehaviour(nid, "Subscription_Closed_BackButton", "", "Detailed_Page");
         super.onBackPressed();
      }
   }

   /**
    * Resumes playback when the player exists; it leaves isPaused set.
    */
   public void startPlayer() {
      try {
         if (videoPlayer != null) {
            videoPlayer.setPlayWhenReady(true);
            videoPlayer.getPlaybackState();
         }
      } catch (Exception e) {

      }
   }

   public void pausePlayer() {
      isPaused = true;
      try {
         if (videoPlayer != null) {
            videoPlayer.setPlayWhenReady(false);
            videoPlayer.getPlaybackState();
         }
      } catch (Exception e) {

      }
   }

   @Override
   protected void onPause() {
      super.onPause();
      // Pausing also sets isPaused, so a video prepared after this point waits for startPlayer.
      pausePlayer();
   }

   @Override
   protected void onResume() {
      super.onResume();
      MyApp.getInstance().trackScreenView(SubscriptionActivity.this, Constants.SCREEN_SUBSCRIPTION_SCREEN);
      // After displayMsg this one resume leaves the video paused and clears the flag, so later
      // resumes play again.
      if (!isShowDialog) {
         startPlayer();
      } else {
         isShowDialog = false;
      }
   }

   @Override
   protected void onDestroy() {
      // Stops the countdown so runnable cannot touch views after destruction, then frees the
      // player.
      handler.removeCallbacks(runnable);
      if (videoPlayer != null) {
         videoPlayer.release();
      }
      super.onDestroy();
   }

   @OnClick(R.id.btnSubscribe)
   public void onSubscribe() {
      // Marks subscription creation as the call to repeat after re-login; apiLogin also calls this
      // method directly.
      statusApi = 1;
      MyApp.getInstance()
            .trackEvent(Constants.CAT_SUBSCRIPTION,
                  Constants.CLICK_SUBSCRIBE_DETAILED,
                        Constants.GENERAL_LABEL);
      MyApp.getInstance().submitSubscriptionBehaviour(nid, "Subcription_Opted", adapter.getSelId(), "Detailed_Page");
      dialog = ProgressDialog.show(mContext, "", getResources().getString(R.string.please_wait));
      dialog.show(); //please wait
      API api = MyApp.retrofit.create(API.class);

      JsonObject jsonObject = new JsonObject();
      // The plan comes from the adapter's current selection; uid, cookie and token come from
      // preferences that apiLogin refreshes.
      jsonObject.addProperty("plan_id", adapter.getSelId());
      jsonObject.addProperty("uid", Functions.getPrefData("uid", mContext));

      Call<ResponseBody> call = api.createSubscription(Constants.HEADER_VALUE,
            Constants.HEADER_VALUE,
            Functions.getPrefData("cookie", mContext),
            Functions.getPrefData("token", mContext),
            jsonObject);
      call.enqueue(new Callback<ResponseBody>() {
         @Override
         public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (dialog != null && dialog.isShowing()) {
               dialog.dismiss();
            }
            if (Util.checkResponseCode(response.code(), SubscriptionActivity.this)) {
               try {
                  // A 200 reply carries the order or subscription JSON, whose id is kept for
                  // reporting and passed to openPay; other accepted codes re-login and repeat this
                  // call.
                  if (response.code() == 200) {
                     JSONObject object = new JSONObject(response.body().string());
                     orderId = object.optString("id");
                     openPay(object);
                  } else {
                     apiLogin();
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         }

         @Override
         public void onFailure(Call<ResponseBody> call, Throwable t) {
            // A network failure only closes the progress dialog.
            if (dialog != null && dialog.isShowing()) {
               dialog.dismiss();
            }
         }
      });
   }

   private void openPay(final JSONObject jdata) {
      Checkout co = new Checkout();
      // The key comes from the plans reply, so openPay relies on fetchPlans having succeeded.
      co.setKeyID(rpKeyId);
      try {
         JSONObject options = new JSONObject();
         options.put("name", "Example App");

         options.put("description", adapter.getSelName());

         // An entity of "order" is paid once with its currency and amount; any other entity is
         // opened as a subscription by its id.
         if (jdata.optString("entity").equals("order")) {
            options.put("order_id", jdata.optString("id"));
            options.put("currency", jdata.optString("currency"));
            options.put("amount", jdata.optString("amount"));
         } else {
            options.put("subscription_id", jdata.optString("id"));
         }
         options.put("prefill.email", Functions.getPrefData("userEmailId", mContext));
         options.put("prefill.contact", Functions.getPrefData("userPhnNumber", mContext));

         // Retry is disabled, so a failed attempt goes straight to onPaymentError.
         JSONObject retryObj = new JSONObject();
         retryObj.put("enabled", false);
         retryObj.put("max_count", 1);
         options.put("retry", retryObj);

         // Checkout reports back through onPaymentSuccess or onPaymentError on this activity; an
         // exception while building or opening leaves the screen as it was, with no message.
         co.open(SubscriptionActivity.this, options);
      } catch (Exception e) {
      }
   }

   @Override
   public void onPaymentSuccess(String s, PaymentData paymentData) {
      MyApp.getInstance()
            .submitSubscriptionBehaviour(nid, "Subscription_Success", adapter.getSelId(), "Detailed_Page");
      // The whole payment data JSON is reported as the response, then the success dialog is shown.
      submitPaymentResponse("success", paymentData.getData().toString());
      displayMsg(true);
   }

   @Override
   public void onPaymentError(int code, String response, PaymentData data) {
      try {
         MyApp.getInstance()
               .submitSubscriptionBehaviour(nid, "Subscription_Failed", adapter.getSelId(), "Detailed_Page");
         displayMsg(false);
         // The failure dialog is shown first, then Checkout's response text is reported; any
         // exception is printed.
         submitPaymentResponse("failure", response);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   private void submitPaymentResponse(final String status, final String response) {
      statusSR = status;
      responseSR = response;
      // Setting statusApi here makes a re-login resend this same report.
      statusApi = 2;
      JsonObject jsonObject = new JsonObject();
      // pn_order_id is the id saved in onSubscribe.
      jsonObject.addProperty("pn_order_id", orderId);
      jsonObject.addProperty("uid", Functions.getPrefData("uid", mContext));
      jsonObject.addProperty("status", status);
      jsonObject.addProperty("response", response);
      API api = MyApp.retrofit.create(API.class);
      Call<ResponseBody> call = api.submitPaymentResponse(Constants.HEADER_VALUE,
            Constants.HEADER_VALUE,
            Functions.getPrefData("cookie", mContext),
            Functions.getPrefData("token", mContext),
            jsonObject);
      call.enqueue(new Callback<ResponseBody>() {
         @Override
         public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (Util.checkResponseCode(response.code(), SubscriptionActivity.this)) {
               // Only an accepted non-200 code acts, by re-login and resending; success and
               // network failure are silent.
               if (response.code() != HttpURLConnection.HTTP_OK) {
                  apiLogin();
               }
            }
         }

         @Override
         public void onFailure(Call<ResponseBody> call, Throwable t) {
         }
      });
   }

   public void displayMsg(final Boolean bool) {
      isShowDialog = true;
      pausePlayer();
      LayoutInflater li = getLayoutInflater();
      RelativeLayout layout = (RelativeLayout) li.inflate(R.layout.dialog_payment_response, null);
      final AppCompatTextView tvSkip = layout.findViewById(R.id.tvSkip);
      AppCompatTextView tvHeader = layout.findViewById(R.id.tvHeader);
      AppCompatTextView tvMsg = layout.findViewById(R.id.tvMsg);
      AppCompatButton btnOkay = layout.findViewById(R.id.btnOkay);
      AppCompatButton btnCoupons = layout.findViewById(R.id.btnCheckCoupons);
      ImageView imgStatus = layout.findViewById(R.id.imgStatus);

      // Success hides skip and may show the coupon button; failure shows skip and turns the main
      // button into try again.
      if (bool) {
         tvSkip.setVisibility(View.GONE);
         imgStatus.setImageResource(R.drawable.icon_success_payment);
         tvHeader.setText(getResources().getString(R.string.thank_you));

         try {
            // Same positive whole-number rule as showOffer: "150" shows the coupon button, while
            // "0" or "abc" leave it as the layout set it.
            if (amount != null && amount.trim().length() > 0 && Integer.parseInt(amount) > 0) {
               btnCoupons.setVisibility(View.VISIBLE);
            }
         } catch (Exception e) {

         }
         tvMsg.setText(getResources().getString(R.string.payment_success));
         btnOkay.setText(getResources().getString(R.string.go_home));
      } else {
         tvSkip.setVisibility(View.VISIBLE);
         String lbl = getResources().getString(R.string.payment_failure);
         tvHeader.setText(lbl);
         tvMsg.setText(getResources().getString(R.string.payment_failure_msg));
         btnOkay.setText(getResources().getString(R.string.try_again));
         imgStatus.setImageResource(R.drawable.icon_failure_payment);
      }

      // Full-screen translucent dialog; setCancelable(false) and the key listener below keep back
      // and outside taps from dismissing it.
      final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(layout);
      dialog.setCancelable(false);

      dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
         @Override
         public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Back closes the whole activity; returning true consumes every key, so no key reaches
            // the dialog's default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
               SubscriptionActivity.this.finish();
            }
            return true;
         }
      });

      Window window = dialog.getWindow();
      WindowManager.LayoutParams wlp = window.getAttributes();

      tvSkip.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            SubscriptionActivity.this.finish();
         }
      });

      btnCoupons.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // Opens the offer list in "issued" mode, unlike the "offers" mode of onOfferClick, and
            // closes this screen.
            Intent intent = new Intent(mContext, OffersListingActivity.class);
            intent.putExtra("title", "Offers");
            intent.putExtra("type", "issued");
            intent.putExtra("amount", amount);
            intent.putExtra("plan_id", adapter.getSelId());
            startActivity(intent);
            finish();
         }
      });

      btnOkay.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if (bool) {
               // After success, home starts with the back stack cleared, so back cannot return
               // here.
               Intent intent = new Intent(mContext, HomeActivity.class);
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
               intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
               startActivity(intent);
               finish();
            } else {
               // After failure, try again resumes the video and closes the dialog, leaving the
               // plans for another subscribe tap.
               startPlayer();
               dialog.cancel();
            }
         }
      });

      wlp.gravity = Gravity.CENTER;
      // Clears any blur flag so the screen behind is not blurred; the layout then fills the
      // window.
      wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
      window.setAttributes(wlp);
      dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      dialog.show();
      // Pausing again after show keeps the video stopped behind the dialog.
      pausePlayer();
   }

   @OnClick(R.id.llCallForHelp)
   public void onCallForHelp() {
      try {
         // ACTION_DIAL opens the dialer with the number filled in but does not place the call;
         // with no number loaded the dialer opens empty, and any launch exception is swallowed.
         Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + callHelpNum));
         startActivity(callIntent);
      } catch (Exception e) {

      }
   }
}
