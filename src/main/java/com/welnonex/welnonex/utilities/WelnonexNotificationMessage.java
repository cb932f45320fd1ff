/*
 * Receives Firebase Cloud Messaging data messages and turns them into custom system notifications
 * that open a screen chosen from the payload. onNewToken stores each new token in preferences and
 * clears an update flag. onMessageReceived logs an analytics event, drops messages older than a
 * minute limit kept in preferences, and picks a title in the selected language. When an image URL
 * is present it loads the image with Glide and calls the bitmap overload of showNoti; otherwise,
 * or when the load fails, it calls the text-only overload. Both overloads route by the same field
 * priority, highlight a word of the title, and post on a channel created on first use on Android O
 * and above. The inner AsyncTask downloads the image another way and hands the result to the same
 * two overloads.
 */
package com.welnonex.welnonex.utilities;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.HomeActivity;
import com.welnonex.welnonex.activities.HomeDetailActivity;
import com.welnonex.welnonex.activities.ProfileActivity;
import com.welnonex.welnonex.activities.SurveyDetailActivity;
import com.welnonex.welnonex.activities.ViewMoreActivities;
import com.welnonex.welnonex.room.Contact;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Android calls these callbacks itself; the class keeps no state between messages except
 * notificationId, which is fixed when the service instance is created.
 */
public class WelnonexNotificationMessage extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Epoch seconds at construction, reduced modulo Integer.MAX_VALUE so the cast fits in an int.
     * For example, 1,700,000,000,000 ms gives 1,700,000,000 s, which is below 2,147,483,647 and
     * stays as is. Only the pre-O paths use it, so notifications posted there by one service
     * instance share this id, and each one replaces the one before.
     */
    int notificationId = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);

    @Override
    public void onNewToken(String s) {
        // The flag is cleared before the token is stored, so FCMUPDATED reads false whenever
        // FCMTOKEN holds a token that has just arrived.
        super.onNewToken(s);
        Functions.setBooleanPrefData("FCMUPDATED", false, getApplicationContext());
        Functions.setPrefData("FCMTOKEN", s, getApplicationContext());

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            // Tracking is wrapped on its own, so an analytics failure cannot stop the age check or
            // the notification.
            try {
                MyApp.getInstance().trackEvent(Constants.CAT_NOTIFICATION, Constants.NOTIFICATION_RECEIVED, Constants.GENERAL_LABEL);

            } catch (Exception e) {
            }
            try {
                // Skip notifications that arrive later than the configured number of minutes
                String notiTime = remoteMessage.getData().get("notification_sent_time");
                // notification_sent_time is in epoch seconds, so the time now is taken in seconds
                // too. For example, sent at 1,700,000,000 and received at 1,700,001,800 gives a
                // diff of 1800 s, which is 30 min, so the message is dropped under the default
                // limit of 25.
                long nowSeconds = System.currentTimeMillis() / 1000L;
                // Long.valueOf throws NumberFormatException when notification_sent_time is missing
                // or not a whole number. The empty catch below then skips the age filter, so such
                // a message is still shown.
                long diff = nowSeconds - Long.valueOf(notiTime);
                // toMinutes truncates toward zero. For example, 1,799 s gives 29 minutes, which is
                // kept under the default limit.
                int min = (int) TimeUnit.SECONDS.toMinutes(diff);
                // An empty preference falls back to 25 minutes. A stored value that is not an
                // integer makes parseInt throw, and the catch then lets the message through.
                String vl = Functions.getPrefData("olderNotiReceiveTime", getApplicationContext());
                // The comparison is >=, so a message exactly 25 minutes old (1,500 s) is already
                // dropped under the default.
                if (min >= Integer.parseInt(vl.trim().length() == 0 ? "25" : vl)) {
                    return;
                }
            } catch (Exception e) {
            }
            try {
                // A missing image_url, a blank one, or the literal text "null" all send the
                // message down the text-only path below.
                final String imageUrl = remoteMessage.getData().get("image_url");
                String title = remoteMessage.getData().get("title");
                final String finaltitle;
                // Localization is tried only when both the base title and the selected-language
                // preference are non-blank. The key is built as "lang_title_" plus the preference,
                // so a language value "xx" reads lang_title_xx, and a blank or absent localized
                // value falls back to title.
                if (title != null && title.trim().length() > 0 && Functions.getPrefData(Constants.SELECTED_LANGUAGE, getApplicationContext()).trim().length() > 0) {
                    String key = "lang_title_" + Functions.getPrefData(Constants.SELECTED_LANGUAGE, getApplicationContext());
                    String lang_title = remoteMessage.getData().get(key);
                    finaltitle = (lang_title != null && lang_title.trim().length() > 0) ? lang_title : title;
                } else {
                    finaltitle = title;
                }

                if (imageUrl != null && imageUrl.trim().length() != 0 && !imageUrl.equalsIgnoreCase("null")) {
                    // Glide loads asynchronously, so onMessageReceived returns before either
                    // callback runs, and the notification is posted from the callback.
                    Glide.with(getApplicationContext())
                            .asBitmap()
                            .load(imageUrl)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                                    // The bitmap overload also receives feed_share_text, which
                                    // feeds the share button of the expanded layout; every other
                                    // field matches the text-only call.
                                    showNoti(remoteMessage.getData().get("feed_share_text"),
                                            remoteMessage.getData().get("is_multiple_notification_available"),
                                            resource,
                                            remoteMessage.getData().get("uid"),
                                            remoteMessage.getData().get("sid"),
                                            finaltitle,
                                            remoteMessage.getData().get("tickerText"),
                                            remoteMessage.getData().get("landing_location"),
                                            remoteMessage.getData().get("color_code"),
                                            remoteMessage.getData().get("color_content_word"),
                                            remoteMessage.getData().get("contact_details"));
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {


                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    // A failed download still posts the message, using the
                                    // text-only layout without the share action.
                                    showNoti(
                                            remoteMessage.getData().get("is_multiple_notification_available"),
                                            remoteMessage.getData().get("uid"),
                                            remoteMessage.getData().get("sid"),
                                            finaltitle,
                                            remoteMessage.getData().get("tickerText"),
                                            remoteMessage.getData().get("landing_location"),
                                            remoteMessage.getData().get("color_code"),
                                            remoteMessage.getData().get("color_content_word"),
                                            remoteMessage.getData().get("contact_details"));
                                }
                            });

                } else {

                    // Without a usable image URL the text-only overload is called directly, with
                    // the same fields as the failure callback.
                    showNoti(
                            remoteMessage.getData().get("is_multiple_notification_available"),
                            remoteMessage.getData().get("uid"),
                            remoteMessage.getData().get("sid"),
                            finaltitle,
                            remoteMessage.getData().get("tickerText"),
                            remoteMessage.getData().get("landing_location"),
                            remoteMessage.getData().get("color_code"),
                            remoteMessage.getData().get("color_content_word"),
                            remoteMessage.getData().get("contact_details"));
                }

            } catch (Exception e) {
            }
        }
    }

    /**
     * Double.parseDouble accepts decimals, signs, exponents such as "1e3" and surrounding
     * whitespace, so all of these count as numeric. A null argument throws NullPointerException,
     * which this method does not catch, so every caller checks for null first.
     */
    public static boolean isNumeric(String str) {
        try {
            // The parsed value is discarded; only whether parsing succeeds decides the result.
            double d = Double.parseDouble(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    /**
     * Text-only variant: it builds the collapsed custom layout, or on Android S and above plain
     * content text, and posts it. Any exception is printed, and then no notification is posted.
     */
    public void showNoti(String is_multiple_notification_available, final String uid, final String sid, String title, final String tickertext, final String landing_location, String color_code, String color_content_word, String contact_details) {

        try {
            PendingIntent resultPendingIntent = null;
            // A null title gets a fixed fallback text, so the SpannableString and the indexOf
            // calls below always receive a non-null value.
            if (title == null) {
                title = "SampleNews has sent you a notification";
            }

            Intent outIntent;
            // Routing follows a fixed priority: the multiple-notification flag, then a numeric
            // sid, then a numeric tickertext, then a numeric uid, and otherwise the home screen.
            // For example, sid "12" with tickertext "40" opens the survey screen with nid "12",
            // and tickertext is ignored.
            if (is_multiple_notification_available != null && is_multiple_notification_available.equalsIgnoreCase("true")) {
                outIntent = new Intent(WelnonexNotificationMessage.this, ViewMoreActivities.class);
                // FLAG_ACTIVITY_CLEAR_TOP makes an existing instance of the target activity come
                // forward, and the activities above it in the task are closed.
                outIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                outIntent.putExtra("from", "Notification");
            } else if (sid != null && isNumeric(sid)) {
                outIntent = new Intent(WelnonexNotificationMessage.this, SurveyDetailActivity.class);
                outIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                outIntent.putExtra("nid", sid);
                outIntent.putExtra("from", "Notification");
                outIntent.putExtra("noti", "yes");
            } else if (tickertext != null && isNumeric(tickertext)) {
                outIntent = new Intent(WelnonexNotificationMessage.this, HomeDetailActivity.class);
                outIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // sid and tickertext are both passed under the extra "nid"; the target activity
                // class is what tells them apart.
                outIntent.putExtra("nid", tickertext);
                outIntent.putExtra("from", "Notification");
                outIntent.putExtra("noti", "yes");
            } else if (uid != null && isNumeric(uid)) {
                outIntent = new Intent(WelnonexNotificationMessage.this, ProfileActivity.class);
                outIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                outIntent.putExtra("uid", uid);
                outIntent.putExtra("from", "Notification");
                outIntent.putExtra("noti", "yes");
            } else {
                outIntent = new Intent(WelnonexNotificationMessage.this, HomeActivity.class);
                outIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // landing_location is forwarded only when it parses as a number; any other value
                // leaves the extra out.
                if (landing_location != null && isNumeric(landing_location)) {
                    outIntent.putExtra("landing_location", landing_location);
                }
                outIntent.putExtra("clear", true);
                outIntent.putExtra("noti", "yes");
            }
            // The request code is the current time in milliseconds cut to an int. Extras do not
            // count when the system matches PendingIntents, so a fresh code stops a new tap target
            // from resolving to an older one with other extras. FLAG_IMMUTABLE is needed on
            // Android 12 and above.
            resultPendingIntent =
                    PendingIntent.getActivity(
                            this,
                            (int) System.currentTimeMillis(),
                            outIntent,
                            PendingIntent.FLAG_IMMUTABLE
                    );

            // The ringtone is used only by the pre-O builder; on O and above sound comes from the
            // channel and DEFAULT_ALL.
            Uri ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            String time = null;

            Date currentTime = new Date();
            // A 12-hour clock in the US locale: 14:05 is shown as "02:05 PM".
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.US);
            time = simpleDateFormat.format(currentTime);

            RemoteViews contentView = new RemoteViews(getPackageName(),
                    R.layout.custom_notification);

            try {
                // Put the names of known contacts in front of the title in place of the highlighted word
                if (contact_details != null && contact_details.trim().length() > 0) {

                    // Both lists are split on commas, with any whitespace around each comma
                    // dropped. Only the first two entries are read, and words supplies the
                    // fallback text for the entry at the same position. For example, "555 , -1"
                    // becomes ["555", "-1"].
                    List<String> phones = Arrays.asList(contact_details.split("\\s*,\\s*"));
                    List<String> words = Arrays.asList(color_content_word.split("\\s*,\\s*"));
                    String name = "";
                    if (phones.size() > 0) {
                        // An entry of exactly "-1" skips the contact lookup and uses the word at
                        // the same position.
                        if (phones.get(0).equals("-1")) {
                            name = words.get(0);
                        } else {
                            // Every "+91" and every space is removed before the lookup, and the
                            // first matching contact's name is used. When there is no match, the
                            // word at the same position is used instead.
                            List<Contact> contactList = MyApp.getInstance().getAllContacts(new String[]{phones.get(0).replace("+91", "").replace(" ", "")});
                            if (contactList != null && contactList.size() > 0) {
                                name = contactList.get(0).name;
                            } else {
                                name = words.get(0);
                            }
                        }
                    }
                    // A second entry adds its name after ", ", so at most two names are joined.
                    if (phones.size() > 1) {
                        if (phones.get(1).equals("-1")) {
                            name = name + ", " + words.get(1);
                        } else {
                            List<Contact> contactList = MyApp.getInstance().getAllContacts(new String[]{phones.get(1).replace("+91", "").replace(" ", "")});
                            if (contactList != null && contactList.size() > 0) {
                                name = name + ", " + contactList.get(0).name;
                            } else {
                                name = name + ", " + words.get(1);
                            }
                        }
                    }
                    // When a name was found, a space is added and every occurrence of the whole
                    // comma-joined highlight text is removed from the title before the name is put
                    // in front. color_content_word then becomes the name, so the highlight below
                    // covers the inserted names. For example, with "A, B" and no contact matches,
                    // name becomes "A, B ".
                    if (name.trim().length() > 0) {
                        name = name + " ";
                        if (color_content_word.trim().length() > 0) {
                            title = title.replace(color_content_word, "");
                            title = name + title;
                            color_content_word = name;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            SpannableString msg = new SpannableString(title);
            // Only the first occurrence is styled. Color.parseColor throws on a null or malformed
            // color_code; the outer catch then ends the method, and no notification is posted.
            if (color_content_word != null && color_content_word.trim().length() > 0 && title.indexOf(color_content_word) >= 0) {
                ForegroundColorSpan fcsBlue = new ForegroundColorSpan(Color.parseColor(color_code));
                int start = title.indexOf(color_content_word);
                // The end index is exclusive. With title "X joined" and word "X", start is 0 and
                // end is 1, so only "X" is coloured and bold.
                int end = start + color_content_word.length();
                msg.setSpan(fcsBlue, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                msg.setSpan(boldSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            contentView.setTextViewText(R.id.title, msg);
            contentView.setTextViewText(R.id.time, time);


            // On Android O and above a notification must name a channel, so the channel is looked
            // up and created if it is missing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                String channelId = "PublicNext";
                NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
                // An existing channel is reused as it is, because an app cannot change a channel's
                // importance after creation; the vibration pattern and importance set here apply
                // only on first creation.
                if (channel == null) {
                    channel = new NotificationChannel(channelId, "SampleNews", NotificationManager.IMPORTANCE_HIGH);
                    channel.setDescription("Info");
                    channel.enableVibration(true);
                    channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                    notificationManager.createNotificationChannel(channel);
                }

                NotificationCompat.Builder builder;
                builder = new NotificationCompat.Builder(getApplicationContext(), channelId);

                Notification notification;
                // On Android S and above the styled message is given as plain content text and no
                // custom view is set. From O to R, setContent attaches the custom layout with the
                // time.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    builder.setContentText(msg)
                            .setSmallIcon(R.mipmap.ic_noti_pn)
                            .setColor(getResources().getColor(R.color.ic_launcher_background))
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setOngoing(false)
                            .setAutoCancel(true)
                            .setGroup("" + (new Random().nextInt()))
                            .setContentIntent(resultPendingIntent)
                            .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                } else {
                    builder.setContentTitle(title)
                            .setSmallIcon(R.mipmap.ic_noti_pn)
                            .setColor(getResources().getColor(R.color.ic_launcher_background))
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setOngoing(false)
                            .setAutoCancel(true)
                            .setGroup("" + (new Random().nextInt()))
                            .setContentIntent(resultPendingIntent)
                            .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                            .setContent(contentView);
                }
                notification = builder.build();

                // A random id makes each post a new notification rather than an update to an
                // earlier one.
                notificationManager.notify(new Random().nextInt(), notification);
            } else {
                // Before O there is no channel, so the builder is created without one, and the
                // sound is set explicitly from the default notification ringtone.
                Notification notification = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setWhen(0)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setSound(ringtone)
                        .setGroup("" + (new Random().nextInt()))
                        .setContentIntent(resultPendingIntent)
                        .setContentTitle(title)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContent(contentView)
                        .build();
                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                notificationManager.notify(notificationId, notification);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Image variant: it routes the same way as the text-only overload and adds an expanded layout
     * showing the bitmap, with a share button. Any exception outside the inner posting block is
     * printed, and then nothing is posted.
     */
    public void showNoti(String feed_share_text, String is_multiple_notification_available, Bitmap bitmap, String uid, String sid, String title, String tickertext, String landing_location, String color_code, String color_content_word, String contact_details) {
        try {
            PendingIntent resultPendingIntent = null;

            Intent outIntent;
            if (is_multiple_notification_available != null && is_multiple_notification_available.equalsIgnoreCase("true")) {
                outIntent = new Intent(WelnonexNotificationMessage.this, ViewMoreActivities.class);
                outIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                outIntent.putExtra("from", "Notification");
            } else if (sid != null && isNumeric(sid)) {
                outIntent = new Intent(WelnonexNotificationMessage.this, SurveyDetailActivity.class);
                outIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                outIntent.putExtra("nid", sid);
                outIntent.putExtra("from", "Notification");
                outIntent.putExtra("noti", "yes");
            } else if (tickertext != null && isNumeric(tickertext)) {
                outIntent = new Intent(WelnonexNotificationMessage.this, HomeDetailActivity.class);
                outIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                outIntent.putExtra("nid", tickertext);
                outIntent.putExtra("from", "Notification");
                outIntent.putExtra("noti", "yes");
            } else if (uid != null && isNumeric(uid)) {
                outIntent = new Intent(WelnonexNotificationMessage.this, ProfileActivity.class);
                outIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                outIntent.putExtra("uid", uid);
                outIntent.putExtra("from", "Notification");
                outIntent.putExtra("noti", "yes");
            } else {
                outIntent = new Intent(WelnonexNotificationMessage.this, HomeActivity.class);
                outIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (landing_location != null && isNumeric(landing_location)) {
                    outIntent.putExtra("landing_location", landing_location);
                }
                outIntent.putExtra("clear", true);
                outIntent.putExtra("noti", "yes");
            }
            resultPendingIntent =
                    PendingIntent.getActivity(
                            this,
                            (int) System.currentTimeMillis(),
                            outIntent,
                            PendingIntent.FLAG_IMMUTABLE);

            // Declared early because only the O-and-above branch uses it, both to look up and to
            // create the channel.
            String channelId = "PublicNext";
            Uri ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            String time = null;

            Date currentTime = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.US);
            time = simpleDateFormat.format(currentTime);
            RemoteViews contentView = new RemoteViews(getPackageName(),
                    R.layout.custom_notification);
            // title is left as passed, and the rest of the method works on title1.
            String title1 = title;
            if (title == null) {
                title1 = "SampleNews has sent you a notification";
            }

            try {
                // Put the names of known contacts in front of the title in place of the highlighted word
                if (contact_details != null && contact_details.trim().length() > 0) {

                    List<String> phones = Arrays.asList(contact_details.split("\\s*,\\s*"));
                    List<String> words = Arrays.asList(color_content_word.split("\\s*,\\s*"));
                    String name = "";
                    if (phones.size() > 0) {
                        if (phones.get(0).equals("-1")) {
                            name = words.get(0);
                        } else {
                            List<Contact> contactList = MyApp.getInstance().getAllContacts(new String[]{phones.get(0).replace("+91", "").replace(" ", "")});
                            if (contactList != null && contactList.size() > 0) {
                                name = contactList.get(0).name;
                            } else {
                                name = words.get(0);
                            }
                        }
                    }
                    if (phones.size() > 1) {
                        if (phones.get(1).equals("-1")) {
                            name = name + ", " + words.get(1);
                        } else {
                            List<Contact> contactList = MyApp.getInstance().getAllContacts(new String[]{phones.get(1).replace("+91", "").replace(" ", "")});
                            if (contactList != null && contactList.size() > 0) {
                                name = name + ", " + contactList.get(0).name;
                            } else {
                                name = name + ", " + words.get(1);
                            }
                        }
                    }
                    if (name.trim().length() > 0) {
                        name = name + " ";
                        if (color_content_word.trim().length() > 0) {
                            title1 = title1.replace(color_content_word, "");
                            title1 = name + title1;
                            color_content_word = name;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            SpannableString msg = new SpannableString(title1);
            if (color_content_word != null && color_content_word.trim().length() > 0 && title1.indexOf(color_content_word) >= 0) {
                ForegroundColorSpan fcsBlue = new ForegroundColorSpan(Color.parseColor(color_code));
                int start = title1.indexOf(color_content_word);
                int end = start + color_content_word.length();
                msg.setSpan(fcsBlue, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                msg.setSpan(boldSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            contentView.setTextViewText(R.id.title, msg);
            contentView.setTextViewText(R.id.time, time);


            // The expanded layout shows the styled title and the bitmap. Its imgShare button fires
            // an ACTION_SEND plain-text intent limited to one fixed package, carrying
            // feed_share_text, which may be null.
            RemoteViews expendedView = new RemoteViews(getPackageName(), R.layout.custom_notification_big);
            expendedView.setTextViewText(R.id.title, msg);
            Intent intent_upadate = new Intent(Intent.ACTION_SEND);
            intent_upadate.setType("text/plain");
            intent_upadate.setPackage("com.whatsapp");
            intent_upadate.putExtra(Intent.EXTRA_TEXT, feed_share_text);
            expendedView.setImageViewBitmap(R.id.image, bitmap);
            // A random request code keeps this share PendingIntent apart from the content
            // PendingIntent made above.
            expendedView.setOnClickPendingIntent(R.id.imgShare, PendingIntent.getActivity(this, new Random().nextInt(), intent_upadate, PendingIntent.FLAG_IMMUTABLE));

            // Before O, both the collapsed and the expanded custom layouts are attached, and the
            // title is the styled message.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                Notification notification = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setWhen(0)
                        .setAutoCancel(true)
                        .setSound(ringtone)
                        .setGroup("" + (new Random().nextInt()))
                        .setContentIntent(resultPendingIntent)
                        .setContentTitle(msg)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContent(contentView)
                        .setCustomBigContentView(expendedView)
                        .build();
                NotificationManager notificationManager1 =
                        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                notificationManager1.notify(notificationId, notification);

            } else {
                // Channel handling matches the text-only overload, so both overloads post to the
                // same channel.
                NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

                NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
                if (channel == null) {
                    channel = new NotificationChannel(channelId, "SampleNews", NotificationManager.IMPORTANCE_HIGH);
                    channel.setDescription("Info");
                    channel.enableVibration(true);
                    channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                    notificationManager.createNotificationChannel(channel);
                }

                NotificationCompat.Builder builder;
                builder = new NotificationCompat.Builder(getApplicationContext(), channelId);
                Notification notification;

                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

                        // On S and above a separate expanded layout is built with the same title,
                        // image and share action.
                        RemoteViews expendedViews = new RemoteViews(getPackageName(), R.layout.custom_notification_big_new);
                        expendedViews.setTextViewText(R.id.title, msg);
                        expendedViews.setImageViewBitmap(R.id.image, bitmap);
                        expendedViews.setOnClickPendingIntent(R.id.imgShare, PendingIntent.getActivity(this, new Random().nextInt(), intent_upadate, PendingIntent.FLAG_IMMUTABLE));

                        // This branch runs above S_V2, that is API 33 and up. setStyle keeps only
                        // the last style set, so BigPictureStyle replaces
                        // DecoratedCustomViewStyle. The bitmap shows as the large icon when
                        // collapsed, and bigLargeIcon(null) hides it when expanded.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                            builder.setContentText(msg)
                                    .setSmallIcon(R.mipmap.ic_noti_pn)
                                    .setColor(getResources().getColor(R.color.ic_launcher_background))
                                    .setDefaults(Notification.DEFAULT_ALL)
                                    .setOngoing(false)
                                    .setAutoCancel(true)
                                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                                    .setGroup("" + (new Random().nextInt()))
                                    .setContentIntent(resultPendingIntent)
                                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                                    .setLargeIcon(bitmap).setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon((Bitmap) null));
                        } else {
                            // For S and S_V2 (API 31 and 32), the decorated style frames
                            // expendedViews as the expanded view around system-drawn parts.
                            builder.setContentText(msg)
                                    .setSmallIcon(R.mipmap.ic_noti_pn)
                                    .setColor(getResources().getColor(R.color.ic_launcher_background))
                                    .setDefaults(Notification.DEFAULT_ALL)
                                    .setOngoing(false)
                                    .setAutoCancel(true)
                                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                                    .setGroup("" + (new Random().nextInt()))
                                    .setContentIntent(resultPendingIntent)
                                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                                    .setCustomBigContentView(expendedViews);
                        }
                    } else {

                        // For O through R, the collapsed custom layout and the first expanded
                        // layout are both attached, as on the pre-O path.
                        builder.setContentTitle(msg)
                                .setSmallIcon(R.mipmap.ic_noti_pn)
                                .setColor(getResources().getColor(R.color.ic_launcher_background))
                                .setDefaults(Notification.DEFAULT_ALL)
                                .setOngoing(false)
                                .setAutoCancel(true)
                                .setGroup("" + (new Random().nextInt()))
                                .setContentIntent(resultPendingIntent)
                                .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                                .setContent(contentView)
                                .setCustomBigContentView(expendedView);
                    }
                    notification = builder.build();
                    // A random id, as in the text-only overload, so each image notification is
                    // posted separately.
                    notificationManager.notify(new Random().nextInt(), notification);
                } catch (Exception e) {
                    // Failures while building or posting the notification are ignored
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * An AsyncTask that holds the same payload fields as the two showNoti overloads. It downloads
     * imageUrl on a background thread, and onPostExecute, on the main thread, picks the overload
     * according to whether a bitmap came back.
     */
    class generatePictureStyleNotification extends AsyncTask<String, Void, Bitmap> {

        private String feed_share_text, imageUrl, title, tickertext, landing_location, uid, sid, color_code, color_content_word, contact_details, is_multiple_notification_available;

        /**
         * The parameter order differs from both showNoti overloads: imageUrl comes second and
         * feed_share_text seventh, so callers must follow this order rather than the showNoti
         * order.
         */
        public generatePictureStyleNotification(String is_multiple_notification_available, String imageUrl, String uid, String sid, String title, String tickertext, String feed_share_text, String landing_location, String color_code, String color_content_word, String contact_details) {
            this.is_multiple_notification_available = is_multiple_notification_available;
            this.imageUrl = imageUrl;
            this.feed_share_text = feed_share_text;
            this.sid = sid;
            this.uid = uid;
            this.title = title;
            this.tickertext = tickertext;
            this.landing_location = landing_location;
            this.color_code = color_code;
            this.color_content_word = color_content_word;
            this.contact_details = contact_details;

        }

        @Override
        protected Bitmap doInBackground(String... params) {

            InputStream in;
            try {
                URL url = new URL(this.imageUrl);
                // The connection is wrapped by Firebase Performance so the request is recorded;
                // the cast assumes an http or https URL.
                HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                connection.setDoInput(true);
                connection.connect();
                in = connection.getInputStream();
                // decodeStream returns null when the data is not a decodable image, which leads to
                // the same text-only fallback as a failed download.
                return BitmapFactory.decodeStream(in);

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // A null result means the download or decoding failed, so the text-only overload posts
            // the message without the image or share action.
            if (result == null) {

                showNoti(is_multiple_notification_available, uid, sid, title, tickertext, landing_location, color_code, color_content_word, contact_details);

            } else {
                // With a bitmap, the image overload is called using the stored feed_share_text and
                // the rest of the payload fields.
                showNoti(this.feed_share_text, is_multiple_notification_available, result, uid, sid, title, tickertext, landing_location, color_code, color_content_word, contact_details);
            }
        }
    }
}
