/*
 * Runs one video upload as a foreground service. When the vu_stringers preference is non-empty, it
 * first burns a scaled watermark into the filtered video with GPUMp4Composer and regrabs the
 * thumbnail; otherwise it goes straight to the upload. uploadVideo sends the video (with progress)
 * and the thumbnail in one multipart request and stores the returned fid and thumbnail_fid in
 * fields. sharePost then builds a JSON node from those fields and vu_ preferences, and creates or
 * edits a post. A returned nid drives a tap-to-open notification, and every failure path, like the
 * end of sharePost, goes through stopService to delete working files and reset vu_status.
 */
package com.welnonex.welnonex.utilities;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ThumbnailUtils;
import android.os.IBinder;
import android.provider.MediaStore;

import androidx.core.app.NotificationCompat;

import com.daasuu.gpuv.composer.GPUMp4Composer;
import com.daasuu.gpuv.egl.filter.GlWatermarkFilter;
import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.HomeDetailActivity;
import com.welnonex.welnonex.activities.KshetraSamacharActivity;
import com.welnonex.welnonex.apiCallBacks.ImageUploadCallBack;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.video.Variables;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Not bindable, because onBind returns null: callers start it with an Intent and see its state
 * only through notifications and the vu_status preference.
 */
public class UploadVideoService extends Service {


    /**
     * Silent, low-importance channel used by the start notification and every progress update; all
     * of them post under id 12, so each update replaces the foreground notification rather than
     * stacking a new one.
     */
    public static final String CHANNEL_ID = "UploadVideoChannel";

    /**
     * Set to the service itself in onCreate; preference reads and system-service lookups depend on
     * it, so nothing may use it before onCreate runs.
     */
    private Context context;
    /**
     * The empty defaults matter: sharePost leaves out field_video and field_video_thumbnail while
     * fid and thumbnail_fid stay empty, and showNotification posts nothing while nid stays empty.
     */
    private String fid = "";
    private String thumbnail_fid = "";
    private String nid = "";


    @Override
    public void onCreate() {
        super.onCreate();

        context = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // On API 26 and later, a notification on a channel that does not exist is not shown, so
        // the channel is created before the first build; creating it again on later starts is
        // harmless.
        createNotificationChannel();

        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getResources().getString(R.string.uploading_video))
                .setSmallIcon(R.drawable.ic_upload)
                .setColor(getResources().getColor(R.color.colorPrimary))
                .setDefaults(0)
                .setSound(null)
                .setProgress(100, 0, false)
                .build();
        // Promotes the service to foreground with id 12; later progress updates reuse id 12 so
        // they replace this notification.
        startForeground(12, notification);


        // The same vu_stringers test is repeated in uploadVideo, sharePost and showNotification,
        // so the preference must not change while a job runs, or the watermark step, chosen file
        // and post shape could disagree.
        if (Functions.getPrefData("vu_stringers", context).trim().length() > 0) {
            addLogo();
        } else {
            uploadVideo();
        }

        // START_STICKY lets the system recreate the service after it is killed, which runs this
        // method again and restarts the whole chain from the files on disk.
        return START_STICKY;
    }


    private void createNotificationChannel() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    "Upload Video Channel",
                    NotificationManager.IMPORTANCE_LOW
            );
            // The channel's own sound governs on API 26 and later, so it is cleared here as well
            // as with setSound(null) on each builder.
            serviceChannel.setSound(null, null);

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(serviceChannel);
        }
    }

    public static final String CHANNEL_ID2 = "UploadedPostChannel";

    /**
     * High importance lets the completion notice pop up, unlike the quiet progress channel; any
     * exception is swallowed so showNotification still tries to post.
     */
    private void createNotificationChannel2() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            try {
                NotificationChannel serviceChannel = new NotificationChannel(
                        CHANNEL_ID2,
                        "Uploaded Post Channel",
                        NotificationManager.IMPORTANCE_HIGH
                );

                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                manager.createNotificationChannel(serviceChannel);

            } catch (Exception e) {
            }
        }
    }

    /**
     * Draws the source through a scale matrix onto a new ARGB_8888 bitmap of exactly the requested
     * size, without keeping the aspect ratio: 200x100 scaled to 100x100 gives scaleX 0.5 and
     * scaleY 1.0. Any exception, such as a zero target size rejected by createBitmap, yields null.
     */
    public Bitmap scaleBitmap(Bitmap bitmapToScale, int newWidth, int newHeight) {
        try {
            Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

            Canvas scaleCanvas = new Canvas(scaledBitmap);

            float scaleX = newWidth / (float) bitmapToScale.getWidth();
            float scaleY = newHeight / (float) bitmapToScale.getHeight();
            Matrix matrix = new Matrix();

            matrix.setScale(scaleX, scaleY);
            scaleCanvas.drawBitmap(bitmapToScale, matrix, new Paint());

            return scaledBitmap;

        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Scales the watermark relative to a 480-pixel-wide video at 40 percent: for vu_orentation_w
     * of 720, scale_factor is 720 / 480 * 0.4 = 0.6, so a 300x100 icon becomes 180x60. The
     * preference must hold an integer, or parseInt throws out of onStartCommand.
     */
    private void addLogo() {
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_watermark_large);

        int img_w = Integer.parseInt(Functions.getPrefData("vu_orentation_w", context));
        double scale_factor = ((double) img_w / 480.0 * 0.4);

        Bitmap logo_bitmap = Bitmap.createScaledBitmap(largeIcon, (int) (largeIcon.getWidth() * scale_factor), (int) (largeIcon.getHeight() * scale_factor), true);

        // Reads output_filter_file and writes output_filter_file_wm, the file uploadVideo picks in
        // the same vu_stringers branch; start() runs the composer asynchronously and the listener
        // continues the chain.
        new GPUMp4Composer(Variables.output_filter_file, Variables.output_filter_file_wm)
                .filter(new GlWatermarkFilter(logo_bitmap, GlWatermarkFilter.Position.RIGHT_TOP))
                .listener(new GPUMp4Composer.Listener() {
                    @Override
                    public void onProgress(double progress) {
                        // The composer reports progress as a fraction from 0 to 1; multiplying by
                        // 100 and truncating gives whole percentages, e.g. 0.437 becomes 43.
                        int progrs = (int) (progress * 100);

                        // Throttles notification posts to the first few percent, each multiple of
                        // 5 and the last few percent, e.g. 0, 1, 2, 5, 10 ... 95, 96 ... 100, so
                        // the notification is not rebuilt on every callback.
                        if (progrs < 3 || progrs % 5 == 0 || progrs > 95) {
                            try {
                                Notification notification = new NotificationCompat.Builder(UploadVideoService.this, CHANNEL_ID)
                                        .setContentTitle(getResources().getString(R.string.preparing_video))
                                        .setDefaults(0)
                                        .setSound(null)
                                        .setSmallIcon(R.drawable.ic_upload)
                                        .setColor(getResources().getColor(R.color.colorPrimary))
                                        .setProgress(100, progrs, false)
                                        .build();
                                ((NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE)).notify(12, notification);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Regrabs the thumbnail from the watermarked output and overwrites
                        // output_thumbnail, so the uploaded thumbnail carries the logo too; when
                        // no frame can be read, the earlier thumbnail file is left as it was.
                        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(Variables.output_filter_file_wm, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
                        if (bitmap != null) {
                            FileOutputStream out = null;
                            try {
                                File imageFile = new File(Variables.output_thumbnail);
                                out = new FileOutputStream(imageFile);
                            } catch (Exception e) {
                            }
                            try {
                                // The PNG format is lossless, so the quality value 100 has no
                                // effect; errors while writing are swallowed.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                out.flush();
                                out.close();
                            } catch (Exception e) {
                            }
                        }

                        // The upload goes ahead even when no thumbnail could be written.
                        uploadVideo();
                    }

                    @Override
                    public void onCanceled() {
                        // Cancel and failure end the job here without uploading, deleting the
                        // working files through stopService.
                        stopService();
                    }

                    @Override
                    public void onFailed(Exception exception) {
                        stopService();
                    }
                })
                .start();
    }


    /**
     * Builds and sends the multipart upload. Only a 200 response whose body parses continues to
     * sharePost; other codes, parse errors and network failures stop the service.
     */
    private void uploadVideo() {
        try {
            File video;
            // Must match the branch taken in onStartCommand, because only the watermark path
            // produces output_filter_file_wm.
            if (Functions.getPrefData("vu_stringers", context).trim().length() > 0) {
                video = new File(Variables.output_filter_file_wm);
            } else {
                video = new File(Variables.output_filter_file);
            }

            File thumbnail = new File(Variables.output_thumbnail);

            // The user id from preferences goes as a plain form field alongside the two file
            // parts.
            RequestBody rb_uid = RequestBody.create(MultipartBody.FORM, Functions.getPrefData("uid", context));

            // Wraps the video file so that writing the body reports percentages to
            // onProgressUpdate; only the video upload shows progress.
            ProgressRequestBody videoBody = new ProgressRequestBody(video, "video", new ProgressRequestBody.UploadCallbacks() {

                @Override
                public void onProgressUpdate(int percentage) {
                    // Same throttle as the watermark step, over the upload percentage reported by
                    // ProgressRequestBody.
                    if (percentage < 3 || percentage % 5 == 0 || percentage > 95) {
                        try {
                            Notification notification = new NotificationCompat.Builder(UploadVideoService.this, CHANNEL_ID)
                                    .setContentTitle(getResources().getString(R.string.uploading_video))
                                    .setDefaults(0)
                                    .setSound(null)
                                    .setSmallIcon(R.drawable.ic_upload)
                                    .setColor(getResources().getColor(R.color.colorPrimary))
                                    .setProgress(100, percentage, false)
                                    .build();
                            ((NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE)).notify(12, notification);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError() {

                }

                @Override
                public void onFinish() {

                }
            });

            // The server receives the video under the part name "userfile", keeping the local file
            // name.
            MultipartBody.Part fileBody = MultipartBody.Part.createFormData("userfile", video.getName(), videoBody);


            // The thumbnail is sent whole with a generic multipart media type and reports no
            // progress.
            RequestBody fileReqBodyThumb = RequestBody.create(MediaType.parse("multipart/form-data"), thumbnail);
            MultipartBody.Part thumbnailBody = MultipartBody.Part.createFormData("thumbnail", thumbnail.getName(), fileReqBodyThumb);

            API api = MyApp.retrofit.create(API.class);
            // Cookie and token come from preferences and are passed as the request's
            // authentication values.
            Call<ResponseBody> call = api.uploadVideo(Functions.getPrefData("cookie", context), Functions.getPrefData("token", context), rb_uid, fileBody, thumbnailBody);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Only status 200 counts as success; any other code, including other 2xx
                    // codes, ends the job without posting.
                    if (response.code() == 200) {
                        try {
                            Gson gson = new Gson();
                            ImageUploadCallBack data = gson.fromJson(response.body().string(), ImageUploadCallBack.class);

                            // Stored in fields because sharePost reads them to attach the uploaded
                            // files to the post.
                            fid = data.getFid();
                            thumbnail_fid = data.getThumbnail_fid();

                            sharePost();

                        } catch (Exception e) {
                            e.printStackTrace();
                            stopService();
                        }
                    } else {
                        stopService();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    stopService();
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Share post
    private void sharePost() {
        // The request body is an object whose only key, "node", holds the fields built below.
        JsonObject main = new JsonObject();
        JsonObject node = new JsonObject();

        // Two post shapes: with vu_stringers empty, an "ideas" post with a category list;
        // otherwise a "localnews" post with status "0", keywords, city, categories and location.
        if (Functions.getPrefData("vu_stringers", context).trim().length() == 0) {
            JsonArray category = new JsonArray();
            // "Public Feed" is always the first category, and vu_type is appended when set, e.g. a
            // vu_type of X gives ["Public Feed", "X"].
            category.add("Public Feed");

            if (Functions.getPrefData("vu_type", context).trim().length() > 0) {
                category.add(Functions.getPrefData("vu_type", context));
            }

            JsonObject field_category_und = new JsonObject();
            field_category_und.add("und", category);
            node.add("field_category", field_category_und);

            node.addProperty("type", "ideas");
        } else {
            node.addProperty("status", "0");
            node.addProperty("type", "localnews");

            JsonArray array_value_und = new JsonArray();
            JsonObject object_value = new JsonObject();
            object_value.addProperty("value", "Node");
            array_value_und.add(object_value);

            JsonObject field_keywords_und = new JsonObject();
            field_keywords_und.add("und", array_value_und);

            node.add("field_keywords", field_keywords_und);


            JsonObject field_stringers_und = new JsonObject();
            field_stringers_und.addProperty("und", Functions.getPrefData("isStringers", context));
            node.add("field_stringers", field_stringers_und);


            JsonArray field_city_value = new JsonArray();
            field_city_value.add(Functions.getPrefData("constituency", context));
            JsonObject field_city_und = new JsonObject();
            field_city_und.add("und", field_city_value);
            node.add("field_city", field_city_und);

            // vu_cats must hold the text of a JSON array; otherwise parsing throws, the exception
            // reaches the catch in uploadVideo's onResponse, and the service stops without
            // posting.
            JsonArray field_cats_value = new JsonParser().parse(Functions.getPrefData("vu_cats", context)).getAsJsonArray();
            JsonObject field_cats_und = new JsonObject();
            field_cats_und.add("und", field_cats_value);
            node.add("field_category", field_cats_und);


            JsonObject field_area_und = new JsonObject();
            field_area_und.addProperty("und", Functions.getPrefData("vu_areaid", context));
            node.add("field_location", field_area_und);
        }


        // Built every time but attached only when vu_title is not blank, so an empty title sends
        // no subject field.
        JsonArray array_field_local_news_subject = new JsonArray();
        JsonObject object_field_local_news_subject = new JsonObject();
        object_field_local_news_subject.addProperty("value", Functions.getPrefData("vu_title", context));
        array_field_local_news_subject.add(object_field_local_news_subject);

        JsonObject field_local_news_subject_und = new JsonObject();
        field_local_news_subject_und.add("und", array_field_local_news_subject);

        if (!Functions.getPrefData("vu_title", context).trim().equalsIgnoreCase("")) {
            node.add("field_local_news_subject", field_local_news_subject_und);
        }


        JsonArray array_body_value = new JsonArray();
        JsonObject object_body_value = new JsonObject();
        object_body_value.addProperty("value", Functions.getPrefData("vu_des", context));
        array_body_value.add(object_body_value);

        JsonObject body_und = new JsonObject();
        body_und.add("und", array_body_value);

        // Same rule for the description: an empty vu_des sends no body.
        if (!Functions.getPrefData("vu_des", context).trim().equalsIgnoreCase("")) {
            node.add("body", body_und);
        }


        // The trimmed vu_ids text is sent as one value, not split into separate ids.
        if (Functions.getPrefData("vu_ids", context).trim().length() > 0) {
            JsonArray field_tagged_user_ids_value = new JsonArray();
            JsonObject object_field_tagged_user_ids_value = new JsonObject();
            object_field_tagged_user_ids_value.addProperty("value", Functions.getPrefData("vu_ids", context).trim());
            field_tagged_user_ids_value.add(object_field_tagged_user_ids_value);

            JsonObject field_tagged_user_ids_und = new JsonObject();
            field_tagged_user_ids_und.add("und", field_tagged_user_ids_value);

            node.add("field_tagged_user_ids", field_tagged_user_ids_und);
        }


        // Always sent with the value "Public Post"; here "und" maps to a single object, not to an
        // array as in the other fields.
        JsonObject field_choose_leader_value = new JsonObject();
        field_choose_leader_value.addProperty("value", "Public Post");

        JsonObject field_choose_leader = new JsonObject();
        field_choose_leader.add("und", field_choose_leader_value);

        node.add("field_choose_leader", field_choose_leader);


        // The thumbnail is attached only when the upload response gave a thumbnail_fid.
        if (thumbnail_fid.trim().length() > 0) {

            JsonArray videoThumnailArray = new JsonArray();
            JsonObject videoThumnail = new JsonObject();
            videoThumnail.addProperty("fid", thumbnail_fid);
            videoThumnailArray.add(videoThumnail);

            JsonObject videoThumnailNested = new JsonObject();
            videoThumnailNested.add("und", videoThumnailArray);

            node.add("field_video_thumbnail", videoThumnailNested);

        }

        JsonArray videoArray = new JsonArray();
        JsonObject video = new JsonObject();
        video.addProperty("fid", fid);
        videoArray.add(video);

        JsonObject videoNested = new JsonObject();
        videoNested.add("und", videoArray);
        // field_video is attached only when fid is non-empty.
        if (!fid.equalsIgnoreCase("")) {
            node.add("field_video", videoNested);
        }


        main.add("node", node);

        API api = MyApp.retrofit.create(API.class);

        Call<ResponseBody> call;

        // With vu_isedit equal to "1", the existing post is addressed by URL, e.g. vu_nid 42 gives
        // base_URL + "mobileapp/node/42.json"; any other value creates a new post through the
        // default sharePost endpoint.
        if (Functions.getPrefData("vu_isedit", context).equals("1")) {
            call = api.sharePost(MyApp.base_URL + "mobileapp/node/" + Functions.getPrefData("vu_nid", context) + ".json", Constants.HEADER_VALUE, Constants.HEADER_VALUE, Functions.getPrefData("cookie", context), Functions.getPrefData("token", context), main);
        } else {
            call = api.sharePost(Constants.HEADER_VALUE, Constants.HEADER_VALUE, Functions.getPrefData("cookie", context), Functions.getPrefData("token", context), main);
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // optString returns an empty string when "nid" is missing, which makes
                // showNotification do nothing.
                if (response.code() == 200) {
                    try {
                        String responseString = response.body().string().trim();
                        JSONObject res = new JSONObject(responseString);
                        nid = res.optString("nid");
                        showNotification();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs after success and after a non-200 code alike, so this is where every
                // completed job ends.
                stopService();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                stopService();
            }

        });
    }


    /**
     * Creates the high-importance channel first, then posts a completion notification only when
     * sharePost stored a non-blank nid.
     */
    private void showNotification() {
        createNotificationChannel2();
        if (nid != null && nid.trim().length() > 0) {
            try {
                Intent intent;
                // The vu_stringers variant opens KshetraSamacharActivity with no extras; the other
                // opens HomeDetailActivity on the new nid.
                if (Functions.getPrefData("vu_stringers", context).trim().length() > 0) {
                    intent = new Intent(this, KshetraSamacharActivity.class);
                } else {
                    intent = new Intent(this, HomeDetailActivity.class);
                    intent.putExtra("nid", nid);
                    intent.putExtra("from", "NotiUpload");
                    intent.putExtra("noti", "yes");
                }
                // The current time, cast to int, serves as the request code so each upload gets
                // its own PendingIntent instead of reusing an earlier one and its extras;
                // FLAG_IMMUTABLE is required when targeting API 31 and later.
                PendingIntent contentIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_IMMUTABLE);
                // A random group and a random notify id keep each completion notice separate, so a
                // new upload does not replace the previous one's notice.
                Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID2)
                        .setContentTitle(getResources().getString(R.string.uploaded_video))
                        .setSmallIcon(R.drawable.ic_upload)
                        .setColor(getResources().getColor(R.color.colorPrimary))
                        .setGroup("" + new Random().nextInt())
                        .setAutoCancel(true)
                        .setContentIntent(contentIntent)
                        .build();
                ((NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE)).notify(new Random().nextInt(), notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Order: delete working files, mark vu_status "false", remove the foreground notification
     * (true removes it), then stop the service.
     */
    private void stopService() {
        DeleteFile();
        Functions.setPrefData("vu_status", "false", context);
        stopForeground(true);
        stopSelf();
    }

    /**
     * for delete exists file
     */
    public void DeleteFile() {
        try {
            File outputFile2 = new File(Variables.outputfile2);
            File outputFile3 = new File(Variables.outputfile3);
            File watermarkFile = new File(Variables.output_filter_file_wm);
            File filterFile = new File(Variables.output_filter_file);
            File thumbnailFile = new File(Variables.output_thumbnail);
            File frontCameraFile = new File(Variables.output_frontcamera);

            // Each file is checked and deleted on its own, so a missing file does not keep the
            // others from being removed.
            if (watermarkFile.exists())
                watermarkFile.delete();

            if (outputFile3.exists())
                outputFile3.delete();

            if (outputFile2.exists())
                outputFile2.delete();

            if (frontCameraFile.exists())
                frontCameraFile.delete();

            if (thumbnailFile.exists())
                thumbnailFile.delete();

            if (filterFile.exists())
                filterFile.delete();

            // Also removes myvideo0.mp4 through myvideo12.mp4 (13 files) in app_hided_folder; any
            // exception is swallowed so cleanup never blocks stopping.
            for (int n = 0; n <= 12; n++) {
                final File partFile = new File(Variables.app_hided_folder + "myvideo" + n + ".mp4");
                if (partFile.exists())
                    partFile.delete();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means binding is refused; the service works only through startService.
        return null;
    }

    @Override
    public void onDestroy() {
        // Resets vu_status again here so a destroy that does not go through stopService still
        // clears the flag.
        Functions.setPrefData("vu_status", "false", context);
        super.onDestroy();
    }
}
