/*
 * Shows the replies under one comment in a RecyclerView and lets the user reply, like, report,
 * block, mask and open profiles from each row. Each row is bound by ViewHolder.bindData, which
 * turns stored bodies with p-er_n…p-er__n mention markers into clickable blue names and adds a
 * tappable reply suffix; rows typed load become a load-more button instead. Replies are written in
 * a full-screen dialog built by showDialog, where the Mentions library feeds @-queries to search
 * or to the recent list, and submitting encodes the mentions, posts through apiDoComment and
 * appends the new reply locally. The adapter shares state with HomeDetailActivity through that
 * activity's static fields (selected gif, recent users, a reference to this adapter), and its own
 * dialog field is reused by several of the dialogs it opens. Most network calls send the cookie
 * and token read from preferences and act on the result in Retrofit callbacks.
 */
package com.welnonex.welnonex.adapters;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.speech.RecognizerIntent;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.AllLeaderActivity;
import com.welnonex.welnonex.activities.GifActivity;
import com.welnonex.welnonex.activities.HomeDetailActivity;
import com.welnonex.welnonex.activities.ProfileActivity;
import com.welnonex.welnonex.activities.SearchActivity;
import com.welnonex.welnonex.apiCallBacks.LikeUnlikeFollowUnfollowCallBack;
import com.welnonex.welnonex.apiCallBacks.SearchUserCallback;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.CommentResult;
import com.welnonex.welnonex.models.NodeObject;
import com.welnonex.welnonex.utilities.Functions;
import com.welnonex.welnonex.utilities.Mention;
import com.welnonex.welnonex.utilities.Util;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.percolate.mentions.Mentionable;
import com.percolate.mentions.Mentions;
import com.percolate.mentions.QueryListener;
import com.percolate.mentions.SuggestionsListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.welnonex.welnonex.utilities.Constants.CAT_BUTTON_CLICK;
import static com.welnonex.welnonex.utilities.Constants.CAT_BUTTON_LABEL;
import static com.welnonex.welnonex.utilities.Constants.CAT_PROFILE_CLICKS;
import static com.welnonex.welnonex.utilities.Constants.CLICK_ON_LIKES_BY;
import static com.welnonex.welnonex.utilities.Constants.CLICK_ON_LIKE_COMMENT;
import static com.welnonex.welnonex.utilities.Constants.CLICK_ON_REPLY;
import static com.welnonex.welnonex.utilities.Constants.CLICK_ON_SUBMIT_REPLY;
import static com.welnonex.welnonex.utilities.Constants.CLICK_ON_UNLIKE_COMMENT;
import static com.welnonex.welnonex.utilities.Constants.CLICK_REPORT_COMMENT;
import static com.welnonex.welnonex.utilities.Constants.CLICK_REPORT_COMMENT_OPTIONS;
import static com.welnonex.welnonex.utilities.Constants.CLICK_TAGGED_USER_IN_COMMENT;
import static com.welnonex.welnonex.utilities.Constants.CLICK_UNMASK_COMMENT;
import static com.welnonex.welnonex.utilities.Constants.COMMENT_LENGTH;
import static com.welnonex.welnonex.utilities.Constants.EVENT_COMMENT_REPLY;
import static com.welnonex.welnonex.utilities.Constants.GENERAL_LABEL;
import static com.welnonex.welnonex.utilities.Constants.GIF_CLICK_REPLY;
import static com.welnonex.welnonex.utilities.Constants.HEADER_VALUE;
import static com.welnonex.welnonex.utilities.Constants.PROFILE_FROM_REPLY;
import static com.welnonex.welnonex.utilities.Constants.SPEAKER_EVENTS;
import static com.welnonex.welnonex.utilities.Constants.SPEAKER_OPEN_FROM_REPLY;
import static com.welnonex.welnonex.utilities.Constants.TAGGED_USER_REPLY;

/**
 * Adapter over the caller's list of CommentResult entries; every row uses one layout and one
 * ViewHolder type.
 */
public class ReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's own list object, not a copy: addData, apiDoComment, likeDislike and the unmask
     * handler change it or its entries in place, so the caller sees those changes too.
     */
    private List<CommentResult> commentArrayList;
    /**
     * Current user's id, read from preferences in the constructor and sent as uid with replies,
     * likes, masks and comment reports, and as the uid extra of the likes list.
     */
    String uid = "";
    /**
     * Id of the node these comments belong to, sent as nid with each reply.
     */
    String nid = "";
    /**
     * Shared slot for whichever dialog was opened last: the reply dialog, the mask progress
     * dialog, the report-reasons dialog or the full-comment dialog. Each of these replaces it, so
     * code that must close one particular dialog keeps its own reference, as apiDoComment does.
     */
    public Dialog dialog;
    /**
     * Back-key confirmation built by onBack; its button listeners reach it through this field.
     */
    private AlertDialog dialoga = null;
    private Context mContext;
    /**
     * Loaded once in the constructor and reused as the placeholder for every gif Glide loads here.
     */
    private Drawable placeholderId;
    /**
     * Stored by setLoadMoreListener; load-more taps in bindData call HomeDetailActivity directly
     * rather than this listener.
     */
    OnLoadMoreListener loadMoreListener;
    /**
     * Row type values; onCreateViewHolder ignores the view type, and load rows are told apart in
     * bindData by their type field.
     */
    public final int TYPE_DATA = 0;
    public final int TYPE_LOAD = 1;
    /**
     * Suggestion list inside the current reply dialog; rebound by showRecent and search, hidden
     * when the keyboard closes or a mention is picked.
     */
    private RecyclerView rvUsers;
    /**
     * Session values read from preferences once in the constructor and sent only with reply
     * submissions; search, report, block and mask read fresh values from preferences on each call.
     */
    public String cookie = "", token = "";
    /**
     * Mention tracker attached to etComment by showDialog; it holds the mentions the user
     * inserted, with their offsets and lengths, until the next reply dialog replaces it.
     */
    private Mentions mentions;
    /**
     * True while the back-key confirmation is showing, so repeated back events open it only once.
     */
    public boolean dialogOpen = false;
    /**
     * The user search still running, kept so a newer query can cancel it.
     */
    private Call<ResponseBody> searchCallback;
    /**
     * Input field of the latest reply dialog; setText, selGif and addToRecent write into it, so a
     * reply dialog must have been built before they run.
     */
    public EditText etComment;

    /**
     * Preview of the gif picked for the reply and its frame; both belong to the latest reply
     * dialog, and flSelGif stays null until showDialog first runs.
     */
    private ImageView selGif;
    private FrameLayout flSelGif;

    /**
     * Builds and shows the full-screen reply dialog for one parent comment: a header with the
     * parent's author, avatar, text and gif, an input with @-mention suggestions, speech and gif
     * buttons, and a submit button. The parent's uid, cid and name go into the posted reply.
     * gifUrl and comment must be non-null; callers pass an empty gifUrl when the parent has none.
     * A fresh layout is inflated on each call, so etComment, rvUsers, selGif, flSelGif and
     * mentions point at the latest reply dialog afterwards.
     */
    private void showDialog(final String gifUrl, final String commentAuthorUid, final String cid, String profileImage, String name, final String comment) {
        // A new dialog starts with no back confirmation pending.
        dialogOpen = false;
        RelativeLayout rlMain = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_reply_on_comment, null);
        etComment = rlMain.findViewById(R.id.etComment);
        ImageView ivSpeak = rlMain.findViewById(R.id.ivSpeak);
        LinearLayout llSubmitComment = rlMain.findViewById(R.id.llSubmitComment);
        RoundedImageView rivComment = rlMain.findViewById(R.id.rivComment);
        TextView tvNameU = rlMain.findViewById(R.id.tvNameU);
        TextView tvComment = rlMain.findViewById(R.id.tvComment);
        TextView tvName = rlMain.findViewById(R.id.tvName);
        LinearLayout llBg = rlMain.findViewById(R.id.llbg);
        ImageView imgGif = rlMain.findViewById(R.id.imgGif);
        ImageView ivGif = rlMain.findViewById(R.id.ivGif);
        flSelGif = rlMain.findViewById(R.id.flSelGif);
        selGif = rlMain.findViewById(R.id.selGif);
        // Removing the picked gif also clears the shared selection, so submit then treats the
        // reply as text-only.
        rlMain.findViewById(R.id.imgRemoveSelGif).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flSelGif.setVisibility(View.GONE);
                HomeDetailActivity.selGifId = "";
                HomeDetailActivity.selGifUrl = "";
            }
        });

        // Marks the gif pick in HomeDetailActivity's static fields and stores this adapter there
        // before starting GifActivity; the value 3 is passed as is.
        ivGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeDetailActivity.isGifCalled = true;
                HomeDetailActivity.typeGif = 3;
                HomeDetailActivity.replyAdapter = ReplyAdapter.this;
                MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK, GIF_CLICK_REPLY, GENERAL_LABEL);
                Intent in = new Intent(mContext, GifActivity.class);
                mContext.startActivity(in);
            }
        });


        // The parent's gif is shown in the header only when its url is non-blank; otherwise the
        // image view keeps its layout state.
        if (gifUrl.trim().length() > 0) {
            imgGif.setVisibility(View.VISIBLE);
            Glide.with(mContext).asGif().load(gifUrl).placeholder(placeholderId).transform(new RoundedCorners(25)).into(imgGif);
        }

        // Vertical list for @-mention suggestions, filled by showRecent or search.
        rvUsers = rlMain.findViewById(R.id.rvUsers);
        rvUsers.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // The parent author's name with a trailing comma, shown ahead of the input.
        tvName.setText(name + ",");
        etComment.requestFocus();
        // Runs on each layout pass of the dialog; when keyboardShown reports the keyboard gone the
        // suggestion list is hidden, and while it is up nothing changes.
        etComment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (keyboardShown(etComment.getRootView())) {

                } else
                    rvUsers.setVisibility(View.GONE);
            }
        });
        // Inserted mentions are highlighted blue and queries are capped at 15 characters. A query
        // longer than 2 characters goes to search and shorter ones show the recent list, so a
        // 2-character query shows recents and a 3-character one searches; once 10 mentions are
        // inserted no suggestions are requested.
        mentions = new Mentions.Builder(mContext, etComment).highlightColor(R.color.blue).maxCharacters(15).queryListener(new QueryListener() {
            @Override
            public void onQueryReceived(final String query) {
                if (query.length() > 2) {
                    if (mentions.getInsertedMentions() != null && mentions.getInsertedMentions().size() >= 10) {

                    } else
                        search(query);
                } else
                    showRecent();
            }
        }).suggestionsListener(new SuggestionsListener() {
            // Decides whether to show the recent list: text without @ hides suggestions; text that
            // trims to a single character shows recents; otherwise recents show only when the
            // character left of the cursor is @ and the one before it is a space or newline, that
            // is, a fresh @ typed after other text. In other cases the list is left as it is.
            @Override
            public void displaySuggestions(final boolean display) {
                if (etComment.getText().toString().contains("@") == false)
                    rvUsers.setVisibility(View.GONE);
                else if (etComment.getText().toString().trim().length() == 1) {
                    showRecent();
                } else {
                    // With the cursor at index 0 or 1, charAt receives a negative index and
                    // throws; the empty catch then leaves the list unchanged.
                    try {
                        String s = "" + etComment.getText().toString().charAt(etComment.getSelectionStart() - 2);
                        if (("" + etComment.getText().toString().charAt(etComment.getSelectionStart() - 1)).equals("@")) {
                            if (s.equals(" ") || s.equals("\n")) {
                                showRecent();
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }).build();

        // Starts speech recognition from HomeDetailActivity with request code 21 after storing
        // this adapter in its static field; the result is delivered to that activity. A failed
        // cast or a missing recognizer app is swallowed.
        ivSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeDetailActivity.replyAdapter = ReplyAdapter.this;
                MyApp.getInstance().trackEvent(SPEAKER_EVENTS, SPEAKER_OPEN_FROM_REPLY, GENERAL_LABEL);
                Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                i.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "kn-IN");
                i.putExtra(RecognizerIntent.EXTRA_PROMPT, "Record");
                try {
                    ((HomeDetailActivity) mContext).startActivityForResult(i, 21);
                } catch (Exception e) {

                }
            }
        });
        // Submit is ignored when the trimmed text is empty and no gif is picked. Otherwise, with a
        // network, it turns each inserted mention into its marker form, prefixes a marker for the
        // parent's author, builds the JSON body and hands it to apiDoComment; without a network
        // only a toast appears.
        llSubmitComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etComment.getText().toString().trim().equalsIgnoreCase("") && (HomeDetailActivity.selGifId.trim().length() == 0)) {

                } else {
                    if (Functions.isNetworkAvailable(mContext)) {
                        MyApp.getInstance().trackEvent(EVENT_COMMENT_REPLY, CLICK_ON_SUBMIT_REPLY, GENERAL_LABEL);
                        // Disabled to stop double submits. It is enabled again only if the reply
                        // fails, since each dialog gets a fresh layout.
                        llSubmitComment.setEnabled(false);
                        String comment_body = etComment.getText().toString();
                        List<String> taggedUId = new ArrayList<String>();
                        // Mentions are encoded only when the text is non-blank; a gif-only reply
                        // gets an empty body before the author prefix.
                        if (comment_body.trim().length() > 0) {
                            // Each mention is encoded as p-er_n<uid>,<name>p-er__n in the body
                            String a = "";
                            try {
                                List<Mentionable> insertedMentions = mentions.getInsertedMentions();
                                int prevEnd = 0;
                                // Rebuilds the body piece by piece, assuming the mentions come in
                                // text order. For each mention the text from prevEnd up to the
                                // character before the mention is copied, that character is
                                // replaced by a space, then the marker follows; only the last
                                // mention also copies the rest. Example: body "hi abc there",
                                // mention abc with id 42 at offset 3, length 3: substring(0,2)
                                // gives "hi", so the result is "hi p-er_n42,abcp-er__n there".
                                for (int i = 0; i < insertedMentions.size(); i++) {
                                    try {
                                        Mention mention = (Mention) insertedMentions.get(i);
                                        String m = "p-er_n" + mention.getId() + "," + mention.getMentionName() + "p-er__n";
                                        taggedUId.add(mention.getId());
                                        if (i == insertedMentions.size() - 1) {
                                            // A mention at offset 0 copies nothing before it and
                                            // just gains a leading space.
                                            if (mention.getMentionOffset() == 0)
                                                a = a + comment_body.substring(prevEnd, mention.getMentionOffset()) + " " + m + comment_body.substring(mention.getMentionOffset() + mention.getMentionLength());
                                            else
                                                a = a + comment_body.substring(prevEnd, mention.getMentionOffset() - 1) + " " + m + comment_body.substring(mention.getMentionOffset() + mention.getMentionLength());
                                        } else {
                                            if (mention.getMentionOffset() == 0)
                                                a = a + comment_body.substring(prevEnd, mention.getMentionOffset()) + " " + m;
                                            else
                                                a = a + comment_body.substring(prevEnd, mention.getMentionOffset() - 1) + " " + m;
                                        }
                                        // prevEnd moves to the end of this mention's name, where
                                        // the next plain piece starts.
                                        prevEnd = mention.getMentionOffset() + mention.getMentionLength();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // With no mentions a stays empty and the body is sent as typed.
                                if (a.length() != 0)
                                    comment_body = a;
                            } catch (Exception e) {
                            }
                        } else
                            comment_body = "";
                        // Each reply starts with a marker for the parent comment's author, a comma
                        // and a <br>. Example: author 7 named abc and body hello give
                        // "p-er_n7,abcp-er__n,<br>hello".
                        comment_body = "p-er_n" + commentAuthorUid + "," + name + "p-er__n," + "<br>" + comment_body;
                        // Builds the request body. Field values are wrapped as
                        // {"und":[{"value":...}]}; tagged ids are joined by commas into one value,
                        // so ids 4 and 9 become "4,9".
                        JsonObject postparam = null;
                        try {
                            postparam = new JsonObject();
                            // field_tagged_user_ids is added only when at least one mention was
                            // encoded.
                            if (taggedUId.size() > 0) {
                                JsonObject obj1 = new JsonObject();
                                obj1.addProperty("value", TextUtils.join(",", taggedUId));
                                JsonArray array = new JsonArray();
                                array.add(obj1);
                                JsonObject obj2 = new JsonObject();
                                obj2.add("und", array);
                                postparam.add("field_tagged_user_ids", obj2);
                            }
                            JsonObject object1 = new JsonObject();
                            object1.addProperty("value", comment_body);
                            JsonArray array = new JsonArray();
                            array.add(object1);
                            JsonObject object2 = new JsonObject();
                            object2.add("und", array);
                            // pid carries the parent comment's cid, which makes the post a reply
                            // to it; subject repeats the full body.
                            postparam.addProperty("nid", nid);
                            postparam.addProperty("uid", uid);
                            postparam.addProperty("pid", cid);
                            postparam.addProperty("subject", comment_body);
                            postparam.add("comment_body", object2);
                            // A picked gif is sent by its file id as field_app_gif, in the same
                            // und wrapper.
                            if (HomeDetailActivity.selGifId.trim().length() != 0) {
                                JsonObject object3 = new JsonObject();
                                object3.addProperty("fid", HomeDetailActivity.selGifId);
                                JsonArray array1 = new JsonArray();
                                array1.add(object3);
                                JsonObject object4 = new JsonObject();
                                object4.add("und", array1);
                                postparam.add("field_app_gif", object4);
                            }
                        } catch (Exception e) {
                            Toast.makeText(mContext, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        dialogOpen = false;
                        if (postparam != null) {
                            try {
                                // The gif selection is passed as arguments because apiDoComment
                                // clears the static copies before sending.
                                apiDoComment(postparam, comment_body, HomeDetailActivity.selGifId, HomeDetailActivity.selGifUrl);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // Parent avatar: loaded with the user placeholder when a url is present, the default user
        // image otherwise; Glide errors are ignored.
        if (profileImage != null && !profileImage.equalsIgnoreCase(""))
            try {
                Glide.with(mContext).load(profileImage).apply(new RequestOptions().placeholder(R.drawable.user)).into(rivComment);
            } catch (Exception e) {
            }
        else
            rivComment.setImageResource(R.drawable.user);
        // Stored <br> tags are removed first so the marker positions computed below refer to the
        // text that is displayed.
        String c = comment.replace("<br>", "");
        tvNameU.setText(name + "");
        if (c != null && c.trim().length() > 0) {
            // Mention rendering, the same steps as in bindData and viewComment: each marker is
            // replaced by its bare name, and each name gets a profile link at the position it
            // lands on after the replacement.
            Pattern pattern = Pattern.compile("(p-er_n|p-er__n)");
            Matcher matcher = pattern.matcher(c);
            SpannableString ss2;
            // Yields the uid,name text inside each marker pair, or null when the text has no
            // complete pair, in which case the text is shown plain.
            String[] sp = StringUtils.substringsBetween(c, "p-er_n", "p-er__n");
            if (sp != null) {
                List<Integer> spIndexes = new ArrayList<Integer>();
                List<String> neededSp = new ArrayList<String>();
                // Each pair must contain a comma, since separated[1] is read; the whole marker is
                // replaced by the name alone.
                for (int i = 0; i < sp.length; i++) {
                    String sp1 = sp[i];
                    String[] separated = sp1.split(",");
                    neededSp.add(separated[0]);
                    c = c.replace("p-er_n" + separated[0] + "," + separated[1] + "p-er__n",
                            separated[1]);
                }
                boolean setValue = false;
                int adjust = 0;
                int qId = 0;
                // Matches alternate between opening and closing markers. An opening marker records
                // its start minus adjust, then adds 6, its own length; a closing one adds 7, its
                // length, plus the uid length and 1 for the comma. Example "hi p-er_n42,abcp-er__n
                // ok": the opening at 3 records 3 and sets adjust to 6; the closing adds 7+2+1,
                // making 16, which is how far any later name moves left. In "hi abc ok", abc does
                // start at 3.
                while (matcher.find()) {
                    if (setValue == false) {
                        setValue = true;
                        spIndexes.add(matcher.start() - adjust);
                        adjust = adjust + 6;
                    } else {
                        setValue = false;
                        adjust = adjust + 7;
                        adjust = adjust + neededSp.get(qId).length() + 1;
                        qId++;
                    }
                }
                // Each name's link and blue color span its length from its recorded index; pairs
                // and indexes are matched by order.
                ss2 = new SpannableString(c);
                for (int i = 0; i < sp.length; i++) {
                    String sp1 = sp[i];
                    String[] separated = sp1.split(",");
                    String uid = separated[0];
                    String tagName = separated[1];
                    // Tapping a tagged name opens that user's profile with an empty role.
                    ss2.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            MyApp.getInstance().trackEvent(CAT_PROFILE_CLICKS, CLICK_TAGGED_USER_IN_COMMENT, GENERAL_LABEL);
                            viewProfile(uid, "");
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // Drops the underline so the link shows only through its color.
                            ds.setUnderlineText(false);
                        }
                    }, spIndexes.get(i), spIndexes.get(i) + tagName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorBlue)), spIndexes.get(i), spIndexes.get(i) + tagName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                ss2 = new SpannableString(c);
            }
            tvComment.setText(ss2);
            // LinkMovementMethod is needed for ClickableSpan taps to fire; the transparent
            // highlight hides the press color.
            tvComment.setMovementMethod(LinkMovementMethod.getInstance());
            tvComment.setHighlightColor(Color.TRANSPARENT);
        } else {
            // A parent without text loses its bubble background and its text view.
            llBg.setBackground(null);
            tvComment.setVisibility(View.GONE);
        }
        // Full-screen translucent dialog with no title; as it is not cancelable, closing happens
        // only through the key listener, the back confirmation or a successful submit.
        dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rlMain);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog1, int keyCode, KeyEvent event) {
                // The back key arrives on both key down and key up; dialogOpen stops the second
                // event from opening another confirmation. With text typed, back asks first; with
                // none, the dialog closes. Only the back key is consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (etComment.getText().toString().trim().length() > 0) {
                        if (dialogOpen == false)
                            onBack();
                    } else
                        dialog.dismiss();
                }
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        // Centers the window, clears blur-behind and stretches it to fill the screen; the window
        // is available once setContentView has run.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Shows the stored recent users as suggestions unless 10 mentions are already inserted. A new
     * SearchUserAdapter is built each time over HomeDetailActivity.resultsRecent with an empty
     * query and this adapter, which is also stored in the activity's static field.
     */
    private void showRecent() {
        HomeDetailActivity.replyAdapter = ReplyAdapter.this;
        if (mentions.getInsertedMentions() != null && mentions.getInsertedMentions().size() >= 10) {

        } else {
            rvUsers.setVisibility(View.VISIBLE);
            SearchUserAdapter searchUserAdapter = new SearchUserAdapter("", "reply", mContext, HomeDetailActivity.resultsRecent, null, this);
            rvUsers.setAdapter(searchUserAdapter);
        }
    }

    /**
     * Puts a picked user at the front of the recent list and inserts the mention. resultsRecent
     * and listUid are parallel lists in the same order: a uid already present is removed from both
     * at its index, then both get the new entry at 0 and are cut to 10. Example: uids [a,b,c],
     * pick b gives [b,a,c]; an 11th distinct pick drops the oldest. The results are saved as JSON
     * under recentSearch.
     */
    public void addToRecent(String uid, NodeObject searchNodeObject) {
        if (HomeDetailActivity.listUid.contains(uid)) {
            // The entry is removed by index before the uid itself, while indexOf can still find
            // it.
            HomeDetailActivity.resultsRecent.remove(HomeDetailActivity.listUid.indexOf(uid));
            HomeDetailActivity.listUid.remove(uid);
        }
        HomeDetailActivity.resultsRecent.add(0, searchNodeObject);
        HomeDetailActivity.listUid.add(0, uid);
        if (HomeDetailActivity.resultsRecent.size() > 10)
            HomeDetailActivity.resultsRecent.subList(10, HomeDetailActivity.resultsRecent.size()).clear();
        if (HomeDetailActivity.listUid.size() > 10)
            HomeDetailActivity.listUid.subList(10, HomeDetailActivity.listUid.size()).clear();
        Functions.setPrefData("recentSearch", new Gson().toJson(HomeDetailActivity.resultsRecent), mContext);
        // The picked user's title becomes the mention name and uid its id, which the submit
        // handler later writes into the marker.
        Mention mention = new Mention();
        mention.setMentionName(searchNodeObject.getTitle());
        mention.setId(uid);
        mentions.insertMention(mention);
        MyApp.getInstance().trackEvent(CAT_BUTTON_LABEL, TAGGED_USER_REPLY, GENERAL_LABEL);
        // Closes suggestions, lets the input grow to 8 lines and clears the search result held by
        // SearchActivity.
        rvUsers.setVisibility(View.GONE);
        etComment.setMaxLines(8);
        SearchActivity.searchNodeObject = null;
    }

    /**
     * Estimates whether the soft keyboard is up from the gap between the root view's bottom and
     * the bottom of the visible window frame; a gap over 100 dp counts as a keyboard. Example: at
     * density 2.75 the limit is 275 px, so a 700 px gap gives true and a 48 px gap false.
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
     * Runs a user search for query and shows the results as suggestions. Any search still running
     * is cancelled first, so only the latest query fills the list; Retrofit reports a cancelled
     * call through onFailure, which does nothing here. Without a network only a toast appears.
     */
    private void search(final String query) {
        if (Functions.isNetworkAvailable(mContext)) {
            API apiService = MyApp.retrofit.create(API.class);
            if (searchCallback != null)
                searchCallback.cancel();
            searchCallback = apiService.searchUser(Functions.getPrefData("cookie", mContext), Functions.getPrefData("token", mContext), query, "0");

            searchCallback.enqueue(new Callback<ResponseBody>() {
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Only a 200 that passes checkResponseCode replaces the list; parse errors and
                    // other codes leave the previous suggestions.
                    if (Util.checkResponseCode(response.code(), (HomeDetailActivity) mContext))
                        if (response.code() == 200)
                            try {
                                Gson gson = new Gson();
                                SearchUserCallback callBack = gson.fromJson(response.body().string(), SearchUserCallback.class);
                                ArrayList<NodeObject> results = callBack.getResult();
                                // With 10 or more results a null entry is appended as the last
                                // item SearchUserAdapter receives; fewer results are passed as
                                // they are.
                                if (results != null && results.size() >= 10)
                                    results.add(null);
                                SearchUserAdapter searchUserAdapter = new SearchUserAdapter(query, "reply", mContext, results, null, ReplyAdapter.this);
                                rvUsers.setAdapter(searchUserAdapter);
                            } catch (Exception e) {
                            }
                }

                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks before discarding typed text. dialogOpen is set before showing so later back events
     * skip this method; both buttons close the confirmation and reset the flag, and only the
     * positive one also dismisses the shared dialog.
     */
    private void onBack() {
        dialogOpen = true;
        dialoga = new AlertDialog.Builder(mContext)
                .setMessage(mContext.getResources().getString(R.string.exit_msg))
                .setPositiveButton(mContext.getResources().getString(R.string.yes_knd), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog1, int which) {
                        dialoga.cancel();
                        dialog.dismiss();
                        dialogOpen = false;
                    }
                })

                .setNegativeButton(mContext.getResources().getString(R.string.no_knd), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialoga.cancel();
                        dialogOpen = false;
                    }

                }).create();

        // Colors and fonts are applied in onShow because AlertDialog creates its buttons only when
        // shown; getButton returns null before that.
        dialoga.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                dialoga.getButton(AlertDialog.BUTTON_NEGATIVE)
                        .setTextColor(Color.parseColor("#0ca497"));

                dialoga.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setTextColor(Color.parseColor("#0ca497"));

                dialoga.getButton(AlertDialog.BUTTON_NEGATIVE)
                        .setTypeface(Typeface.DEFAULT, Typeface.BOLD);

                dialoga.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            }
        });
        dialoga.show();
    }

    /**
     * Posts the reply and, on a 200, adds it to the list without reloading. The static gif
     * selection is cleared before sending so the next reply starts without it; the caller passes
     * the old values in and onReplyFailed puts them back. comment is the encoded body, kept with
     * its markers so bindData renders the mentions.
     */
    private void apiDoComment(final JsonObject postparam, final String comment, final String selGifId, final String selGifUrl) {
        HomeDetailActivity.selGifId = "";
        HomeDetailActivity.selGifUrl = "";
        Call<ResponseBody> call = MyApp.retrofit.create(API.class).submitComment(HEADER_VALUE, cookie, token, postparam);
        // The reply dialog stays open until the server accepts the reply.
        final Dialog replyDialog = dialog;
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // When checkResponseCode returns false neither branch runs, so the dialog stays
                // open and submit stays disabled.
                if (Util.checkResponseCode(response.code(), (HomeDetailActivity) mContext)) {
                    if (response.code() == 200) {
                        replyDialog.dismiss();
                        try {
                            String result = response.body().string();
                            Gson gson = new Gson();
                            LikeUnlikeFollowUnfollowCallBack callBack = gson.fromJson(result, LikeUnlikeFollowUnfollowCallBack.class);
                            // The new row is built locally: cid from the response, author uid,
                            // avatar and name from preferences, role citizen, and the picked gif
                            // url if any. It goes to the end of the list, every row is redrawn,
                            // then the input is cleared and the keyboard hidden.
                            CommentResult commentResult = new CommentResult("");
                            commentResult.setCid(callBack.getCid());
                            commentResult.setCommentBodyValue(comment);
                            commentResult.setCommentAuthorUid(Functions.getPrefData("uid", mContext));
                            commentResult.setProfileImageUrl(Functions.getPrefData("profileimage", mContext));
                            commentResult.setName(Functions.getPrefData("userName", mContext));
                            commentResult.setNodeAuthorRole("citizen");
                            if (selGifId.trim().length() > 0) {
                                ArrayList<String> gifs = new ArrayList<>();
                                gifs.add(selGifUrl);
                                commentResult.setGifs(gifs);
                            }
                            commentArrayList.add(commentResult);
                            ReplyAdapter.this.notifyDataSetChanged();
                            etComment.setText("");
                            etComment.clearFocus();
                            Functions.hideSoftKeyboard(etComment, mContext);
                        } catch (Exception e) {
                        }
                    } else {
                        onReplyFailed(replyDialog, selGifId, selGifUrl);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                onReplyFailed(replyDialog, selGifId, selGifUrl);
            }
        });
    }

    /**
     * Undoes apiDoComment's clearing of the gif selection and re-enables submit in the captured
     * dialog, so the same reply can be sent again. Dialog.findViewById searches that dialog's
     * content; a null dialog or a missing view just skips the re-enable.
     */
    private void onReplyFailed(Dialog replyDialog, String gifId, String gifUrl) {
        HomeDetailActivity.selGifId = gifId;
        HomeDetailActivity.selGifUrl = gifUrl;
        View submit = replyDialog != null ? replyDialog.findViewById(R.id.llSubmitComment) : null;
        if (submit != null)
            submit.setEnabled(true);
        Toast.makeText(mContext, mContext.getResources().getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
    }

    /**
     * isLoading is cleared by notifyDataChanged; isMoreDataAvailable is set by
     * setMoreDataAvailable.
     */
    boolean isLoading = false, isMoreDataAvailable = true;

    @Override
    public int getItemCount() {
        // Counts every entry, load rows included; the list must be non-null.
        return commentArrayList.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /**
     * Redraws every row and clears isLoading.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Keeps the given list as is, loads the placeholder and reads uid, cookie and token from
     * preferences once; later session changes reach search, report, block and mask, which read
     * preferences again, but not replies or likes.
     */
    public ReplyAdapter(String nid, Context mContext, List<CommentResult> list) {
        this.mContext = mContext;
        placeholderId = ContextCompat.getDrawable(mContext, R.drawable.ic_image_placeholder);
        this.nid = nid;
        this.commentArrayList = list;
        uid = Functions.getPrefData("uid", mContext);
        cookie = Functions.getPrefData("cookie", mContext);
        token = Functions.getPrefData("token", mContext);
    }

    /**
     * Removes the current last entry, then appends list. The current list must be non-empty, or
     * remove(-1) throws. Example: [c1, c2, x] plus [c3, c4] gives [c1, c2, c3, c4]; a null or
     * empty list still removes the last entry.
     */
    public void addData(List<CommentResult> list) {
        commentArrayList.remove(commentArrayList.size() - 1);
        if (list != null && list.size() > 0) {
            commentArrayList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Puts one entry at the top, creating the list when none exists yet, then redraws every row.
     */
    public void addData(CommentResult list) {
        if (commentArrayList != null)
            commentArrayList.add(0, list);
        else {
            commentArrayList = new ArrayList<>();
            commentArrayList.add(0, list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.row_layout_comments, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int pos) {
        // The cast holds because onCreateViewHolder only creates ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bindData(commentArrayList.get(pos), pos);
    }

    /**
     * Holds one row's views, bound by ButterKnife in the constructor, and fills them from a
     * CommentResult. Rows are recycled, so bindData resets the visibility, text and paint state it
     * changes instead of relying on layout defaults.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvNameU)
        TextView tvName;
        @BindView(R.id.rivComment)
        RoundedImageView rivComment;
        @BindView(R.id.tvComment)
        TextView tvComment;
        @BindView(R.id.tvReply)
        TextView tvReply;
        @BindView(R.id.tvLikes)
        TextView tvLikes;
        @BindView(R.id.ivLikes)
        ImageView ivLikes;
        @BindView(R.id.tvReadMore)
        TextView tvReadMore;
        @BindView(R.id.tvUnmask)
        AppCompatTextView tvUnmask;
        @BindView(R.id.rlReply)
        RelativeLayout rlReply;
        @BindView(R.id.imgReportOne)
        ImageView imgReportOne;
        @BindView(R.id.imgReportTwo)
        ImageView imgReportTwo;
        @BindView(R.id.llbg)
        LinearLayout llbg;
        @BindView(R.id.imgGif)
        ImageView imgGif;
        @BindView(R.id.llMain)
        LinearLayout llMain;
        @BindView(R.id.rlLoadMore)
        RelativeLayout rlLoadMore;
        @BindView(R.id.llLoadImage)
        LinearLayout llLoadImage;
        @BindView(R.id.pb)
        ProgressBar pb;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding class.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Binds the entry at pos. An entry typed load shows only the load-more control. Otherwise
         * a non-empty body is shown truncated, with mention links, a reply suffix and an optional
         * blur or read-more, while an empty body shows only the reply button; gif, report, likes,
         * name and avatar follow either body case.
         */
        public void bindData(final CommentResult commentResult, final int pos) {
            if (commentResult.getType() != null && commentResult.getType().length() > 0 && commentResult.getType().equals("load")) {
                llMain.setVisibility(View.GONE);
                rlLoadMore.setVisibility(View.VISIBLE);
                // Tapping load-more swaps the button for a spinner and asks HomeDetailActivity for
                // more, passing the cid of the row just above; pos must be above 0, since that row
                // is read.
                llLoadImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        llLoadImage.setVisibility(View.GONE);
                        pb.setVisibility(View.VISIBLE);
                        ((HomeDetailActivity) mContext).clickOnLoadMoreComment(commentArrayList.get(pos - 1).getCid());
                    }
                });
            } else {
                // A data row hides the load control and starts with unmask hidden, undoing a
                // recycled load or masked row.
                llMain.setVisibility(View.VISIBLE);
                rlLoadMore.setVisibility(View.GONE);
                tvUnmask.setVisibility(View.GONE);
                if (commentResult.getCommentBodyValue() != null && !commentResult.getCommentBodyValue().equalsIgnoreCase("")) {
                    String comment = commentResult.getCommentBodyValue();
                    // Truncation cuts the raw body, markup included, at COMMENT_LENGTH characters;
                    // a marker cut in half is no longer a pair and stays in the text as typed.
                    if (comment.length() > COMMENT_LENGTH)
                        comment = comment.substring(0, COMMENT_LENGTH);
                    // c is the HTML-parsed truncated text plus a 14-character suffix, a space then
                    // 13 more characters; it supplies the marker positions and, without mentions,
                    // the displayed text. The reply link covers the last 13 characters, so the
                    // leading space stays outside it.
                    String c = Html.fromHtml(comment) + " ..\u0cb0\u0cbf\u0caa\u0ccd\u0cb2\u0cc8 \u0cae\u0cbe\u0ca1\u0cbf";
                    // The separate reply controls stay hidden; replying goes through the suffix
                    // link.
                    tvReply.setVisibility(View.GONE);
                    rlReply.setVisibility(View.GONE);
                    tvComment.setVisibility(View.VISIBLE);
                    llbg.setBackgroundResource(R.drawable.bg_comment_view);
                    Pattern pattern = Pattern.compile("(p-er_n|p-er__n)");
                    Matcher matcher = pattern.matcher(c);
                    SpannableString ss2;
                    // Marker pairs and positions come from c, while names replace markers in
                    // comment, the raw text with the same suffix, which is parsed as HTML only
                    // afterwards.
                    String[] sp = StringUtils.substringsBetween(c, "p-er_n", "p-er__n");
                    comment += " ..\u0cb0\u0cbf\u0caa\u0ccd\u0cb2\u0cc8 \u0cae\u0cbe\u0ca1\u0cbf";
                    if (sp != null) {
                        List<Integer> spIndexes = new ArrayList<Integer>();
                        List<String> neededSp = new ArrayList<String>();
                        for (int i = 0; i < sp.length; i++) {
                            String sp1 = sp[i];
                            String[] separated = sp1.split(",");
                            neededSp.add(separated[0]);
                            comment = comment.replace("p-er_n" + separated[0] + "," + separated[1] + "p-er__n",
                                    separated[1]);
                        }
                        boolean setValue = false;
                        int adjust = 0;
                        int qId = 0;
                        while (matcher.find()) {
                            if (setValue == false) {
                                setValue = true;
                                spIndexes.add(matcher.start() - adjust);
                                adjust = adjust + 6;
                            } else {
                                setValue = false;
                                adjust = adjust + 7;
                                adjust = adjust + neededSp.get(qId).length() + 1;
                                qId++;
                            }
                        }
                        ss2 = new SpannableString(Html.fromHtml(comment));
                        for (int i = 0; i < sp.length; i++) {
                            String sp1 = sp[i];
                            String[] separated = sp1.split(",");
                            String uid = separated[0];
                            String tagName = separated[1];
                            // Tagged names open a profile only while the comment is not masked,
                            // that is, is_masked is null or "false".
                            ss2.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    if (commentResult.getIs_masked() != null && !commentResult.getIs_masked().equals("false") || commentResult.getIs_masked() != null && !commentResult.getIs_masked().equals("false"))
                                        return;
                                    MyApp.getInstance().trackEvent(CAT_PROFILE_CLICKS, CLICK_TAGGED_USER_IN_COMMENT, GENERAL_LABEL);
                                    viewProfile(uid, "");
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setUnderlineText(false);
                                }
                            }, spIndexes.get(i), spIndexes.get(i) + tagName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorBlue)), spIndexes.get(i), spIndexes.get(i) + tagName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        // The suffix link opens the reply dialog. The tap first requires login
                        // with a created profile, otherwise login starts; then
                        // HomeDetailActivity.isAllowComment must allow it and the comment must be
                        // unmasked. The parent's first gif url, when non-blank, is passed along.
                        ss2.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                if (Functions.getBooleanPrefData("isLogin", mContext) && Functions.getBooleanPrefData("isProfileCreated", mContext)) {
                                    if (((HomeDetailActivity) mContext).isAllowComment()) {
                                        if (commentResult.getIs_masked() == null || commentResult.getIs_masked().equals("false")) {
                                            MyApp.getInstance().trackEvent(EVENT_COMMENT_REPLY, CLICK_ON_REPLY, GENERAL_LABEL);
                                            String gifUrl = "";
                                            if (commentResult.getGifs() != null && commentResult.getGifs().size() > 0 && commentResult.getGifs().get(0).trim().length() > 0)
                                                gifUrl = commentResult.getGifs().get(0);
                                            showDialog(gifUrl, commentResult.getCommentAuthorUid(), commentResult.getCid(), commentResult.getProfileImageUrl(), commentResult.getName(), commentResult.getCommentBodyValue());
                                        }
                                    }
                                } else
                                    ((HomeDetailActivity) mContext).gotoLogin("Reply");
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                            }
                        }, ss2.length() - 13, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The suffix is drawn in colorPrimaryTrans at 85% of the text size.
                        ss2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimaryTrans)), ss2.length() - 13, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss2.setSpan(new RelativeSizeSpan(0.85f), ss2.length() - 13, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvComment.setText(ss2);
                        tvComment.setMovementMethod(LinkMovementMethod.getInstance());
                        tvComment.setHighlightColor(Color.TRANSPARENT);
                    } else {
                        // Without mentions c itself is shown, so its own length places the suffix
                        // spans.
                        ss2 = new SpannableString(c);
                        ss2.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                if (Functions.getBooleanPrefData("isLogin", mContext) && Functions.getBooleanPrefData("isProfileCreated", mContext)) {
                                    if (((HomeDetailActivity) mContext).isAllowComment()) {
                                        if (commentResult.getIs_masked() == null || commentResult.getIs_masked().equals("false")) {
                                            MyApp.getInstance().trackEvent(EVENT_COMMENT_REPLY, CLICK_ON_REPLY, GENERAL_LABEL);
                                            String gifUrl = "";
                                            if (commentResult.getGifs() != null && commentResult.getGifs().size() > 0 && commentResult.getGifs().get(0).trim().length() > 0)
                                                gifUrl = commentResult.getGifs().get(0);
                                            showDialog(gifUrl, commentResult.getCommentAuthorUid(), commentResult.getCid(), commentResult.getProfileImageUrl(), commentResult.getName(), commentResult.getCommentBodyValue());
                                        }
                                    }
                                } else
                                    ((HomeDetailActivity) mContext).gotoLogin("Reply");
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                            }
                        }, c.length() - 13, c.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimaryTrans)), c.length() - 13, c.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss2.setSpan(new RelativeSizeSpan(0.85f), c.length() - 13, c.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvComment.setText(ss2);
                        tvComment.setMovementMethod(LinkMovementMethod.getInstance());
                        tvComment.setHighlightColor(Color.TRANSPARENT);
                    }
                    // A masked comment ("true") is blurred with a BlurMaskFilter of a third of the
                    // text size, so 42 px text gives radius 14; a software layer is set because
                    // mask filters are not applied under hardware drawing. Unmask shows; report
                    // and read-more hide.
                    if (commentResult.getIs_masked() != null && commentResult.getIs_masked().equals("true")) {
                        tvComment.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        float radius = tvComment.getTextSize() / 3;
                        BlurMaskFilter filter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
                        tvComment.getPaint().setMaskFilter(filter);
                        tvUnmask.setVisibility(View.VISIBLE);
                        imgReportOne.setVisibility(View.GONE);
                        tvReadMore.setVisibility(View.GONE);
                    } else {
                        // Read-more appears when the raw body, markup included, is longer than
                        // COMMENT_LENGTH, that is, when the shown text was cut; it opens the full
                        // body in viewComment.
                        if (commentResult.getCommentBodyValue().length() > COMMENT_LENGTH) {
                            tvReadMore.setVisibility(View.VISIBLE);
                        } else {
                            tvReadMore.setVisibility(View.GONE);
                        }
                        tvReadMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewComment(commentResult.getCommentBodyValue());
                            }
                        });
                        tvUnmask.setVisibility(View.GONE);
                        imgReportOne.setVisibility(View.VISIBLE);
                        // The filter is cleared explicitly because a recycled row may still carry
                        // the blur of a masked comment.
                        tvComment.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        tvComment.getPaint().setMaskFilter(null);
                    }
                    // Unmasking changes only the local entry and rebinds this row; nothing is sent
                    // to the server.
                    tvUnmask.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK, CLICK_UNMASK_COMMENT, GENERAL_LABEL);
                            commentArrayList.get(pos).setIs_masked("false");
                            notifyItemChanged(pos);
                        }
                    });
                } else {
                    // Empty body: text, bubble and report icon are hidden and the reply button
                    // shown; its tap makes the same login and isAllowComment checks, without the
                    // mask check.
                    tvReadMore.setVisibility(View.GONE);
                    rlReply.setVisibility(View.VISIBLE);
                    imgReportOne.setVisibility(View.GONE);
                    tvComment.setVisibility(View.GONE);
                    llbg.setBackground(null);
                    tvReply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Functions.getBooleanPrefData("isLogin", mContext) && Functions.getBooleanPrefData("isProfileCreated", mContext)) {
                                if (((HomeDetailActivity) mContext).isAllowComment()) {
                                    MyApp.getInstance().trackEvent(EVENT_COMMENT_REPLY, CLICK_ON_REPLY, GENERAL_LABEL);
                                    String gifUrl = "";
                                    if (commentResult.getGifs() != null && commentResult.getGifs().size() > 0 && commentResult.getGifs().get(0).trim().length() > 0)
                                        gifUrl = commentResult.getGifs().get(0);
                                    showDialog(gifUrl, commentResult.getCommentAuthorUid(), commentResult.getCid(), commentResult.getProfileImageUrl(), commentResult.getName(), commentResult.getCommentBodyValue());
                                }
                            } else
                                ((HomeDetailActivity) mContext).gotoLogin("Reply");
                        }
                    });
                }
                // The first gif url, when non-blank, is shown with rounded corners; otherwise the
                // view is hidden so a recycled row drops an earlier gif.
                if (commentResult.getGifs() != null && commentResult.getGifs().size() > 0 && commentResult.getGifs().get(0).trim().length() > 0) {
                    imgGif.setVisibility(View.VISIBLE);
                    try {
                        Glide.with(mContext).asGif().load(commentResult.getGifs().get(0)).transform(new RoundedCorners(25)).placeholder(placeholderId).into(imgGif);
                    } catch (Exception e) {
                    }
                } else
                    imgGif.setVisibility(View.GONE);
                // Both report icons open the same action, anchored at the tapped icon.
                imgReportOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAlert(commentResult.getCid(), commentResult.getCommentAuthorUid(), v);
                    }
                });
                imgReportTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAlert(commentResult.getCid(), commentResult.getCommentAuthorUid(), v);
                    }
                });

                // Like count text: 0 shows nothing, 1 shows "1 Like", 5 shows "5 Likes".
                try {
                    if (commentResult.getLike() == 0) {
                        tvLikes.setText("");
                    } else if (commentResult.getLike() == 1) {
                        tvLikes.setText(commentResult.getLike() + " Like");
                    } else {
                        tvLikes.setText(commentResult.getLike() + " Likes");
                    }
                } catch (Exception e) {
                }
                try {
                    // The like icon follows is_comment_liked, selected or unselected.
                    if (commentResult.isIs_comment_liked()) {
                        ivLikes.setImageResource(R.drawable.like_select);
                    } else {
                        ivLikes.setImageResource(R.drawable.like_unselect);
                    }
                } catch (Exception e) {
                }

                // likeClicked is one flag for the whole adapter, so only one like request runs at
                // a time across all rows; likeDislike's callbacks clear it. Without login and a
                // created profile the login screen opens instead.
                ivLikes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Functions.isNetworkAvailable(mContext)) {
                            if (Functions.getBooleanPrefData("isLogin", mContext) && Functions.getBooleanPrefData("isProfileCreated", mContext)) {
                                if (likeClicked == false) {
                                    likeClicked = true;
                                    likeDislike(pos);
                                }
                            } else {
                                ((HomeDetailActivity) mContext).gotoLogin("CommentLike");
                            }
                        } else {
                            Toast.makeText(mContext, "" + mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // Opens the list of users who liked this comment; the uid extra is the adapter's
                // current-user id, not the comment author's. Nothing happens at zero likes.
                tvLikes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (commentResult.getLike() == 0)
                            return;
                        MyApp.getInstance().trackEvent(EVENT_COMMENT_REPLY, CLICK_ON_LIKES_BY, GENERAL_LABEL);
                        Intent intent = new Intent(mContext, AllLeaderActivity.class);
                        intent.putExtra("type", "likes");
                        intent.putExtra("uid", uid);
                        intent.putExtra("cid", commentResult.getCid() + "");
                        mContext.startActivity(intent);
                    }
                });

                // A missing name is set to empty so a recycled row does not keep the previous one.
                if (commentResult.getName() != null && !commentResult.getName().equalsIgnoreCase("")) {
                    tvName.setText(commentResult.getName());
                } else {
                    tvName.setText("");
                }

                // Avatar: Glide with the user placeholder when a url exists, otherwise the default
                // user image set directly.
                if (commentResult.getProfileImageUrl() != null && !commentResult.getProfileImageUrl().equalsIgnoreCase(""))
                    try {
                        Glide.with(mContext).load(commentResult.getProfileImageUrl()).apply(new RequestOptions().placeholder(R.drawable.user)).into(rivComment);
                    } catch (Exception e) {
                    }
                else
                    rivComment.setImageResource(R.drawable.user);
                // Name and avatar both open the author's profile with the author's role.
                tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyApp.getInstance().trackEvent(CAT_PROFILE_CLICKS, PROFILE_FROM_REPLY, GENERAL_LABEL);
                        viewProfile(commentResult.getCommentAuthorUid(), commentResult.getNodeAuthorRole());
                    }
                });
                rivComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyApp.getInstance().trackEvent(CAT_PROFILE_CLICKS, PROFILE_FROM_REPLY, GENERAL_LABEL);
                        viewProfile(commentResult.getCommentAuthorUid(), commentResult.getNodeAuthorRole());
                    }
                });
            }
        }
    }

    /**
     * Opens ProfileActivity for uid with role as nodeAuthorRole; tag links pass an empty role.
     */
    public void viewProfile(String uid, String role) {
        mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("uid", uid).putExtra("nodeAuthorRole", role));
    }

    /**
     * Guards against overlapping like requests; the like tap sets it and both callbacks of
     * likeDislike clear it.
     */
    public boolean likeClicked = false;

    /**
     * Toggles the like of the entry at position. The endpoint follows the current state, dislike
     * when liked and like otherwise, and the local state flips only after a 200 whose result is
     * TRUE in any case. Example: liked with 3 likes becomes unliked with 2. Every row is then
     * redrawn.
     */
    private void likeDislike(final int position) {
        JsonObject postparam = new JsonObject();
        postparam.addProperty("uid", uid);
        postparam.addProperty("cid", commentArrayList.get(position).getCid());
        String url;
        if (commentArrayList.get(position).isIs_comment_liked()) {
            MyApp.getInstance().trackEvent(EVENT_COMMENT_REPLY, CLICK_ON_UNLIKE_COMMENT, GENERAL_LABEL);
            url = "json/flag/dislike/comment.json";
        } else {
            MyApp.getInstance().trackEvent(EVENT_COMMENT_REPLY, CLICK_ON_LIKE_COMMENT, GENERAL_LABEL);
            url = "json/flag/like/comment.json";
        }
        Call<ResponseBody> call = MyApp.retrofit.create(API.class).feedLikeBookmark(url, postparam);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Cleared first so any response, even an error code, frees the like button again.
                likeClicked = false;
                if (Util.checkResponseCode(response.code(), (HomeDetailActivity) mContext)) {
                    if (response.code() == 200) {
                        try {
                            String result = response.body().string();
                            Gson gson = new Gson();
                            LikeUnlikeFollowUnfollowCallBack bookMarkResponse = gson.fromJson(result, LikeUnlikeFollowUnfollowCallBack.class);
                            if (bookMarkResponse.getResult().equalsIgnoreCase("TRUE")) {
                                if (commentArrayList.get(position).isIs_comment_liked()) {
                                    commentArrayList.get(position).setIs_comment_liked(false);
                                    int currentLikes = commentArrayList.get(position).getLike() - 1;
                                    commentArrayList.get(position).setLike(currentLikes);
                                } else {
                                    commentArrayList.get(position).setIs_comment_liked(true);
                                    int currentLikes = commentArrayList.get(position).getLike() + 1;
                                    commentArrayList.get(position).setLike(currentLikes);
                                }
                                likeClicked = false;
                                notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                likeClicked = false;
                Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Report icon action. Without login and a created profile the login screen opens. Users whose
     * isPrvlgUser preference is "1" get a confirmation to mask the comment; everyone else gets a
     * menu with Block User and the report-comment entry.
     */
    private void showAlert(final String cid, final String ca_uid, View view) {
        if (Functions.getBooleanPrefData("isLogin", mContext) && Functions.getBooleanPrefData("isProfileCreated", mContext)) {
            if (Functions.getPrefData("isPrvlgUser", mContext).equals("1")) {
                new AlertDialog
                        .Builder(mContext)
                        .setTitle(mContext.getResources().getString(R.string.mask_comment))
                        .setPositiveButton(mContext.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                maskCommemt(cid);
                            }
                        })
                        .setNegativeButton(mContext.getResources().getString(R.string.no), null)
                        .show();
            } else {
                PopupMenu popup = new PopupMenu(mContext, view);
                popup.getMenu().add(0, 1, 0, "Block User");
                popup.getMenu().add(1, 1, 1, mContext.getResources().getString(R.string.report_comment));
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Items are matched by title: Report User reports the author, Block User
                        // blocks the author, and any other title, the report-comment entry here,
                        // opens the reason picker. Returning false leaves the click unconsumed.
                        if (item.getTitle().equals("Report User")) {
                            reportBlock("report", ca_uid);
                        } else if (item.getTitle().equals("Block User")) {
                            reportBlock("block", ca_uid);
                        } else {
                            MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK, CLICK_REPORT_COMMENT_OPTIONS, GENERAL_LABEL);
                            openReportCommentDialog(cid);
                        }
                        return false;
                    }
                });
                popup.show();
            }
        } else {
            ((HomeDetailActivity) mContext).gotoLogin("ReportComment");
        }
    }

    /**
     * Reports or blocks user ca_uid, sending value ("report" or "block") as op_value; the sender
     * uid, cookie and token come from preferences at call time. A 200 shows a dialog with the
     * matching message, empty for any other value; other codes that pass checkResponseCode show a
     * generic error toast.
     */
    public void reportBlock(final String value, String ca_uid) {
        JsonObject postparam = new JsonObject();
        postparam.addProperty("uid", Functions.getPrefData("uid", mContext));
        postparam.addProperty("bu_rc_id", ca_uid);
        postparam.addProperty("op_value", value);
        postparam.addProperty("type", "user");
        Call<ResponseBody> call = MyApp.retrofit.create(API.class).reporOrBlock(HEADER_VALUE, HEADER_VALUE, Functions.getPrefData("cookie", mContext), Functions.getPrefData("token", mContext), postparam);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (Util.checkResponseCode(response.code(), (HomeDetailActivity) mContext)) {
                    if (response.code() == 200) {
                        try {
                            String msg = "";
                            if (value.equals("report")) {
                                msg = mContext.getResources().getString(R.string.msg_reported);
                            } else if (value.equals("block")) {
                                msg = mContext.getResources().getString(R.string.msg_blocked);
                            }
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
                            builder.setCancelable(false);
                            builder.setMessage(msg);
                            builder.setPositiveButton(mContext.getResources().getString(R.string.okay), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            builder.show();
                        } catch (Exception e) {
                        }
                    } else {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks the server to mask comment cid while a progress dialog, kept in the shared dialog
     * field, covers the screen. Both callbacks dismiss whatever that field holds if it is showing.
     * A 200 shows a centered long toast; the local list is not changed here.
     */
    public void maskCommemt(final String cid) {
        JsonObject postparam = new JsonObject();
        postparam.addProperty("cid", cid);
        postparam.addProperty("uid", uid);
        dialog = ProgressDialog.show(mContext, "", mContext.getResources().getString(R.string.please_wait));
        dialog.show();
        Call<ResponseBody> call = MyApp.retrofit.create(API.class).maskComment(HEADER_VALUE, HEADER_VALUE, Functions.getPrefData("cookie", mContext), Functions.getPrefData("token", mContext), postparam);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                if (Util.checkResponseCode(response.code(), (HomeDetailActivity) mContext)) {
                    if (response.code() == 200) {
                        try {
                            // From API 30 a text toast's getView returns null, so a custom view is
                            // used there; below it the default toast's first child is taken as its
                            // text view and enlarged to 22 sp.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                Toast mToast = new Toast(mContext);
                                View layout = LayoutInflater.from(mContext).inflate(R.layout.custom_toast, null);
                                AppCompatTextView textView = layout.findViewById(R.id.tvM);
                                textView.setText("Comment masked...");
                                mToast.setView(layout);
                                mToast.setDuration(Toast.LENGTH_LONG);
                                mToast.setGravity(Gravity.CENTER, 0, 0);
                                mToast.show();

                            } else {
                                final Toast toast = Toast.makeText(mContext, "Comment masked...", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                try {
                                    ViewGroup group = (ViewGroup) toast.getView();
                                    TextView messageTextView = (TextView) group.getChildAt(0);
                                    messageTextView.setTextSize(22);
                                } catch (Exception e) {
                                }
                                toast.show();
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Reports comment cid with the chosen reason. A 200 carrying previously_reported TRUE in any
     * case shows an already-reported message, any other 200 a reported message, in the same
     * centered toast as maskCommemt; other codes show nothing.
     */
    private void reportComment(final String cid, final String reason) {
        JsonObject postparam = new JsonObject();
        postparam.addProperty("uid", uid);
        postparam.addProperty("cid", cid);
        postparam.addProperty("reason", reason);
        Call<ResponseBody> call = MyApp.retrofit.create(API.class).reportComment(HEADER_VALUE, HEADER_VALUE, Functions.getPrefData("cookie", mContext), Functions.getPrefData("token", mContext), postparam);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (Util.checkResponseCode(response.code(), (HomeDetailActivity) mContext)) {
                    if (response.code() == 200) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            String msg = "";
                            if (jsonObject.optString("previously_reported").equalsIgnoreCase("TRUE")) {
                                msg = "Already Reported...";
                            } else
                                msg = "Comment reported...";
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                Toast mToast = new Toast(mContext);
                                View layout = LayoutInflater.from(mContext).inflate(R.layout.custom_toast, null);
                                AppCompatTextView textView = layout.findViewById(R.id.tvM);
                                textView.setText(msg);
                                mToast.setView(layout);
                                mToast.setDuration(Toast.LENGTH_LONG);
                                mToast.setGravity(Gravity.CENTER, 0, 0);
                                mToast.show();

                            } else {
                                final Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                try {
                                    ViewGroup group = (ViewGroup) toast.getView();
                                    TextView messageTextView = (TextView) group.getChildAt(0);
                                    messageTextView.setTextSize(22);
                                } catch (Exception e) {
                                }
                                toast.show();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Shows a full-screen list of reasons read from the rptCmtRsons preference, which must hold a
     * JSON array of strings. Each reason becomes a radio button whose id is its index, so the
     * checked id maps straight back into reasons, and -1 means none is checked. Cancel or a tap on
     * the backdrop closes the dialog; Report needs a choice first.
     */
    private void openReportCommentDialog(final String cid) {
        LinearLayout llReportComment = (LinearLayout) ((HomeDetailActivity) mContext).getLayoutInflater().inflate(R.layout.dialog_report_comment_reasons, null);
        LinearLayout llMain = llReportComment.findViewById(R.id.llMainT);
        TextView tvCancel = llReportComment.findViewById(R.id.tvCancel);
        TextView tvReport = llReportComment.findViewById(R.id.tvReport);
        final RadioGroup rgReason = llReportComment.findViewById(R.id.rgReasons);
        final ArrayList<String> reasons = new Gson().fromJson(Functions.getPrefData("rptCmtRsons", mContext).trim(), new TypeToken<ArrayList<String>>() {
        }.getType());
        for (int i = 0; i < reasons.size(); i++) {
            String s = reasons.get(i);
            RadioButton rb = (RadioButton) ((HomeDetailActivity) mContext).getLayoutInflater().inflate(R.layout.custom_radio_button, null);
            rb.setId(i);
            rb.setText(s);
            rgReason.addView(rb);
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedId = rgReason.getCheckedRadioButtonId();
                if (selectedId >= 0) {
                    dialog.dismiss();
                    MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK, CLICK_REPORT_COMMENT, GENERAL_LABEL);
                    reportComment(cid, reasons.get(selectedId));
                } else {
                    Toast.makeText(mContext, "Please select reason first", Toast.LENGTH_LONG).show();
                }
            }
        });

        // The Cancel, backdrop and Report handlers close whatever the shared dialog field holds
        // when tapped, which is this dialog while it is the last one opened.
        dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(llReportComment);
        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Shows the whole body c in a full-screen dialog closed by a tap anywhere on its backdrop.
     * Mention markers become blue profile links with the same position steps as in showDialog, but
     * the text is neither stripped of <br> nor parsed as HTML. A blank body leaves the text view
     * as the layout declares it.
     */
    private void viewComment(String c) {
        RelativeLayout rlMain = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.custom_view_commnt_box, null);
        TextView tvComment = rlMain.findViewById(R.id.tvComment);
        rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (c != null && c.trim().length() > 0) {
            Pattern pattern = Pattern.compile("(p-er_n|p-er__n)");
            Matcher matcher = pattern.matcher(c);
            SpannableString ss2;
            String[] sp = StringUtils.substringsBetween(c, "p-er_n", "p-er__n");
            if (sp != null) {
                List<Integer> spIndexes = new ArrayList<Integer>();
                List<String> neededSp = new ArrayList<String>();
                for (int i = 0; i < sp.length; i++) {
                    String sp1 = sp[i];
                    String[] separated = sp1.split(",");
                    neededSp.add(separated[0]);
                    c = c.replace("p-er_n" + separated[0] + "," + separated[1] + "p-er__n",
                            separated[1]);
                }
                boolean setValue = false;
                int adjust = 0;
                int qId = 0;
                while (matcher.find()) {
                    if (setValue == false) {
                        setValue = true;
                        spIndexes.add(matcher.start() - adjust);
                        adjust = adjust + 6;
                    } else {
                        setValue = false;
                        adjust = adjust + 7;
                        adjust = adjust + neededSp.get(qId).length() + 1;
                        qId++;
                    }
                }
                ss2 = new SpannableString(c);
                for (int i = 0; i < sp.length; i++) {
                    String sp1 = sp[i];
                    String[] separated = sp1.split(",");
                    String uid = separated[0];
                    String tagName = separated[1];
                    ss2.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            MyApp.getInstance().trackEvent(CAT_PROFILE_CLICKS, CLICK_TAGGED_USER_IN_COMMENT, GENERAL_LABEL);
                            viewProfile(uid, "");
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                        }
                    }, spIndexes.get(i), spIndexes.get(i) + tagName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorBlue)), spIndexes.get(i), spIndexes.get(i) + tagName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                ss2 = new SpannableString(c);
            }
            tvComment.setText(ss2);
            tvComment.setMovementMethod(LinkMovementMethod.getInstance());
            tvComment.setHighlightColor(Color.TRANSPARENT);
        }
        dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rlMain);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View v) {
            super(v);
        }
    }

    /**
     * Appends data after a space and moves the cursor to the end; etComment must already exist, so
     * a reply dialog has to have been built.
     */
    public void setText(final String data) {
        etComment.append(" " + data);
        etComment.setSelection(etComment.getText().toString().length());
    }

    /**
     * Shows the gif now in HomeDetailActivity.selGifUrl as the reply's preview and brings the
     * keyboard back. Nothing happens before a reply dialog exists, since flSelGif is null then.
     */
    public void selGif() {
        if (flSelGif != null) {
            flSelGif.setVisibility(View.VISIBLE);
            Glide.with(mContext).asGif().load(HomeDetailActivity.selGifUrl).placeholder(placeholderId).transform(new RoundedCorners(25)).into(selGif);

            final InputMethodManager imm = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Focus and the keyboard request run 100 ms later on the UI thread; a failure there is
            // ignored.
            etComment.postDelayed(new Runnable() {
                public void run() {
                    try {
                        etComment.requestFocus();
                        imm.showSoftInput(etComment, 0);
                    } catch (Exception e) {

                    }
                }
            }, 100);
        }
    }
}
