/*
 * Shows a post's comments in a RecyclerView and handles actions on them: liking, replying with
 * tagged users and an optional GIF, masking, reporting and blocking. ViewHolder.bindData either
 * shows a load-more row or renders the comment text, turning p-er_n<id>,<name>p-er__n markers into
 * clickable blue names. Replies are written in a full-screen dialog built by showDialog; its text
 * box, GIF preview and mention tracker are kept in adapter fields that setText, selGif and
 * addToRecent use afterwards, so those calls need a dialog to have been built. The context is cast
 * to HomeDetailActivity throughout, so the adapter must be given that activity; the GIF choice and
 * recent users are shared through static fields of HomeDetailActivity.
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
import android.text.Spannable;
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
import android.view.View.OnClickListener;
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
import com.welnonex.welnonex.utilities.Constants;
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

public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public final int TYPE_DATA = 0;
    public final int TYPE_LOAD = 1;
    /**
     * Backing list. The constructor keeps the caller's reference, so changes made here (new
     * replies, like counts, mask flags, rows removed by addData) show up in the caller's list too.
     */
    private List<CommentResult> commentArrayList;
    private Context mContext;
    /**
     * Placeholder loaded once in the constructor and reused for every GIF load in rows and in the
     * reply dialog.
     */
    private Drawable placeholderId;
    /**
     * User search that is currently running. It is kept so that a newer mention query can cancel
     * it before starting its own.
     */
    private Call<ResponseBody> searchCallback;
    /**
     * Text box of the reply dialog built most recently. showDialog sets it, and setText, selGif,
     * the submit handler and apiDoComment all act on it.
     */
    public EditText etComment;
    /**
     * Last dialog created by this adapter. showDialog, maskCommemt, openReportCommentDialog and
     * viewComment each reassign it, so code that must close one particular dialog copies the
     * reference first, as apiDoComment does.
     */
    public Dialog dialog;

    /**
     * uid is the logged-in user's id from preferences. nid is the post whose comments are listed;
     * it is sent with every reply and handed to ReplyAdapter.
     */
    String uid = "", nid = "";
    /**
     * Session values read once in the constructor. apiDoComment sends these copies, while search,
     * report, block and mask read preferences again at call time.
     */
    public String cookie = "", token = "";
    /**
     * likeClicked is one flag for the whole adapter: it blocks a new like request from any row
     * until the pending one answers. dialogOpen stops the back key from opening a second exit
     * confirmation over the reply dialog.
     */
    public boolean likeClicked = false, dialogOpen = false;

    OnLoadMoreListener loadMoreListener;
    /**
     * Paging flags: setMoreDataAvailable sets isMoreDataAvailable, and notifyDataChanged clears
     * isLoading.
     */
    boolean isLoading = false, isMoreDataAvailable = true;

    /**
     * Suggestion list inside the reply dialog. It shows either recent users (showRecent) or server
     * results (search), and it is replaced for every new dialog.
     */
    private RecyclerView rvUsers;
    /**
     * Mention tracker bound to the current reply text box. It is rebuilt in each showDialog and
     * read on submit to encode tagged users.
     */
    private Mentions mentions;

    /**
     * Preferences "uid", "cookie" and "token" are read only here, so a later login change is not
     * seen by code that uses the fields.
     */
    public CommentsAdapter(String nid, Context mContext, List<CommentResult> commentArrayList) {
        this.mContext = mContext;
        this.placeholderId = ContextCompat.getDrawable(mContext, R.drawable.ic_image_placeholder);
        this.nid = nid;
        this.commentArrayList = commentArrayList;
        this.uid = Functions.getPrefData("uid", mContext);
        this.cookie = Functions.getPrefData("cookie", mContext);
        this.token = Functions.getPrefData("token", mContext);
    }

    /**
     * Appends a page of older comments. The list's last row is always removed first, so the list
     * must not be empty, and that row is dropped even when listData is null or empty. Example:
     * [c1, c2, last] plus [c3, c4] becomes [c1, c2, c3, c4].
     */
    public void addData(List<CommentResult> listData) {
        commentArrayList.remove(commentArrayList.size() - 1);
        if (listData != null && listData.size() > 0)
            commentArrayList.addAll(listData);
        notifyDataSetChanged();
    }

    /**
     * Puts a new comment at the top and creates the list if it was null. Every position shifts by
     * one, so the whole list is redrawn.
     */
    public void addData(CommentResult cmt) {
        if (commentArrayList!=null)
            commentArrayList.add(0, cmt);
        else {
            commentArrayList = new ArrayList<>();
            commentArrayList.add(0, cmt);
        }
        notifyDataSetChanged();
    }

    /**
     * The row id is its position, so ids change whenever a comment is inserted at the top by
     * addData(CommentResult).
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Comment rows and load-more rows use the same row_layout_comments layout; bindData decides
     * which part of it is visible.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.row_layout_comments, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates ViewHolder instances.
        ViewHolder mainHolder = (ViewHolder) holder;
        mainHolder.bindData(commentArrayList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return commentArrayList.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /**
     * Redraws all rows and then clears isLoading, so another page can be requested.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }


    static class LoadHolder extends RecyclerView.ViewHolder {

        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Row holder. Butter Knife fills its fields through CommentsAdapter$ViewHolder_ViewBinding.
     * bindData sets the state of every view on each bind because a recycled holder keeps whatever
     * the previous row left.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvNameU)
        TextView tvName;

        @BindView(R.id.rivComment)
        RoundedImageView rivComment;

        @BindView(R.id.tvComment)
        TextView tvComment;

        @BindView(R.id.tvUnmask)
        AppCompatTextView tvUnmask;

        @BindView(R.id.tvReply)
        TextView tvReply;

        @BindView(R.id.rlReply)
        RelativeLayout rlReply;

        @BindView(R.id.imgReportOne)
        ImageView imgReportOne;

        @BindView(R.id.imgReportTwo)
        ImageView imgReportTwo;

        @BindView(R.id.imgGif)
        ImageView imgGif;

        @BindView(R.id.llMain)
        LinearLayout llMain;

        @BindView(R.id.rlLoadMore)
        RelativeLayout rlLoadMore;

        @BindView(R.id.llLoadImage)
        LinearLayout llLoadImage;

        @BindView(R.id.llbg)
        LinearLayout llbg;

        @BindView(R.id.rvReplies)
        RecyclerView rvReplies;

        @BindView(R.id.pb)
        ProgressBar pb;

        @BindView(R.id.tvLikes)
        TextView tvLikes;

        @BindView(R.id.tvReadMore)
        TextView tvReadMore;

        @BindView(R.id.ivLikes)
        ImageView ivLikes;

        public ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from the inflated row; an id missing from the layout
            // makes this throw.
            ButterKnife.bind(this, view);
        }

        /**
         * Renders one row. A row whose type is "load" shows only the load-more area. Any other row
         * shows the comment and resets the visibilities a recycled row may carry. The GIF, like
         * count, report and like handlers, replies, name and avatar after the if/else are applied
         * to both kinds of row.
         */
        public void bindData(final CommentResult commentResult, final int position) {
            // Only the exact type "load" selects the load-more layout; a null or any other type is
            // rendered as a comment.
            if (commentResult.getType() != null && commentResult.getType().length() > 0 && commentResult.getType().equals("load")) {
                llMain.setVisibility(View.GONE);
                rlLoadMore.setVisibility(View.VISIBLE);
                // A tap swaps the button for the progress bar and asks the activity for more
                // comments, passing the cid of the row just above. A "load" row at position 0
                // would have no row above it.
                llLoadImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        llLoadImage.setVisibility(View.GONE);
                        pb.setVisibility(View.VISIBLE);
                        ((HomeDetailActivity) mContext).clickOnLoadMoreComment(commentArrayList.get(position - 1).getCid());
                    }
                });
            } else {
                llMain.setVisibility(View.VISIBLE);
                rlLoadMore.setVisibility(View.GONE);
                tvUnmask.setVisibility(View.GONE);
                // A non-empty body is rendered as styled text. An empty body switches the row to
                // the reply-prompt layout with the separate tvReply button.
                if (commentResult.getCommentBodyValue() != null && !commentResult.getCommentBodyValue().equalsIgnoreCase("")) {

                    Spannable plainText;

                    String comment = "";

                    comment = commentResult.getCommentBodyValue();

                    // The row shows at most Constants.COMMENT_LENGTH characters; the full body
                    // stays in commentResult for read-more and for the reply dialog.
                    if (comment.length() > Constants.COMMENT_LENGTH)
                        comment = comment.substring(0, Constants.COMMENT_LENGTH);

                    rlReply.setVisibility(View.GONE);
                    imgReportOne.setVisibility(View.VISIBLE);
                    tvComment.setVisibility(View.VISIBLE);
                    llbg.setBackgroundResource(R.drawable.bg_comment_view);
                    // Tag markers: p-er_n opens and p-er__n closes an "<id>,<name>" pair. The
                    // matcher runs over the truncated comment, which is the start of replyText, so
                    // its offsets are offsets into replyText before the markers are stripped.
                    Pattern p = Pattern.compile("(p-er_n|p-er__n)");
                    Matcher m = p.matcher(comment);
                    // Null when there is no complete marker pair; the text is then shown
                    // unchanged, with only the reply label styled.
                    String[] s = StringUtils.substringsBetween(comment, "p-er_n", "p-er__n");

                    // Reply label appended after the comment text; its final 13 characters become
                    // the reply link styled below.
                    String replyText = comment + " ..ರಿಪ್ಲೈ ಮಾಡಿ";
                    plainText = new SpannableString(replyText);

                    if (s != null) {
                        ArrayList<Integer> oListTStart = new ArrayList<>();
                        ArrayList<String> oListUids = new ArrayList<>();
                        // Each whole marker is replaced by the bare name. data[0] is the id and
                        // data[1] the name, split at the comma inside the marker.
                        for (int i = 0; i < s.length; i++) {
                            String data[] = s[i].split(",");
                            oListUids.add(data[0]);
                            String toRemove = "p-er_n" + data[0] + "," + data[1] + "p-er__n";

                            replyText = replyText.replace(toRemove, data[1]);
                        }
                        // start offsets of the tagged names once the markers are stripped
                        int total = 0, totalPLength = 0, namePos = 0;
                        boolean first = false;
                        // Matches alternate between opener and closer, and first records which one
                        // comes next. For an opener, the name's start is m.start() minus the
                        // characters already removed, and the 6-character opener is counted. For a
                        // closer, the 7-character closer, the id and the comma are counted.
                        // Example "hi p-er_n42,abcp-er__n ok": the opener at 3 gives start 3 and
                        // total 6; the closer adds 7+2+1, making 16. The stripped text "hi abc ok"
                        // has abc at 3, and a later opener at index i maps to i-16.
                        while (m.find()) {
                            if (first) {
                                total = total + 7 + oListUids.get(namePos).length() + 1;
                                namePos++;
                                first = false;
                            } else {
                                totalPLength = 6;
                                oListTStart.add(m.start() - total);
                                total = total + totalPLength;
                                first = true;
                            }
                        }


                        // Rebuilt from the stripped text so the span offsets refer to the
                        // characters that are actually shown.
                        plainText = new SpannableString(replyText);
                        for (int i = 0; i < s.length; i++) {

                            String data[] = s[i].split(",");

                            // This local uid is the tagged user's id and hides the adapter's uid
                            // field inside the loop.
                            final String uid = data[0];
                            final String name = data[1];

                            // A tagged name opens that user's profile with an empty role, except
                            // on masked comments (is_masked set to anything but "false"), where
                            // the tap does nothing.
                            plainText.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View textView) {
                                    if (commentResult.getIs_masked() != null && !commentResult.getIs_masked().equals("false"))
                                        return;
                                    MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.CLICK_TAGGED_USER_IN_COMMENT, Constants.GENERAL_LABEL);
                                    viewProfile(uid, "");
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {// override updateDrawState
                                    super.updateDrawState(ds);
                                    ds.setUnderlineText(false);
                                }
                            }, oListTStart.get(i), oListTStart.get(i) + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            // The tagged name is coloured blue over the same range as its click
                            // span.
                            plainText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorBlue)), oListTStart.get(i), oListTStart.get(i) + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                    // Reply link over the final 13 characters. It opens the reply dialog only for
                    // a logged-in user with a profile, when the activity allows comments and the
                    // comment is not masked; a user who is not logged in is sent to login. The
                    // first GIF is passed on only when it is non-blank.
                    plainText.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View textView) {
                            if (Functions.getBooleanPrefData("isLogin", mContext) && Functions.getBooleanPrefData("isProfileCreated", mContext)) {
                                if (((HomeDetailActivity) mContext).isAllowComment() && (commentResult.getIs_masked() == null || commentResult.getIs_masked().equals("false"))) {
                                    MyApp.getInstance().trackEvent(Constants.EVENT_COMMENT_REPLY, Constants.CLICK_ON_REPLY, Constants.GENERAL_LABEL);
                                    String gif = "";
                                    if (commentResult.getGifs()!=null && commentResult.getGifs().size()>0 && commentResult.getGifs().get(0).trim().length()>0)
                                        gif = commentResult.getGifs().get(0);
                                    showDialog(gif, commentResult.getCommentAuthorUid(), commentResult.getCid(), commentResult.getProfileImageUrl(), commentResult.getName(), commentResult.getCommentBodyValue(), position);
                                }
                            } else {
                                ((HomeDetailActivity) mContext).gotoLogin("Reply");
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {// override updateDrawState
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                        }
                    }, (plainText.toString().length() - 13), plainText.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // The colour and the 0.85 size use the same 13-character range as the link, so
                    // all three ranges must change together if the label text changes.
                    plainText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimaryTrans)),
                            (plainText.toString().length() - 13), plainText.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    plainText.setSpan(new RelativeSizeSpan(0.85f), (plainText.toString().length() - 13), plainText.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tvComment.setText(plainText);
                    // LinkMovementMethod lets the ClickableSpans receive taps. The transparent
                    // highlight hides the pressed-span highlight.
                    tvComment.setMovementMethod(LinkMovementMethod.getInstance());
                    tvComment.setHighlightColor(Color.TRANSPARENT);

                    // Only is_masked equal to "true" blurs the text. BlurMaskFilter needs a
                    // software layer to draw. The radius is a third of the text size, so 42 px
                    // text gives a 14 px blur. Unmask replaces the report icon and read-more.
                    if (commentResult.getIs_masked() != null && commentResult.getIs_masked().equals("true")) {
                        tvComment.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        float radius = tvComment.getTextSize() / 3;
                        BlurMaskFilter filter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
                        tvComment.getPaint().setMaskFilter(filter);
                        tvUnmask.setVisibility(View.VISIBLE);
                        imgReportOne.setVisibility(View.GONE);
                        tvReadMore.setVisibility(View.GONE);
                    }else {
                        // Read-more appears only when the full body is longer than the truncation
                        // limit, which is measured on the raw text including markers.
                        if (commentResult.getCommentBodyValue().length() > Constants.COMMENT_LENGTH)
                            tvReadMore.setVisibility(View.VISIBLE);
                        else
                            tvReadMore.setVisibility(View.GONE);
                        tvUnmask.setVisibility(View.GONE);
                        imgReportOne.setVisibility(View.VISIBLE);
                        // The filter is cleared because this holder may have been blurred for a
                        // masked comment shown earlier.
                        tvComment.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        tvComment.getPaint().setMaskFilter(null);
                    }

                    // Unmasking is local only: it sets the list entry's flag to "false" and
                    // redraws this row, with no server request.
                    tvUnmask.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.CLICK_UNMASK_COMMENT, Constants.GENERAL_LABEL);
                            commentArrayList.get(position).setIs_masked("false");
                            notifyItemChanged(position);
                        }
                    });

                    // Opens the full, untruncated body in a dialog.
                    tvReadMore.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            viewComment(commentResult.getCommentBodyValue());
                        }
                    });

                } else {
                    // Empty body: show the reply button, hide the text, report icon and read-more,
                    // and drop the bubble background.
                    rlReply.setVisibility(View.VISIBLE);
                    imgReportOne.setVisibility(View.GONE);
                    tvComment.setVisibility(View.GONE);
                    tvReadMore.setVisibility(View.GONE);
                    llbg.setBackground(null);

                    // Same login and allow-comment checks as the reply link, but there is no mask
                    // check here because this branch has no text to mask.
                    tvReply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Functions.getBooleanPrefData("isLogin", mContext) && Functions.getBooleanPrefData("isProfileCreated", mContext)) {
                                if (((HomeDetailActivity) mContext).isAllowComment()) {
                                    MyApp.getInstance().trackEvent(Constants.EVENT_COMMENT_REPLY, Constants.CLICK_ON_REPLY, Constants.GENERAL_LABEL);
                                    String gif = "";
                                    if (commentResult.getGifs()!=null && commentResult.getGifs().size()>0 && commentResult.getGifs().get(0).trim().length()>0)
                                        gif = commentResult.getGifs().get(0);
                                    showDialog(gif, commentResult.getCommentAuthorUid(), commentResult.getCid(), commentResult.getProfileImageUrl(), commentResult.getName(), commentResult.getCommentBodyValue(), position);
                                }
                            } else {
                                ((HomeDetailActivity) mContext).gotoLogin("Reply");
                            }
                        }
                    });
                }
            }

            // Shown for both row kinds when the first GIF entry is non-blank, with corners rounded
            // by 25 px. Exceptions thrown while starting the load are ignored.
            if (commentResult.getGifs()!=null && commentResult.getGifs().size()>0 && commentResult.getGifs().get(0).trim().length()>0) {
                imgGif.setVisibility(View.VISIBLE);
                try {
                    Glide.with(mContext)
                            .asGif()
                            .load(commentResult.getGifs().get(0))
                            .transform(new RoundedCorners(25))
                            .placeholder(placeholderId)
                            .into(imgGif);
                }catch (Exception ignore){}
            } else {
                imgGif.setVisibility(View.GONE);
            }

            try {
                // Like label: 0 shows nothing, 1 shows "1 Like", any other count shows "n Likes".
                if (commentResult.getLike() == 0) {
                    tvLikes.setText("");
                } else if (commentResult.getLike() == 1)
                    tvLikes.setText(commentResult.getLike() + " Like");
                else
                    tvLikes.setText(commentResult.getLike() + " Likes");
            }catch (Exception ignore){}

            // Both report icons open the same mask or report choice for this comment and its
            // author.
            imgReportOne.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAlert(commentResult.getCid(), commentResult.getCommentAuthorUid(), view);
                }
            });

            imgReportTwo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAlert(commentResult.getCid(), commentResult.getCommentAuthorUid(), view);
                }
            });

            // The icon mirrors is_comment_liked, so recycled rows always get the right state.
            try {
                if (commentResult.isIs_comment_liked())
                    ivLikes.setImageResource(R.drawable.like_select);
                else
                    ivLikes.setImageResource(R.drawable.like_unselect);
            }catch (Exception ignore){}

            // Needs a network connection and a logged-in user with a profile. Because likeClicked
            // is shared, a tap on any row is ignored while another like request is pending.
            ivLikes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Functions.isNetworkAvailable(mContext)) {
                        if (Functions.getBooleanPrefData("isLogin", mContext) && Functions.getBooleanPrefData("isProfileCreated", mContext)) {
                            if (!likeClicked) {
                                likeClicked = true;
                                likeDislike(position, ivLikes, tvLikes);
                            }
                        } else {
                            ((HomeDetailActivity) mContext).gotoLogin("CommentLike");
                        }
                    } else {
                        Toast.makeText(mContext, "" + mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }

                }
            });

            // Opens the likers list only when the count is non-zero. uid here is the adapter's
            // logged-in user id, because the loop-local uid is out of scope.
            tvLikes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (commentResult.getLike() != 0) {
                        MyApp.getInstance().trackEvent(Constants.EVENT_COMMENT_REPLY, Constants.CLICK_ON_LIKES_BY, Constants.GENERAL_LABEL);
                        Intent intent = new Intent(mContext, AllLeaderActivity.class);
                        intent.putExtra("type", "likes");
                        intent.putExtra("uid", uid);
                        intent.putExtra("cid", commentResult.getCid() + "");
                        mContext.startActivity(intent);
                    }
                }
            });

            // Replies are shown in a nested, non-scrolling vertical list with a new ReplyAdapter
            // on every bind.
            if (commentResult.getReplies() != null && commentResult.getReplies().size() > 0) {
                rvReplies.setVisibility(View.VISIBLE);
                rvReplies.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                rvReplies.setNestedScrollingEnabled(false);
                ReplyAdapter replyAdapter = new ReplyAdapter(nid, mContext, commentResult.getReplies());
                rvReplies.setAdapter(replyAdapter);
            } else {
                rvReplies.setVisibility(View.GONE);
            }

            // The name and avatar are reset when they are missing, so a recycled row does not show
            // the previous author's.
            if (commentResult.getName() != null && !commentResult.getName().equalsIgnoreCase(""))
                tvName.setText(commentResult.getName());
            else
                tvName.setText("");

            if (commentResult.getProfileImageUrl() != null && !commentResult.getProfileImageUrl().equalsIgnoreCase("")) {
                try {
                    Glide.with(mContext).load(commentResult.getProfileImageUrl()).apply(new RequestOptions().placeholder(R.drawable.user)).into(rivComment);
                }catch (Exception ignore){}
            } else
                rivComment.setImageResource(R.drawable.user);

            // Name and avatar taps both open the comment author's profile with the node author
            // role stored on the comment.
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.PROFILE_FROM_COMMENTS, Constants.GENERAL_LABEL);
                    viewProfile(commentResult.getCommentAuthorUid(), commentResult.getNodeAuthorRole());
                }
            });

            rivComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.PROFILE_FROM_COMMENTS, Constants.GENERAL_LABEL);
                    viewProfile(commentResult.getCommentAuthorUid(), commentResult.getNodeAuthorRole());
                }
            });

        }

    }

    /**
     * Toggles the like on one comment. A comment not yet liked goes to the like endpoint and a
     * liked one to the dislike endpoint. Local state changes only when the server answers 200 with
     * result "TRUE": the flag flips and the count moves by one, for example 4 becomes 5 ("5
     * Likes") and 1 becomes 0 (empty label). The views passed in are updated directly instead of
     * rebinding the row.
     */
    private void likeDislike(final int pos, final ImageView ivLikes, final TextView tvLikes) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", uid);
        jsonObject.addProperty("cid", commentArrayList.get(pos).getCid());
        String apiCall = "json/flag/like/comment.json";
        if (commentArrayList.get(pos).isIs_comment_liked()) {
            MyApp.getInstance().trackEvent(Constants.EVENT_COMMENT_REPLY, Constants.CLICK_ON_UNLIKE_COMMENT, Constants.GENERAL_LABEL);
            apiCall = "json/flag/dislike/comment.json";
        } else
            MyApp.getInstance().trackEvent(Constants.EVENT_COMMENT_REPLY, Constants.CLICK_ON_LIKE_COMMENT, Constants.GENERAL_LABEL);
        MyApp.retrofit.create(API.class).feedLikeBookmark(apiCall, jsonObject).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Cleared for every response, whatever its code, so a rejected request still
                // allows the next tap.
                likeClicked = false;
                if (Util.checkResponseCode(response.code(), ((HomeDetailActivity) mContext))) {
                    if (response.code() == 200) {
                        try {
                            String jsonDataString = response.body().string();
                            Gson gson = new Gson();
                            LikeUnlikeFollowUnfollowCallBack data = gson.fromJson(jsonDataString, LikeUnlikeFollowUnfollowCallBack.class);
                            if (data.getResult().equalsIgnoreCase("TRUE")) {
                                if (commentArrayList.get(pos).isIs_comment_liked()) {
                                    commentArrayList.get(pos).setIs_comment_liked(false);
                                    int like = commentArrayList.get(pos).getLike();
                                    like--;
                                    commentArrayList.get(pos).setLike(like);
                                    ivLikes.setImageResource(R.drawable.like_unselect);
                                } else {
                                    commentArrayList.get(pos).setIs_comment_liked(true);
                                    int like = commentArrayList.get(pos).getLike();
                                    like++;
                                    commentArrayList.get(pos).setLike(like);
                                    ivLikes.setImageResource(R.drawable.like_select);
                                }
                                try {
                                    if (commentArrayList.get(pos).getLike() == 0) {
                                        tvLikes.setText("");
                                    } else if (commentArrayList.get(pos).getLike() == 1)
                                        tvLikes.setText(commentArrayList.get(pos).getLike() + " Like");
                                    else
                                        tvLikes.setText(commentArrayList.get(pos).getLike() + " Likes");
                                }catch (Exception ignore){}
                                likeClicked = false;
                            }
                        }catch (Exception ignore){}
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
     * Opens ProfileActivity for a user; the role is empty for tagged users.
     */
    public void viewProfile(String userId, String role) {
        Intent in = new Intent(mContext, ProfileActivity.class);
        in.putExtra("uid", userId);
        in.putExtra("nodeAuthorRole", role);
        mContext.startActivity(in);
    }

    /**
     * Appends text after a space and moves the cursor to the end. It needs a reply dialog to have
     * been built, because etComment is set only in showDialog.
     */
    public void setText(final String str) {
        etComment.append(" " + str);
        etComment.setSelection(etComment.getText().toString().length());
    }

    /**
     * Treats the keyboard as shown when the root view's bottom lies more than 100 dp below the
     * visible frame's bottom. At density 3.0 that threshold is 300 px.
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
     * GIF preview frame and image of the current reply dialog; they are null until the first
     * showDialog.
     */
    private FrameLayout flSelGif;
    private ImageView selGif;

    /**
     * Shows the GIF at HomeDetailActivity.selGifUrl in the open reply dialog, then posts a task
     * that refocuses the text box and opens the keyboard 100 ms later. It does nothing before a
     * reply dialog exists.
     */
    public void selGif() {
        if (flSelGif!=null) {
            flSelGif.setVisibility(View.VISIBLE);
            try {
                Glide.with(mContext).asGif().load(HomeDetailActivity.selGifUrl)
                        .transform(new RoundedCorners(25))
                        .placeholder(placeholderId).into(selGif);
            } catch (Exception ignore) {
            }
            final InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            etComment.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        etComment.requestFocus();
                        imm.showSoftInput(etComment, 0);
                    } catch (Exception ignore) {
                    }
                }
            }, 100);
        }
    }

    /**
     * Builds and shows the full-screen reply dialog for comment cid by author cuid at list
     * position pos2. It points etComment, flSelGif, selGif, rvUsers, mentions and dialog at this
     * dialog's views, and wires GIF picking, voice input, mention suggestions and submit. The
     * parent comment is shown with its tags rendered the same way as in a row.
     */
    private void showDialog(String gifUrl, final String cuid, final String cid, String image, String name, String comment, final int pos2) {
        // Cleared so that the first back press on this dialog can show the exit confirmation.
        dialogOpen = false;
        RelativeLayout rlMain = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_reply_on_comment, null);

        etComment = rlMain.findViewById(R.id.etComment);
        final ImageView ivSpeak = rlMain.findViewById(R.id.ivSpeak);
        final LinearLayout llSubmitComment = rlMain.findViewById(R.id.llSubmitComment);

        RoundedImageView rivComment = rlMain.findViewById(R.id.rivComment);
        TextView tvName = rlMain.findViewById(R.id.tvName);
        TextView tvCommentN = rlMain.findViewById(R.id.tvComment);
        TextView tvNameU = rlMain.findViewById(R.id.tvNameU);
        LinearLayout llbg = rlMain.findViewById(R.id.llbg);
        ImageView imgGif = rlMain.findViewById(R.id.imgGif);
        ImageView ivGif = rlMain.findViewById(R.id.ivGif);
        flSelGif = rlMain.findViewById(R.id.flSelGif);
        selGif = rlMain.findViewById(R.id.selGif);
        ImageView imgRemoveSelGif = rlMain.findViewById(R.id.imgRemoveSelGif);

        // Removing the preview also clears the shared selection, so submit no longer attaches that
        // GIF.
        imgRemoveSelGif.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                flSelGif.setVisibility(View.GONE);
                HomeDetailActivity.selGifId = "";
                HomeDetailActivity.selGifUrl = "";
            }
        });

        // The chosen GIF is read back from HomeDetailActivity's static fields: selGif() shows
        // selGifUrl and submit sends selGifId.
        ivGif.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeDetailActivity.isGifCalled = true;
                HomeDetailActivity.typeGif = 2;
                MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.GIF_CLICK_REPLY, Constants.GENERAL_LABEL);
                Intent in = new Intent(mContext, GifActivity.class);
                mContext.startActivity(in);
            }
        });

        // The parent comment's own GIF, when it has one.
        if (gifUrl.trim().length()>0) {
            imgGif.setVisibility(View.VISIBLE);
            try {
                Glide.with(mContext)
                        .asGif()
                        .load(gifUrl)
                        .placeholder(placeholderId)
                        .transform(new RoundedCorners(25))
                        .into(imgGif);
            } catch (Exception ignore) {
            }
        }

        rvUsers = rlMain.findViewById(R.id.rvUsers);
        rvUsers.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        // tvName shows the parent author followed by a comma; tvNameU shows the plain name.
        tvName.setText(name + ",");

        etComment.requestFocus();
        // Hides suggestions whenever a layout pass finds the keyboard closed. The listener stays
        // attached as long as the dialog's views exist.
        etComment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!keyboardShown(etComment.getRootView()))
                    rvUsers.setVisibility(View.GONE);
            }
        });

        // Mention handling: a query longer than 2 characters searches the server and a shorter one
        // shows recent users. Once 10 mentions are inserted, search and the recent list are not
        // shown again.
        mentions = new Mentions.Builder(mContext, etComment).highlightColor(R.color.blue)
                .maxCharacters(15)
                .queryListener(new QueryListener() {
                    @Override
                    public void onQueryReceived(final String query) {
                        if (query.length() > 2) {
                            if (mentions.getInsertedMentions() != null && mentions.getInsertedMentions().size() >= 10)
                                return;
                            search(query);
                        } else
                            showRecent();
                    }
                })
                .suggestionsListener(new SuggestionsListener() {
                    @Override
                    public void displaySuggestions(final boolean display) {
                        // No "@" hides the suggestions, and text that is only "@" after trimming
                        // shows recent users. Otherwise recent users appear only when the
                        // character before the cursor is "@" and the one before that is a space or
                        // newline: "hi @" qualifies, "mail@" does not. A cursor in the first two
                        // positions makes charAt throw, which is ignored.
                        if (!etComment.getText().toString().contains("@"))
                            rvUsers.setVisibility(View.GONE);
                        else if (etComment.getText().toString().trim().length() == 1)
                            showRecent();
                        else {
                            try {
                                String preChar = "" + etComment.getText().toString().charAt(etComment.getSelectionStart() - 2);
                                String curChar = "" + etComment.getText().toString().charAt(etComment.getSelectionStart() - 1);
                                if (curChar.equals("@")) {
                                    if (preChar.equals(" ") || preChar.equals("\n"))
                                        showRecent();
                                }
                            } catch (Exception ignore) {
                            }
                        }
                    }
                })
                .build();

        // Speech recognition for the kn-IN locale is started for result with request code 18, so
        // the recognised text is delivered to the activity's onActivityResult. Failure to start it
        // is ignored.
        ivSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApp.getInstance().trackEvent(Constants.SPEAKER_EVENTS, Constants.SPEAKER_OPEN_FROM_REPLY, Constants.GENERAL_LABEL);
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "kn-IN");
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Record");
                try {
                    ((HomeDetailActivity) mContext).startActivityForResult(intent, 18);
                } catch (Exception ignore) {
                }
            }
        });

        // Submit needs typed text or a selected GIF. The button is disabled here and is enabled
        // again only by apiDoComment's failure path while the dialog is still open.
        llSubmitComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!etComment.getText().toString().trim().equalsIgnoreCase("") || HomeDetailActivity.selGifId.trim().length()!=0) {
                    if (Functions.isNetworkAvailable(mContext)) {
                        MyApp.getInstance().trackEvent(Constants.EVENT_COMMENT_REPLY, Constants.CLICK_ON_SUBMIT_REPLY, Constants.GENERAL_LABEL);
                        llSubmitComment.setEnabled(false);
                        String currString = etComment.getText().toString();
                        String cMentions = "";
                        List<Mentionable> mentionsA;
                        int offsetO = 0, offsetN = 0;
                        ArrayList<String> arrMentions = new ArrayList<>();
                        if (currString.trim().length() > 0) {
                            // encode each inserted mention as p-er_n<id>,<name>p-er__n
                            try {
                                mentionsA = mentions.getInsertedMentions();
                                // Each mention replaces the character just before it, normally the
                                // typed space, with " " plus its marker. Text between mentions
                                // starts at offsetN, the end of the previous mention, and only the
                                // last mention appends the rest of the string. Example "hi abc ok"
                                // with mention abc at offset 3, length 3 and id 42 gives "hi" + "
                                // " + "p-er_n42,abcp-er__n" + " ok". Mentions must come in text
                                // order; one that makes substring throw is logged and left out.
                                for (int ppPos = 0; ppPos < mentionsA.size(); ppPos++) {
                                    Mention p = (Mention) mentionsA.get(ppPos);
                                    try {
                                        String attrForm = "p-er_n" + p.getId() + "," + p.getMentionName() + "p-er__n";
                                        arrMentions.add(p.getId());
                                        if (ppPos == (mentionsA.size() - 1)) {
                                            // A mention at offset 0 has no character before it to
                                            // replace, so the cut ends at 0 and the result begins
                                            // with a space.
                                            if (p.getMentionOffset() == 0)
                                                cMentions = cMentions + currString.substring(offsetN, p.getMentionOffset()) + " " + attrForm + currString.substring(p.getMentionOffset() + p.getMentionLength());
                                            else
                                                cMentions = cMentions + currString.substring(offsetN, (p.getMentionOffset() - 1)) + " " + attrForm + currString.substring(p.getMentionOffset() + p.getMentionLength());
                                        } else {
                                            if (p.getMentionOffset() == 0)
                                                cMentions = cMentions + currString.substring(offsetN, p.getMentionOffset()) + " " + attrForm;
                                            else
                                                cMentions = cMentions + currString.substring(offsetN, (p.getMentionOffset() - 1)) + " " + attrForm;
                                        }
                                        offsetO = p.getMentionOffset();
                                        offsetN = offsetO + p.getMentionLength();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception ignore) {
                            }
                            // When no mention was encoded, the typed text is sent unchanged.
                            if (cMentions.length() != 0)
                                currString = cMentions;
                        } else {
                            currString = "";
                        }
                        // Prefix that tags the parent comment's author and adds a <br>. Replying
                        // to id 7 named abc with "ok" sends "p-er_n7,abcp-er__n,<br>ok", which is
                        // also what the new reply row displays after success.
                        String newString = "p-er_n" + cuid + "," + name + "p-er__n,<br>" + currString;
                        JsonObject jsonParams = null;
                        try {
                            jsonParams = new JsonObject();
                            // Tagged ids are joined with commas and sent as field_tagged_user_ids
                            // {"und":[{"value":"42,57"}]}, the same und/value shape as
                            // comment_body. pid is the parent comment id, and subject repeats the
                            // body.
                            if (arrMentions.size() > 0) {
                                JsonObject innerTagged = new JsonObject();
                                innerTagged.addProperty("value", TextUtils.join(",", arrMentions));
                                JsonArray arrayT = new JsonArray();
                                arrayT.add(innerTagged);
                                JsonObject jsonObjectTagged = new JsonObject();
                                jsonObjectTagged.add("und", arrayT);
                                jsonParams.add("field_tagged_user_ids", jsonObjectTagged);
                            }
                            JsonObject innerObject = new JsonObject();
                            innerObject.addProperty("value", newString);
                            JsonArray array = new JsonArray();
                            array.add(innerObject);
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.add("und", array);
                            jsonParams.addProperty("nid", nid);
                            jsonParams.addProperty("uid", uid);
                            jsonParams.addProperty("pid", cid);
                            jsonParams.addProperty("subject", newString);
                            jsonParams.add("comment_body", jsonObject);

                            // The selected GIF is attached by its file id under field_app_gif with
                            // the same und wrapper.
                            if (HomeDetailActivity.selGifId.trim().length()!=0) {
                                JsonObject innerObject2 = new JsonObject();
                                innerObject2.addProperty("fid", HomeDetailActivity.selGifId);
                                JsonArray array2 = new JsonArray();
                                array2.add(innerObject2);
                                JsonObject jsonObject2 = new JsonObject();
                                jsonObject2.add("und", array2);
                                jsonParams.add("field_app_gif", jsonObject2);
                            }
                        } catch (Exception e) {
                            Toast.makeText(mContext, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        // If building the JSON failed, a toast has already been shown and nothing
                        // is sent; the submit button stays disabled.
                        if (jsonParams != null) {
                            try {
                                apiDoComment(jsonParams, pos2, newString, HomeDetailActivity.selGifId, HomeDetailActivity.selGifUrl);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        if (image != null && !image.equalsIgnoreCase("")) {
            try {
                Glide.with(mContext).load(image).apply(new RequestOptions().placeholder(R.drawable.user)).into(rivComment);
            }catch (Exception ignore){}
        } else
            rivComment.setImageResource(R.drawable.user);

        tvNameU.setText("" + name);

        // Same marker-to-link rendering as bindData, applied to the parent's untruncated text,
        // with no reply label and no mask check on tagged names.
        Spannable plainText;
        if (comment != null && comment.trim().length() > 0) {
            Pattern p = Pattern.compile("(p-er_n|p-er__n)");
            Matcher m = p.matcher(comment);
            String[] s = StringUtils.substringsBetween(comment, "p-er_n", "p-er__n");
            if (s != null) {
                ArrayList<Integer> oListTStart = new ArrayList<>();
                ArrayList<String> oListUids = new ArrayList<>();
                for (int i = 0; i < s.length; i++) {
                    String data[] = s[i].split(",");
                    oListUids.add(data[0]);
                    String toRemove = "p-er_n" + data[0] + "," + data[1] + "p-er__n";
                    comment = comment.replace(toRemove, data[1]);
                }
                // start offsets of the tagged names once the markers are stripped
                int total = 0, totalPLength = 0, position = 0;
                boolean first = false;
                while (m.find()) {
                    if (first) {
                        total = total + 7 + oListUids.get(position).length() + 1;
                        position++;
                        first = false;
                    } else {
                        totalPLength = 6;
                        oListTStart.add(m.start() - total);
                        total = total + totalPLength;
                        first = true;
                    }
                }
                plainText = new SpannableString(comment);
                for (int i = 0; i < s.length; i++) {
                    String data[] = s[i].split(",");
                    final String uid = data[0];
                    final String taggedName = data[1];
                    plainText.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View textView) {
                            MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.CLICK_TAGGED_USER_IN_COMMENT, Constants.GENERAL_LABEL);
                            viewProfile(uid, "");
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {// override updateDrawState
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                        }
                    }, oListTStart.get(i), oListTStart.get(i) + taggedName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    plainText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorBlue)), oListTStart.get(i), oListTStart.get(i) + taggedName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else
                plainText = new SpannableString(comment);

            tvCommentN.setText(plainText);
            tvCommentN.setMovementMethod(LinkMovementMethod.getInstance());
            tvCommentN.setHighlightColor(Color.TRANSPARENT);
        } else {
            // Without parent text, both the text view and its bubble are hidden.
            llbg.setBackground(null);
            tvCommentN.setVisibility(View.GONE);
        }

        // Touches and the default cancel do not close this dialog; it closes through the key
        // listener, the exit confirmation or any server response to the reply.
        dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rlMain);
        dialog.setCancelable(false);
        // Back with text typed asks for confirmation, and only once at a time thanks to
        // dialogOpen; back with an empty box closes at once. Returning true for back consumes it,
        // so the default cancel never runs; other keys pass through.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (etComment.getText().toString().trim().length() > 0) {
                        if (!dialogOpen)
                            onBack();
                    } else {
                        dialog.dismiss();
                    }
                }
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        // Centred, full-screen window with the blur-behind flag cleared.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.show();

    }

    /**
     * Shows recent users as suggestions unless 10 mentions are already inserted. The suggestion
     * adapter is built over HomeDetailActivity's shared recent list.
     */
    private void showRecent() {
        if (mentions.getInsertedMentions() != null && mentions.getInsertedMentions().size() >= 10)
            return;
        rvUsers.setVisibility(View.VISIBLE);
        SearchUserAdapter searchUserAdapter = new SearchUserAdapter("", "comment", mContext, HomeDetailActivity.resultsRecent, CommentsAdapter.this, null);
        rvUsers.setAdapter(searchUserAdapter);
    }

    /**
     * Moves the picked user to the front of the recent list, keeping resultsRecent and listUid
     * aligned index by index and capped at 10. It saves the list as JSON under "recentSearch" and
     * inserts the mention into the reply box. Example: [A, B, C] with B picked becomes [B, A, C];
     * a new user added to a full list pushes out the last entry.
     */
    public void addToRecent(final String uid, final NodeObject data) {
        if (HomeDetailActivity.listUid.contains(uid)) {
            // The index found in listUid is used to remove from resultsRecent, which relies on the
            // two lists staying aligned.
            int removePos = HomeDetailActivity.listUid.indexOf(uid);
            HomeDetailActivity.resultsRecent.remove(removePos);
            HomeDetailActivity.listUid.remove(uid);
        }
        HomeDetailActivity.resultsRecent.add(0, data);
        HomeDetailActivity.listUid.add(0, uid);
        if (HomeDetailActivity.resultsRecent.size() > 10) {
            HomeDetailActivity.resultsRecent.subList(10, (HomeDetailActivity.resultsRecent.size())).clear();
            HomeDetailActivity.listUid.subList(10, HomeDetailActivity.listUid.size()).clear();
        }
        Functions.setPrefData("recentSearch", new Gson().toJson(HomeDetailActivity.resultsRecent), mContext);

        // The mention carries the result's title as its name and uid as its id; these become the
        // marker pair on submit.
        Mention p = new Mention();
        p.setMentionName(data.getTitle());
        p.setId(uid);
        mentions.insertMention(p);
        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.TAGGED_USER_REPLY, Constants.GENERAL_LABEL);
        rvUsers.setVisibility(View.GONE);
        etComment.setMaxLines(8);
        SearchActivity.searchNodeObject = null;
    }

    /**
     * Searches users for a mention query. Any earlier search still running is cancelled first, so
     * an older answer cannot overwrite newer suggestions. Results replace the suggestion adapter;
     * failures and non-200 answers change nothing.
     */
    private void search(String query) {
        if (Functions.isNetworkAvailable(mContext)) {
            API mApiService = MyApp.retrofit.create(API.class);
            if (searchCallback != null) searchCallback.cancel();

            searchCallback = mApiService.searchUser(Functions.getPrefData("cookie", mContext), Functions.getPrefData("token", mContext), query, "0");

            final String finalQuery = query;
            searchCallback.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (Util.checkResponseCode(response.code(), ((HomeDetailActivity) mContext))) {
                        if (response.code() == 200) {
                            try {
                                String jsonDataString = response.body().string();
                                Gson gson = new Gson();
                                SearchUserCallback dataPosts = gson.fromJson(jsonDataString, SearchUserCallback.class);
                                ArrayList<NodeObject> datas = dataPosts.getResult();
                                // When 10 or more results arrive, a null entry is appended after
                                // them and passed to SearchUserAdapter as part of the list.
                                if (datas != null && datas.size() >= 10)
                                    datas.add(null);
                                SearchUserAdapter searchUserAdapter = new SearchUserAdapter(finalQuery, "comment", mContext, datas, CommentsAdapter.this, null);
                                rvUsers.setAdapter(searchUserAdapter);
                            }catch (Exception ignore){}
                        }
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        } else
            Toast.makeText(mContext, mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
    }

    /**
     * Exit confirmation for the reply dialog; kept in a field so its own button handlers and show
     * listener can reach it.
     */
    private AlertDialog dialoga = null;


    /**
     * Asks before leaving a reply with text in it. Yes closes the confirmation and whatever dialog
     * the dialog field holds at that moment; no closes only the confirmation. Both clear
     * dialogOpen so back can ask again.
     */
    private void onBack() {
        dialogOpen = true;
        dialoga = new AlertDialog.Builder(mContext).setMessage(mContext.getResources().getString(R.string.exit_msg)).setPositiveButton(mContext.getResources().getString(R.string.yes_knd), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialoga.cancel();
                CommentsAdapter.this.dialog.dismiss();
                dialogOpen = false;
            }
        }).setNegativeButton(mContext.getResources().getString(R.string.no_knd), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialoga.cancel();
                dialogOpen = false;
            }
        }).create();

        // Button colour and bold type are set in the show listener, because getButton returns the
        // buttons only once the dialog has been shown.
        dialoga.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialoga.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#0ca497"));
                dialoga.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#0ca497"));
                dialoga.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                dialoga.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            }
        });

        dialoga.show();
    }

    /**
     * Sends a reply. The shared GIF selection is cleared at once, with copies kept, and the reply
     * dialog is captured in replyDialog because the dialog field may be reassigned before the
     * answer arrives. On 200 a local CommentResult with the server cid, the encoded body and the
     * stored user name and avatar is appended to the parent's replies, and that row is redrawn
     * without refetching. On failure the GIF selection is restored and submit is enabled again if
     * the dialog is still open.
     */
    private void apiDoComment(JsonObject postparam, final int pos, String comment, final String selGifId, final String selGifUrl) {
        HomeDetailActivity.selGifId = "";
        HomeDetailActivity.selGifUrl = "";
        API mApiService = MyApp.retrofit.create(API.class);
        Call<ResponseBody> responseBodyCall = mApiService.submitComment(Constants.HEADER_VALUE, cookie, token, postparam);
        final Dialog replyDialog = dialog;
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any server response, success or error code, closes the dialog; only a network
                // failure keeps it open.
                replyDialog.dismiss();
                if (Util.checkResponseCode(response.code(), ((HomeDetailActivity) mContext))) {
                    if (response.code() == 200) {
                        try {
                            String jsonDataString = response.body().string();
                            Gson gson = new Gson();
                            LikeUnlikeFollowUnfollowCallBack data = gson.fromJson(jsonDataString, LikeUnlikeFollowUnfollowCallBack.class);

                            CommentResult cR = new CommentResult("");
                            cR.setCid(data.getCid());
                            cR.setCommentBodyValue(comment);
                            cR.setCommentAuthorUid(Functions.getPrefData("uid", mContext));
                            cR.setProfileImageUrl(Functions.getPrefData("profileimage", mContext));
                            cR.setName(Functions.getPrefData("userName", mContext));
                            // Every local reply copy gets the role "citizen", which viewProfile
                            // passes on when its name is tapped.
                            cR.setNodeAuthorRole("citizen");
                            if (selGifId.trim().length()>0) {
                                ArrayList<String> gifs = new ArrayList<>();
                                gifs.add(selGifUrl);
                                cR.setGifs(gifs);
                            }

                            // The parent may not have a replies list yet, so one is created with
                            // the new reply.
                            if (commentArrayList.get(pos).getReplies() == null) {
                                ArrayList<CommentResult> r = new ArrayList<>();
                                r.add(cR);
                                commentArrayList.get(pos).setReplies(r);
                            } else
                                commentArrayList.get(pos).getReplies().add(cR);
                            notifyItemChanged(pos);
                            etComment.setText("");
                            etComment.clearFocus();
                            Functions.hideSoftKeyboard(etComment, mContext);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                if (replyDialog != null && replyDialog.isShowing()) {
                    HomeDetailActivity.selGifId = selGifId;
                    HomeDetailActivity.selGifUrl = selGifUrl;
                    View submit = replyDialog.findViewById(R.id.llSubmitComment);
                    if (submit != null)
                        submit.setEnabled(true);
                }
            }
        });
    }

    /**
     * Only for logged-in users with a profile; others go to login. Users whose "isPrvlgUser"
     * preference is "1" get a mask confirmation; everyone else gets a menu to block the author or
     * report the comment.
     */
    private void showAlert(final String cid, final String ca_uid, final View view) {
        if (Functions.getBooleanPrefData("isLogin", mContext) && Functions.getBooleanPrefData("isProfileCreated", mContext)) {
            if (Functions.getPrefData("isPrvlgUser", mContext).equals("1")) {
                new AlertDialog.Builder(mContext).setTitle(mContext.getResources().getString(R.string.mask_comment))
                        .setPositiveButton(mContext.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                maskCommemt(cid);
                            }
                        })
                        .setNegativeButton(mContext.getResources().getString(R.string.no), null).show();
            } else {
                PopupMenu popup = new PopupMenu(mContext, view);
                // Both items share id 1 and are told apart by title, so the titles compared in the
                // click handler must match the titles added here.
                popup.getMenu().add(0, 1, 0, "Block User");
                popup.getMenu().add(1, 1, 1, mContext.getResources().getString(R.string.report_comment));

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getTitle().equals("Report User")) {
                            reportBlock("report", ca_uid);
                        } else if (item.getTitle().equals("Block User")) {
                            reportBlock("block", ca_uid);
                        } else {
                            MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.CLICK_REPORT_COMMENT_OPTIONS, Constants.GENERAL_LABEL);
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
     * Blocks or reports the comment's author, sent as op_value with target type "user". On 200 a
     * non-cancelable message dialog is shown whose OK button only closes it; a type other than
     * "report" or "block" leaves the message empty.
     */
    public void reportBlock(final String type, final String ca_uid) {
        JsonObject json = new JsonObject();
        json.addProperty("uid", Functions.getPrefData("uid", mContext));
        json.addProperty("bu_rc_id", ca_uid);
        json.addProperty("op_value", type);
        json.addProperty("type", "user");

        API mApiService = MyApp.retrofit.create(API.class);
        Call<ResponseBody> responseBodyCall = mApiService.reporOrBlock(Constants.HEADER_VALUE, Constants.HEADER_VALUE, Functions.getPrefData("cookie", mContext), Functions.getPrefData("token", mContext), json);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (Util.checkResponseCode(response.code(), ((HomeDetailActivity) mContext))) {
                    if (response.code() != 200) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            String msg = "";
                            if (type.equals("report")) {
                                msg = mContext.getResources().getString(R.string.msg_reported);
                            } else if (type.equals("block")) {
                                msg = mContext.getResources().getString(R.string.msg_blocked);
                            }

                            android.app.AlertDialog.Builder ab = new android.app.AlertDialog.Builder(mContext);

                            ab.setCancelable(false);
                            ab.setMessage(msg);
                            ab.setPositiveButton(mContext.getResources().getString(R.string.okay), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface paramDialogInterface, int paramInt) {}
                            });

                            ab.show();

                        } catch (Exception ignore) {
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
     * Masks a comment on the server. A progress dialog is stored in the dialog field, replacing
     * whatever it held, and is dismissed on any answer. Success shows only a toast; the local
     * entry's is_masked is not changed here.
     */
    public void maskCommemt(final String cid) {
        JsonObject json = new JsonObject();
        json.addProperty("cid", cid);
        json.addProperty("uid", uid);
        dialog = ProgressDialog.show(mContext, "", mContext.getResources().getString(R.string.please_wait));
        dialog.show();
        API mApiService = MyApp.retrofit.create(API.class);
        Call<ResponseBody> responseBodyCall = mApiService.maskComment(Constants.HEADER_VALUE, Constants.HEADER_VALUE, Functions.getPrefData("cookie", mContext), Functions.getPrefData("token", mContext), json);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                if (Util.checkResponseCode(response.code(), ((HomeDetailActivity) mContext))) {
                    if (response.code() != 200) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                    } else {
                        String toastTxt = "Comment masked...";
                        try {
                            // From API level R (30) the toast uses the inflated custom_toast view.
                            // Below that, the default toast is centred and its first child's text
                            // is set to 22; a default view of another shape is caught and the
                            // toast is shown as is.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                Toast toast = new Toast(mContext);
                                View layout = LayoutInflater.from(mContext).inflate(R.layout.custom_toast, null);
                                AppCompatTextView tvToast = layout.findViewById(R.id.tvM);
                                tvToast.setText(toastTxt);
                                toast.setView(layout);
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            } else {
                                Toast toast = Toast.makeText(mContext, toastTxt, Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                try {
                                    ViewGroup group = (ViewGroup) toast.getView();
                                    TextView messageTextView = (TextView) group.getChildAt(0);
                                    messageTextView.setTextSize(22);
                                } catch (Exception ignore) {
                                }
                                toast.show();
                            }
                        } catch (Exception ignore) {
                        }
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
     * Reports a comment with the chosen reason. If the answer has previously_reported equal to
     * "TRUE" in any case, the toast says it was already reported; otherwise it confirms the
     * report. The toast uses the same API-level split as maskCommemt.
     */
    private void reportComment(final String cid, final String reason) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", uid);
        jsonObject.addProperty("cid", cid);
        jsonObject.addProperty("reason", reason);

        API mApiService = MyApp.retrofit.create(API.class);
        Call<ResponseBody> responseBodyCall = mApiService.reportComment(Constants.HEADER_VALUE, Constants.HEADER_VALUE, Functions.getPrefData("cookie", mContext), Functions.getPrefData("token", mContext), jsonObject);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (Util.checkResponseCode(response.code(), ((HomeDetailActivity) mContext))) {
                    if (response.code() == 200) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            String pr = jsonObject.optString("previously_reported");
                            String toastTxt;
                            if (pr.equalsIgnoreCase("TRUE"))
                                toastTxt = "Already reported...";
                            else
                                toastTxt = "Comment reported...";
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                Toast toast = new Toast(mContext);
                                View layout = LayoutInflater.from(mContext).inflate(R.layout.custom_toast, null);
                                AppCompatTextView tvToast = layout.findViewById(R.id.tvM);
                                tvToast.setText(toastTxt);
                                toast.setView(layout);
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            } else {
                                Toast toast = Toast.makeText(mContext, toastTxt, Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                try {
                                    ViewGroup group = (ViewGroup) toast.getView();
                                    TextView messageTextView = (TextView) group.getChildAt(0);
                                    messageTextView.setTextSize(22);
                                } catch (Exception ignore) {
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
                likeClicked = false;
                Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Reason picker. Reasons come from the JSON string array in the "rptCmtRsons" preference, with
     * one radio button per reason. Cancel or a tap on the outer llMainT area closes the dialog;
     * Report needs a choice, and the dialog is stored in the dialog field.
     */
    private void openReportCommentDialog(final String cid) {

        LinearLayout rlMain = (LinearLayout) ((HomeDetailActivity) mContext).getLayoutInflater().inflate(R.layout.dialog_report_comment_reasons, null);

        LinearLayout llMain = rlMain.findViewById(R.id.llMainT);

        TextView tvCancel = rlMain.findViewById(R.id.tvCancel);
        TextView tvReport = rlMain.findViewById(R.id.tvReport);
        final RadioGroup rgReasons = rlMain.findViewById(R.id.rgReasons);

        ArrayList<String> rptCmtRsons = new Gson().fromJson(Functions.getPrefData("rptCmtRsons", mContext).trim(), new TypeToken<ArrayList<String>>() {
        }.getType());

        for (int i = 0; i < rptCmtRsons.size(); i++) {
            String s = rptCmtRsons.get(i);
            RadioButton newRadioButton = (RadioButton) ((HomeDetailActivity) mContext).getLayoutInflater().inflate(R.layout.custom_radio_button, null);
            // Radio ids 0..n-1 equal list indexes, so the checked id maps straight back through
            // rptCmtRsons.get; no choice gives -1, which produces the toast below.
            newRadioButton.setId(i);
            newRadioButton.setText(s);
            rgReasons.addView(newRadioButton);
        }

        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        llMain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        tvReport.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int selId = rgReasons.getCheckedRadioButtonId();

                if (selId >= 0) {
                    dialog.dismiss();
                    MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.CLICK_REPORT_COMMENT, Constants.GENERAL_LABEL);
                    reportComment(cid, rptCmtRsons.get(selId));
                } else {
                    Toast.makeText(mContext, "Please select reason first", Toast.LENGTH_LONG).show();
                }
            }
        });

        dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rlMain);
        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.show();

    }

    /**
     * Full-text viewer for a comment, using the same marker rendering as the rows without the
     * reply label. A tap anywhere on the background closes it. A null or blank comment leaves the
     * text view as inflated.
     */
    private void viewComment(String comment) {

        RelativeLayout rlMain = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.custom_view_commnt_box, null);

        TextView tvCommentN = rlMain.findViewById(R.id.tvComment);

        rlMain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        Spannable plainText;
        if (comment != null && comment.trim().length() > 0) {
            Pattern p = Pattern.compile("(p-er_n|p-er__n)");
            Matcher m = p.matcher(comment);
            String[] s = StringUtils.substringsBetween(comment, "p-er_n", "p-er__n");
            if (s != null) {
                ArrayList<Integer> oListTStart = new ArrayList<>();
                ArrayList<String> oListUids = new ArrayList<>();
                for (int i = 0; i < s.length; i++) {
                    String data[] = s[i].split(",");
                    oListUids.add(data[0]);
                    String toRemove = "p-er_n" + data[0] + "," + data[1] + "p-er__n";

                    comment = comment.replace(toRemove, data[1]);
                }
                // start offsets of the tagged names once the markers are stripped
                int total = 0, totalPLength = 0, position = 0;
                boolean first = false;
                while (m.find()) {
                    if (first) {
                        total = total + 7 + oListUids.get(position).length() + 1;
                        position++;
                        first = false;
                    } else {
                        totalPLength = 6;
                        oListTStart.add(m.start() - total);
                        total = total + totalPLength;
                        first = true;
                    }
                }
                plainText = new SpannableString(comment);
                for (int i = 0; i < s.length; i++) {
                    String data[] = s[i].split(",");
                    final String uid = data[0];
                    final String name = data[1];
                    plainText.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View textView) {
                            MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.CLICK_TAGGED_USER_IN_COMMENT, Constants.GENERAL_LABEL);
                            viewProfile(uid, "");
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {// override updateDrawState
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                        }
                    }, oListTStart.get(i), oListTStart.get(i) + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    plainText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorBlue)), oListTStart.get(i), oListTStart.get(i) + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else
                plainText = new SpannableString(comment);

            tvCommentN.setText(plainText);
            tvCommentN.setMovementMethod(LinkMovementMethod.getInstance());
            tvCommentN.setHighlightColor(Color.TRANSPARENT);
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
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.show();

    }
}
