/*
 * Lets a signed-in user compose and publish a post made of text, @-mentions, one image or one
 * video, and an optional link preview, started either from inside the app or from a system share
 * intent. Text in etDesc feeds the Mentions helper, which drives user search and the recent-user
 * list, and feeds parseUrl, which starts FetchMedaDta to read a page title and og:image. Images
 * are written to a file, compressed, Base64-encoded and uploaded by apiImageUpload to get fid;
 * videos go through the recorder, trim and preview screens and reach UploadVideoService through
 * shared preferences. sharePost2 validates the input and either starts that service or calls
 * apiSharePost, which builds the node JSON from the shared state fields. Upload and post calls
 * each retry once through apiLogin on a non-200 code that checkResponseCode accepts, with
 * isLoginRetried and isImage deciding which call resumes.
 */
package com.welnonex.welnonex.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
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
import com.welnonex.welnonex.adapters.NewsCategoryAdapter;
import com.welnonex.welnonex.adapters.SearchUserAdapter;
import com.welnonex.welnonex.apiCallBacks.CategoryCallback;
import com.welnonex.welnonex.apiCallBacks.ImageUploadCallBack;
import com.welnonex.welnonex.apiCallBacks.LoginUserCallBack;
import com.welnonex.welnonex.apiCallBacks.SearchUserCallback;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.HomeResult;
import com.welnonex.welnonex.models.NodeObject;
import com.welnonex.welnonex.utilities.AreaDialogFragment;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.welnonex.welnonex.utilities.GoEditTextListener;
import com.welnonex.welnonex.utilities.Mention;
import com.welnonex.welnonex.utilities.PasteEdittext;
import com.welnonex.welnonex.utilities.UploadVideoService;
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
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.percolate.mentions.Mentionable;
import com.percolate.mentions.Mentions;
import com.percolate.mentions.QueryListener;
import com.percolate.mentions.SuggestionsListener;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SharePostActivity extends BaseActivity {
    /**
     * Request code for the image chooser opened by Pick_image_from_gallery; onActivityResult also
     * checks the literal codes 16 and 18 for speech input and 791 for the gallery video picker, so
     * any new request code must avoid all four values.
     */
    private static final int PICK_IMAGE_REQUEST = 1;

    /**
     * Suggestion list for @-mentions, filled either with saved recent users by showRecent or with
     * server results by search; the global layout listener in init hides it whenever the soft
     * keyboard is closed.
     */
    @BindView(R.id.rvUsers)
    RecyclerView rvUsers;

    @BindView(R.id.etDesc)
    PasteEdittext etDesc;

    @BindView(R.id.etTitle)
    AppCompatEditText etTitle;

    @BindView(R.id.rivPost)
    RoundedImageView ivPost;

    @BindView(R.id.ivSpeak)
    ImageView ivSpeak;

    @BindView(R.id.speakTitle)
    ImageView speakTitle;

    @BindView(R.id.rivUser)
    RoundedImageView rivUser;

    @BindView(R.id.flImagePost)
    FrameLayout flImagePost;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.llBack)
    LinearLayout llBack;

    @BindView(R.id.llMenu)
    LinearLayout llMenu;

    @BindView(R.id.llEdit)
    LinearLayout llEdit;

    @BindView(R.id.rlArea)
    RelativeLayout rlArea;

    @BindView(R.id.rlCategory)
    RelativeLayout rlCategory;

    @BindView(R.id.lltoph)
    LinearLayout lltoph;

    @BindView(R.id.llPost)
    LinearLayout llPost;

    @BindView(R.id.tvPostB)
    TextView tvPostB;

    @BindView(R.id.imgVdo)
    ImageView imgVdo;

    @BindView(R.id.flContentImage)
    FrameLayout flContentImage;

    @BindView(R.id.llAddPhoto)
    LinearLayout llAddPhoto;

    @BindView(R.id.llRemoveImage)
    LinearLayout llRemoveImage;

    @BindView(R.id.llOgInfo)
    LinearLayout llOgInfo;

    @BindView(R.id.tvTitleOg)
    AppCompatTextView tvTitleOg;

    @BindView(R.id.tvUrl)
    AppCompatTextView tvUrl;

    @BindView(R.id.imgOg)
    ImageView imgOg;

    @BindView(R.id.llPhoto)
    LinearLayout llPhoto;

    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;

    @BindView(R.id.tvArea)
    AppCompatTextView tvArea;

    @BindView(R.id.tvCat)
    AppCompatTextView tvCatMain;

    /**
     * Full-size JPEG written by getFile from a picked or shared bitmap; it is the input that
     * customCompressImage hands to Compressor, and a null value makes that method show the
     * choose-image toast instead.
     */
    private File actualImage;
    /**
     * WEBP output of Compressor; ConverImagetoBase64 decodes it again, re-encodes it as JPEG for
     * the payload and takes its last path segment as the base of the upload file name.
     */
    private File compressedImage;
    private Context context;
    /**
     * Session values copied from preferences in init and refreshed from preferences after a
     * successful apiLogin; cookie and token go into the headers of the image upload and post
     * requests, and uid prefixes uploaded file names.
     */
    public String cookie = "";
    public String token = "";
    public String uid = "";
    Bitmap bmp = null;
    ByteArrayOutputStream bos = null;
    byte[] bt = null;
    /**
     * URL chosen by parseUrl from the description; it is cleared when the fetch yields no title or
     * image and by onCancelWebLink, and apiSharePost adds the external-feed fields whenever it is
     * non-empty. websiteTitle and webImageUrl are filled by FetchMedaDta.
     */
    String webUrl="";
    String websiteTitle="";
    String webImageUrl="";
    /**
     * Base64 text of the compressed image, sent as the "file" property of the upload request;
     * removeImage resets it to an empty string.
     */
    private String encodeString = null;
    private String finalImageFileName = "";
    public static final String URL_REGEX = "^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?$";
    private String finalImageFilePath = "";
    /**
     * Media chooser sheet created in openBottomDialog; gotoVideo dismisses it, so gotoVideo relies
     * on openBottomDialog having run first.
     */
    private BottomVideoOptionsFragment bottomSheetDialog;
    private String userName = "", userProfile = "";
    /**
     * Permission request codes matched in onRequestPermissionsResult: 200 reopens the media sheet,
     * 201 opens the video recorder and 202 resumes handling of shared content.
     */
    private int REQUEST_PERMISSION = 200, REQUEST_PERMISSION_RECORD = 201,REQUEST_PERMISSION_OTHER = 202;
    /**
     * Server file id of the uploaded image, set from the upload response or loaded in edit mode;
     * apiSharePost attaches it only when it is non-empty and no videoId is present.
     */
    private String fid = "";
    /**
     * True while an image upload request is outstanding; sharePost2 ignores taps for non-video
     * posts during that time so a post is never sent before fid is known.
     */
    private boolean is_Image_upload = false;
    /**
     * Allows exactly one re-login per upload or post attempt; ConverImagetoBase64 and sharePost2
     * reset it before each fresh attempt, and the second non-200 answer ends in an error toast.
     */
    private boolean isLoginRetried = false;
    /**
     * Stringer mode, switched on by a type containing "Stringers" or by the first option of the
     * share dialog; it disables mention suggestions and link parsing, makes every field mandatory
     * and sends the post as a local news node.
     */
    private boolean isStrangers = false;
    /**
     * Recent mention targets and their uids kept as parallel lists with the same order, most
     * recent first, capped at ten entries by addToRecent and persisted as JSON under
     * "recentSearch".
     */
    private ArrayList<NodeObject> resultsRecent = new ArrayList<>();
    private ArrayList<String> listUid = new ArrayList<>();
    /**
     * Guard so onResume shows the recorded video thumbnail only once per return from the video
     * flow; Pick_image_from_gallery and Pick_video_from_gallery set it to true, while
     * openBottomDialog and handleVideo clear it.
     */
    private boolean isNewIntent = false;
    Bitmap bmThumbnail;
    /**
     * isFileUploaded is set once an image is picked or a video thumbnail is shown, and while it is
     * true parseUrl does nothing; isVideo selects the background video upload path in sharePost2.
     */
    private boolean isFileUploaded = false, isVideo = false;
    private String imagFileName;
    /**
     * isStartedFetch blocks a second page fetch while FetchMedaDta is running; isWebFetchd marks a
     * preview on screen and is cleared by onCancelWebLink so a new URL can be picked up.
     */
    private boolean isStartedFetch = false;
    private boolean isWebFetchd = false;
    /**
     * SEND intent currently being handled; manageSharing reads its MIME type, text and stream from
     * here, so it must be set before preManageSharing runs.
     */
    private Intent intentSharing = null;
    /**
     * Tells apiLogin which call to resume after re-login: true resumes apiImageUpload without a
     * progress dialog and removes the image on failure, false resumes apiSharePost with a dialog.
     */
    private boolean isImage = false;
    /**
     * Node id read from the post response; fetchShareText sends it to get the share text.
     */
    private String nnid = "";
    /**
     * Set after the share text is handed on; the next onResume then sends the user to HomeActivity
     * and closes this task.
     */
    private boolean isShared = false;
    /**
     * Post type from the "type" extra, such as "Questions" or a value containing "Stringers"; it
     * is emptied for shared content, and outside stringer mode a non-empty value becomes a second
     * category in apiSharePost and is stored as "vu_type" for videos.
     */
    private String type;
    /**
     * True only in edit mode so openVideo can play the post's existing video when no new one is
     * attached.
     */
    private boolean isOpenVideo=false;
    /**
     * listCats holds the options fetched by getCategories; selectedCats is the chosen subset,
     * mutated directly by NewsCategoryAdapter and serialized into the post.
     */
    private ArrayList<String>listCats=new ArrayList<>();
    private ArrayList<String>selectedCats=new ArrayList<>();
    /**
     * Edit-mode state filled by setData: the node id to update, the existing video and thumbnail
     * file ids, and the parsed post.
     */
    private String nidEdit="";
    private String videoId="",videoThumbId="";
    private boolean isEdit=false;
    private HomeResult homeResult=null;
    /**
     * Area chosen through selArea or loaded by setData; an empty areaId blocks posting in stringer
     * mode.
     */
    private String areaId="",areaName="";

    /**
     * Mention helper bound to etDesc in init; its inserted mentions are rewritten into tagged-user
     * markup when the post is built.
     */
    private Mentions mentions;
    /**
     * Last user-search call; search cancels it before starting a new one so an older reply cannot
     * replace newer results.
     */
    private Call<ResponseBody> searchCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_post);
        ButterKnife.bind(this);
        context = this;
        // A user who is not logged in, or is logged in without a created profile, is sent to the
        // splash screen.
        if (Functions.getBooleanPrefData("isLogin", SharePostActivity.this)){
            if (!Functions.getBooleanPrefData("isProfileCreated", context)){
                gotoLogin();
            }
        }else {
            gotoLogin();
        }

        // Read before init because init branches on type for the Questions and stringer layouts.
        if (getIntent().getStringExtra("type")!=null){
            type=getIntent().getStringExtra("type");
        }
        init();
        // Only loads resultsRecent and listUid from preferences; they are read later when mention
        // suggestions appear.
        getRecentSearch();
    }

    /**
     * Clears the whole task so Back cannot return to this screen before login.
     */
    public void gotoLogin() {
        Intent intent = new Intent(context, SplashScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Restores the recent mention list from the "recentSearch" JSON; an empty value leaves both
     * lists empty, otherwise listUid is rebuilt from the same entries to keep the lists parallel.
     */
    private void getRecentSearch() {
        Gson gson = new Gson();
        String s = Functions.getPrefData("recentSearch", context).trim();
        if (s.trim().length() > 0) {
            resultsRecent = gson.fromJson(s, new TypeToken<ArrayList<NodeObject>>() {
            }.getType());

            for (int i = 0; i < resultsRecent.size(); i++) {
                listUid.add(resultsRecent.get(i).getUid());
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls, such as the "from" check in
        // onResume, see the new extras.
        setIntent(intent);
        String action = intent.getAction();
        // Reset so text arriving with the new intent can again be scanned for a link by parseUrl.
        isFileUploaded = false;
        if (Objects.equals(action, "android.intent.action.SEND")) {
            intentSharing = intent;
            type = "";
            preManageSharing();
        }else {
            intentSharing=null;
        }
        // Keeps type non-null because other methods call equalsIgnoreCase and trim on it.
        if (type == null) {
            type = "";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApp.getInstance().trackScreenView(this, Constants.SHARE_POST_SCREEN);
        // A "from" extra equal to "video" means the video flow has finished; the isNewIntent guard
        // makes the thumbnail appear only once per return.
        if (getIntent() != null && !isNewIntent && getIntent().getStringExtra("from") != null && getIntent().
                getStringExtra("from").equalsIgnoreCase("video")) {
            isNewIntent = true;
            showThumbnail();
        }
        // A user picked on SearchActivity is passed through its static field; addToRecent consumes
        // it and sets it back to null.
        if (SearchActivity.searchNodeObject != null) {
            addToRecent(SearchActivity.searchNodeObject.getUid(), SearchActivity.searchNodeObject);
        }
        // After sharing the post externally, returning here goes straight to the home screen.
        if (isShared){
            startActivity(new Intent(context, HomeActivity.class));
            finishAffinity();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the thumbnail bitmap built by showThumbnail; it is null when no video was
        // attached.
        if (bmThumbnail!=null) bmThumbnail.recycle();
        super.onDestroy();
    }

    private void showThumbnail(){
        // Builds a full-screen-kind thumbnail from the finished video file; a null result leaves
        // the screen unchanged.
        bmThumbnail = ThumbnailUtils.createVideoThumbnail(Variables.output_filter_file,
                MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
        if (bmThumbnail != null) {
            // The thumbnail width is saved as "vu_orentation_w" for the later background upload.
            Functions.setPrefData("vu_orentation_w", bmThumbnail.getWidth()+"", context);
            isVideo = true;
            ivPost.setImageBitmap(bmThumbnail);
            flImagePost.setVisibility(View.VISIBLE);
            imgVdo.setVisibility(View.VISIBLE);
            llAddPhoto.setVisibility(View.GONE);
            // Marks media as attached so parseUrl stops looking for a link.
            isFileUploaded = true;
            FileOutputStream fos = null;
            // Writes the thumbnail as a PNG to Variables.output_thumbnail; if the stream cannot be
            // opened, only a toast is shown and the preview stays visible.
            try {
                File file = new File(Variables.output_thumbnail);
                fos = new FileOutputStream(file.getPath());
            } catch (Exception e) {
                Toast.makeText(this, getResources().getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                bmThumbnail.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                IOUtils.closeQuietly(fos);
                Toast.makeText(this, getResources().getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showRecent(){
        // Recent users are offered only outside stringer mode and while fewer than ten mentions
        // are inserted, the same limit that search uses.
        if (!isStrangers && (mentions.getInsertedMentions()==null || mentions.getInsertedMentions().size()<10)){
            rvUsers.setVisibility(View.VISIBLE);
            // The adapter gets an empty query because this list is not the result of a search.
            SearchUserAdapter searchUserAdapter = new SearchUserAdapter("", "sharepost", context, resultsRecent, null, null);
            rvUsers.setAdapter(searchUserAdapter);
        }
    }

    /**
     * Reports whether the soft keyboard is open by comparing the root view bottom with the visible
     * window frame; with a density of 3 the gap must exceed 300 px.
     */
    private boolean keyboardShown(View rootView) {
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }

    /**
     * Scans the description for the first word that looks like a web URL and starts one
     * FetchMedaDta task for it.
     */
    private void parseUrl(String desc) {
        // Newlines become spaces so a URL on its own line is still split out as one word.
        desc = desc.replaceAll("\n", " ");
        String[] stringSplit;
        // Skips the scan in stringer mode, when media is attached, when a preview exists or is
        // loading, and for text of eight characters or fewer.
        if (isStrangers||isFileUploaded || isWebFetchd || isStartedFetch || desc.length() <= 8) return;
        stringSplit = desc.split(" ");
        for (int i = 0; i < stringSplit.length; i++) {
            String word = stringSplit[i];

            // Only words longer than eight characters are tested; a word must pass URLUtil, the
            // WEB_URL pattern and the URL constructor before a fetch starts.
            if (word.length() > 8) {
                if (URLUtil.isValidUrl(word)) {
                    if (Patterns.WEB_URL.matcher(word).matches()) {
                        try {
                            new URL(word);
                            isStartedFetch = true;
                            webUrl = word;
                            new FetchMedaDta().execute();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // Returns after the first matching word, so at most one link is fetched
                        // per description.
                        return;
                    }
                }
            }
        }
    }

    @OnClick(R.id.imgDeleteWebUrl)
    public void onCancelWebLink(){
        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.EVENT_WEB_LINK_REMOVED, Constants.GENERAL_LABEL);
        isWebFetchd=false;
        webUrl="";
        flContentImage.setVisibility(View.VISIBLE);
        rlTitle.setVisibility(View.VISIBLE);
        llOgInfo.setVisibility(View.GONE);
        if (type.equalsIgnoreCase("Questions")) {
            llAddPhoto.setVisibility(View.GONE);
            rlTitle.setVisibility(View.GONE);
        }
    }

    private void init() {
        Util.setStatusBarOther(this, lltoph);
        // While the description has focus, the parent is told not to intercept touches so the text
        // box can scroll its own content.
        etDesc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (etDesc.hasFocus()) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_SCROLL:
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                    }
                }
                return false;
            }
        });

        etDesc.addListener(new GoEditTextListener() {
            // PasteEdittext reports updates through this listener, and the whole description is
            // rescanned for a link each time.
            @Override
            public void onUpdate() {
                parseUrl(etDesc.getText().toString());
            }
        });

        etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Deleting the fetched URL from the description also removes its preview.
                    if (isWebFetchd && !s.toString().contains(webUrl)) {
                        onCancelWebLink();
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        rvUsers.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false));
        etDesc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Mention suggestions are hidden whenever the keyboard is not open.
            @Override
            public void onGlobalLayout() {
                boolean isOpened = keyboardShown(etDesc.getRootView());
                if (!isOpened) {
                    rvUsers.setVisibility(View.GONE);
                }

            }
        });

        // Mention queries are capped at 15 characters; queries longer than two characters trigger
        // a server search while fewer than ten mentions exist, shorter ones show the recent list.
        mentions = new Mentions.Builder(this, etDesc).highlightColor(R.color.blue)
                .maxCharacters(15)
                .queryListener(new QueryListener() {
                    @Override
                    public void onQueryReceived(final String query) {
                        if (query.length()>2){
                            if (mentions.getInsertedMentions()==null || mentions.getInsertedMentions().size()<10)
                                search(query);
                        } else{
                            showRecent();
                        }
                    }
                }).suggestionsListener(new SuggestionsListener() {
                    @Override
                    public void displaySuggestions(final boolean display) {
                        // Without any "@" the list is hidden; a description that is only "@" shows
                        // the recent list.
                        if (!etDesc.getText().toString().contains("@")){
                            rvUsers.setVisibility(View.GONE);
                        }else {
                            if (etDesc.getText().toString().trim().length()==1){
                                showRecent();
                            }else {
                                try {
                                    // Recent users appear when the two characters before the
                                    // cursor are a space or newline followed by "@"; for "Hi @"
                                    // with the cursor at 4, characters 2 and 3 are " " and "@". A
                                    // cursor below 2 throws and is ignored.
                                    String new_text1 = "" + etDesc.getText().toString().charAt(etDesc.getSelectionStart() - 2);
                                    String new_text2 = "" + etDesc.getText().toString().charAt(etDesc.getSelectionStart() - 1);
                                    if (new_text2.equals("@") && (new_text1.equals(" ") || new_text1.equals("\n"))) {
                                        showRecent();
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }).build();

        // Session values and profile data are read once here; the avatar falls back to the default
        // user image when no profile URL is stored.
        uid = Functions.getPrefData("uid", context);
        cookie = Functions.getPrefData("cookie", context);
        token = Functions.getPrefData("token", context);
        userName = Functions.getPrefData("userName", context);
        userProfile = Functions.getPrefData("profileimage", context);
        if (userProfile != null && !userProfile.equalsIgnoreCase("")) {
            Glide.with(context).load(userProfile).apply(new RequestOptions()
                    .placeholder(R.drawable.user)).into(rivUser);
        } else {
            rivUser.setImageResource(R.drawable.user);
        }
        tvName.setText(userName);
        llMenu.setVisibility(View.GONE);
        llEdit.setVisibility(View.GONE);
        llBack.setVisibility(View.VISIBLE);
        llPost.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.share));
        Intent intent = getIntent();
        String action = intent.getAction();
        // Content shared from another app is handled here; type is emptied so the shared post is
        // not tagged with a category.
        if (Objects.equals(action, "android.intent.action.SEND")) {
            intentSharing = intent;
            type = "";
            preManageSharing();
        }else {
            intentSharing=null;
        }
        if (type == null) {
            type = "";
        }

        if (type.equalsIgnoreCase("Questions")) {
            llAddPhoto.setVisibility(View.GONE);
            rlTitle.setVisibility(View.GONE);
        }
        // Any type containing "Stringers" enables stringer mode, so "StringersEdit" does too and
        // additionally loads the post to edit.
        if (type.contains("Stringers")){
            isStrangers = true;
            rlCategory.setVisibility(View.VISIBLE);
            rlArea.setVisibility(View.VISIBLE);
            etTitle.setHint(getResources().getString(R.string.add_title));
            if (type.equalsIgnoreCase("StringersEdit")){
                setData();
            }
            getCategories();
        } else{
            isStrangers = false;
        }
        ivSpeak.setOnClickListener(new View.OnClickListener() {
            // Speech input for the description uses request code 16 and asks for the kn-IN locale;
            // a device without a recognizer gets a toast.
            @Override
            public void onClick(View v) {
                MyApp.getInstance().trackEvent(Constants.SPEAKER_EVENTS, Constants.SPEAKER_OPEN_FROM_IDEA, Constants.GENERAL_LABEL);
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "kn-IN");
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Record");
                try {
                    startActivityForResult(intent, 16);
                } catch (ActivityNotFoundException a) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.not_supported),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        speakTitle.setOnClickListener(new View.OnClickListener() {
            // Speech input for the title uses request code 18, handled in onActivityResult.
            @Override
            public void onClick(View v) {
                MyApp.getInstance().trackEvent(Constants.SPEAKER_EVENTS, Constants.SPEAKER_OPEN_FROM_IDEA, Constants.GENERAL_LABEL);
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "kn-IN");
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Record");
                try {
                    startActivityForResult(intent, 18);
                } catch (ActivityNotFoundException a) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.not_supported),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * If a stringer id is stored, asks the user whether the shared content is a stringer post or a
     * normal post before handling it; otherwise handles it directly.
     */
    private void preManageSharing(){
        if (Functions.getPrefData("isStringers", context)!=null &&
                Functions.getPrefData("isStringers", context).trim().length()>0){
            LinearLayout llNews=(LinearLayout)getLayoutInflater().inflate(R.layout.dialog_news_type,null);
            LinearLayout llKs=llNews.findViewById(R.id.llKs);
            LinearLayout llPi=llNews.findViewById(R.id.llPi);

            final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(llNews);
            dialog.setCancelable(false);
            // The dialog cannot be cancelled; Back opens the home screen and finishes every
            // activity of this task.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode,
                                     KeyEvent event) {

                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        startActivity(new Intent(context, HomeActivity.class));
                        finishAffinity();
                    }
                    return true;
                }
            });
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            llKs.setOnClickListener(new View.OnClickListener() {
                // First option: stringer post, so area and category pickers appear, categories are
                // fetched and then the shared content is applied.
                @Override
                public void onClick(View view) {
                    MyApp.getInstance().trackEvent(Constants.CAT_POST_CATEGORY_CLICK, Constants.EVENT_STRINGERS_OUTSIDE, Constants.GENERAL_LABEL);
                    dialog.dismiss();
                    isStrangers = true;
                    rlCategory.setVisibility(View.VISIBLE);
                    rlArea.setVisibility(View.VISIBLE);
                    etTitle.setHint(getResources().getString(R.string.add_title));
                    getCategories();
                    manageSharing();
                }
            });

            llPi.setOnClickListener(new View.OnClickListener() {
                // Second option: normal post, so the shared content is applied without stringer
                // fields.
                @Override
                public void onClick(View view) {
                    MyApp.getInstance().trackEvent(Constants.CAT_POST_CATEGORY_CLICK, Constants.EVENT_NEWS_OUTSIDE, Constants.GENERAL_LABEL);
                    dialog.dismiss();
                    isStrangers = false;
                    manageSharing();
                }
            });
            // Centres the dialog without blur and makes it cover the full screen.
            wlp.gravity = Gravity.CENTER;
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            window.setAttributes(wlp);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
            dialog.show();
        } else {
            manageSharing();
        }

    }

    /**
     * Applies the shared intent: any EXTRA_TEXT becomes the description, then the MIME type
     * decides whether to look for a link, attach an image or import a video.
     */
    private void manageSharing() {
        if (intentSharing != null) {
            // This local variable holds the MIME type and shadows the post type field, which is
            // why the branches use this.type.
            String type = intentSharing.getType();
            try {
                String inte = intentSharing.getStringExtra(Intent.EXTRA_TEXT);
                if (inte != null && inte.trim().length() > 0) {
                    etDesc.setText(inte);
                }
            } catch (Exception e) {
            }
            if (type.startsWith("text/")) {
                MyApp.getInstance().trackEvent(Constants.CAT_SHARE_WITH_PN, Constants.EVENT_TEXT, Constants.GENERAL_LABEL);
                this.type = "";
                // Shared text is scanned for a link right away because no typing event will
                // trigger parseUrl.
                parseUrl(etDesc.getText().toString());
            } else if (type.startsWith("image/")) {
                MyApp.getInstance().trackEvent(Constants.CAT_SHARE_WITH_PN, Constants.EVENT_IMAGE, Constants.GENERAL_LABEL);
                this.type = "";
                // The shared image stream is decoded, written through getFile and then compressed
                // and uploaded by customCompressImage.
                Uri imageUri = intentSharing.getParcelableExtra(Intent.EXTRA_STREAM);
                if (imageUri != null) {
                    try {
                        InputStream imageStream = getBaseContext().getContentResolver().openInputStream(imageUri);
                        final Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
                        IOUtils.closeQuietly(imageStream);
                        actualImage = getFile(bitmap);
                        customCompressImage();
                    } catch (Exception e) {
                    }
                }
            } else if (type.startsWith("video/")) {
                MyApp.getInstance().trackEvent(Constants.CAT_SHARE_WITH_PN, Constants.EVENT_VIDEO, Constants.GENERAL_LABEL);
                this.type = "";
                // The shared video is copied into the app's PublicNextVideos folder, and copy then
                // passes it to handleVideo.
                Uri videoUri = intentSharing.getParcelableExtra(Intent.EXTRA_STREAM);
                if (videoUri != null) {
                    try {
                        Variables.app_hided_folder = context.getFilesDir() + "/" + "PublicNextVideos/";
                        Variables.assignValues();
                        Variables.make_directry(Variables.app_hided_folder);
                        copy(context, videoUri, new
                                File(Variables.outputfile3));
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Searches users for a mention query outside stringer mode; results replace the suggestion
     * list, and without a network only a toast is shown.
     */
    private void search(String query) {
        if (!isStrangers) {
            if (Functions.isNetworkAvailable(context)) {
                API apiInterface = MyApp.retrofit.create(API.class);
                if (searchCallback != null) searchCallback.cancel();
                searchCallback = apiInterface.searchUser(Functions.getPrefData("cookie", context),
                        Functions.getPrefData("token", context), query, "0");
                searchCallback.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (Util.checkResponseCode(response.code(), SharePostActivity.this)) {
                            if (response.code() == 200) {
                                try {
                                    Gson gson = new Gson();
                                    SearchUserCallback searchUserCallback = gson.fromJson(response.body().string(), SearchUserCallback.class);
                                    ArrayList<NodeObject> nodeObjects = searchUserCallback.getResult();
                                    // With ten or more results a null item is appended to the list
                                    // given to the adapter.
                                    if (nodeObjects!=null && nodeObjects.size()>=10){
                                        nodeObjects.add(null);
                                    }
                                    SearchUserAdapter searchUserAdapter = new SearchUserAdapter(query, "sharepost", context, nodeObjects, null, null);
                                    rvUsers.setAdapter(searchUserAdapter);
                                } catch (Exception e) {

                                }

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
            } else {
                Toast.makeText(context, getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Moves a user to the front of the recent list and inserts it as a mention. Example: recent
     * uids [7,3,9] and uid 3 give [3,7,9]; a new uid on a list of ten pushes the oldest entry out.
     */
    public void addToRecent(final String uid, final NodeObject nodeObject) {
        // A uid already present is removed from both lists at the same index before being
        // re-added, so no user appears twice.
        if (listUid.contains(uid)) {
            resultsRecent.remove(listUid.indexOf(uid));
            listUid.remove(uid);
        }
        resultsRecent.add(0, nodeObject);
        listUid.add(0, uid);
        // Both lists are cut to ten so they stay parallel and within the limit.
        if (resultsRecent.size() > 10)
            resultsRecent.subList(10, resultsRecent.size()).clear();
        if (listUid.size() > 10)
            listUid.subList(10, listUid.size()).clear();

        // The list is saved before the mention is inserted, so the order is kept even if the user
        // later deletes the mention.
        Gson gson = new Gson();
        String s = gson.toJson(resultsRecent);
        Functions.setPrefData("recentSearch", s, context);

        // The mention uses the user's title as its visible name and the uid as its id; both later
        // form the tagged-user markup.
        Mention mention1 = new Mention();
        mention1.setMentionName(nodeObject.getTitle());
        mention1.setId(uid);
        mentions.insertMention(mention1);

        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.TAGGED_USER_NEWS, Constants.GENERAL_LABEL);
        rvUsers.setVisibility(View.GONE);
        // Clears the static handoff so onResume does not add the same user again.
        SearchActivity.searchNodeObject = null;
    }

    @OnClick(R.id.llBack)
    public void goBack() {
        onBackPressed();
    }


    @OnClick(R.id.llPhoto)
    public void selectPhoto() {
        openBottomDialog();
    }

    /**
     * Clearing isNewIntent lets the next return from the video flow show its thumbnail in
     * onResume.
     */
    private void openBottomDialog() {
        isNewIntent = false;
        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.POST_UPLOAD_IMAGE_VIDEO, Constants.GENERAL_LABEL);
        bottomSheetDialog = BottomVideoOptionsFragment.newInstance(this, "sharepost");
        bottomSheetDialog.show(getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
    }

    public void gotoVideo() {
        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.POST_UPLOAD_RECORD_VIDEO_CLICK, Constants.GENERAL_LABEL);
        bottomSheetDialog.dismiss();
        // Points the shared video paths in Variables at the app files folder and creates it before
        // opening the recorder.
        Variables.app_hided_folder = context.getFilesDir() + "/" + "PublicNextVideos/";
        Variables.assignValues();
        Variables.make_directry(Variables.app_hided_folder);
        Intent intent = new Intent(context, VideoRecoderNewActivity.class);
        intent.putExtra("from", "sharepost");
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int
                                                   requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each granted permission resumes the action that requested it; a denied request does
        // nothing.
        if (requestCode == REQUEST_PERMISSION_OTHER) {
            if (Util.checkPermission(this)){
                manageSharing();
            }
        } else if (requestCode == REQUEST_PERMISSION) {
            if (Util.checkPermission(this)) {
                openBottomDialog();
            }
        } else if (requestCode == REQUEST_PERMISSION_RECORD && Variables.check_permissionsOnly(this)) {
            gotoVideo();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked image is decoded, saved through getFile and compressed; it also marks media as
        // attached so link parsing stops.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK) {
            if (data == null) {
                Toast.makeText(context, getResources().getString(R.string.failed_to_open), Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                InputStream imageStream = getBaseContext().getContentResolver().openInputStream(data.getData());
                final Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
                IOUtils.closeQuietly(imageStream);
                actualImage=getFile(bitmap);
                isFileUploaded = true;
                customCompressImage();
            } catch (IOException e) {
                Toast.makeText(context, getResources().getString(R.string.failed_to_read), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else if (requestCode == 16) {
            // Speech result for the description: the best match is appended after a space and the
            // cursor moves to the end.
            if (resultCode == RESULT_OK && null != data) {
                MyApp.getInstance().trackEvent(Constants.SPEAKER_EVENTS, Constants.SPEAKER_SUBMIT_FROM_IDEA, Constants.GENERAL_LABEL);
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                etDesc.append(" " + result.get(0));
                etDesc.setSelection(etDesc.getText().toString().length());
            }
        } else if (requestCode == 18) {
            // Speech result for the title, handled the same way as the description.
            if (resultCode == RESULT_OK && null != data) {
                MyApp.getInstance().trackEvent(Constants.SPEAKER_EVENTS, Constants.SPEAKER_SUBMIT_FROM_IDEA, Constants.GENERAL_LABEL);
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                etTitle.append(" " + result.get(0));
                etTitle.setSelection(etTitle.getText().toString().length());
            }
        }
        // Checked separately from the chain above; a gallery video is copied to
        // Variables.outputfile3 and then handled like a shared video.
        if (resultCode == RESULT_OK && requestCode == 791) {
            Uri selectedVideoUri = data.getData();
            copy(context, selectedVideoUri, new
                    File(Variables.outputfile3));
        }

    }

    /**
     * Writes the bitmap as a quality-100 JPEG named capture.jpg under a path built from the files
     * directory; returns null when writing fails.
     */
    private File getFile(Bitmap bitmap){
        File file = new File(context.getFilesDir()+"capture.jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file.getPath());
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Copies the content at srcUri into dstFile and then passes the copy to handleVideo; a null
     * stream from the resolver stops without copying.
     */
    public void copy(Context context, Uri srcUri, File dstFile) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(srcUri);

            if (inputStream == null) return;
            outputStream = new FileOutputStream(dstFile);
            IOUtils.copyStream(inputStream, outputStream);
            inputStream.close();
            outputStream.close();
            handleVideo(Uri.fromFile(dstFile));
        } catch (IOException e) {
            e.printStackTrace();
            IOUtils.closeQuietly(inputStream);
            IOUtils.closeQuietly(outputStream);
        }
    }

    /**
     * Videos shorter than Variables.max_recording_duration go straight to preview; longer ones
     * open TrimVideoActivity with their path.
     */
    private void handleVideo(Uri selectedVideoUri) {
        isNewIntent = false;
        try {
            File file = FileUtils.getFileFromUri(this, selectedVideoUri);
            long fileduration = Variables.getfileduration(this, selectedVideoUri);
            if (fileduration < Variables.max_recording_duration) {
                Chnage_Video_size(file.getAbsolutePath(), Variables.outputfile2);
            } else {
                Intent i = new Intent(this, TrimVideoActivity.class);
                i.putExtra("path", file.getAbsolutePath());
                i.putExtra("from", "sharepost");
                startActivity(i);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies the input file to the output path and opens PreviewVideoActivity with type "no"; a
     * failed copy only prints the trace and opens nothing.
     */
    public void Chnage_Video_size(String File_input, String output) {
        try {
            Variables.copyFile(new File(File_input), new File(output));
            Intent endActivity = new Intent(this, PreviewVideoActivity.class);
            endActivity.putExtra("type", "no");
            endActivity.putExtra("from", "sharepost");
            startActivity(endActivity);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Compresses actualImage to at most 640 by 480 pixels at quality 75 as WEBP in the files
     * directory, shows it and starts the upload; returns encodeString, which is set before the
     * upload request is sent.
     */
    public String customCompressImage() {
        if (actualImage == null) {
            Toast.makeText(context, getResources().getString(R.string.choose_image), Toast.LENGTH_SHORT).show();
        } else {
            try {
                compressedImage = new Compressor(this)
                        .setMaxWidth(640)
                        .setMaxHeight(480)
                        .setQuality(75)
                        .setCompressFormat(Bitmap.CompressFormat.WEBP)
                        .setDestinationDirectoryPath(context.getFilesDir().getAbsolutePath())
                        .compressToFile(actualImage);
                // A picked image replaces any video, so the video marker is hidden and sharePost2
                // takes the image path.
                isVideo = false;
                imgVdo.setVisibility(View.GONE);
                ivPost.setImageBitmap(BitmapFactory.decodeFile(compressedImage.getAbsolutePath()));
                ConverImagetoBase64();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        return encodeString;
    }

    /**
     * Re-encodes the compressed image as a quality-80 JPEG, Base64-encodes it, names it and starts
     * the upload.
     */
    public void ConverImagetoBase64() {
        try {
            bmp = BitmapFactory.decodeFile(compressedImage.getPath());
            bos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bt = bos.toByteArray();
            encodeString = Base64.encodeToString(bt, Base64.DEFAULT);
            String[] filename_sub = compressedImage.getPath().split("/");
            imagFileName = filename_sub[filename_sub.length - 1];
            // hh in the pattern is the 12-hour clock, so morning and evening times can give the
            // same stamp.
            String timeStamp = new SimpleDateFormat("yyyyMMddhhmmss")
                    .format(Long.valueOf(System.currentTimeMillis()));
            flImagePost.setVisibility(View.VISIBLE);
            llAddPhoto.setVisibility(View.GONE);
            finalImageFileName = uid + timeStamp + imagFileName;
            finalImageFilePath = "public://" + finalImageFileName;
            // Each new upload gets its own single re-login retry.
            isLoginRetried = false;
            apiImageUpload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick(R.id.llRemoveImage)
    public void removeImage() {
        isOpenVideo=false;
        videoId="";
        isFileUploaded = false;
        // Dropping the intent stops onResume from showing the video thumbnail again from a stale
        // "from" extra.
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


    /**
     * Sends the Base64 image with its path and name; is_Image_upload is true until the reply sets
     * fid or an error removes the image.
     */
    private void apiImageUpload() {
        is_Image_upload = true;
        final JsonObject request = new JsonObject();
        request.addProperty("filepath", finalImageFilePath);
        request.addProperty("filename", finalImageFileName);
        request.addProperty("file", encodeString);
        API apiInterface = MyApp.retrofit.create(API.class);
        Call<ResponseBody> userCallback = apiInterface.imageUpload(Constants.HEADER_VALUE, Constants.HEADER_VALUE, cookie, token, request);
        userCallback.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only codes that checkResponseCode accepts are handled; a 200 reply whose body
                // cannot be parsed removes the image.
                if (Util.checkResponseCode(response.code(), SharePostActivity.this)) {
                    if (response.code() == 200) {
                        try {
                            Gson gson = new Gson();
                            ImageUploadCallBack imageUploadCallBack = gson.fromJson(response.body().string(), ImageUploadCallBack.class);
                            fid = imageUploadCallBack.getFid();
                            is_Image_upload = false;
                        } catch (Exception e) {
                            removeImage();
                            Toast.makeText(context, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                        }

                    } else if (!isLoginRetried) {
                        isLoginRetried = true;
                        isImage = true;
                        apiLogin();
                    } else {
                        removeImage();
                        Toast.makeText(context, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                removeImage();
                Toast.makeText(context, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Progress dialog shared by apiLogin, apiSharePost, fetchShareText and selectCategory; each
     * call overwrites it.
     */
    private Dialog dialog;

    /**
     * Logs in again using the stored "UserId" and, on success, saves the new session to
     * preferences and repeats the upload or post chosen by isImage.
     */
    private void apiLogin() {
        if (!isImage) {
            dialog = ProgressDialog.show(context, "", getResources().getString(R.string.please_wait));
            dialog.show();
        }
        final JsonObject request = new JsonObject();
        request.addProperty("username", Functions.getPrefData("UserId", this));
        request.addProperty("password", "PASSWORD_PLACEHOLDER");
        API apiInterface = MyApp.retrofit.create(API.class);
        Call<LoginUserCallBack> userCallback = apiInterface.login2(Constants.HEADER_VALUE, Constants.HEADER_VALUE, request);
        userCallback.enqueue(new Callback<LoginUserCallBack>() {
            @Override
            public void onResponse(Call<LoginUserCallBack> call, Response<LoginUserCallBack> response) {
                if (!isImage) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                if (response.code() == 200) {
                    Functions.setPrefData("mobileNumber", response.body().getUser().getName(), context);
                    Functions.setPrefData("sessionName", response.body().getSessionName(), context);
                    Functions.setPrefData("sessionId", response.body().getSessid(), context);
                    Functions.setPrefData("token", response.body().getToken(), context);
                    Functions.setPrefData("uid", response.body().getUser().getUid(), context);
                    // The cookie header is formed as the session name and session id joined by
                    // "="; the fields are reloaded so the repeated call uses the new values.
                    Functions.setPrefData("cookie", response.body().getSessionName() + "=" + response.body().getSessid(), context);
                    Functions.setBooleanPrefData("isCitizen", true, context);
                    Functions.setBooleanPrefData("isLeader", false, context);
                    Functions.setBooleanPrefData("isLogin", true, context);
                    cookie = Functions.getPrefData("cookie", context);
                    token = Functions.getPrefData("token", context);
                    if (isImage) {
                        apiImageUpload();
                    } else
                        apiSharePost();
                } else {
                    // A failed login after an upload attempt removes the image so the user is not
                    // left waiting on an fid.
                    if (isImage) removeImage();
                    Toast.makeText(context, getString(R.string.somthing_went_wrong),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginUserCallBack> call, Throwable t) {
                if (!isImage) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                if (isImage) removeImage();
                Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick({R.id.tvPostB,R.id.llPost})
    public void sharePost2(){
        // Stringer mode needs title, description, area, at least one category and, for non-video
        // posts, an image path.
        if (isStrangers&&(Util.isNullE(etTitle)||Util.isNullE(etDesc)
                ||areaId.trim().length()==0||selectedCats.size()==0||(!isVideo&&finalImageFilePath.equalsIgnoreCase("")))){
            Toast.makeText(context,"All fields are mandatory",Toast.LENGTH_LONG).show();
        }else {
            // Video posts are not sent from here; the post fields are stored under "vu_"
            // preference keys for UploadVideoService.
            if (isVideo) {
                MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.SUBMIT_POST_CLICK, Constants.GENERAL_LABEL);

                String str=etDesc.getText().toString();
                ArrayList<String> stringArrayList = new ArrayList<>();
                List<Mentionable> list = mentions.getInsertedMentions();
                String desc = "";
                int last = 0;
                // Replace each inserted mention with the tagged-user markup expected by the server
                for (int i = 0; i < list.size(); i++) {
                    // Example: "Hi Ann ok" with mention Ann at offset 3, length 3 and id 5 gives
                    // "Hi" plus " " plus the markup plus " ok"; the character before the mention
                    // is dropped and a space added instead.
                    Mention mention = (Mention) list.get(i);
                    try {
                        String rep = "p-er_n" + mention.getId() + "," + mention.getMentionName() + "p-er__n";
                        stringArrayList.add(mention.getId());
                        if (i == list.size() - 1) {
                            if (mention.getMentionOffset() == 0) {
                                desc = desc + str.substring(last, mention.getMentionOffset()) + " " + rep +
                                        str.substring(mention.getMentionOffset() + mention.getMentionLength());
                            } else {
                                desc = desc + str.substring(last, mention.getMentionOffset() - 1) + " " + rep +
                                        str.substring(mention.getMentionOffset() + mention.getMentionLength());
                            }
                        } else {
                            if (mention.getMentionOffset() == 0) {
                                desc = desc + str.substring(last, mention.getMentionOffset()) + " " + rep;
                            } else {
                                desc = desc + str.substring(last, mention.getMentionOffset() - 1) + " " + rep;
                            }
                        }
                        last = mention.getMentionOffset() + mention.getMentionLength();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Without mentions the description is stored untrimmed.
                if (desc.length() == 0) desc = str;
                Functions.setPrefData("vu_status", "true", context);
                Functions.setPrefData("vu_title", etTitle.getText().toString().trim(), context);
                Functions.setPrefData("vu_des", desc, context);
                Functions.setPrefData("vu_type", type, context);
                // Tagged ids are stored comma-joined, or as an empty string so a previous post's
                // ids are overwritten.
                if (stringArrayList.size() > 0) {
                    Functions.setPrefData("vu_ids", TextUtils.join(",", stringArrayList), context);
                } else{
                    Functions.setPrefData("vu_ids", "", context);
                }
                // Stringer video posts also store edit state, categories as JSON, a stringer flag
                // and the area; other posts clear categories and the flag.
                if (isStrangers){
                    if (isEdit){
                        Functions.setPrefData("vu_isedit", "1", context);
                        Functions.setPrefData("vu_nid", nidEdit, context);
                    }else {
                        Functions.setPrefData("vu_isedit", "0", context);
                    }

                    Functions.setPrefData("vu_cats", new Gson().toJson(selectedCats), context);
                    Functions.setPrefData("vu_stringers", "1", context);
                    Functions.setPrefData("vu_areaid", areaId, context);
                }else {
                    Functions.setPrefData("vu_cats", "", context);
                    Functions.setPrefData("vu_stringers","", context);
                }
                // Starts the upload service in the foreground and leaves for home, so nothing more
                // runs on this screen.
                ContextCompat.startForegroundService(this, new Intent(this, UploadVideoService.class));
                Toast.makeText(context,"Post will be shared.",Toast.LENGTH_SHORT).show();
                startActivity(new Intent(context, HomeActivity.class));
                finishAffinity();
            } else {
                // While an image upload is in flight the tap is ignored without a message.
                if (!is_Image_upload) {
                    // A post needs description text, an uploaded image path or an existing video
                    // id.
                    if (etDesc.getText().toString().trim().equalsIgnoreCase("") &&
                            finalImageFilePath.equalsIgnoreCase("") && videoId.trim().length() <= 0) {
                        if (type.equalsIgnoreCase("Questions")) {
                            Toast.makeText(context, "Please write Question.", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Please select image or write description.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.SUBMIT_POST_CLICK, Constants.GENERAL_LABEL);
                        isLoginRetried = false;
                        apiSharePost();
                    }
                }
            }
        }
    }


    /**
     * Builds the node JSON from the screen state and sends it as a new post or, in edit mode, to
     * the edited node's URL.
     */
    private void apiSharePost() {
        final JsonObject request = new JsonObject();
        // Local node type: citizens post "ideas", others "share_updates"; this value is only used
        // outside stringer mode.
        String type = "share_updates";
        if (Functions.getBooleanPrefData("isCitizen", context)){
            type="ideas";
        }
        JsonObject node=new JsonObject();

        // Stringer posts are sent with status "0" as "localnews" and carry keywords, stringer id,
        // constituency city, categories and area location, each nested under "und".
        if (isStrangers){
            node.addProperty("status", "0");
            node.addProperty("type", "localnews");
            JsonObject fieldKeywords=new JsonObject();
            JsonObject keyValue=new JsonObject();
            keyValue.addProperty("value", "Node");
            JsonArray jsonArray=new JsonArray();
            jsonArray.add(keyValue);
            fieldKeywords.add("und", jsonArray);
            node.add("field_keywords", fieldKeywords);

            JsonObject fieldStringes=new JsonObject();
            fieldStringes.addProperty("und", Functions.getPrefData("isStringers", context));
            node.add("field_stringers", fieldStringes);

            JsonObject fieldCity=new JsonObject();
            JsonArray cityArray=new JsonArray();
            cityArray.add(Functions.getPrefData("constituency", context));
            fieldCity.add("und",cityArray);
            node.add("field_city", fieldCity);

            String cats=new Gson().toJson(selectedCats);
            // The selected categories are turned into a JSON array through Gson so each name is
            // one array entry.
            JsonArray catArray = new JsonParser().parse(cats).getAsJsonArray();
            JsonObject fieldCat=new JsonObject();
            fieldCat.add("und", catArray);
            node.add("field_category", fieldCat);

            JsonObject fieldLocation = new JsonObject();
            fieldLocation.addProperty("und", areaId);
            node.add("field_location", fieldLocation);
        } else {
            // Normal posts always get the "Public Feed" category plus the post type when one is
            // set.
            node.addProperty("type", type);
            JsonArray jsonArrayCat = new JsonArray();
            jsonArrayCat.add("Public Feed");
            if (this.type.trim().length() > 0) {
                jsonArrayCat.add(this.type);
            }
            JsonObject fieldCat = new JsonObject();
            fieldCat.add("und", jsonArrayCat);
            node.add("field_category", fieldCat);
        }

        String str=etDesc.getText().toString();
        ArrayList<String> stringArrayList = new ArrayList<>();
        List<Mentionable> list = mentions.getInsertedMentions();
        String desc = "";
        int last = 0;
        // Replace each inserted mention with the tagged-user markup expected by the server
        for (int i = 0; i < list.size(); i++) {
            // Same mention rewrite as in sharePost2, but without mentions the description is
            // trimmed here.
            Mention mention = (Mention) list.get(i);
            try {
                String rep = "p-er_n" + mention.getId() + "," + mention.getMentionName() + "p-er__n";
                stringArrayList.add(mention.getId());
                if (i == list.size() - 1) {
                    if (mention.getMentionOffset() == 0) {
                        desc = desc + str.substring(last, mention.getMentionOffset()) + " " + rep +
                                str.substring(mention.getMentionOffset() + mention.getMentionLength());
                    } else {
                        desc = desc + str.substring(last, mention.getMentionOffset() - 1) + " " + rep +
                                str.substring(mention.getMentionOffset() + mention.getMentionLength());
                    }
                } else {
                    if (mention.getMentionOffset() == 0) {
                        desc = desc + str.substring(last, mention.getMentionOffset()) + " " + rep;
                    } else {
                        desc = desc + str.substring(last, mention.getMentionOffset() - 1) + " " + rep;
                    }
                }
                last = mention.getMentionOffset() + mention.getMentionLength();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (desc.length() == 0) desc = str.trim();

        JsonObject bodyValue = new JsonObject();
        bodyValue.addProperty("value", desc);
        JsonArray bodyValues = new JsonArray();
        bodyValues.add(bodyValue);
        JsonObject body = new JsonObject();
        body.add("und", bodyValues);
        // Body and tagged ids are added only when the description has text, so an image-only post
        // has no body field.
        if (!etDesc.getText().toString().trim().equalsIgnoreCase("")) {
            node.add("body", body);
            if (stringArrayList.size() > 0) {
                JsonObject taggedValue = new JsonObject();
                taggedValue.addProperty("value", TextUtils.join(",", stringArrayList));
                JsonArray taggedValues = new JsonArray();
                taggedValues.add(taggedValue);
                JsonObject taggedIds = new JsonObject();
                taggedIds.add("und", taggedValues);
                node.add("field_tagged_user_ids", taggedIds);
            }
        }

        // A kept link preview adds a feed flag "1", the source URL, the page title as og
        // description and the og image URL.
        if (webUrl.trim().length()>0){
            JsonObject feedValue=new JsonObject();
            feedValue.addProperty("value", "1");
            JsonArray jsonArray=new JsonArray();
            jsonArray.add(feedValue);
            JsonObject externalFeed=new JsonObject();
            externalFeed.add("und", jsonArray);
            node.add("field_external_feed", externalFeed);

            JsonObject sourceValue=new JsonObject();
            sourceValue.addProperty("value", webUrl);
            JsonArray sourceArray=new JsonArray();
            sourceArray.add(sourceValue);
            JsonObject sourceFeed=new JsonObject();
            sourceFeed.add("und", sourceArray);
            node.add("field_source_url", sourceFeed);

            JsonObject descValue=new JsonObject();
            descValue.addProperty("value", websiteTitle);
            JsonArray descArray=new JsonArray();
            descArray.add(descValue);
            JsonObject descFeed=new JsonObject();
            descFeed.add("und", descArray);
            node.add("field_og_description", descFeed);

            JsonObject ogImage = new JsonObject();
            ogImage.addProperty("value", webImageUrl);
            JsonArray imageArray = new JsonArray();
            imageArray.add(ogImage);
            JsonObject imageFeed = new JsonObject();
            imageFeed.add("und", imageArray);
            node.add("field_og_image_url", imageFeed);
        }


        // Every post is marked "Public Post" in field_choose_leader.
        JsonObject leader = new JsonObject();
        leader.addProperty("value", "Public Post");
        JsonObject leaderValue = new JsonObject();
        leaderValue.add("und", leader);
        node.add("field_choose_leader", leaderValue);


        JsonObject subject = new JsonObject();
        subject.addProperty("value", etTitle.getText().toString().trim());
        JsonArray subjectArray = new JsonArray();
        subjectArray.add(subject);
        JsonObject fieldSubject = new JsonObject();
        fieldSubject.add("und", subjectArray);
        // The subject field is sent only when the title has text.
        if (!etTitle.getText().toString().trim().equalsIgnoreCase("")) {
            node.add("field_local_news_subject", fieldSubject);
        }

        // An existing video with its thumbnail takes priority; otherwise the uploaded image fid is
        // attached when present.
        if (videoId.trim().length()>0){
            JsonObject thumb = new JsonObject();
            thumb.addProperty("fid", videoThumbId);
            JsonArray thumbArray = new JsonArray();
            thumbArray.add(thumb);
            JsonObject thumbId = new JsonObject();
            thumbId.add("und", thumbArray);
            node.add("field_video_thumbnail", thumbId);

            JsonObject video = new JsonObject();
            video.addProperty("fid", videoId);
            JsonArray videoArray = new JsonArray();
            videoArray.add(video);
            JsonObject videoFid = new JsonObject();
            videoFid.add("und", videoArray);
            node.add("field_video", videoFid);
        }else{
            if (!fid.equalsIgnoreCase("")) {
                JsonObject image = new JsonObject();
                image.addProperty("fid", fid);
                JsonArray imageArray = new JsonArray();
                imageArray.add(image);
                JsonObject imageFid = new JsonObject();
                imageFid.add("und", imageArray);
                node.add("field_capture_image_for_idea_exp", imageFid);
            }
        }
        request.add("node",node);
        dialog = ProgressDialog.show(context, "", getResources().getString(R.string.please_wait));
        dialog.show();
        API apiInterface = MyApp.retrofit.create(API.class);
        Call<ResponseBody> call;
        // Edit mode targets the existing node URL under MyApp.base_URL; otherwise the default
        // share endpoint is used.
        if (isEdit){
            call = apiInterface.sharePost(MyApp.base_URL + "mobileapp/node/"+nidEdit+".json",Constants.HEADER_VALUE, Constants.HEADER_VALUE, cookie, token, request);
        } else {
            call = apiInterface.sharePost(Constants.HEADER_VALUE, Constants.HEADER_VALUE, cookie, token, request);
        }
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call1, Response<ResponseBody> response2) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (Util.checkResponseCode(response2.code(), SharePostActivity.this)) {
                            if (response2.code() == 200) {
                                try{
                                    JSONObject jsonObject=new JSONObject(response2.body().string());
                                    // The new node id is kept for fetchShareText; a body that
                                    // cannot be parsed leaves nnid as it was, and the success
                                    // dialog still appears.
                                    nnid=jsonObject.optString("nid");
                                } catch (Exception e){

                                }
                                displayMsg();
                            } else if (!isLoginRetried) {
                                isLoginRetried = true;
                                isImage = false;
                                apiLogin();
                            } else {
                                Toast.makeText(context, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call1, Throwable t) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Pulses the view forever: it grows from 0.6 to 1.0 scale in 700 ms, shrinks back in 700 ms
     * and restarts while the view is shown.
     */
    public void animFab(final View fab) {
        ObjectAnimator one__x = ObjectAnimator.ofFloat(fab, View.SCALE_X, 0.6f, 1.0f);
        ObjectAnimator one__y = ObjectAnimator.ofFloat(fab, View.SCALE_Y, 0.6f, 1.0f);
        ObjectAnimator one__z = ObjectAnimator.ofFloat(fab, View.TRANSLATION_Z, 0.6f, 1.0f);
        AnimatorSet scaleOne = new AnimatorSet();
        scaleOne.playTogether(one__x, one__y, one__z);
        scaleOne.setDuration(700);
        scaleOne.setInterpolator(new AccelerateInterpolator());

        ObjectAnimator two_x = ObjectAnimator.ofFloat(fab, View.SCALE_X, 1.0f, 0.6f);
        ObjectAnimator two_y = ObjectAnimator.ofFloat(fab, View.SCALE_Y, 1.0f, 0.6f);
        ObjectAnimator two_z = ObjectAnimator.ofFloat(fab, View.TRANSLATION_Z, 1.0f, 0.6f);
        AnimatorSet scaleTwo = new AnimatorSet();
        scaleTwo.playTogether(two_x, two_y, two_z);
        scaleTwo.setDuration(700);
        scaleTwo.setInterpolator(new AccelerateInterpolator());

        final AnimatorSet set1 = new AnimatorSet();
        set1.playSequentially(scaleOne, scaleTwo);
        // Restarting on end loops the pulse; it stops once the view is no longer shown.
        set1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try {
                    if (fab.isShown()) {
                        set1.start();
                    }
                } catch (Exception e) {

                }

            }

        });
        set1.start();
    }
    /**
     * Shows a full-screen success dialog; OK or Back goes home, and the share option, hidden in
     * stringer mode, fetches the share text.
     */
    public void displayMsg() {
        RelativeLayout llShare = (RelativeLayout) getLayoutInflater().inflate(R.layout.custom_dialog_share_post_msg, null);
        TextView tvOk = llShare.findViewById(R.id.tvOk);
        LinearLayout tvShare= llShare.findViewById(R.id.tvShare);
        ImageView iconWap= llShare.findViewById(R.id.iconWap);
        if (isStrangers){
            tvShare.setVisibility(View.GONE);
        }
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(llShare);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    startActivity(new Intent(context, HomeActivity.class));
                    finishAffinity();
                }
                return true;
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, HomeActivity.class));
                finishAffinity();
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchShareText();
            }
        });
        // The pulse runs only for normal posts and only on Android 8.0 or newer, where
        // TRANSLATION_Z is animated.
        if (!isStrangers && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            animFab(iconWap);
        }
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Asks the server for share text for nnid and passes it to Util.shareWa; isShared makes the
     * next onResume go home.
     */
    public void fetchShareText(){
        dialog = ProgressDialog.show(context, "", getResources().getString(R.string.please_wait));
        dialog.show();
        JsonObject request = new JsonObject();
        request.addProperty("nid", nnid);
        API apiInterface2 = MyApp.retrofit.create(API.class);
        apiInterface2.getShareText(request).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                if (Util.checkResponseCode(response.code(), SharePostActivity.this)) {
                    if (response.code() == 200) {
                        try {
                            MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.EVENT_SHARE_FROM_GENERAL_POST, Constants.GENERAL_LABEL);
                            String text = response.body().string();
                            isShared = true;
                            MyApp.getInstance().trackAction(Constants.FROM_CREATE_POST, uid, nnid, Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_LINK);
                            Util.shareWa(context, text, nnid);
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

    @Override
    public void onBackPressed() {
        // Asks for confirmation before leaving when there is description text, an image path or a
        // video; otherwise Back behaves normally.
        if (etDesc.getText().toString().trim().length()>0 || !finalImageFilePath.equalsIgnoreCase("") || isVideo){
            AlertDialog alert = new AlertDialog.Builder(this)
                    .setMessage(getResources().getString(R.string.exit_msg))
                    .setPositiveButton(getResources().getString(R.string.yes_knd), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            finish();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.no_knd), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    }).create();
            // Both buttons get the same hex text colour and bold type once the dialog is shown,
            // because the buttons exist only then.
            alert.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#0ca497"));
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#0ca497"));

                    alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                }
            });
            alert.show();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.flImagePost)
    public void openVideo(){
        if (isVideo){
            Intent endActivity = new Intent(this, PreviewVideoActivity.class);
            endActivity.putExtra("type", "news");
            endActivity.putExtra("from", "sharepost");
            startActivity(endActivity);
        }else {
            if (isOpenVideo && homeResult != null && homeResult.getVdIds() != null
                    && homeResult.getVdIds().size() > 0 && homeResult.getVdIds().get(0) != null) {
               startActivity(new Intent(context, VideosActivity.class)
                       .putExtra("url", homeResult.getVideoUrl().get(0))
                       .putExtra("thumb", homeResult.getVideoThumbnailUrl().get(0))
                       .putExtra("sharetext", "").putExtra("subject", "")
                       .putExtra("body", "").putExtra("type", "onboard")
                       .putExtra("nid", homeResult.getNid()));
            }
        }
    }

    public void Pick_image_from_gallery() {
        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.POST_UPLOAD_PHOTO_CLICK, Constants.GENERAL_LABEL);
        // Setting isNewIntent keeps onResume from showing a video thumbnail when the image picker
        // returns.
        isNewIntent = true;
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(Intent.createChooser(intent, "Choose Image"), PICK_IMAGE_REQUEST);

    }

    public void Pick_video_from_gallery() {
        // The video folders are prepared before picking because copy writes to
        // Variables.outputfile3.
        Variables.app_hided_folder = context.getFilesDir() + "/" + "PublicNextVideos/";
        Variables.assignValues();
        Variables.make_directry(Variables.app_hided_folder);

        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.POST_UPLOAD_GALLERY_VIDEO_CLICK, Constants.GENERAL_LABEL);
        isNewIntent = true;
        Intent galleryintent = new Intent(Intent.ACTION_PICK,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        galleryintent.setType("video/*");
        startActivityForResult(galleryintent, 791);
    }

    /**
     * Loads the category options for stringer mode and appends them to listCats; other codes
     * accepted by checkResponseCode show an error.
     */
    private void getCategories(){
        API api= MyApp.retrofit.create(API.class);
        Call<ResponseBody>call=api.getNewsCategory();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (Util.checkResponseCode(response.code(), SharePostActivity.this)) {
                    if (response.code() == 200) {
                        try {
                            Gson gson=new Gson();
                            CategoryCallback categoryCallback=gson.fromJson(response.body().string(), CategoryCallback.class);
                            if (categoryCallback!=null && categoryCallback.getCategory()!=null && categoryCallback.getCategory().size()>0){
                                listCats.addAll(categoryCallback.getCategory());
                            }
                        } catch (Exception e) {

                        }
                    } else {
                        Toast.makeText(context,  getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(context, ""+t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills the form from the post JSON in the "data" extra and switches to edit mode; any missing
     * value stops the rest of the loading silently.
     */
    private void setData(){
        try {
            String strData = getIntent().getStringExtra("data");
            Gson gson = new Gson();
            isOpenVideo = true;
            homeResult = gson.fromJson(strData, HomeResult.class);
            isEdit = true;
            nidEdit = homeResult.getNid();
            etTitle.setText(homeResult.getFieldLocalNewsSubjectValue().get(0));
            etDesc.setText(homeResult.getBodyValueO().get(0));
            selectedCats.addAll(homeResult.getFieldCategoryValue());
            tvCatMain.setText(TextUtils.join(",", selectedCats));
            flImagePost.setVisibility(View.VISIBLE);
            llAddPhoto.setVisibility(View.GONE);
            // A non-empty placeholder path lets the stringer field check and the discard prompt
            // treat the existing media as attached.
            finalImageFilePath = "test";
            if (homeResult.getArea_id() != null && homeResult.getArea_id().trim().length() > 0) {
                areaId = homeResult.getArea_id();
                tvArea.setText(homeResult.getArea_name());
            }
            // Existing video: keeps its file and thumbnail ids and shows its thumbnail; otherwise
            // the first image id becomes fid and its image is shown.
            if (homeResult.getVdIds() != null && homeResult.getVdIds().size() > 0
                    && homeResult.getVdIds().get(0) != null) {
                videoId = homeResult.getVdIds().get(0);
                videoThumbId = homeResult.getvThumbIds().get(0);
                imgVdo.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(homeResult.getVideoThumbnailUrl().get(0))
                        .apply(new RequestOptions().placeholder(ContextCompat.getDrawable(context, R.
                                drawable.ic_image_placeholder)))
                        .apply(new RequestOptions().error(R.drawable.ic_image_placeholder))
                        .into(ivPost);
            } else {
                fid = homeResult.getImgIds().get(0);
                Glide.with(context)
                        .load(homeResult.getImageUrl().get(0))
                        .apply(new RequestOptions().placeholder(ContextCompat.getDrawable(context, R.
                                drawable.ic_image_placeholder)))
                        .apply(new RequestOptions().error(R.drawable.ic_image_placeholder))
                        .into(ivPost);
            }
        } catch (Exception e){

        }
    }

    @OnClick(R.id.rlArea)
    public void selectArea(){
        new AreaDialogFragment(context, this, "share", areaId, null,
                null).show(getSupportFragmentManager() , "area");
    }


    /**
     * Called with the chosen area; stores its id and name and shows the name.
     */
    public void selArea(String id, String name){
        areaId=id;
        areaName=name;
        tvArea.setText(name);
    }

    @OnClick(R.id.rlCategory)
    public void selectCategory(){
        LinearLayout ll=(LinearLayout)getLayoutInflater().inflate(R.layout.dialog_select_cat, null);
        AppCompatTextView tvDone=ll.findViewById(R.id.tvDone);
        AppCompatTextView tvCat=ll.findViewById(R.id.tvCat);
        RecyclerView rvcats=ll.findViewById(R.id.rvCats);
        tvCat.setText(TextUtils.join(",", selectedCats));
        rvcats.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvcats.setAdapter(new NewsCategoryAdapter(context, listCats, selectedCats, tvCat));
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvCatMain.setText(TextUtils.join(",", selectedCats));
                dialog.dismiss();
            }
        });
        dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(ll);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Fetches the page at webUrl in the background and shows a link preview only when both a title
     * and an og:image URL are found.
     */
    private class FetchMedaDta extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Clears values from any previous fetch so a failed fetch cannot show stale data.
            websiteTitle = "";
            webImageUrl = "";
        }


        @Override
        protected Void doInBackground(Void... params) {

            Document document = null;
            try {
                // Jsoup downloads and parses the page; any error leaves the title or image empty.
                document = Jsoup.connect(webUrl).get();
                websiteTitle = document.title();

                Elements metaOgTitle = document.select("meta");
                for (Element element : metaOgTitle) {
                    String metaText = element.attr("property");

                }

                // The content attribute of the first og:image meta tag becomes the preview image
                // URL.
                Elements metaOgImage = document.select("meta[property=og:image]");
                if (metaOgImage != null) {
                    webImageUrl = metaOgImage.first().attr("content");
                    System.out.println("src :<<<------>>> " + null);
                }

            } catch (MalformedURLException m) {


            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Clearing the flag lets parseUrl start another fetch later.
            isStartedFetch = false;
            // Both a title and an image URL are required; then the media and title areas are
            // hidden and the preview card shows title, image and host.
            if (websiteTitle != null && websiteTitle.trim().length() > 0 &&
                    (webImageUrl != null && webImageUrl.trim().length() > 0)) {
                MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.EVENT_WEB_LINK_FETCHED, Constants.GENERAL_LABEL);
                isWebFetchd = true;
                flContentImage.setVisibility(View.GONE);
                rlTitle.setVisibility(View.GONE);
                llOgInfo.setVisibility(View.VISIBLE);
                if (websiteTitle != null)
                    tvTitleOg.setText(websiteTitle);
                else websiteTitle = "";
                if (webImageUrl != null && webImageUrl.trim().length() > 0) {
                    try{
                    Glide.with(context)
                            .load(webImageUrl)
                            .apply(new RequestOptions().placeholder(R.drawable.web_thumbnail))
                            .apply(new RequestOptions().error(R.drawable.web_thumbnail))
                            .into(imgOg);}catch (Exception e){}
                } else {
                    webImageUrl = "";
                    try {
                        Glide.with(context)
                                .load(R.drawable.web_thumbnail)
                                .into(imgOg);
                    } catch (Exception e) {
                    }
                }
                try {
                    // The card shows only the host part of the URL.
                    URL urlURl = new URL(webUrl);
                    tvUrl.setText(urlURl.getHost());
                } catch (Exception e) {
                }
            } else {
                // Without a usable preview the URL is cleared so apiSharePost sends no link
                // fields.
                webUrl = "";
            }
        }
    }

}
