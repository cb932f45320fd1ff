/*
 * Lets a user write a classified ad, attach one photo or video, choose a publishing plan, save the
 * ad on the server and pay for it through the Razorpay checkout; the "type" extra picks a new ad,
 * an edit or a sales-team release. A picked photo is scaled, compressed, Base64-encoded and
 * uploaded at once, while a video comes back from the recorder, trim or preview screens through
 * onNewIntent and onResume and is sent as multipart only at submit. The file id from either upload
 * is kept in fid and put into the node JSON that apiSharePost sends. The node id returned in nnid
 * then drives createOrder, openPay and submitPaymentResponse. When the image upload or the save
 * gets a code that Util.checkResponseCode lets through but that is not 200, apiLogin refreshes
 * cookie and token and repeats the call that failed.
 */
package com.welnonex.welnonex.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.apiCallBacks.ImageUploadCallBack;
import com.welnonex.welnonex.apiCallBacks.LoginUserCallBack;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.AdPlansData;
import com.welnonex.welnonex.models.BusinessAdPlansResponse;
import com.welnonex.welnonex.models.ConstituencyResult;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.welnonex.welnonex.utilities.ProgressRequestBody;
import com.welnonex.welnonex.utilities.Util;
import com.welnonex.welnonex.video.BottomVideoOptionsFragment;
import com.welnonex.welnonex.video.FileUtils;
import com.welnonex.welnonex.video.PreviewVideoActivity;
import com.welnonex.welnonex.video.TrimVideoActivity;
import com.welnonex.welnonex.video.Variables;
import com.welnonex.welnonex.video.VideoRecoderNewActivity;
import com.google.android.gms.common.util.IOUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own Razorpay result listener, so the checkout opened in openPay reports back
 * through onPaymentSuccess and onPaymentError on this instance.
 */
public class CreateAdActivity extends BaseActivity implements   PaymentResultWithDataListener {

    /***
     * image picking variable
     */
    private final static int PICK_IMAGE_REQUEST = 1;

    /*****
     * other variables
     */
    @BindView(R.id.llSales)
    LinearLayout llSales;
    @BindView(R.id.rgPayment)
    RadioGroup rgPayment;
    @BindView(R.id.rbNo)
    RadioButton rbNo;
    @BindView(R.id.etWAnumber)
    AppCompatEditText etWAnumber;
    /**
     * Works as a button, not a real spinner: a tap opens showAdPlansDialog, and the chosen plan's
     * day count is written into its text.
     */
    @BindView(R.id.spinDays)
    AppCompatTextView spinDays;

    @BindView(R.id.lltoph)
    LinearLayout lltoph;

    @BindView(R.id.llPhoto)
    LinearLayout llAddPhoto;
    @BindView(R.id.llRemoveImage)
    LinearLayout llRemoveImage;

    /**
     * Common variables
     */

    private String type,nid,cat,subject,body,mobile,wmobile,orderId,rpKeyId,image,selPlanId;

    @BindView(R.id.llEdit)
    LinearLayout llEdit;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.etTitle)
    AppCompatEditText etTitle;


    @BindView(R.id.spinCity)
    AppCompatSpinner spinCity;

    @BindView(R.id.spinCategory)
    AppCompatSpinner spinCategory;
    @BindView(R.id.etDes)
    AppCompatEditText etDes;
    @BindView(R.id.etMob)
    AppCompatEditText etMob;
    @BindView(R.id.btnPreview)
    AppCompatTextView btnPreview;
    /**
     * Its label is set in init: "release" for sales, "pay and publish" for an unpaid edit,
     * "update" for a paid edit, and the layout default otherwise.
     */
    @BindView(R.id.btnSubmit)
    AppCompatButton btnSubmit;
    private Context context;

    /**
     * Holds whichever full-screen dialog was opened last, either the plan list or the upload
     * progress dialog; both flows close it through this field, so only one of them is tracked at a
     * time.
     */
    Dialog dialogF;
    AppCompatTextView tvProgress;
    /**
     * Shared progress dialog for the network calls; each call replaces it with a new one and
     * dismisses it in its callback.
     */
    private Dialog dialog;
    /**
     * Session values read from preferences in init; apiLogin overwrites cookie and token after a
     * fresh login. isAgency holds the server flag, and only the value "1" switches prices to the
     * discounted plan amount.
     */
    public String cookie = "",token="",uid="",isAgency="";

    /**
     * Scratch values for ConverImagetoBase64: the decoded compressed image, plus the JPEG bytes
     * and the stream that produce the Base64 text.
     */
    Bitmap bmp = null, bmThumbnail;
    byte[] bt;
    ByteArrayOutputStream bos;
    /**
     * City value to preselect in filledUpCity; comes from the "city" extra when editing and, if
     * that is blank, from the "constituency" preference.
     */
    String city = "";

    /**
     * actualImage is the scaled JPEG written by getFile; compressedImage is the WEBP that
     * Compressor makes from it, and openVideo and redirectToPreview show that file.
     */
    private File actualImage;
    private File compressedImage;
    private String imagFileName;
    /**
     * Name and server path of the uploaded image, built in ConverImagetoBase64; onBackPressed
     * treats an empty path as no photo attached.
     */
    private String finalImageFileName = "";
    private String finalImageFilePath = "";
    private String encodeString = null;

    /**
     * Server file id of the attached image or video, empty when nothing is uploaded. It is filled
     * from the edit extras, from apiImageUpload or from uploadVideo, and sharePost refuses to go
     * on for a photo ad while it is empty.
     */
    private String fid ="";
    /**
     * File id of the uploaded video thumbnail; apiSharePost sends it only when isVideo is true.
     */
    private String thumbnail_fid ="";
    /**
     * URLs of the existing ad's media from the edit extras: a non-blank thumburl shows the play
     * icon, and a videourl together with a fid lets openVideo play the stored video.
     */
    private String thumburl ="";
    private String videourl ="";

    @BindView(R.id.imgVdo)
    ImageView imgVdo;

    /**
     * Container for the attached media preview; every attach path shows it and hides llAddPhoto,
     * and removeImage does the reverse.
     */
    @BindView(R.id.flImagePost)
    FrameLayout flImagePost;

    /**
     * Set by showDialog each time the upload dialog opens; the upload progress callback writes
     * into it.
     */
    ProgressBar progress_bar;

    /**
     * is_Image_upload makes sharePost ignore taps while a photo upload runs. isImage tells
     * apiLogin which call to repeat after login: true repeats the image upload, false repeats the
     * save.
     */
    private boolean is_Image_upload = false, isImage = false;
    /*****
     * variable
     */
    private String category = "", cityValue = "", cityName = "", days = "No of days to publish",payment = "0";

    //Sales Team Variable
    private String fromDate = "";
    /**
     * Shows the start date as dd/MM/yyyy; the sales section with both date labels is visible only
     * for type "sales".
     */
    @BindView(R.id.tvFromDate)
    AppCompatTextView tvFromDate;
    @BindView(R.id.tvToDate)
    AppCompatTextView tvToDate;
    /**
     * The two date fields hold the MM/dd/yyyy Locale.US form that apiSharePost sends; an empty
     * value means not chosen, which sharePost rejects for sales.
     */
    private String toDate = "";
    /**
     * Set by fromDate() or toDate() just before the picker opens, so the one shared listener knows
     * which field to fill.
     */
    private boolean isFromDate = false;

    /**
     * custom date picker
     */
    private Calendar myCalendar = Calendar.getInstance();
    /**
     * One listener serves both pickers. It writes the picked day into myCalendar, so the next
     * picker opens on the last chosen date, then stores the server form and shows the user form.
     */
    private DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

            // format2 gives the MM/dd/yyyy form sent to the server, in Locale.US. format3 gives the
            // dd/MM/yyyy form shown to the user, in the default locale.
            SimpleDateFormat format2 = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            SimpleDateFormat format3 = new SimpleDateFormat("dd/MM/yyyy");

            String str = format2.format(myCalendar.getTime());
            String str1 = format3.format(myCalendar.getTime());
            // true routes the date to the start field and label, false to the end field and label.
            if (isFromDate) {
                fromDate = str;
                tvFromDate.setText(str1);
            } else {
                toDate = str;
                tvToDate.setText(str1);
            }

        }

    };

    /**
     * Set only after a share text has been fetched and passed to Util.shareWa.
     */
    private boolean isShared = false;
    @BindView(R.id.llPost)
    LinearLayout llPost;
    @BindView(R.id.switchNotification)
    SwitchCompat switchNotification;
    @BindView(R.id.tvPost)
    TextView tvPost;
    /**
     * Node id returned by the create or edit call. Once it is non-empty, apiSharePost skips the
     * save and goes straight to createOrder; removeImage clears it.
     */
    private String nnid = "";
    @BindView(R.id.llMenu)
    LinearLayout llMenu;
    @BindView(R.id.rivPost)
    RoundedImageView ivPost;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * Tells onResume whether the current intent has already been handled. While it is true, a
     * "from" extra of "video" or "preview" is ignored; openBottomDialog, handleVideo and
     * redirectToPreview set it back to false before leaving for those screens.
     */
    private boolean isNewIntent = false;
    /**
     * Request code checked in onRequestPermissionsResult; if the permissions then check out, the
     * recorder opens through gotoVideo.
     */
    private int REQUEST_PERMISSION_RECORD = 201;
    /**
     * True once showThumbnail has attached a video. It makes sharePost upload the video before
     * saving and makes apiSharePost send the video fields instead of the image field.
     */
    private boolean isVideo = false;

    @BindView(R.id.tvMsgTitle)
    AppCompatTextView tvMsgTitle;
    @BindView(R.id.tvMsgDes)
    AppCompatTextView tvMsgDes;
    private String videoId = "";

    /**
     * Plans from the fetchAdPlans reply; the plan dialog builds one row per entry, and the
     * edit-time lookup in getadInfo searches it by day count.
     */
    private ArrayList<AdPlansData> listPlansData = new ArrayList<>();
    /**
     * Plan price as text, in whole currency units; createOrder multiplies it by 100. selPlanId is
     * the chosen plan's node id and is sent with the order.
     */
    private String selAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on for as long as this activity is in front, including during video
        // uploads.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_createad);
        // Binding has to come before init, because init reads and changes the bound views.
        ButterKnife.bind(this);

        context = this;

        init();
    }

    /**
     * The starting intent has to carry a "type" extra ("edit", "sales" or anything else for a new
     * ad); init compares it without a null check.
     */
    private void init() {
        type = getIntent().getStringExtra("type");
        // Preloads the Razorpay checkout resources so the later checkout in openPay can start
        // without that load.
        Checkout.preload(getApplicationContext());


        // Only edit and sales start from an existing ad, so only they copy its fields from the
        // extras; the preview button is hidden for both.
        if(type.equalsIgnoreCase("edit") || type.equalsIgnoreCase("sales")) {

            btnPreview.setVisibility(View.GONE);

            type = getIntent().getStringExtra("type");
            nid = getIntent().getStringExtra("nid");
            cat = getIntent().getStringExtra("cat");
            subject = getIntent().getStringExtra("subject");
            body = getIntent().getStringExtra("body");
            mobile = getIntent().getStringExtra("mobile");
            wmobile = getIntent().getStringExtra("wmobile");
            image = getIntent().getStringExtra("image");
            fid = getIntent().getStringExtra("fid");
            thumbnail_fid = getIntent().getStringExtra("fidthumb");
            videourl = getIntent().getStringExtra("videourl");
            thumburl = getIntent().getStringExtra("thumburl");
            // A payment of "1" means the ad is already paid: the plan picker is locked in
            // getadInfo, and a successful save shows the update message instead of starting a
            // payment.
            payment = getIntent().getStringExtra("payment");
            days = getIntent().getStringExtra("days");
            // The city is replaced only by a non-blank extra, so filledUpCity can still fall back
            // to the stored constituency.
            if (getIntent().getStringExtra("city") != null && getIntent().getStringExtra("city").trim().length() > 0)
                city = getIntent().getStringExtra("city");


            if (type.equalsIgnoreCase("sales")) {
                llSales.setVisibility(View.VISIBLE);
                fromDate = getIntent().getStringExtra("fromDate");
                toDate = getIntent().getStringExtra("toDate");
                btnSubmit.setText(getResources().getString(R.string.release));
                tvPost.setText(getResources().getString(R.string.release));
                // Date extras arrive as dd/MM/yyyy. The label keeps that form, and the field is
                // converted to the MM/dd/yyyy form that apiSharePost sends; if parsing fails, the
                // field keeps the raw extra. A null or blank extra becomes "".
                if (fromDate != null && fromDate.trim().length() > 0) {
                    try {
                        tvFromDate.setText(fromDate);
                        SimpleDateFormat spf = new SimpleDateFormat("dd/MM/yyyy");
                        Date newDate = spf.parse(fromDate);
                        spf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                        fromDate = spf.format(newDate);
                    } catch (Exception e) {
                    }
                } else
                    fromDate = "";
                if (toDate != null && toDate.trim().length() > 0) {
                    try {
                        tvToDate.setText(toDate);
                        SimpleDateFormat spf = new SimpleDateFormat("dd/MM/yyyy");
                        Date newDate = spf.parse(toDate);
                        spf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                        toDate = spf.format(newDate);
                    } catch (Exception e) {
                    }
                } else
                    toDate = "";

                // When the payment was already received, Yes is checked and both radio buttons are
                // disabled, so apiSharePost always sends "1" for field_received_payment.
                if(getIntent().getStringExtra("receivedPayment") != null && getIntent().getStringExtra("receivedPayment").equals("1")){
                    rgPayment.check(R.id.rbYes);
                    rbYes.setEnabled(false);
                    rbNo.setEnabled(false);
                }

            } else {
                // An edit that has not been paid still has to go through payment after saving, so
                // the button says pay and publish instead of update.
                if(!payment.equals("1"))
                    btnSubmit.setText(getResources().getString(R.string.pay_publish));
                else
                    btnSubmit.setText(getResources().getString(R.string.update));
            }
        }
        // These three values go into the headers of the upload and save calls; apiLogin replaces
        // cookie and token when a call has to be retried.
        uid = Functions.getPrefData("uid",context);
        cookie = Functions.getPrefData("cookie",context);
        token = Functions.getPrefData("token",context);

        Util.setStatusBarOther(this, lltoph);

        // The shared toolbar is reduced to a back button and a title on this screen.
        llMenu.setVisibility(View.GONE);
        llEdit.setVisibility(View.GONE);
        llBack.setVisibility(View.VISIBLE);
        llPost.setVisibility(View.GONE);
        tvTitle.setText(getResources().getString(R.string.create));

        // Plans and categories are loaded before the form is filled, because the category spinner,
        // the city spinner and the edit-time plan lookup are all set up in that reply.
        getadInfo();
    }

    /**
     * Goes through onBackPressed, so the toolbar back button also asks before discarding entered
     * data.
     */
    @OnClick(R.id.llBack)
    public void goBack() {
        onBackPressed();
    }

    /**
     * Both date pickers open on myCalendar, which holds the last date picked in either of them.
     */
    @OnClick(R.id.tvFromDate)
    public void fromDate() {
        isFromDate = true;
        new DatePickerDialog(context, date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @OnClick(R.id.tvToDate)
    public void toDate() {
        isFromDate = false;
        new DatePickerDialog(context, date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @OnClick({R.id.llPhoto})
    public void selectPhoto() {
        openBottomDialog();
    }

    private BottomVideoOptionsFragment bottomSheetDialog;
    /**
     * Resets isNewIntent so that a result delivered by the recorder or preview screens is handled
     * in onResume. The sheet is kept in a field because gotoVideo dismisses it.
     */
    private void openBottomDialog() {

        isNewIntent = false;
        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.POST_UPLOAD_IMAGE_VIDEO, Constants.GENERAL_LABEL);
        bottomSheetDialog = BottomVideoOptionsFragment.newInstance(this,"createad");
        bottomSheetDialog.show(getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
    }

    /**
     * Setting isNewIntent keeps onResume from acting on an old "from" extra when the picker
     * returns; the picked image comes back through onActivityResult with PICK_IMAGE_REQUEST.
     */
    public void Pick_image_from_gallery() {

        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.POST_UPLOAD_PHOTO_CLICK, Constants.GENERAL_LABEL);

        isNewIntent = true;
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(Intent.createChooser(intent, "Choose Image"), PICK_IMAGE_REQUEST);
    }

    /**
     * Points Variables at a folder in app storage and runs its setup before the picker opens; the
     * result under request code 791 is copied to Variables.outputfile3 in onActivityResult.
     */
    public void Pick_video_from_gallery() {

        Variables.app_hided_folder = context.getFilesDir() + "/" + "SampleAppVideos/";
        Variables.assignValues();
        Variables.make_directry(Variables.app_hided_folder);
        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.POST_UPLOAD_GALLERY_VIDEO_CLICK, Constants.GENERAL_LABEL);

        isNewIntent = true;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        intent.setType("video/*");
        startActivityForResult(intent, 791);

    }

    /**
     * bottomSheetDialog has to exist already, which is the case when openBottomDialog ran before.
     * The recorder is started with "from" set to "createad".
     */
    public void gotoVideo() {

        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.POST_UPLOAD_RECORD_VIDEO_CLICK, Constants.GENERAL_LABEL);

        bottomSheetDialog.dismiss();

        Variables.app_hided_folder = context.getFilesDir() + "/" + "SampleAppVideos/";
        Variables.assignValues();
        Variables.make_directry(Variables.app_hided_folder);
        Intent intent = new Intent(context, VideoRecoderNewActivity.class);
        intent.putExtra("from","createad");
        startActivity(intent);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the record request code is handled, and gotoVideo runs only if Variables reports
        // that the permissions are now in place; otherwise nothing happens.
        if (requestCode == REQUEST_PERMISSION_RECORD) {
            if (Variables.check_permissionsOnly(CreateAdActivity.this)) {
                gotoVideo();

            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK) {

            // A successful pick without data cannot be read, so the user gets a toast and nothing
            // is attached.
            if (data == null) {
                Toast.makeText(context,getResources().getString(R.string.failed_to_open),Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // scaleImage decodes a reduced, upright bitmap, getFile writes it as JPEG into
                // actualImage, and customCompressImage compresses, shows and uploads it.
                actualImage = getFile(scaleImage(this,data.getData()));
                customCompressImage();
            } catch (IOException e) {
                Toast.makeText(context,getResources().getString(R.string.failed_to_read),Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }

        // A picked video is copied byte by byte into Variables.outputfile3; copy then passes the
        // copy to handleVideo, which decides between preview and trimming.
        if (resultCode == Activity.RESULT_OK && requestCode == 791) {
            Uri selectedImageUri = data.getData();
            File file = null;
            file = new File(Variables.outputfile3);
            copy(context,selectedImageUri,file);

        }

    }

    /**
     * Size limit for scaleImage; a picture whose longer side is within 640 pixels is decoded at
     * full size.
     */
    private int MAX_IMAGE_DIMENSION = 640;

    /**
     * The first pass decodes only the bounds (inJustDecodeBounds), so no pixels are loaded while
     * the size is measured.
     */
    public Bitmap scaleImage(Context context, Uri photoUri) throws IOException {
        InputStream is = context.getContentResolver().openInputStream(photoUri);
        BitmapFactory.Options dbo = new BitmapFactory.Options();
        dbo.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, dbo);
        is.close();

        int rotatedWidth, rotatedHeight;
        int orientation = getOrientation(context, photoUri);

        // For a 90 or 270 degree orientation, width and height are swapped so the size is judged
        // as the photo will appear after rotation.
        if (orientation == 90 || orientation == 270) {
            rotatedWidth = dbo.outHeight;
            rotatedHeight = dbo.outWidth;
        } else {
            rotatedWidth = dbo.outWidth;
            rotatedHeight = dbo.outHeight;
        }

        Bitmap srcBitmap;
        is = context.getContentResolver().openInputStream(photoUri);
        if (rotatedWidth > MAX_IMAGE_DIMENSION || rotatedHeight > MAX_IMAGE_DIMENSION) {
            float widthRatio = ((float) rotatedWidth) / ((float) MAX_IMAGE_DIMENSION);
            float heightRatio = ((float) rotatedHeight) / ((float) MAX_IMAGE_DIMENSION);
            float maxRatio = Math.max(widthRatio, heightRatio);

            // Create the bitmap from file
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize is the truncated ratio, so the result can stay above 640: 1000 x 800
            // gives ratios 1.5625 and 1.25, sample size 1 and a full-size decode, while 3000 x
            // 2000 gives 4.6875, sample size 4 and about 750 x 500.
            options.inSampleSize = (int) maxRatio;
            srcBitmap = BitmapFactory.decodeStream(is, null, options);
        } else {
            srcBitmap = BitmapFactory.decodeStream(is);
        }
        is.close();

            /*
             * if the orientation is not 0 (or -1, which means we don't know), we
             * have to do a rotation.
             */
        if (orientation > 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);

            srcBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(),
                    srcBitmap.getHeight(), matrix, true);
        }
        String type = context.getContentResolver().getType(photoUri);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is re-encoded as PNG and every other type as JPEG before decoding back to a bitmap.
        if ("image/png".equals(type)) {
            srcBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } else {
            srcBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        }
        // The bitmap goes through compressed bytes and back, so the returned bitmap is a new
        // decode of the re-encoded image; getFile then writes it as JPEG again.
        byte[] byteArray = stream.toByteArray();
        srcBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        stream.close();

        return srcBitmap;
    }

    /**
     * Reads the ORIENTATION column for the photo URI. It returns -1 when the query gives no cursor
     * or does not match exactly one row, and the finally block closes the cursor on every path
     * that opened one.
     */
    public int getOrientation(Context context, Uri photoUri) {
    /* it's on the external media. */
        Cursor cursor = context.getContentResolver().query(photoUri,
                new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);

        if (cursor == null) {
            return -1;
        }
        try {
            if (cursor.getCount() != 1) {
                return -1;
            }

            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    /**
     * convert Bitmap to File Both are uri holder for furthur Operation
     *
     * @param bitmap
     * @return file object
     */
    private File getFile(Bitmap bitmap) {
        // Every photo pick writes to this same fixed file name and overwrites the last one. On any
        // write error the method returns null, and customCompressImage then shows the choose-image
        // toast.
        File file = new File(context.getFilesDir() + "capture" + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Copies the stream and then starts handleVideo. If the content resolver gives no stream, it
     * returns without copying or any message; an IOException is only logged.
     */
    public void copy(Context context, Uri srcUri, File dstFile) {
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(srcUri);
            if (inputStream == null) return;
            OutputStream outputStream = new FileOutputStream(dstFile);
            IOUtils.copyStream(inputStream, outputStream);
            inputStream.close();
            outputStream.close();

            handleVideo(Uri.fromFile(dstFile));
        } catch (IOException e) {
            e.printStackTrace();
        }


    }


    /**
     * Videos shorter than Variables.max_recording_duration are copied on to preview; longer ones
     * go to TrimVideoActivity first. Both screens are told they were opened from "createad".
     */
    private void handleVideo(Uri uri) {
        // Reset so that the intent those screens send back through onNewIntent is handled in
        // onResume.
        isNewIntent = false;
        try {
            File file = FileUtils.getFileFromUri(CreateAdActivity.this, uri);

            if (Variables.getfileduration(CreateAdActivity.this, uri) < Variables.max_recording_duration) {

                Chnage_Video_size(file.getAbsolutePath(), Variables.outputfile2);

            } else {
                Intent intent = new Intent(CreateAdActivity.this, TrimVideoActivity.class);
                intent.putExtra("path", file.getAbsolutePath());
                intent.putExtra("from","createad");
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }




    /*
     * copy the selected video to the destination path and open its preview
     *
     * @param src_path input of android video path
     * @param destination_path output path where the video is stored
     */

    public void Chnage_Video_size(String src_path, String destination_path) {

        File sourceLocation = new File(src_path);
        File targetLocation = new File(destination_path);
        try {

            // After the copy to Variables.outputfile2, the preview screen opens with type "no";
            // when it comes back with "from" set to "video", onResume calls showThumbnail.
            Variables.copyFile(sourceLocation, targetLocation);
            Intent intent = new Intent(CreateAdActivity.this, PreviewVideoActivity.class);
            intent.putExtra("type", "no");
            intent.putExtra("from","createad");
            startActivity(intent);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the Base64 text produced on the way, or the previous value when compression fails;
     * the upload itself runs asynchronously from ConverImagetoBase64.
     */
    public String customCompressImage() {
        if (actualImage == null) {
            Toast.makeText(context,getResources().getString(R.string.choose_image),Toast.LENGTH_SHORT).show();
        } else {
            try {

                // Limits the result to 640 x 480 pixels at quality 75 in WEBP, written into the
                // app files directory.
                compressedImage = new Compressor(this)
                        .setMaxWidth(640)
                        .setMaxHeight(480)
                        .setQuality(75)
                        .setCompressFormat(Bitmap.CompressFormat.WEBP)
                        .setDestinationDirectoryPath(context.getFilesDir().getAbsolutePath())
                        .compressToFile(actualImage);

                // A photo replaces any attached video: isVideo is cleared so sharePost will not
                // upload the video, and the play icon is hidden.
                isVideo = false;
                imgVdo.setVisibility(View.GONE);
                Bitmap filteredBitmap = BitmapFactory.decodeFile(compressedImage.getAbsolutePath());

                ivPost.setImageBitmap(filteredBitmap);
                ConverImagetoBase64();
            } catch (IOException e) {
                e.printStackTrace();

                Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        return encodeString;
    }

    /**
     * convert image to base64 for furthur use
     */
    public void ConverImagetoBase64() {
        // The WEBP file is decoded again and re-encoded as JPEG at quality 80, and those JPEG
        // bytes are what goes into the Base64 string sent in the "file" property.
        try {
            bmp = BitmapFactory.decodeFile(compressedImage.getPath());
            bos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bt = bos.toByteArray();
            encodeString = Base64.encodeToString(bt, Base64.DEFAULT);
            String ImageName = compressedImage.getPath();
            // Takes the last path segment as the file name, so a path ending in "/img.webp" gives
            // "img.webp".
            String[] str = ImageName.split("/");
            int lastIndex = str.length - 1;
            imagFileName = str[lastIndex];
            String timeStamp = new SimpleDateFormat("yyyyMMddhhmmss").format(System.currentTimeMillis());

            flImagePost.setVisibility(View.VISIBLE);
            llAddPhoto.setVisibility(View.GONE);
            // The name is the uid, then a 14-digit yyyyMMddhhmmss stamp (hh being the 12-hour
            // clock), then the file name, so user 42 with "img.webp" gives "42" + stamp +
            // "img.webp".
            finalImageFileName = uid + timeStamp + imagFileName;
            finalImageFilePath = "public://" + finalImageFileName;

            // The preview is already visible here, but fid stays empty until the upload answers,
            // and sharePost waits because apiImageUpload sets is_Image_upload.
            apiImageUpload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears every trace of the attached media so sharePost asks for an image or video again; nnid
     * is cleared too, so the next save creates the node again.
     */
    @OnClick(R.id.llRemoveImage)
    public void removeImage() {
        videoId = "";
        nnid="";
        // With no intent left, onResume finds no "from" extra and does not bring back a recorded
        // video or repeat a preview submit.
        setIntent(null);
        isVideo = false;
        flImagePost.setVisibility(View.GONE);
        llAddPhoto.setVisibility(View.VISIBLE);
        finalImageFileName = "";
        finalImageFilePath = "";
        encodeString = "";
        fid = "";
        is_Image_upload = false;

    }

    private void apiImageUpload() {
        // While this flag is true, sharePost ignores every tap, so an ad cannot be posted before
        // the image fid is known. A 200 response with a parsable body, a parse failure or a
        // network failure sets it back to false.
        is_Image_upload = true;
        JsonObject object = new JsonObject();

        object.addProperty("filepath", finalImageFilePath);
        object.addProperty("filename", finalImageFileName);
        object.addProperty("file", encodeString);

        // Constants.HEADER_VALUE fills the first two header arguments, followed by the session
        // cookie and token from init or apiLogin.
        MyApp.retrofit.create(API.class).imageUpload(Constants.HEADER_VALUE, Constants.HEADER_VALUE, cookie,
                token, object).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only codes that Util.checkResponseCode accepts are handled. For those, 200 gives
                // the file id and any other code sets isImage so that apiLogin repeats this upload
                // after logging in.
                if (Util.checkResponseCode(response.code(), CreateAdActivity.this)) {
                    if (response.code() == 200) {
                        try {
                            ImageUploadCallBack imageUploadCallBack = new Gson()
                                    .fromJson(response.body().string(), ImageUploadCallBack.class);

                            // The file id replaces any earlier one, including one from the edit
                            // extras.
                            fid = imageUploadCallBack.getFid();

                            is_Image_upload = false;

                        } catch (Exception e) {
                            is_Image_upload = false;
                            Toast.makeText(context, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        isImage = true;
                        apiLogin();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                is_Image_upload = false;
                Toast.makeText(context, "" + t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /*
    get ad plans and categories
     */

    private void getadInfo() {

        // The progress dialog stays up until the reply or the failure, so the form cannot be used
        // before categories and plans are in.
        dialog = ProgressDialog.show(context, "", getResources().getString(R.string.please_wait));
        dialog.show();

        API api = MyApp.retrofit.create(API.class);

        JsonObject object = new JsonObject();
        object.addProperty("uid", uid);

        // The cookie and token are read from preferences again here rather than from the fields.
        api.fetchAdPlans(Constants.HEADER_VALUE, Constants.HEADER_VALUE, Functions.getPrefData("cookie", context),
                Functions.getPrefData("token",context),object).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();

                if (Util.checkResponseCode(response.code(), CreateAdActivity.this)) {

                    if (response.code() == 200) {
                        try {
                            BusinessAdPlansResponse data = new Gson()
                                    .fromJson(response.body().string(), BusinessAdPlansResponse.class);

                            // Stored for showAdPlansDialog and for the edit-time price lookup
                            // below.
                            isAgency =  data.getField_is_business_account();
                            listPlansData = data.getResult();

                            ArrayList<String> lableList = data.getCategory();
                            // The placeholder takes position 0, so spinner positions index
                            // lableList directly and real categories start at 1.
                            lableList.add(0, getResources().getString(R.string.choose_category));

                            // Creating adapter for spinner
                            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(CreateAdActivity.this,
                                    android.R.layout.simple_spinner_item, lableList);
                            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinCategory.setAdapter(spinnerAdapter);

                            spinCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) {
                                    // When the placeholder is showing, it gets the hint colour of
                                    // etMob so it looks like an empty field.
                                    TextView selectedText = (TextView) v;
                                    if (selectedText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.choose_category))) {
                                        selectedText.setTextColor(etMob.getCurrentHintTextColor());
                                    }

                                    // The placeholder text itself is stored when it is selected,
                                    // and sharePost compares category with that text to detect a
                                    // missing choice.
                                    category = lableList.get(position);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parentView) {

                                }

                            });

                            // The city spinner is set up only after a good plans reply; a failed
                            // reply closes the activity before this point.
                            filledUpCity();

                            // days still holding the "No of days to publish" default means no plan
                            // yet; otherwise the label shows the day count from the extras.
                            if(!days.equalsIgnoreCase("No of days to publish"))
                                spinDays.setText(getResources().getString(R.string.no_of_days_to_publish)
                                        + " : " + days);
                            if(type.equalsIgnoreCase("edit") || type.equalsIgnoreCase("sales")) {
                                etTitle.setText(subject);
                                etDes.setText(body);

                                try{
                                    // Finds the plan whose validity days equal the ad's days and
                                    // takes its price and id; if several match, the last one wins.
                                    // Agencies get the discounted amount.
                                    for(int i=0; i < listPlansData.size(); i++){

                                        AdPlansData adPlansData = listPlansData.get(i);
                                        if(days.equals(adPlansData.getField_plan_validity_days())){
                                            selAmount = "1".equals(isAgency) ? adPlansData.getField_discounted_plan_amount() : adPlansData.getField_plan_amount();
                                            selPlanId = adPlansData.getNid();
                                        }
                                    }
                                }catch (Exception e){

                                }

                                // Selects the ad's stored category by its text in the server list.
                                spinCategory.setSelection(lableList.indexOf(cat));
                                // A paid ad keeps its plan, so the days picker is disabled and
                                // sharePost skips the days check because payment is not "0".
                                if(payment.equals("1")){
                                    spinDays.setEnabled(false);
                                    spinDays.setClickable(false);
                                }
                                // An edited ad always has media, so the preview frame is shown and
                                // loaded from the given URL instead of a local file.
                                flImagePost.setVisibility(View.VISIBLE);
                                llAddPhoto.setVisibility(View.GONE);
                                // A non-blank thumbnail URL marks the stored media as a video: the
                                // play icon appears and the thumbnail is loaded into the preview.
                                if(thumburl !=null && thumburl.trim().length()>0) {
                                    imgVdo.setVisibility(View.VISIBLE);
                                    Glide.with(context).load(thumburl).apply(new RequestOptions().placeholder(ContextCompat.getDrawable(context, R.drawable.ic_image_placeholder))).into(ivPost);
                                }
                                else
                                    Glide.with(context).load(image).apply(new RequestOptions().placeholder(ContextCompat.getDrawable(context, R.drawable.ic_image_placeholder))).into(ivPost);

                            }else
                                spinCategory.setSelection(0);

                            // mob number
                            if (mobile != null) {
                                // Removes the "+91 " prefix so the field holds only the 10 digits
                                // that sharePost checks.
                                etMob.setText(mobile.replace("+91 ", ""));
                            }
                            // whatsapp
                            if (wmobile != null) {
                                etWAnumber.setText(wmobile.replace("+91 ", ""));
                            }

                        } catch (Exception e) {
                            // A reply that cannot be parsed or used closes the screen, because the
                            // form cannot work without categories and plans.
                            Toast.makeText(context, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else {
                        Toast.makeText(context, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();

                Toast.makeText(context, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                finish();
            }
        });

    }

    /**
     * Builds two parallel lists, display names and server values, with a placeholder pair ("select
     * city", "0") at index 0, so a spinner position indexes both lists. For example, position 3 is
     * dataList entry 2.
     */
    private void filledUpCity() {

        final List<String> listVDesignation = new ArrayList<>();
        final List<String> listVDesignationValue = new ArrayList<>();
        listVDesignation.add(getResources().getString(R.string.select_city));

        // The city list is read from the "cityResp" preference as a JSON array of
        // ConstituencyResult.
        ArrayList<ConstituencyResult> dataList = new Gson()
                .fromJson(Functions.getPrefData("cityResp", context).trim(),
                        new TypeToken<ArrayList<ConstituencyResult>>() {
                        }.getType());

        listVDesignationValue.add("0");
        for (int i = 0; i < dataList.size(); i++) {
            ConstituencyResult constituencyResult = dataList.get(i);

            listVDesignation.add(constituencyResult.getName());
            listVDesignationValue.add(constituencyResult.getValue());
        }

        ArrayAdapter<String> spinnerAdapterVColor = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listVDesignation);
        spinnerAdapterVColor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinCity.setAdapter(spinnerAdapterVColor);

        spinCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) {
                TextView selectedText = (TextView) v;
                if (selectedText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.select_city))) {
                    selectedText.setTextColor(etMob.getCurrentHintTextColor());
                }

                // Selecting the placeholder stores "0", which sharePost rejects like an empty
                // value.
                cityValue = listVDesignationValue.get(position);
                cityName = listVDesignation.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });

        // With no city from the extras, the user's stored constituency is preselected.
        if (city==null || city.trim().length() ==0) {
            city = Functions.getPrefData("constituency", context);
        }
        if (city != null && city.trim().length() > 0) {
            // Selects by server value, not by name, because city holds the value.
            spinCity.setSelection(listVDesignationValue.indexOf(city));
        }

    }


    /*
    api to get the login
     */
    private void apiLogin() {

        // When the login only repeats an image upload, no progress dialog is shown; the same test
        // in the callbacks keeps the dialog of the save call from being dismissed.
        if (!isImage) {
            dialog = ProgressDialog.show(context, "", getResources().getString(R.string.please_wait));
            dialog.show();
        }

        JsonObject object = new JsonObject();
        object.addProperty("username", Functions.getPrefData("UserId", this));
        object.addProperty("password", "YOUR_PASSWORD");

        MyApp.retrofit.create(API.class).login2(Constants.HEADER_VALUE, Constants.HEADER_VALUE, object)
                .enqueue(new Callback<LoginUserCallBack>() {
                    @Override
                    public void onResponse(Call<LoginUserCallBack> call, Response<LoginUserCallBack> response) {
                        if (!isImage && dialog != null && dialog.isShowing())
                            dialog.dismiss();

                        if (response.code() == 200) {

                            // Stores the new session; the cookie is built as sessionName=sessid,
                            // and the fields below are reloaded so the repeated call sends the new
                            // values.
                            Functions.setPrefData("mobileNumber", response.body().getUser().getName(), context);
                            Functions.setPrefData("sessionName", response.body().getSessionName(), context);
                            Functions.setPrefData("sessionId", response.body().getSessid(), context);
                            Functions.setPrefData("token", response.body().getToken(), context);
                            Functions.setPrefData("uid", response.body().getUser().getUid(), context);
                            Functions.setPrefData("cookie", response.body().getSessionName() + "=" + response.body().getSessid(), context);
                            Functions.setBooleanPrefData("isCitizen", true, context);
                            Functions.setBooleanPrefData("isLeader", false, context);
                            Functions.setBooleanPrefData("isLogin", true, context);

                            cookie = Functions.getPrefData("cookie", context);
                            token = Functions.getPrefData("token", context);

                            // Repeats the call that failed: the image upload when isImage is true,
                            // otherwise apiSharePost.
                            if (isImage) {
                                apiImageUpload();
                            } else {
                                apiSharePost();
                            }
                        } else {
                            Toast.makeText(context, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginUserCallBack> call, Throwable t) {

                        if (!isImage && dialog != null && dialog.isShowing())
                            dialog.dismiss();

                        Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * Handles both submit controls and the preview button through onPreview. Checks run in order
     * and only the first failing one is shown; a valid form either opens the preview or saves the
     * ad.
     */
    @OnClick({R.id.llPost, R.id.btnSubmit})
    public void sharePost() {
        // Taps during a photo upload do nothing at all, not even validation, and isPreview is not
        // reset either.
        if (!is_Image_upload) {
            // A photo ad needs an uploaded file id, while a video passes here because its upload
            // happens after validation.
            if ((!isVideo && fid.trim().length() == 0)) {
                Toast.makeText(context,getResources().getString(R.string.add_image_video),Toast.LENGTH_SHORT).show();
            }else if (Util.isNullE(etTitle)) {
                etTitle.setError(getResources().getString(R.string.please_add_title));
            } else if (Util.isNullE(etDes)) {
                etDes.setError(getResources().getString(R.string.please_add_des));
            } else if (category.equalsIgnoreCase(getResources().getString(R.string.choose_category))) {
                // A spinner cannot show an error itself, so the selected row's TextView gets the
                // error mark, red text and the prompt.
                TextView errorText = (TextView)spinCategory.getSelectedView();
                errorText.setError("");
                errorText.setTextColor(Color.RED);//just to highlight that this is an error
                errorText.setText(getResources().getString(R.string.choose_category));//changes the selected item text to this
            } else if (payment.equals("0") && days.equalsIgnoreCase("No of days to publish")) {
                // The plan is required only for unpaid ads; a paid edit keeps its existing days.
                spinDays.setError(getResources().getString(R.string.no_of_days_to_publish));
            } else if(cityValue.trim().length() ==0 || cityValue.equals("0")) {
                TextView errorText = (TextView)spinCity.getSelectedView();
                errorText.setError("");
                errorText.setTextColor(Color.RED);//just to highlight that this is an error
                errorText.setText(getResources().getString(R.string.select_city));//changes the selected item text to this
            }else if (!Util.isNullE(etMob) && etMob.getText().toString().trim().length() !=10) {
                etMob.setError(getResources().getString(R.string.please_enter_valid_number));
            } else if (!Util.isNullE(etWAnumber) && etWAnumber.getText().toString().trim().length() !=10) {
                etWAnumber.setError(getResources().getString(R.string.please_enter_valid_whatsapp));
            } else if (type.equalsIgnoreCase("sales") && fromDate.trim().length()==0) {
                tvFromDate.setError(getResources().getString(R.string.please_select_from_date));
            } else if (type.equalsIgnoreCase("sales") && toDate.trim().length()==0) {
                tvToDate.setError(getResources().getString(R.string.please_select_to_date));
            }else {

                // isPreview is set only by onPreview, so a valid form opens the preview screen
                // instead of being saved.
                if(isPreview){
                    MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.PREVIEW_AD, Constants.GENERAL_LABEL);
                    redirectToPreview();
                }else {

                    if(type.equalsIgnoreCase("sales")) {
                        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.EVENT_RELEASE_AD, Constants.GENERAL_LABEL);
                    } else if (type.equalsIgnoreCase("edit")) {
                        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.EDIT_AD, Constants.GENERAL_LABEL);
                    } else {
                        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.POST_AD, Constants.GENERAL_LABEL);
                    }

                    // A video is uploaded first and uploadVideo calls apiSharePost on success; a
                    // photo already has its fid, so the save starts directly.
                    if(isVideo) {
                        uploadVideo();
                    }else{
                        apiSharePost();
                    }
                }

            }
            // Cleared after every pass that was not blocked by an upload, so the next submit tap
            // saves even if this preview pass failed validation.
            isPreview = false;
        }
    }

    /**
     * Leaves without asking only when the form is untouched: no plan, title, description, phone,
     * category or photo path. Otherwise a confirmation dialog decides between finish and staying.
     */
    @Override
    public void onBackPressed() {
        if (days.equalsIgnoreCase("No of days to publish") && Util.isNullE(etTitle) && Util.isNullE(etDes)
                && Util.isNullE(etMob)
                && category.equalsIgnoreCase(getResources().getString(R.string.choose_category)) && finalImageFilePath.equalsIgnoreCase("")) {
            super.onBackPressed();
        }else {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.exit_msg))
                    .setPositiveButton(getResources().getString(R.string.yes_knd), new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            finish();
                        }
                    }).setNegativeButton(getResources().getString(R.string.no_knd), new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }).create();
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface arg0) {
                    // The button colours and bold face can only be set once the dialog is showing,
                    // because getButton needs the dialog's views.
                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#0ca497"));
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#0ca497"));
                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                }
            });
            alertDialog.show();
        }
    }

    /***
     * Display add plans
     */

    @OnClick(R.id.spinDays)
    public void showAdPlansDialog(){
        // Builds a full-screen plan list from listPlansData; tapping a row sets days, selAmount
        // and selPlanId, which apiSharePost and createOrder use later.
        LayoutInflater layoutInflater = getLayoutInflater();
        LinearLayout llParent =
                (LinearLayout) layoutInflater.inflate(R.layout.dialog_ad_plans, null);
        LinearLayout llPlans = llParent.findViewById(R.id.llPlans);
        LinearLayout llPriceLabel = llParent.findViewById(R.id.llPriceLable);
        final ImageView imgCancel = llParent.findViewById(R.id.imgCancel);

        // For agencies the discount column header is shown, and each row below also shows the
        // discounted price.
        boolean isAgencyPrice = false;
        if(isAgency!=null && isAgency.equals("1")) {
            isAgencyPrice = true;
            llPriceLabel.setVisibility(View.VISIBLE);
        }

        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogF.cancel();
            }
        });

        for(int i=0; i < listPlansData.size(); i++){
            final AdPlansData adPlansData = listPlansData.get(i);
            RelativeLayout row = (RelativeLayout) getLayoutInflater().inflate(R.layout.custom_row_ad_plans, null);

            AppCompatTextView tvDays = row.findViewById(R.id.tvDays);
            AppCompatTextView tvPrice = row.findViewById(R.id.tvPrice);
            AppCompatTextView tvAgencyPrice = row.findViewById(R.id.tvAgencyPrice);
            View vLine = row.findViewById(R.id.vLine);

            // Each row shows the plan name and the normal price with a rupee sign; the discounted
            // price is filled in every row but shown only for agencies.
            tvDays.setText(adPlansData.getField_plan_name());
            tvPrice.setText("\u20B9 " + adPlansData.getField_plan_amount());

            tvAgencyPrice.setText("\u20B9 " +adPlansData.getField_discounted_plan_amount());

            // A final copy of the flag so the row click listener can read it.
            final boolean isAgencyPrice1 = isAgencyPrice;
            if(isAgencyPrice) {
                vLine.setVisibility(View.VISIBLE);
                tvAgencyPrice.setVisibility(View.VISIBLE);
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogF.cancel();
                    spinDays.setText(getResources().getString(R.string.no_of_days_to_publish)
                            + " : " + adPlansData.getField_plan_validity_days());

                    // The price for later payment follows the same agency rule as the displayed
                    // columns.
                    if(isAgencyPrice1)
                        selAmount = adPlansData.getField_discounted_plan_amount();
                    else
                        selAmount = adPlansData.getField_plan_amount();

                    selPlanId = adPlansData.getNid();
                    // days becomes the plan's validity, which apiSharePost adds to today to
                    // compute the expiry date.
                    days = adPlansData.getField_plan_validity_days();

                    // The plan's description message appears below the picker.
                    tvMsgDes.setVisibility(View.VISIBLE);
                    tvMsgDes.setText(adPlansData.getPlan_description_message());

                }
            });

            llPlans.addView(row);
        }


        dialogF = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialogF.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogF.setContentView(llParent);
        // The dialog is not cancelable, so it closes only through the cancel icon or a row tap.
        dialogF.setCancelable(false);
        Window window = dialogF.getWindow();

        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        // Dimming behind the dialog is turned off; the translucent theme and full-screen size make
        // the layout cover the screen.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        dialogF.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialogF.show();
    }



    /**
     * Opens the upload progress dialog and stores its progress bar and label in the fields that
     * the upload progress callback updates, so it has to run before the upload starts.
     */
    private void showDialog() {
        LayoutInflater layoutInflater = getLayoutInflater();
        LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.dialog_download_video, null);

        dialogF = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialogF.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogF.setContentView(linearLayout);
        dialogF.setCancelable(false);
        Window window = dialogF.getWindow();

        WindowManager.LayoutParams wlp = window.getAttributes();

        progress_bar = linearLayout.findViewById(R.id.progress_bar);
        tvProgress = linearLayout.findViewById(R.id.tvProgress);

        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        dialogF.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialogF.show();
    }

    /**
     * Sizes are divided down with whole numbers, which truncates: 1,572,864 bytes gives 1536 KB
     * and then 1 MB, so a file counts as the limit until it reaches one full megabyte more.
     */
    private boolean isFileLessThan100MB(File file) {
        long fileSizeInKB = file.length() / 1024;
        long fileSizeInMB = fileSizeInKB / 1024;
        return fileSizeInMB <= Constants.MAX_VIDEO_SIZE_ALLOWED_FOR_AD_IN_MB;
    }

    private void uploadVideo() {
        try{
            File file = new File(Variables.output_filter_file);
            // Oversized videos only get a toast and are not uploaded; the ad is not saved either.
            if(isFileLessThan100MB(file)) {
                showDialog();

                // The thumbnail file is the PNG written by showThumbnail when the video was
                // attached.
                File SaveFileThumbnail = new File(Variables.output_thumbnail);

                // The first multipart part carries the uid as a form value.
                RequestBody requestFile =
                        RequestBody.create(
                                MultipartBody.FORM, Functions.getPrefData("uid", context));

                // MultipartBody.Part is used to send also the actual file name
                ProgressRequestBody requestBody = new ProgressRequestBody(file, "video", new ProgressRequestBody.UploadCallbacks() {
                    @Override
                    public void onProgressUpdate(int percentage) {
                        // Progress updates go straight into the views set up by showDialog.
                        progress_bar.setProgress(percentage);
                        tvProgress.setText(percentage + "%");
                    }

                    @Override
                    public void onError() {
                        // An error in the request body closes the progress dialog and shows a
                        // generic toast.
                        dialogF.cancel();
                        Toast.makeText(context, getResources().getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {

                    }
                });

                // The video goes in the "userfile" part under its own file name, wrapped so that
                // sending it reports progress.
                MultipartBody.Part body =
                        MultipartBody.Part.createFormData("userfile", file.getName(), requestBody);

                // The thumbnail is sent as the "thumbnail" part without progress reporting.
                RequestBody requestFileThumbnail =
                        RequestBody.create(
                                MediaType.parse("multipart/form-data"),
                                SaveFileThumbnail
                        );
                MultipartBody.Part bodyThumnail
                        = MultipartBody.Part.createFormData("thumbnail", SaveFileThumbnail.getName(), requestFileThumbnail);


                API uploadAPIs = MyApp.retrofit.create(API.class);
                // Only cookie and token go in as headers here, without the HEADER_VALUE pair that
                // the JSON calls send.
                Call<ResponseBody> resultCall = uploadAPIs.uploadVideo(Functions.getPrefData("cookie", context),
                        Functions.getPrefData("token", context),
                        requestFile, body, bodyThumnail);

                resultCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Response Success or Fail
                        if (response.code() == 200) {
                            try {
                                ImageUploadCallBack imageUploadCallBack = new Gson()
                                        .fromJson(response.body().string(), ImageUploadCallBack.class);

                                // The reply holds ids for both the video and its thumbnail, and
                                // apiSharePost sends both.
                                fid = imageUploadCallBack.getFid();
                                thumbnail_fid = imageUploadCallBack.getThumbnail_fid();
                                dialogF.cancel();

                                apiSharePost();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            dialogF.cancel();
                            Toast.makeText(context, getResources().getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        dialogF.cancel();
                        Toast.makeText(context, getResources().getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                });
            }else
                Toast.makeText(context,getResources().getString(R.string.video_file_size),Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the node JSON, where each field is wrapped as {"und": ...}, and sends it as a create
     * or as an edit of nid. If a node id is already known from an earlier save, it goes straight
     * to payment without sending anything.
     */
    private void apiSharePost() {
        if(nnid!=null && nnid.trim().length() > 0){
            createOrder();
            return;
        }
        JsonObject object = new JsonObject();

        try {

            // Every ad is saved as type "business_advertisement" with the fixed title
            // "Classified"; the user's title goes into field_local_news_subject.
            object.addProperty("type", "business_advertisement");
            object.addProperty("title", "Classified");

            // The description is trimmed, while the title is sent as typed.
            JsonObject jsonObjectBody = new JsonObject();
            jsonObjectBody.addProperty("value",etDes.getText().toString().trim());

            JsonArray jsonObjectBodyArray = new JsonArray();
            jsonObjectBodyArray.add(jsonObjectBody);

            JsonObject jsonObjectField_body = new JsonObject();
            jsonObjectField_body.add("und",jsonObjectBodyArray);
            object.add("body",jsonObjectField_body);

            // City
            JsonArray jsonObjectTaxArrayCity = new JsonArray();
            // The city goes in as a bare value inside the "und" array.
            jsonObjectTaxArrayCity.add(cityValue);

            JsonObject jsonObjectTaxCity = new JsonObject();
            jsonObjectTaxCity.add("und", jsonObjectTaxArrayCity);
            object.add("field_city", jsonObjectTaxCity);

            //Sales Team
            if(type.equalsIgnoreCase("sales")) {

                // Radio Button Selection receievd Payment
                JsonObject jsonObjectSelection = new JsonObject();
                // Sends "1" when Yes is checked and "0" for No or no choice.
                if(rgPayment.getCheckedRadioButtonId() == R.id.rbYes)
                    jsonObjectSelection.addProperty("und","1");
                else
                    jsonObjectSelection.addProperty("und","0");

                object.add("field_received_payment",jsonObjectSelection);

                
                // Start Date
                JsonObject jsonObjectDate = new JsonObject();
                // The sales dates are the MM/dd/yyyy strings set by the picker or converted in
                // init.
                jsonObjectDate.addProperty("date", fromDate);

                // End/Expiry date
                JsonObject jsonObjectExipry = new JsonObject();
                jsonObjectExipry.addProperty("date", toDate);

                // Set Both dates
                JsonObject streetJsonObjectDate = new JsonObject();
                streetJsonObjectDate.add("value", jsonObjectDate);
                streetJsonObjectDate.add("value2", jsonObjectExipry);

                JsonArray streetJsonObjectDateArray = new JsonArray();
                streetJsonObjectDateArray.add(streetJsonObjectDate);

                JsonObject objField_to = new JsonObject();
                objField_to.add("und", streetJsonObjectDateArray);
                object.add("field_event_start_date", objField_to);
            } else{
                // Only unpaid ads get new dates; a paid edit leaves out field_event_start_date so
                // the stored run stays unchanged.
                if(payment.equals("0")) {

                    //current date
                    Calendar c = Calendar.getInstance();
                    Date todate = c.getTime();

                    // Expirey Date = todate + days
                    SimpleDateFormat format3 = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                    JsonObject jsonObjectDateFrom = new JsonObject();
                    JsonObject jsonObjectDateTo = new JsonObject();

                    jsonObjectDateFrom.addProperty("date", format3.format(todate));

                    // days must be numeric here, which sharePost ensures by refusing the
                    // placeholder text. With days "30", the end date is today plus 30 days, both
                    // as MM/dd/yyyy.
                    c.add(Calendar.DAY_OF_YEAR, Integer.valueOf(days));
                    jsonObjectDateTo.addProperty("date", format3.format(c.getTime()));

                    JsonObject streetJsonObjectDate = new JsonObject();
                    streetJsonObjectDate.add("value", jsonObjectDateFrom);
                    streetJsonObjectDate.add("value2", jsonObjectDateTo);

                    JsonArray streetJsonObjectDateArray = new JsonArray();
                    streetJsonObjectDateArray.add(streetJsonObjectDate);

                    JsonObject objField_to = new JsonObject();
                    objField_to.add("und", streetJsonObjectDateArray);
                    object.add("field_event_start_date", objField_to);

                }
            }

            // Category
            JsonObject jsonObjectTaxCat = new JsonObject();
            // The category is sent as its display text, because the spinner list holds only names.
            jsonObjectTaxCat.addProperty("und", category);
            object.add("field_classified_category", jsonObjectTaxCat);

            // Title
            JsonObject jsonObjectname = new JsonObject();
            jsonObjectname.addProperty("value", etTitle.getText().toString());

            JsonArray jsonObjectnameArray = new JsonArray();
            jsonObjectnameArray.add(jsonObjectname);

            JsonObject jsonObjectField_location_name = new JsonObject();
            jsonObjectField_location_name.add("und",jsonObjectnameArray);
            object.add("field_local_news_subject",jsonObjectField_location_name);

            //phone number
            if(etMob.getText().toString().trim().length() > 0) {
                JsonObject jsonObjectphone = new JsonObject();
                jsonObjectphone.addProperty("value", etMob.getText().toString());

                JsonArray jsonObjectphoneArray = new JsonArray();
                jsonObjectphoneArray.add(jsonObjectphone);

                JsonObject jsonObjectField_phone_number = new JsonObject();
                jsonObjectField_phone_number.add("und", jsonObjectphoneArray);
                object.add("field_phone_number", jsonObjectField_phone_number);
            }

            //whatsapp number
            if(etWAnumber.getText().toString().trim().length() > 0) {
                JsonObject jsonObjectWAphone = new JsonObject();
                jsonObjectWAphone.addProperty("value", etWAnumber.getText().toString());

                JsonArray jsonObjectWAphoneArray = new JsonArray();
                jsonObjectWAphoneArray.add(jsonObjectWAphone);

                JsonObject jsonObjectField_whatsapp = new JsonObject();
                jsonObjectField_whatsapp.add("und", jsonObjectWAphoneArray);

                object.add("field_whatsapp_number", jsonObjectField_whatsapp);
            }

            // A video ad sends two file references, the thumbnail and the video, each as {"und":
            // [{"fid": ...}]}.
            if(isVideo){

                JsonObject fidObjectThumb = new JsonObject();
                fidObjectThumb.addProperty("fid", thumbnail_fid);

                JsonArray fidArrayThumb = new JsonArray();
                fidArrayThumb.add(fidObjectThumb);

                JsonObject fidFinalThumb = new JsonObject();
                fidFinalThumb.add("und", fidArrayThumb);
                object.add("field_video_thumbnail", fidFinalThumb);

                JsonObject fidObject = new JsonObject();
                fidObject.addProperty("fid", fid);

                JsonArray fidArray = new JsonArray();
                fidArray.add(fidObject);

                JsonObject fidFinal = new JsonObject();
                fidFinal.add("und",fidArray);
                object.add("field_video",fidFinal);
            }else {

                //Image
                JsonObject fidObject = new JsonObject();
                fidObject.addProperty("fid", fid);

                JsonArray fidArray = new JsonArray();
                fidArray.add(fidObject);

                JsonObject fidFinal = new JsonObject();
                fidFinal.add("und", fidArray);
                // The image field is left out when fid is empty.
                if (!fid.equalsIgnoreCase("")) {
                    object.add("field_capture_image_for_idea_exp", fidFinal);
                }
            }


        } catch (Exception e) {

            e.printStackTrace();

        }

        // The dialog is shown before the call is chosen and stays up until its callback.
        dialog = ProgressDialog.show(context, "", getResources().getString(R.string.please_wait));
        dialog.show();

        API api = MyApp.retrofit.create(API.class);

            Call<ResponseBody> call = null;
        // Edits and sales releases update the existing node through a URL built from base_URL and
        // nid; everything else creates a new node.
        if(type.equalsIgnoreCase("edit") || type.equalsIgnoreCase("sales")) {
            String editURL = MyApp.base_URL + "mobileapp/node/" + nid + ".json";
            call = api.editAd(editURL, Constants.HEADER_VALUE, Constants.HEADER_VALUE, cookie, token, object);
        }
        else {
           call = api.createAd(Constants.HEADER_VALUE, Constants.HEADER_VALUE, cookie, token, object);
        }

            call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();

                        if (Util.checkResponseCode(response.code(), CreateAdActivity.this)) {
                            if (response.code() == 200) {
                                    try {
                                        JSONObject object = new JSONObject(response.body().string());
                                        // The node id is kept for payment and sharing; if it is
                                        // kept, a later retry of the payment skips the save.
                                        nnid = object.optString("nid");
                                        // Paid edits and sales releases end with the update
                                        // message; new ads and unpaid edits go on to createOrder.
                                        if(type.equalsIgnoreCase("edit") || type.equalsIgnoreCase("sales")) {
                                            if(payment.equals("1") || type.equalsIgnoreCase("sales"))
                                                displayUpdateMsg();
                                            else
                                                createOrder();
                                        } else {
                                            createOrder();
                                        }
                                    } catch (Exception e) {
                                        if (dialog != null && dialog.isShowing())
                                            dialog.dismiss();
                                        Toast.makeText(context, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                                    }

                            } else {
                                // Another code that Util.checkResponseCode accepts leads to a
                                // fresh login; with isImage false, apiLogin then repeats
                                // apiSharePost.
                                isImage = false;
                                apiLogin();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();

                        Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
            });


    }


    /**
     * Screens started with "from" set to "createad" come back through this method; storing the
     * intent lets onResume read its "from" extra.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Reacts to the "from" extra once per delivered intent: "video" attaches the recorded or
     * picked video, and "preview" submits the ad as confirmed in the preview screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyApp.getInstance().trackScreenView(this, Constants.CREATE_AD_SCREEN);

        if(getIntent()!=null && !isNewIntent && getIntent().getStringExtra("from")!=null &&
                    getIntent().getStringExtra("from").equalsIgnoreCase("video")){
            isNewIntent = true;
            showThumbnail();
        } else if(getIntent()!=null && !isNewIntent && getIntent().getStringExtra("from")!=null &&
                getIntent().getStringExtra("from").equalsIgnoreCase("preview")){
            isNewIntent = true;

            // isPreview is false here, so this call saves or uploads instead of opening the
            // preview again.
            sharePost();
        }
    }

    /**
     * Makes a full-screen thumbnail from Variables.output_filter_file; if that fails, nothing
     * changes and isVideo keeps its previous value. Otherwise the video is marked as attached and
     * the thumbnail is saved as PNG to Variables.output_thumbnail for uploadVideo.
     */
    private void showThumbnail() {
        bmThumbnail = ThumbnailUtils.createVideoThumbnail(Variables.output_filter_file,
                MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);

        if (bmThumbnail != null) {
            // The thumbnail width is stored under "vu_orentation_w".
            com.welnonex.welnonex.utilities.Functions.setPrefData("vu_orentation_w", bmThumbnail.getWidth() + "", context);// this is for get video orientation.
            isVideo = true;
            ivPost.setImageBitmap(bmThumbnail);
            flImagePost.setVisibility(View.VISIBLE);
            imgVdo.setVisibility(View.VISIBLE);
            llAddPhoto.setVisibility(View.GONE);
            OutputStream outStream = null;


            try {
                // If the file cannot be opened, the user sees an error toast and the stream stays
                // null.
                File SaveFile = new File(Variables.output_thumbnail);
                outStream = new FileOutputStream(SaveFile);

            } catch (Exception e) {
                Toast.makeText(this,getResources().getString(R.string.error_occured),Toast.LENGTH_SHORT).show();
            }

            try {
                // With a null stream this throws, and the empty catch hides it, so the preview
                // still shows even when no thumbnail file was written.
                bmThumbnail.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                outStream.flush();
                outStream.close();
            } catch (Exception ignored) {
            }

        }
    }


    /**
     * Pulses the view from 0.6 to 1 scale and back, 700 ms each way, raising translationZ in step;
     * the end listener restarts the sequence while the view is still shown, so the pulse stops
     * once it is hidden.
     */
    public void animFab(final View view) {
        float initX = 0.6f;
        float finalX = 1f;

        ObjectAnimator animationGrowX = ObjectAnimator.ofFloat(view, "scaleX", initX, finalX);
        ObjectAnimator animationGrowY = ObjectAnimator.ofFloat(view, "scaleY", initX, finalX);
        ObjectAnimator animationGrowZ = ObjectAnimator.ofFloat(view, "translationZ", initX, finalX);

        final AnimatorSet growAnimation = new AnimatorSet();
        growAnimation.playTogether(animationGrowX, animationGrowY, animationGrowZ);
        growAnimation.setDuration(700);
        growAnimation.setInterpolator(new AccelerateInterpolator());

        ObjectAnimator animationDropX = ObjectAnimator.ofFloat(view, "scaleX", finalX, initX);
        ObjectAnimator animationDropY = ObjectAnimator.ofFloat(view, "scaleY", finalX, initX);
        ObjectAnimator animationDropZ = ObjectAnimator.ofFloat(view, "translationZ", finalX, initX);

        final AnimatorSet shrinkAnimation = new AnimatorSet();
        shrinkAnimation.playTogether(animationDropX, animationDropY, animationDropZ);
        shrinkAnimation.setDuration(700);
        shrinkAnimation.setInterpolator(new AccelerateInterpolator());

        final AnimatorSet set = new AnimatorSet();
        set.playSequentially(growAnimation, shrinkAnimation);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try {
                    if (view.isShown())
                        set.start();
                } catch (Exception e) {
                }
            }
        });
        set.start();

    }

    /**
     * A newly attached video opens in the preview screen; otherwise a stored video plays in
     * VideosActivity when it has both a fid and a URL, and anything else opens the image viewer.
     */
    @OnClick(R.id.imgVdo)
    public void openVideo() {
        if(isVideo){
            Intent intent = new Intent(CreateAdActivity.this, PreviewVideoActivity.class);
            intent.putExtra("type", "news");
            intent.putExtra("from","createad");
            startActivity(intent);
        } else {
            if (fid.trim().length() > 0 && videourl != null && videourl.trim().length() > 0)
                startActivity(new Intent(context, VideosActivity.class)
                        .putExtra("url", videourl)
                        .putExtra("thumb", thumburl)
                        .putExtra("sharetext", "")
                        .putExtra("subject", "")
                        .putExtra("body", "")
                        .putExtra("type", "onboard")
                        .putExtra("nid", nid));
            else{
                // A fresh photo opens from the local compressed file with "nocache"; a stored
                // photo with no new file opens from its URL. With no fid, the local file is used.
                Intent intent = new Intent(context, ImageViewActivity.class);
                if (fid.trim().length() > 0) {
                    if(compressedImage!=null) {
                        intent.putExtra("image", compressedImage.getAbsolutePath());
                        intent.putExtra("nocache", "true");
                    }
                    else
                        intent.putExtra("image", image);
                } else {
                    intent.putExtra("image", compressedImage.getAbsolutePath());
                    intent.putExtra("nocache", "true");
                }
                intent.putExtra("title", "Preview Image");
                startActivity(intent);
            }
        }
    }


    /**
     * Passes the form values and the local photo path to PreviewAdActivity. isNewIntent is reset
     * so that its return with "from" set to "preview" makes onResume submit.
     */
    private void redirectToPreview(){
        isNewIntent = false;
        Intent intent = new Intent(context, PreviewAdActivity.class);
        intent.putExtra("title", etTitle.getText().toString());
        intent.putExtra("des", etDes.getText().toString());
        intent.putExtra("mnumber", etMob.getText().toString());
        intent.putExtra("wnumber", etWAnumber.getText().toString());
        intent.putExtra("days", days);
        intent.putExtra("cat", category);
        intent.putExtra("city", cityName);
        intent.putExtra("isvideo", isVideo);

        if(compressedImage!=null)
            intent.putExtra("path", compressedImage.getAbsolutePath());

        startActivity(intent);
    }


    /**
     * Set by onPreview and read and cleared in sharePost, so it lasts for one submit pass only.
     */
    private boolean isPreview = false;
    @OnClick(R.id.btnPreview)
    public void onPreview(){
        isPreview = true;
        sharePost();

    }

    /**
     * Post-save dialog with a WhatsApp share option. Both OK and the back key close the activity;
     * for a new ad they first open the profile at position "2".
     */
    public void displayMsg() {
        Dialog dialog;
        RelativeLayout llParent =
                (RelativeLayout) getLayoutInflater().inflate(R.layout.custom_dialog_share_post_msg, null);
        TextView tvOk = llParent.findViewById(R.id.tvOk);
        TextView tvMsg = llParent.findViewById(R.id.tvMsg);
        LinearLayout tvShare = llParent.findViewById(R.id.tvShare);
        ImageView iconWap = llParent.findViewById(R.id.iconWap);

        tvMsg.setText(getResources().getString(R.string.msg_post_ad));

        dialog = new Dialog(CreateAdActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(llParent);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    if(type.equalsIgnoreCase("edit") || type.equalsIgnoreCase("sales")) {

                    }else{
                        Intent intent = new Intent(context, ProfileActivity.class);
                        intent.putExtra("uid", Functions.getPrefData("uid", context));
                        intent.putExtra("pos", "2");
                        startActivity(intent);
                    }

                    finish();

                }
                // The listener consumes every key, so keys other than back do nothing while the
                // dialog is open.
                return true;
            }

        });
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(type.equalsIgnoreCase("edit") || type.equalsIgnoreCase("sales")) {

                }else{
                    Intent intent = new Intent(context, ProfileActivity.class);
                    intent.putExtra("uid", Functions.getPrefData("uid", context));
                    intent.putExtra("pos", "2");
                    startActivity(intent);
                }

                finish();

            }
        });

        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchShareText();
            }
        });


        // The share icon pulses only on Android O or newer.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            animFab(iconWap);
        }

        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.show();
    }

    /**
     * Asks the server for the share text of the saved node nnid and hands it to Util.shareWa;
     * failures only close the progress dialog.
     */
    public void fetchShareText() {
        dialog = ProgressDialog.show(context, "", getResources().getString(R.string.please_wait));
        dialog.show();

        JsonObject object = new JsonObject();
        object.addProperty("nid", nnid);

        MyApp.retrofit.create(API.class).getShareText(object).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                if (Util.checkResponseCode(response.code(), CreateAdActivity.this)) {

                    if (response.code() == 200) {

                        try {
                            MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.EVENT_SHARE_FROM_CREATE_AD, Constants.GENERAL_LABEL);
                            String Str = response.body().string();
                            isShared = true;
                            MyApp.getInstance().trackAction(Constants.FROM_CREATE_AD, uid,
                                    nnid, Constants.SHARE_TYPE_WA,Constants.CONTENT_TYPE_LINK);
                            // The share is recorded in analytics before WhatsApp opens, with the
                            // node id and link as content type.
                            Util.shareWa(context, Str, nnid);
                        } catch (Exception e) {
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dialog.dismiss();
            }

        });
    }

    @BindView(R.id.rbYes)
    RadioButton rbYes;

    /*
    Payment work for razorpay
     */
    public void createOrder() {
        // Creates a payment order for the saved node and opens the checkout with the returned
        // order.
        dialog = ProgressDialog.show(context, "", getResources().getString(R.string.please_wait));
        dialog.show();

        Checkout.preload(getApplicationContext());
        API apiServices = MyApp.retrofit.create(API.class);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", Functions.getPrefData("uid", context));
        jsonObject.addProperty("device_id", Functions.getPrefData("androidId", context));
        jsonObject.addProperty("currency", "INR");
        jsonObject.addProperty("channel", "MobileApp");

        jsonObject.addProperty("nid", nnid);
        jsonObject.addProperty("plan_id", selPlanId);
        // Multiplying by 100 gives the smallest currency unit for INR, so "499" becomes 49900.
        // selAmount must be a whole-number string set by the plan dialog or the edit-time lookup.
        jsonObject.addProperty("amount", Integer.parseInt(selAmount)*100);

        apiServices.createSupportPaymentOrder(Constants.HEADER_VALUE, Constants.HEADER_VALUE,
                Functions.getPrefData("cookie", context), Functions.getPrefData("token", context), jsonObject)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        if (Util.checkResponseCode(response.code(), CreateAdActivity.this)) {
                            try {
                                if (response.code() == 200) {
                                    JSONObject jdata = new JSONObject(response.body().string());
                                    // The order id is kept so submitPaymentResponse can report the
                                    // outcome against it; rp_key_id is the key the checkout is
                                    // opened with.
                                    orderId = jdata.optString("id");
                                    rpKeyId = jdata.optString("rp_key_id");
                                    openPay(jdata);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();

                    }
                });

    }


    private void openPay(final JSONObject jdata) {

        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.AD_PAYMENT_INITIATED, Constants.GENERAL_LABEL);

        final Activity activity = this;
        final Checkout co = new Checkout();

        // The checkout uses the key returned by the server with this order.
        co.setKeyID(rpKeyId);
        try {
            JSONObject options = new JSONObject();
            options.put("name", "SampleApp");
            options.put("description", "Payment of Ad");

            // Order id, currency and amount are copied from the server's order, so the charge
            // matches what the server created.
            options.put("order_id", jdata.optString("id"));
            options.put("currency", jdata.optString("currency"));
            options.put("amount", jdata.optString("amount"));//pass amount in currency subunits

            options.put("prefill.email", Functions.getPrefData("userEmailId", context));
            options.put("prefill.contact", Functions.getPrefData("userPhnNumber", context));

            // Retry inside the checkout is turned off; a failed payment goes straight to
            // onPaymentError.
            JSONObject retryObj = new JSONObject();
            retryObj.put("enabled", false);
            retryObj.put("max_count", 1);

            options.put("retry", retryObj);

            co.open(activity, options);

        } catch (Exception e) {

        }
    }

    /**
     * The success payload is reported to the server first, then the result dialog offers to show
     * the ad.
     */
    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {

        submitPaymentResponse("success", paymentData.getData().toString());
        displayMsg(true,"");

    }

    /**
     * The error string is parsed for its reason before the failure is reported to the server.
     */
    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {
        try {
            displayMsg(false,s);
            submitPaymentResponse("failure", s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the payment outcome with the order id, uid and node id. No result is waited for: a
     * reply is only passed to Util.checkResponseCode and a failure is ignored.
     */
    private void submitPaymentResponse(final String status, final String response){
        JsonObject object = new JsonObject();
        object.addProperty("pn_order_id", orderId);
        object.addProperty("uid", Functions.getPrefData("uid", context));
        object.addProperty("status", status);
        object.addProperty("response", response);

        object.addProperty("nid", nnid);

        API apiServices = MyApp.retrofit.create(API.class);
        apiServices.submitPaymentResponse(Constants.HEADER_VALUE, Constants.HEADER_VALUE,
                Functions.getPrefData("cookie", context), Functions.getPrefData("token", context), object)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Util.checkResponseCode(response.code(), CreateAdActivity.this);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });

    }

    /**
     * Picks one of three dialogs: success offers to show the ad, a user cancel gets a plain OK,
     * and any other failure offers to raise a dispute or go home. An error string that is not JSON
     * counts as a failure but gets only the OK button.
     */
    private void displayMsg(final boolean isSuccess, String response) {

        String msg;
        boolean isDissvisible = false;
        if (isSuccess){
            msg = getResources().getString(R.string.msg_payment_ads);
            MyApp.getInstance().trackEvent(Constants.
                    CAT_BUTTON_CLICK, Constants.AD_PAYMENT_SUCCESS, Constants.GENERAL_LABEL);
        } else{
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject errorObject = jsonObject.getJSONObject("error");
                // Only an error reason of "payment_cancelled" counts as a user cancel; any other
                // reason enables the dispute option.
                if(errorObject.optString("reason").equals("payment_cancelled")){
                    msg = getResources().getString(R.string.payment_cancelled);
                    MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.AD_PAYMENT_CANCELLED, Constants.GENERAL_LABEL);
                } else {
                    msg = getResources().getString(R.string.payment_failure_ad_msg);
                    isDissvisible = true;
                    MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.AD_PAYMENT_FAILED, Constants.GENERAL_LABEL);
                }
            } catch (Exception e) {
                msg = getResources().getString(R.string.payment_failure_ad_msg);
                MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.AD_PAYMENT_FAILED, Constants.GENERAL_LABEL);
            }
        }

        android.app.AlertDialog.Builder adb = new android.app.AlertDialog.Builder(context);
        adb.setCancelable(false);
        adb.setMessage(msg);

        if (isDissvisible) {
            adb.setNegativeButton(getResources().getString(R.string.rise_dispute), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    Intent intent = new Intent(context, RaiseDisputeActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            adb.setPositiveButton(getResources().getString(R.string.go_to_home), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent(context, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            });
        } else if(!isSuccess){
            adb.setPositiveButton(getResources().getString(R.string.okay), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });
        } else{
            adb.setPositiveButton(getResources().getString(R.string.show_my_ad), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The new ad's id is stored in MyApp and passed as "canid" to a fresh
                    // HomeActivity task; the flags clear the back stack, including this screen.
                    MyApp.myAdId = nnid;
                    Intent intent = new Intent(context, HomeActivity.class);
                    intent.putExtra("canid", nnid);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }
            });
        }
        adb.create();
        adb.show();
    }


    /**
     * Closes the screen once the user acknowledges that a paid edit or a sales release was saved;
     * no payment follows.
     */
    private void displayUpdateMsg() {
        String msg;
        msg = getResources().getString(R.string.information_updated);

        android.app.AlertDialog.Builder adb = new android.app.AlertDialog.Builder(context);
        adb.setCancelable(false);
        adb.setMessage(msg);

        adb.setNegativeButton(getResources().getString(R.string.okay), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    finish();
                }
            });

        adb.create();
        adb.show();
    }

}
