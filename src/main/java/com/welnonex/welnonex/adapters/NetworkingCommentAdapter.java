/*
 * Shows the comments of one networking post in a RecyclerView, one row per CommentResult. bindData
 * prepares each row: it renders the HTML body and turns inline tag markers into the tagged names,
 * shown as blue links to each tagged user's profile. It also loads the first GIF and the author's
 * avatar with Glide and sets the click listeners. A tap on a name or avatar opens the author's
 * profile through viewProfile. A tap on the row or its text goes through sendData, which opens the
 * post at selPos in NetworkingFragment's shared adapter list.
 */
package com.welnonex.welnonex.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.HomeDetailActivity;
import com.welnonex.welnonex.activities.ProfileActivity;
import com.welnonex.welnonex.fragments.NetworkingFragment;
import com.welnonex.welnonex.models.CommentResult;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class NetworkingCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read once in the constructor from the "uid" preference. The tag loop in bindData declares
     * its own local uid, which shadows this field.
     */
    String uid= "";
    boolean isLoading=false, isMoreDataAvailable=true;
    public final int TYPE_DATA = 0;
    public final int TYPE_LOAD = 1;

    private Context mContext;
    private Drawable placeholderId;
    private List<CommentResult> commentArrayList = new ArrayList<>();
    /**
     * Index of the parent post in NetworkingFragment.networkingAdapter.myPostResultArrayList.
     * sendData uses it for every row, so a tap on any comment opens that same post.
     */
    private int selPos;
    public NetworkingCommentAdapter(int pos, Context mContext, List<CommentResult> commentArrayList) {
        selPos = pos;
        this.mContext = mContext;
        placeholderId = ContextCompat.getDrawable(mContext, R.drawable.ic_image_placeholder);
        this.commentArrayList = commentArrayList;
        uid = Functions.getPrefData("uid", mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Every view type gets the same comment layout, which is why onBindViewHolder can cast any
        // holder to ViewHolder.
        view = inflater.inflate(R.layout.row_comment_networking, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bindData(commentArrayList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return commentArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvNameU)
        TextView tvName;
        @BindView(R.id.rivComment)
        RoundedImageView rivComment;
        @BindView(R.id.tvComment)
        TextView tvComment;
        @BindView(R.id.imgGif)
        ImageView imgGif;
        @BindView(R.id.llbg)
        LinearLayout llbg;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        /**
         * Each branch below sets visibility, text, background or image explicitly, because a
         * recycled holder still shows the previous comment's state.
         */
        public void bindData(final CommentResult commentResult, final int pos) {

            // A null or empty body hides the text and removes the bubble background, leaving the
            // name, the avatar and possibly a GIF.
            if(commentResult.getCommentBodyValue()!=null && !commentResult.getCommentBodyValue().equalsIgnoreCase("")) {
                tvComment.setVisibility(View.VISIBLE);

                llbg.setBackgroundResource(R.drawable.bg_comment_view);

                // Appending "" turns the rendered Spanned into a plain String. The tagged path
                // therefore loses HTML styling, while the untagged branch keeps it.
                String result = Html.fromHtml(commentResult.getCommentBodyValue()) + "";
                // Matches the opening marker p-er_n (6 characters) and the closing marker p-er__n
                // (7 characters). A tag is written as p-er_n + uid + "," + name + p-er__n.
                Pattern pt = Pattern.compile("(p-er_n|p-er__n)");
                Matcher mt = pt.matcher(result);
                // Yields each tag's "uid,name" text. It is null or empty when there is no marker
                // pair, which sends control to the plain HTML branch.
                String txt[] = StringUtils.substringsBetween(result, "p-er_n", "p-er__n");
                String finalString = result;
                ArrayList<Integer> actualList = new ArrayList<>();
                if (txt != null && txt.length > 0) {
                    ArrayList<String> uidtemplist = new ArrayList<>();
                    for (int i = 0; i < txt.length; i++) {
                        String[] tagName = txt[i].split(",", 2);
                        uidtemplist.add(tagName[0]);
                        // Each whole marker block is replaced by the name alone, so finalString
                        // becomes the text that is displayed.
                        finalString = finalString.replace("p-er_n" + tagName[0] + "," + tagName[1] + "p-er__n", tagName[1]);
                    }

                    int counter = 0;
                    int totalFindLengthCount = 0;
                    int uidlistpos = 0;

                    // Compute each tag's start offset in the text once the markers and uids are stripped
                    while (mt.find()) {
                        // Example: "Hi p-er_n42,Annp-er__n!". The opening marker at index 3 stores
                        // 3-0=3, then 6 is added. The closing marker adds 7+2+1, giving 16.
                        // finalString "Hi Ann!" has Ann at 3..6. The toggle assumes that markers
                        // strictly alternate open, close, and that the uids come in text order.
                        if (counter == 0) {
                            actualList.add(mt.start() - totalFindLengthCount);
                            totalFindLengthCount += 6;
                            counter = 1;
                        } else {
                            totalFindLengthCount += 7;
                            totalFindLengthCount += uidtemplist.get(uidlistpos).length();
                            totalFindLengthCount += 1;
                            counter = 0;
                            uidlistpos++;
                        }
                    }
                    SpannableString ss = new SpannableString(finalString);

                    for (int i = 0; i < txt.length; i++) {
                        String[] tagName = txt[i].split(",", 2);
                        // Each anonymous span captures this pair's uid, so each name opens its own
                        // user's profile.
                        final String uid = tagName[0];
                        String tag = tagName[1];
                        // Both spans cover exactly the substituted name, from its offset for tag
                        // length characters. The i-th offset matches the i-th tag because both
                        // follow text order.
                        ss.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.CLICK_TAGGED_USER_IN_COMMENT, Constants.GENERAL_LABEL);
                                mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("uid", uid));
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                // Turns off the underline that ClickableSpan draws by default. The
                                // blue colour comes from the separate ForegroundColorSpan.
                                ds.setUnderlineText(false);
                            }
                        }, actualList.get(i), actualList.get(i) + tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                        ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorBlue)), actualList.get(i), actualList.get(i) + tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                    tvComment.setText(ss);
                    // Without LinkMovementMethod the ClickableSpans get no taps. The transparent
                    // highlight hides the shading when a name is pressed.
                    tvComment.setMovementMethod(LinkMovementMethod.getInstance());
                    tvComment.setHighlightColor(Color.TRANSPARENT);
                }

                else{
                    tvComment.setText(Html.fromHtml(commentResult.getCommentBodyValue()));
                }

            }
            else{
                tvComment.setVisibility(View.GONE);
                llbg.setBackground(null);
            }

            // Only the first GIF URL is shown, and only when it is not blank after trimming.
            // RoundedCorners(25) clips it with a 25-pixel corner radius.
            if( commentResult.getGifs()!=null && commentResult.getGifs().size()>0 && commentResult.getGifs().get(0).trim().length()>0){
                imgGif.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .asGif()
                        .load(commentResult.getGifs().get(0))
                        .transform(new RoundedCorners(25))
                        .placeholder(placeholderId)
                        .into(imgGif);
            }
            else{
                imgGif.setVisibility(View.GONE);
            }

            if(commentResult.getName()!=null && !commentResult.getName().equalsIgnoreCase("")){
                tvName.setText(commentResult.getName());
            }
            else{
                tvName.setText("");
            }
            if (commentResult.getProfileImageUrl() != null && !commentResult.getProfileImageUrl().equalsIgnoreCase("")) {
                // Exceptions thrown while the avatar load starts are swallowed, so the listeners
                // below are still set.
                try {
                    Glide.with(mContext)
                            .load(commentResult.getProfileImageUrl())
                            .apply(new RequestOptions().placeholder(R.drawable.user))
                            .into(rivComment);
                } catch (Exception ignored) {

                }
            } else {
                rivComment.setImageResource(R.drawable.user);
            }

            // The name and the avatar both open the comment author's profile. The role extra comes
            // from getNodeAuthorRole.
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewProfile(commentResult.getCommentAuthorUid(), commentResult.getNodeAuthorRole());
                }
            });

            rivComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewProfile(commentResult.getCommentAuthorUid(), commentResult.getNodeAuthorRole());
                }
            });

            // A tap on the row opens the parent post through sendData(selPos), not this comment. A
            // GIF comment also logs a GIF click first.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if( commentResult.getGifs()!=null && commentResult.getGifs().size()>0 && commentResult.getGifs().get(0).trim().length()>0){
                        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.CLICK_ON_NETWORKING_GIF, Constants.GENERAL_LABEL);
                    }
                    sendData(selPos);
                }
            });

            // The text needs its own listener because a TextView with a movement method handles
            // its own touches, so taps on it do not fall through to the row.
            tvComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if( commentResult.getGifs()!=null && commentResult.getGifs().size()>0 && commentResult.getGifs().get(0).trim().length()>0){
                        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.CLICK_ON_NETWORKING_GIF, Constants.GENERAL_LABEL);
                    }
                    sendData(selPos);
                }
            });
        }
    }

    /**
     * Each call reads the post from the static NetworkingFragment.networkingAdapter list. That
     * adapter must exist and must hold this index.
     */
    private void sendData(int position) {
        // Posts flagged with "1" log an extra event whose action is the post's nid.
        if(NetworkingFragment.networkingAdapter.myPostResultArrayList.get(position).getIsFieldSensitive().equals("1")){
            MyApp.getInstance().trackEvent(Constants.CLICK_ON_SENSITIVE, NetworkingFragment.networkingAdapter.myPostResultArrayList.get(position).getNid(), Constants.GENERAL_LABEL);
        }
        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.CLICK_ON_NETWORKING_FEED, Constants.GENERAL_LABEL);
        Intent gotoHomeDetail = new Intent(mContext, HomeDetailActivity.class);
        // When the post has a parent node and getIsRetweetedQuote is "0", the parent's nid opens
        // with from "". Otherwise the post's own nid opens with from "networkAdapter". A post
        // without a parent node also opens its own nid with "networkAdapter".
        if(NetworkingFragment.networkingAdapter.myPostResultArrayList.get(position).getParentNode()!=null && NetworkingFragment.networkingAdapter.myPostResultArrayList.get(position).getParentNode().size() >0){
            if(NetworkingFragment.networkingAdapter.myPostResultArrayList.get(position).getIsRetweetedQuote().equals("0")){
                gotoHomeDetail.putExtra("from", "");
                gotoHomeDetail.putExtra("nid", NetworkingFragment.networkingAdapter.myPostResultArrayList.get(position).getParentNode().get(0).getNid());
            }
            else{
                gotoHomeDetail.putExtra("from", "networkAdapter");
                gotoHomeDetail.putExtra("nid", NetworkingFragment.networkingAdapter.myPostResultArrayList.get(position).getNid());
            }

        }
        else {
            gotoHomeDetail.putExtra("nid", NetworkingFragment.networkingAdapter.myPostResultArrayList.get(position).getNid());
            gotoHomeDetail.putExtra("from", "networkAdapter");
        }
        gotoHomeDetail.putExtra("position", position);
        // isLiked is always sent as false. position is the index in the feed, not in this comment
        // list.
        gotoHomeDetail.putExtra("isLiked", false);
        mContext.startActivity(gotoHomeDetail);
    }
    /**
     * Logs a profile click from networking comments, then opens ProfileActivity with the given uid
     * and role as extras.
     */
    public void viewProfile(String uid, String nodeAuthorRole) {
        MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.PROFILE_FROM_COMMENT_NETWORKING, Constants.GENERAL_LABEL);
        mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("uid", uid).putExtra("nodeAuthorRole", nodeAuthorRole));
    }

    /**
     * Ids equal positions, so they change whenever rows shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
