/*
 * Lets the user repost a shared item, either plainly or with a quote comment that can tag up to
 * ten other users through @-mentions. onCreate binds the views, builds the mention editor and
 * loads the stored list of recently tagged users. The editor's query and suggestion callbacks
 * switch the user list between those recent entries and live server search results. A user picked
 * on SearchActivity comes back through a static field that onResume reads. Submitting builds a
 * nested JSON node whose fields mostly follow the shape field -> und -> [ {value} ], and posts it.
 * After one non-200 reply it logs in again and resends; on success it marks the source list item
 * as reposted, through static adapter references chosen by the "type" extra, and closes.
 */
package com.welnonex.welnonex.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.adapters.SearchUserAdapter;
import com.welnonex.welnonex.apiCallBacks.LoginUserCallBack;
import com.welnonex.welnonex.apiCallBacks.SearchUserCallback;
import com.welnonex.welnonex.autoplay.AutoPlayVideoAdapter;
import com.welnonex.welnonex.autoplay.VideosFragment;
import com.welnonex.welnonex.fragments.BookmarksFragment;
import com.welnonex.welnonex.fragments.HomeFragment;
import com.welnonex.welnonex.fragments.JobsClassifiedFragment;
import com.welnonex.welnonex.fragments.MyAdsFragment;
import com.welnonex.welnonex.fragments.MyPostFragment;
import com.welnonex.welnonex.fragments.NetworkingFragment;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.NodeObject;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Mention;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.welnonex.welnonex.MyApp.retrofit;
import static com.welnonex.welnonex.utilities.Constants.CAT_BUTTON_CLICK;
import static com.welnonex.welnonex.utilities.Constants.CAT_BUTTON_LABEL;
import static com.welnonex.welnonex.utilities.Constants.EVENT_CANCEL_QUOTE_TWEET;
import static com.welnonex.welnonex.utilities.Constants.EVENT_RETWEET_CLICKED;
import static com.welnonex.welnonex.utilities.Constants.EVENT_RETWEET_OPEN;
import static com.welnonex.welnonex.utilities.Constants.EVENT_SUBMIT_QUOTE_TWEET;
import static com.welnonex.welnonex.utilities.Constants.GENERAL_LABEL;
import static com.welnonex.welnonex.utilities.Constants.HEADER_VALUE;
import static com.welnonex.welnonex.utilities.Constants.QUOTE_TWEET_SCREEN;
import static com.welnonex.welnonex.utilities.Constants.TAGGED_USER_QUOTE;
import static com.welnonex.welnonex.utilities.Functions.getPrefData;
import static com.welnonex.welnonex.utilities.Functions.isNetworkAvailable;
import static com.welnonex.welnonex.utilities.Functions.setBooleanPrefData;
import static com.welnonex.welnonex.utilities.Functions.setPrefData;
import static com.welnonex.welnonex.utilities.Util.checkResponseCode;

public class RepostActivity extends AppCompatActivity {

    @BindView(R.id.rivLeader)
    RoundedImageView rivLeader;
    @BindView(R.id.ivVerified)
    ImageView ivVerified;
    @BindView(R.id.tvLeaderName)
    AppCompatTextView tvLeaderName;
    @BindView(R.id.etComment)
    AppCompatEditText etComment;
    @BindView(R.id.rvUsers)
    RecyclerView rvUsers;

    /**
     * Held so the network callbacks and the static preference helpers get the activity as their
     * Context.
     */
    private Context mContext;
    /**
     * Intent extras, read when the request is built ("nid", "des", "title", the media id lists,
     * "ytubeid") and after success ("type", "pos").
     */
    private Bundle bundle;

    /**
     * Parallel to listUid: entry i of listUid is the uid of entry i here. addToRecent keeps both
     * most recent first and at most 10 long.
     */
    private ArrayList<NodeObject> resultsRecent = new ArrayList<>();
    private ArrayList<String> listUid = new ArrayList<>();

    /**
     * Built in init(). addToRecent and the 10-tag cap checks read it, so init() must run before
     * onResume reaches addToRecent.
     */
    private Mentions mentions;
    /**
     * The latest user search call. search() cancels it before starting a new one, so results from
     * an older query cannot replace newer ones.
     */
    private Call<ResponseBody> searchCallback;
    /**
     * Progress dialog shared by the share request and the login retry. Every success, error and
     * failure path dismisses it.
     */
    private Dialog dialog;
    /**
     * Cleared on each submit and set just before the login retry, so a second non-200 reply shows
     * an error instead of logging in again.
     */
    private boolean isShareRetried;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repost);
        ButterKnife.bind(this);
        mContext = this;
        bundle = getIntent().getExtras();
        MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK, EVENT_RETWEET_OPEN, GENERAL_LABEL);
        // init() must come first because it creates the mentions object. getRecentSearch() then
        // fills the recent lists, so the first addToRecent from onResume can dedupe against the
        // stored entries.
        init();
        getRecentSearch();
    }

    /**
     * Treats the soft keyboard as open when the visible window frame ends more than 100 dp above
     * the root view's bottom. Example: at density 3 the threshold is 300 px, so a gap of 800 px
     * returns true and a gap of 0 returns false.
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
     * Logs the cancel event, then goes through onBackPressed so a typed comment still gets the
     * discard prompt.
     */
    @OnClick(R.id.tvCancel)
    public void onCancel() {
        MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK, EVENT_CANCEL_QUOTE_TWEET, GENERAL_LABEL);
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Only comment text that is not blank triggers the prompt; text made only of whitespace
        // closes at once. "Yes" closes the screen, and "No" only dismisses the dialog.
        if (etComment.getText().toString().trim().length() > 0) {
            final AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setMessage(getResources().getString(R.string.exit_msg))
                    .setPositiveButton(getResources().getString(R.string.yes_knd), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            finishAfterTransition();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.no_knd), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }).create();
            // The dialog buttons exist only once the dialog is shown, so their color and bold
            // typeface are set in the show listener.
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#0ca497"));
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#0ca497"));
                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                }
            });
            alertDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApp.getInstance().trackScreenView(this, QUOTE_TWEET_SCREEN);
        // A static hand-off from SearchActivity. addToRecent sets it back to null, so the same
        // pick is not inserted again on the next resume.
        if (SearchActivity.searchNodeObject != null) {
            addToRecent(SearchActivity.searchNodeObject.getUid(), SearchActivity.searchNodeObject);
        }
    }

    /**
     * Moves the user to the front of the recent list, keyed by uid, trims it to 10, saves it,
     * inserts the mention into the comment and hides the list. Example: uids [a, b, c] plus b
     * gives [b, a, c]; ten uids plus a new one drops the oldest.
     */
    public void addToRecent(final String uid, final NodeObject nodeObject) {
        if (listUid.contains(uid)) {
            // The removal index comes from listUid, so this stays correct only while the two lists
            // hold the same order.
            resultsRecent.remove(listUid.indexOf(uid));
            listUid.remove(uid);
        }
        resultsRecent.add(0, nodeObject);
        listUid.add(0, uid);
        if (resultsRecent.size() > 10) {
            // Clearing the sublist view removes entries 10 and above from the backing list itself;
            // listUid is trimmed the same way so the lists stay aligned.
            resultsRecent.subList(10, resultsRecent.size()).clear();
            listUid.subList(10, listUid.size()).clear();
        }
        // The whole list is stored as JSON under "recentSearch", which is what getRecentSearch()
        // reads back on the next launch.
        setPrefData("recentSearch", new Gson().toJson(resultsRecent), mContext);

        Mention mention = new Mention();
        mention.setMentionName(nodeObject.getTitle());
        mention.setId(uid);
        // Adds the tag to the editor; insertedMentions later supplies the offsets that
        // apiSharePost uses to rebuild the body.
        mentions.insertMention(mention);
        MyApp.getInstance().trackEvent(CAT_BUTTON_LABEL, TAGGED_USER_QUOTE, GENERAL_LABEL);
        rvUsers.setVisibility(View.GONE);
        etComment.setMaxLines(6);
        SearchActivity.searchNodeObject = null;
    }

    /**
     * Replaces resultsRecent with the stored list and appends each uid to listUid in the same
     * order. Blank stored text leaves both lists empty.
     */
    private void getRecentSearch() {
        Gson gson = new Gson();
        String json = getPrefData("recentSearch", mContext).trim();

        if (json.trim().length() > 0) {
            resultsRecent = gson.fromJson(json, new TypeToken<ArrayList<NodeObject>>() {
            }.getType());
            for (int i = 0; i < resultsRecent.size(); i++) {
                listUid.add(resultsRecent.get(i).getUid());
            }
        }
    }

    private void init() {
        rvUsers.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Runs on every layout pass of the window. Whenever the keyboard is found closed, the
        // suggestion list is hidden.
        etComment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!keyboardShown(etComment.getRootView())) {
                    rvUsers.setVisibility(View.GONE);
                }
            }
        });

        // Queries longer than 2 characters go to the server search, and shorter ones show the
        // recent list. Once 10 mentions are inserted neither happens, which caps the tags at 10.
        mentions = new Mentions.Builder(this, etComment)
                .highlightColor(R.color.blue)
                .maxCharacters(15)
                .queryListener(new QueryListener() {
                    @Override
                    public void onQueryReceived(final String query) {
                        if (query.length() > 2) {
                            if (mentions.getInsertedMentions() != null && mentions.getInsertedMentions().size() >= 10) {
                                return;
                            } else {
                                search(query);
                            }
                        } else {
                            showRecent();
                        }
                    }
                })
                .suggestionsListener(new SuggestionsListener() {
                    @Override
                    public void displaySuggestions(final boolean display) {
                        // Decides from the text and not the display flag. With no "@" the list is
                        // hidden. Text that is just "@" shows the recent list. Otherwise the list
                        // opens only when the cursor follows an "@" that comes after a space or
                        // newline.
                        if (!etComment.getText().toString().contains("@")) {
                            rvUsers.setVisibility(View.GONE);
                        } else {
                            if (etComment.getText().toString().trim().length() == 1) {
                                showRecent();
                            } else {
                                try {
                                    // Example: with text "hi @" and the cursor at 4, index 3 is
                                    // "@" and index 2 is a space, so showRecent() runs. With the
                                    // cursor below 2, charAt throws and the catch leaves the list
                                    // as it was.
                                    String atBefore = "" + etComment.getText().toString().charAt(etComment.getSelectionStart()-2);
                                    String at = "" + etComment.getText().toString().charAt(etComment.getSelectionStart() - 1);
                                    if (at.equals("@") && (atBefore.equals(" ") || atBefore.equals("\n"))) {
                                        showRecent();
                                    }
                                } catch (Exception e){
                                    // do nothing
                                }
                            }
                        }
                    }
                })
                .build();
        // The header shows the stored user name and profile image; when either preference is
        // blank, an empty name or the default user drawable is shown.
        if (getPrefData("userName", mContext).trim().length() > 0) {
            tvLeaderName.setText(getPrefData("userName", mContext));
        } else {
            tvLeaderName.setText("");
        }
        if (getPrefData("profileimage", mContext).trim().length() > 0) {
            Glide.with(mContext).load(getPrefData("profileimage", mContext)).apply(new RequestOptions().placeholder(R.drawable.user)).into(rivLeader);
        } else {
            rivLeader.setImageResource(R.drawable.user);
        }
    }

    /**
     * Sends the keyword with the stored cookie and token and a fixed "0" argument. Results are
     * used only if checkResponseCode accepts the code and it is 200. Parse errors and call
     * failures are ignored, so the list keeps its previous content.
     */
    private void search(String keyword) {
        if (isNetworkAvailable(mContext)) {
            API api = MyApp.retrofit.create(API.class);
            if (searchCallback != null) {
                searchCallback.cancel();
            }
            searchCallback = api.searchUser(getPrefData("cookie", mContext), getPrefData("token", mContext), keyword, "0");
            searchCallback.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (checkResponseCode(response.code(), RepostActivity.this)) {
                        if (response.code() == 200) {
                            try {
                                SearchUserCallback searchUserCallback = new Gson().fromJson(response.body().string(), SearchUserCallback.class);
                                ArrayList<NodeObject> resultAdd = searchUserCallback.getResult();
                                // With 10 or more results a null entry is appended, so the adapter
                                // gets one trailing item with no user in it.
                                if (resultAdd != null && resultAdd.size() >= 10){
                                    resultAdd.add(null);
                                }
                                SearchUserAdapter searchUserAdapter = new SearchUserAdapter(keyword, "retweet", mContext, resultAdd, null, null);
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
            Toast.makeText(mContext, getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Applies the same 10-mention cap as the query listener, then shows the stored recent users
     * with an empty keyword.
     */
    private void showRecent() {
        if (mentions.getInsertedMentions() != null && mentions.getInsertedMentions().size() >= 10) {
            return;
        } else {
            rvUsers.setVisibility(View.VISIBLE);
            SearchUserAdapter searchUserAdapter = new SearchUserAdapter("", "retweet", mContext, resultsRecent, null, null);
            rvUsers.setAdapter(searchUserAdapter);
        }
    }

    /**
     * A blank comment is logged as a plain repost and any other text as a quote. Clearing
     * isShareRetried gives each tap its own single login retry.
     */
    @OnClick(R.id.tv_submit_quote)
    public void onSubmit() {

        // tracking event
        if (etComment.getText().toString().trim().length() == 0) {
            MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK, EVENT_RETWEET_CLICKED, GENERAL_LABEL);
        } else {
            MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK, EVENT_SUBMIT_QUOTE_TWEET, GENERAL_LABEL);
        }

        isShareRetried = false;
        apiSharePost();
    }

    /**
     * Builds the request from scratch on every call, so a resend after login reads the current
     * comment, extras and preferences again.
     */
    private void apiSharePost() {
        JsonObject jsonObject = new JsonObject();
        JsonObject jsonObject1 = new JsonObject();
        jsonObject1.addProperty("type", "ideas");

        // The "nid" extra becomes field_pid; without it the node is sent with no field_pid.
        if (bundle.getString("nid") != null) {
            JsonObject jsonObj = new JsonObject();
            jsonObj.addProperty("value", bundle.getString("nid"));
            JsonArray jsonArray = new JsonArray();
            jsonArray.add(jsonObj);
            JsonObject jsonObjNid = new JsonObject();
            jsonObjNid.add("und", jsonArray);
            jsonObject1.add("field_pid", jsonObjNid);
        }

        // A comment that is not blank sends a quote. Its body is rewritten so that each inserted
        // mention becomes a marker carrying the user's id and name.
        if (!etComment.getText().toString().trim().equalsIgnoreCase("")) {
            String body = etComment.getText().toString();
            String curFinish = "";
            int index = 0;
            ArrayList<String> ids = new ArrayList<>();
            // The mentions are copied and sorted by offset so the body is rebuilt left to right.
            // index marks the end of the last mention already copied.
            List<Mentionable> insertedMentions = new ArrayList<>(mentions.getInsertedMentions());
            Collections.sort(insertedMentions, new Comparator<Mentionable>() {
                @Override
                public int compare(Mentionable a, Mentionable b) {
                    return a.getMentionOffset() - b.getMentionOffset();
                }
            });
            for (int i = 0; i < insertedMentions.size(); i++) {
                Mention mentioned = (Mention) insertedMentions.get(i);
                try {
                    // Example: mention id "7", name "Ann" gives "p-er_n7,Annp-er__n". Each id is
                    // also collected for field_tagged_user_ids.
                    String rep = "p-er_n" + mentioned.getId() + "," + mentioned.getMentionName() + "p-er__n";
                    ids.add(mentioned.getId());
                    // Only the last mention appends the rest of the body after it; earlier ones
                    // stop at the mention, and the next one copies from index.
                    if (i == insertedMentions.size() - 1) {
                        if (mentioned.getMentionOffset() == 0) {
                            curFinish = curFinish + body.substring(index, mentioned.getMentionOffset()) + " " + rep + body.substring(mentioned.getMentionOffset() + mentioned.getMentionLength());
                        } else {
                            // The single character before the mention is dropped and replaced by
                            // one space. Example: body "hi Ann ok", offset 3, length 3, id 7 gives
                            // "hi" + " " + marker + " ok". At offset 0 nothing is dropped, but a
                            // leading space is still added.
                            curFinish = curFinish + body.substring(index, mentioned.getMentionOffset() - 1) + " " + rep + body.substring(mentioned.getMentionOffset() + mentioned.getMentionLength());
                        }
                    } else {
                        if (mentioned.getMentionOffset() == 0) {
                            curFinish = curFinish + body.substring(index, mentioned.getMentionOffset()) + " " + rep;
                        } else {
                            curFinish = curFinish + body.substring(index, mentioned.getMentionOffset() - 1) + " " + rep;
                        }
                    }
                    // Moves index past the mention. Example from above: 3 + 3 = 6, so the next
                    // slice starts at " ok".
                    index = mentioned.getMentionOffset() + mentioned.getMentionLength();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // With no mentions the loop builds nothing, so the body is sent exactly as typed.
            if (curFinish.length() == 0) {
                curFinish = body;
            }
            JsonObject jsonObj = new JsonObject();
            jsonObj.addProperty("value", curFinish);
            JsonArray jsonArray = new JsonArray();
            jsonArray.add(jsonObj);
            JsonObject jsonObjNid = new JsonObject();
            jsonObjNid.add("und", jsonArray);
            jsonObject1.add("body", jsonObjNid);

            // ids.size() > 0 will be true if any user is tagged
            if (ids.size() > 0) {
                JsonObject jsonObj1 = new JsonObject();
                // The tagged ids are joined with commas, e.g. ids 7 and 12 become "7,12".
                jsonObj1.addProperty("value", TextUtils.join(",", ids));
                JsonArray jsonArray1 = new JsonArray();
                jsonArray1.add(jsonObj1);
                JsonObject jsonObjNid1 = new JsonObject();
                jsonObjNid1.add("und", jsonArray1);
                jsonObject1.add("field_tagged_user_ids", jsonObjNid1);
            }

            // The quote flag "1" goes under "und" as a single object, not wrapped in an array like
            // the other fields.
            JsonObject jsonObj2 = new JsonObject();
            jsonObj2.addProperty("value", "1");
            JsonObject jsonObjNoid2 = new JsonObject();
            jsonObjNoid2.add("und", jsonObj2);
            jsonObject1.add("field_is_retweeted_with_qoute", jsonObjNoid2);
        } else {

            // A plain repost sends flag "0" and copies the original post's content from the
            // extras. Each part is added only when its extra is present and not blank or empty.
            JsonObject jsonObj = new JsonObject();
            jsonObj.addProperty("value", "0");
            JsonObject jsonObjNoid = new JsonObject();
            jsonObjNoid.add("und", jsonObj);
            jsonObject1.add("field_is_retweeted_with_qoute", jsonObjNoid);

            if (bundle.getString("des") != null && bundle.getString("des").trim().length() > 0) {
                JsonObject jsonObjDes = new JsonObject();
                jsonObjDes.addProperty("value", bundle.getString("des"));
                JsonArray jsonArrayDes = new JsonArray();
                jsonArrayDes.add(jsonObjDes);
                JsonObject jsonObjUnderDes = new JsonObject();
                jsonObjUnderDes.add("und", jsonArrayDes);
                jsonObject1.add("body", jsonObjUnderDes);
            }

            if (bundle.getString("title") != null && bundle.getString("title").trim().length() > 0) {
                JsonObject jsonObjTitle = new JsonObject();
                jsonObjTitle.addProperty("value", bundle.getString("title"));
                JsonArray jsonArrayTitle = new JsonArray();
                jsonArrayTitle.add(jsonObjTitle);
                JsonObject jsonObjUndTitle = new JsonObject();
                jsonObjUndTitle.add("und", jsonArrayTitle);
                jsonObject1.add("field_local_news_subject", jsonObjUndTitle);
            }

            if (bundle.getStringArrayList("videoids") != null && bundle.getStringArrayList("videoids").size() > 0) {
                JsonObject jsonObjVideo = new JsonObject();
                // Only the first video id and the first thumbnail id are sent, even when the lists
                // hold more.
                jsonObjVideo.addProperty("fid", bundle.getStringArrayList("videoids").get(0));
                JsonArray jsonArrayVideo = new JsonArray();
                jsonArrayVideo.add(jsonObjVideo);
                JsonObject jsonObjUndVideo = new JsonObject();
                jsonObjUndVideo.add("und", jsonArrayVideo);
                jsonObject1.add("field_video", jsonObjUndVideo);
            }

            if (bundle.getStringArrayList("vthumbids") != null && bundle.getStringArrayList("vthumbids").size() > 0) {
                JsonObject jsonObjVideo = new JsonObject();
                jsonObjVideo.addProperty("fid", bundle.getStringArrayList("vthumbids").get(0));
                JsonArray jsonArrayVideo = new JsonArray();
                jsonArrayVideo.add(jsonObjVideo);
                JsonObject jsonObjUndVideo = new JsonObject();
                jsonObjUndVideo.add("und", jsonArrayVideo);
                jsonObject1.add("field_video_thumbnail", jsonObjUndVideo);
            }

            // Every image id is sent, in list order, as an {"fid": ...} entry.
            if (bundle.getStringArrayList("imgids") != null && bundle.getStringArrayList("imgids").size() > 0) {
                JsonArray jsonArrayImage = new JsonArray();
                for (int i = 0; i < bundle.getStringArrayList("imgids").size(); i++) {
                    JsonObject jsonObjImage = new JsonObject();
                    jsonObjImage.addProperty("fid", bundle.getStringArrayList("imgids").get(i));
                    jsonArrayImage.add(jsonObjImage);
                }
                JsonObject jsonObjUndImage = new JsonObject();
                jsonObjUndImage.add("und", jsonArrayImage);
                jsonObject1.add("field_capture_image_for_idea_exp", jsonObjUndImage);
            }
            if (bundle.getString("ytubeid") != null && bundle.getString("ytubeid").trim().length() > 0) {
                JsonObject jsonObjYt = new JsonObject();
                // The YouTube extra is sent under "input", not "value".
                jsonObjYt.addProperty("input", bundle.getString("ytubeid"));
                JsonArray jsonArrayYt = new JsonArray();
                jsonArrayYt.add(jsonObjYt);
                JsonObject jsonObjUndYt = new JsonObject();
                jsonObjUndYt.add("und", jsonArrayYt);
                jsonObject1.add("field_you_tube_video_link", jsonObjUndYt);
            }
        }
        // The category and choose_leader fields are added in both branches.
        JsonArray jsonArrayCat = new JsonArray();
        jsonArrayCat.add("Public Feed");
        JsonObject jsonObjCat = new JsonObject();
        jsonObjCat.add("und", jsonArrayCat);
        jsonObject1.add("field_category", jsonObjCat);

        JsonObject jsonObject2 = new JsonObject();
        jsonObject2.addProperty("value", "Public Post");
        JsonObject jsonObject3 = new JsonObject();
        jsonObject3.add("und", jsonObject2);
        jsonObject1.add("field_choose_leader", jsonObject3);

        // Example result: {"node": {"type": "ideas", "field_pid": {...}, "body": {...}, ...,
        // "field_choose_leader": {"und": {"value": "Public Post"}}}}.
        jsonObject.add("node", jsonObject1);

        // On the resend after login the first dialog is still showing, so it is dismissed before a
        // new one is created and the dialogs never stack.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = ProgressDialog.show(mContext, "", getResources().getString(R.string.please_wait));
        dialog.show();
        API api = retrofit.create(API.class);
        // The cookie and token come from preferences on each call, so the resend after apiLogin
        // uses the freshly stored session.
        api.sharePost(Constants.HEADER_VALUE, Constants.HEADER_VALUE, getPrefData("cookie", mContext), getPrefData("token", mContext), jsonObject).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    Toast toast = Toast.makeText(mContext, getResources().getString(R.string.sus_retweeted), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                    // The "type" extra names the list the repost came from. The matching branch
                    // sets isRetweeted to "1" on the item at "pos" and refreshes that adapter.
                    // Exceptions, such as a static adapter that is null or a position out of
                    // range, are swallowed so the screen still closes.
                    if (bundle.get("type").equals("homeAdapter")) {
                        try {
                            HomeFragment.homeAdapter.resultArrayList.get(bundle.getInt("pos")).setIsRetweeted("1");
                            HomeFragment.homeAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    } else if (bundle.get("type").equals("detailFeed")) {
                        try {
                            // The detail screen gets no list update, only a static field set to
                            // 12.
                            HomeDetailActivity.intRetweet = 12;
                        } catch (Exception e) {
                        }
                    } else if (bundle.get("type").equals("flipAdapter")) {
                        SwipeNewsActivity.isRetweetUpdated = true;
                    }
                    // This starts a second if chain. The type strings differ from those in the
                    // first chain, so at most one branch of the two chains runs.
                    if (bundle.get("type").equals("vdoAdapter")) {
                        try {
                            VideosFragment.adapter.mediaObjects.get(bundle.getInt("pos")).setIsRetweeted("1");
                            // The video list also updates the static icon and label views
                            // directly, so the visible row changes without a full refresh.
                            AutoPlayVideoAdapter.icR.setImageResource(R.drawable.icon_retweeted);
                            AutoPlayVideoAdapter.tvR.setText(mContext.getResources().getString(R.string.retweeted));
                            AutoPlayVideoAdapter.tvR.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                        } catch (Exception e) {
                        }
                    } else if (bundle.get("type").equals("jobAdapter")) {
                        try {
                            JobsClassifiedFragment.jobAdapter.resultArrayList.get(bundle.getInt("pos")).setIsRetweeted("1");
                            JobsClassifiedFragment.jobAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    } else if (bundle.get("type").equals("kSamacharAdapter")) {
                        try {
                            KshetraSamacharActivity.ksamacharAdapter.resultArrayList.get(bundle.getInt("pos")).setIsRetweeted("1");
                            KshetraSamacharActivity.ksamacharAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    } else if (bundle.get("type").equals("buisnessAdReAdapter")) {
                        try {
                            BusinessAdsActivity.businessAdReleaseAdapter.resultArrayList.get(bundle.getInt("pos")).setIsRetweeted("1");
                            BusinessAdsActivity.businessAdReleaseAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    } else if (bundle.get("type").equals("businessAdAdapter")) {
                        try {
                            MyAdsFragment.businessAdAdapter.resultArrayList.get(bundle.getInt("pos")).setIsRetweeted("1");
                            MyAdsFragment.businessAdAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    } else if (bundle.get("type").equals("bookmarksAdapter")) {
                        try {
                            BookmarksFragment.bookmarksAdapter.resultArrayList.get(bundle.getInt("pos")).setIsRetweeted("1");
                            BookmarksFragment.bookmarksAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    } else if (bundle.get("type").equals("publicpostAdapter")) {
                        try {
                            PublicPostActivity.publicPostAdapter.resultArrayList.get(bundle.getInt("pos")).setIsRetweeted("1");
                            PublicPostActivity.publicPostAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    } else if (bundle.get("type").equals("myPostAdapter")) {
                        try {
                            MyPostFragment.myPostAdapter.myPostResultArrayList.get(bundle.getInt("pos")).setIsRetweeted("1");
                            MyPostFragment.myPostAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    } else if (bundle.get("type").equals("pubQueAdapter")) {
                        try {
                            PublicQuestionsActivity.publicQuestionsAdapter.resultArrayList.get(bundle.getInt("pos")).setIsRetweeted("1");
                            PublicQuestionsActivity.publicQuestionsAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    } else if (bundle.get("type").equals("networkAdapter")) {
                        try {
                            NetworkingFragment.networkingAdapter.myPostResultArrayList.get(bundle.getInt("pos")).setIsRetweeted("1");
                            NetworkingFragment.networkingAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    }
                    // Reached after any 200 reply, whether or not a type matched.
                    finishAfterTransition();
                } else {
                    // A non-200 reply is followed by one fresh login. The post is sent again only
                    // after that login succeeds.
                    if (!isShareRetried) {
                        isShareRetried = true;
                        apiLogin();
                    } else {
                        // The second non-200 reply ends the attempt. The dialog is closed and a
                        // generic error is shown.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Toast.makeText(mContext, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Logs in with the stored "UserId" as the username. A 200 reply overwrites the stored session
     * and then calls apiSharePost again. Any other reply or a failure closes the dialog and shows
     * an error. isShareRetried is already true, so the resend cannot lead to another login.
     */
    private void apiLogin() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("username", getPrefData("UserId", mContext));
        jsonObject.addProperty("password", "PASSWORD_PLACEHOLDER");
        API api = retrofit.create(API.class);
        api.login2(Constants.HEADER_VALUE, HEADER_VALUE, jsonObject).enqueue(new Callback<LoginUserCallBack>() {
            @Override
            public void onResponse(Call<LoginUserCallBack> call, Response<LoginUserCallBack> response) {
                if (response.code() == 200) {
                    // The reply's user name is stored under the "mobileNumber" key.
                    setPrefData("mobileNumber", response.body().getUser().getName(), mContext);
                    setPrefData("sessionName", response.body().getSessionName(), mContext);
                    setPrefData("sessionId", response.body().getSessid(), mContext);
                    setPrefData("token", response.body().getToken(), mContext);
                    setPrefData("uid", response.body().getUser().getUid(), mContext);
                    // The cookie is rebuilt as sessionName=sessid, e.g. "S" and "abc" give
                    // "S=abc", which is the form search() and apiSharePost send.
                    setPrefData("cookie", response.body().getSessionName() + "=" + response.body().getSessid(), mContext);
                    // After this login the stored role flags mark the user as a logged-in citizen
                    // and not a leader.
                    setBooleanPrefData("isCitizen", true, mContext);
                    setBooleanPrefData("isLeader", false, mContext);
                    setBooleanPrefData("isLogin", true, mContext);
                    apiSharePost();
                } else {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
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

    /**
     * Every close that goes through finish() uses the slide animation pair, including the back
     * press, the discard prompt and the success path.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_from_top, R.anim.slide_in_top);
    }
}
