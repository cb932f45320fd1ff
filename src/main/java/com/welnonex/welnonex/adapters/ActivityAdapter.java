/*
 * Shows a paged activity feed in a RecyclerView, where each entry is either a notification row or
 * a "load" row used as a progress placeholder. Binding the last position asks the registered
 * OnLoadMoreListener for more data once, guarded by isLoading until notifyDataChanged is called
 * after the list grows; setMoreDataAvailable(false) stops further requests. Notification rows
 * render the entry text as HTML, turn embedded user-mention markers into blue clickable names,
 * style the leading actor name, and route taps through handleClick to either a feed detail screen
 * or a profile.
 */
package com.welnonex.welnonex.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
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
import com.welnonex.welnonex.models.ActivityData;
import com.welnonex.welnonex.utilities.Constants;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class ActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<ActivityData> resultArrayList;
    /**
     * isLoading blocks duplicate load requests while one is pending; isMoreDataAvailable turns
     * requests off once the caller says the feed is exhausted.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    OnLoadMoreListener loadMoreListener;
    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder.
     */
    public final int TYPE_DATA = 0, TYPE_LOAD = 1;

    public ActivityAdapter(Context mContext, ArrayList<ActivityData> list) {
        this.mContext = mContext;
        this.resultArrayList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_DATA) {
            View view = inflater.inflate(R.layout.row_layout_notification, parent, false);
            return new ViewHolder(view);
        } else {
            return new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Fires when the last item is bound. isLoading is set before the callback so that binds
        // during the load don't trigger a second request; it stays true until notifyDataChanged
        // runs.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        int viewType = getItemViewType(position);
        // Load rows have nothing to bind.
        if (viewType == TYPE_DATA)
            ((ViewHolder) holder).bindData(resultArrayList.get(position), position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only rows whose type is exactly "load" are placeholders; a null type counts as data.
        if (resultArrayList.get(position).getType() != null && resultArrayList.get(position).getType().equals("load")) {
            return TYPE_LOAD;
        }
        return TYPE_DATA;
    }

    @Override
    public int getItemCount() {
        return resultArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llNotification)
        RelativeLayout llNotification;
        @BindView(R.id.llHeader)
        LinearLayout llHeader;
        @BindView(R.id.rvMviewd)
        RecyclerView rvMviewd;
        @BindView(R.id.tvTitle1)
        AppCompatTextView tvTitle1;
        @BindView(R.id.tvTitle2)
        AppCompatTextView tvTitle2;
        @BindView(R.id.rivUserProfile)
        RoundedImageView rivUserProfile;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.imgGif)
        ImageView imgGif;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The font asset is read again for every holder that is created.
            Typeface onProximaNovaSoftRegular = Typeface.createFromAsset(mContext.getAssets(), "Fonts/ProximaNovaSoft_Regular.otf");
            tvContent.setTypeface(onProximaNovaSoftRegular);
        }

        void bindData(ActivityData notificationResult, int position) {
            // A null or empty image URL shows the default user drawable directly, which also
            // replaces any image left from a recycled row.
            if (notificationResult.getImage() != null && !notificationResult.getImage().equalsIgnoreCase("")) {
                Glide.with(mContext).load(notificationResult.getImage()).apply(new RequestOptions().placeholder(R.drawable.user)).into(rivUserProfile);
            } else {
                rivUserProfile.setImageResource(R.drawable.user);
            }
            if (notificationResult.getValue() != null && !notificationResult.getValue().equalsIgnoreCase("")) {
                // v is the rendered plain text that still contains the mention markers; the span
                // offsets below are measured in it.
                String v = Html.fromHtml(notificationResult.getValue().replace("\n", "<br>")) + "";
                // Matches both the opening marker "p-er_n" (6 chars) and the closing marker
                // "p-er__n" (7 chars); the opening alternative fails on the closing marker at its
                // sixth character, so each marker is found as itself.
                Pattern p = Pattern.compile("(p-er_n|p-er__n)");
                Matcher m = p.matcher(v);
                //s contains uid and username separated by ,
                String[] s = StringUtils.substringsBetween(v, "p-er_n", "p-er__n");
                String value = notificationResult.getValue().replace("\n", "<br>");
                SpannableString mentionSpannable;
                //with tagged users, build clickable mention spans; otherwise use the plain value
                if (s != null && s.length > 0) {
                    ArrayList<Integer> startIndex = new ArrayList<>();
                    ArrayList<String> uids = new ArrayList<>();

                    for (int j = 0; j < s.length; j++) {
                        // Each mention body has the form uid,name; the whole marked mention is
                        // replaced by just the name, so the displayed text holds names without
                        // markers or ids.
                        String[] temp = s[j].split(",");
                        uids.add(temp[0]);
                        value = value.replace("p-er_n" + temp[0] + "," + temp[1] + "p-er__n", temp[1]);
                    }
                    // Walks the markers in v, alternating open and close, to map each mention's
                    // start into the text after marker removal. sBTemp counts characters removed
                    // so far: 6 per opening marker, then 7 for the closing marker plus the uid and
                    // its comma. Example: in "Hi p-er_n42,Annp-er__n and p-er_n7,Bop-er__n", Ann
                    // starts at 3; after it sBTemp is 6 + 7 + 2 + 1 = 16, so Bo's marker found at
                    // 27 maps to 11 in "Hi Ann and Bo".
                    int counter = 0;
                    int sBTemp = 0;
                    int id = 0;
                    while (m.find()) {
                        if (counter == 0) {
                            startIndex.add(m.start() - sBTemp);
                            sBTemp = sBTemp + 6;
                            counter = 1;
                        } else {
                            sBTemp = sBTemp + 7;
                            sBTemp = sBTemp + uids.get(id).length() + 1;
                            id++;
                            counter = 0;
                        }
                    }
                    // The k-th mention pairs with the k-th start found above; each name span
                    // becomes blue and opens that user's profile without an underline.
                    mentionSpannable = new SpannableString(Html.fromHtml(value));
                    for (int k = 0; k < s.length; k++) {
                        String[] temp = s[k].split(",");
                        String uid = temp[0];
                        String name = temp[1];
                        mentionSpannable.setSpan(new ClickableSpan() {
                            @Override public void onClick(View widget) {
                                MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.CLICK_ON_TAGGED_USER, Constants.GENERAL_LABEL);
                                mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("uid", uid));
                            }

                            @Override public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                            }
                        }, startIndex.get(k), startIndex.get(k) + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mentionSpannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorBlue)), startIndex.get(k), startIndex.get(k) + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    mentionSpannable = new SpannableString(Html.fromHtml(value));
                }
                // Only the first GIF URL is shown, with rounded corners; otherwise the GIF view is
                // hidden so a recycled row doesn't show an old one.
                if (notificationResult.getGifs() != null && notificationResult.getGifs().size() > 0 && notificationResult.getGifs().get(0).trim().length() > 0) {
                    imgGif.setVisibility(View.VISIBLE);
                    Glide.with(mContext).asGif()
                            .load(notificationResult.getGifs().get(0)).transform(new RoundedCorners(25)).placeholder(ContextCompat.getDrawable(mContext, R.drawable.ic_image_placeholder)).into(imgGif);
                } else {
                    imgGif.setVisibility(View.GONE);
                }
                tvContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleClick(notificationResult, position);
                    }
                });
                // The first getName().length() characters are treated as the actor's name: they
                // become bold, black and open the actor's profile.
                mentionSpannable.setSpan(new ClickableSpan() {
                    @Override public void onClick(View widget) {
                        viewProfile(notificationResult.getUid());
                    }

                    @Override public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                }, 0, notificationResult.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mentionSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, notificationResult.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mentionSpannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorBlack)), 0, notificationResult.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.setText(mentionSpannable, TextView.BufferType.SPANNABLE);
                // LinkMovementMethod is needed for the ClickableSpans to receive taps; the
                // transparent highlight hides the tap flash.
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                tvContent.setHighlightColor(Color.TRANSPARENT);
            } else {
                // With no text, the click listener is cleared and the GIF hidden so a recycled row
                // keeps nothing from its previous entry.
                tvContent.setText("");
                tvContent.setOnClickListener(null);
                imgGif.setVisibility(View.GONE);
            }
            llNotification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleClick(notificationResult, position);
                }
            });
            rivUserProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewProfile(notificationResult.getUid());
                }
            });
        }
    }

    /**
     * Logs one analytics event chosen by the entry's bundle, then opens the feed detail for
     * node-related bundles or the actor's profile for the rest. Bundles not listed in the first
     * chain, feed_like among them, are logged with the follow event. getBundle must not return
     * null, since equalsIgnoreCase is called on it.
     */
    public void handleClick(ActivityData notificationResult,int position) {
        if (notificationResult.getBundle().equalsIgnoreCase("comment")) {
            MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.CLICK_ON_ACTIVITY_COMMENT, Constants.GENERAL_LABEL);
        } else if (notificationResult.getBundle().equalsIgnoreCase("flagging")) {
            MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.CLICK_ON_ACTIVITY_LIKE, Constants.GENERAL_LABEL);
        } else if (notificationResult.getBundle().equalsIgnoreCase("retweet")) {
            MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.CLICK_ON_ACTIVITY_RETWEET, Constants.GENERAL_LABEL);
        } else if (notificationResult.getBundle().equalsIgnoreCase("tagging")) {
            MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.CLICK_ON_ACTIVITY_TAGGING, Constants.GENERAL_LABEL);
        } else {
            MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.CLICK_ON_ACTIVITY_FOLLOW,Constants.GENERAL_LABEL);
        }
        if (notificationResult.getBundle().equalsIgnoreCase("comment") ||
                notificationResult.getBundle().equalsIgnoreCase("flagging") ||
                notificationResult.getBundle().equalsIgnoreCase("retweet") ||
                notificationResult.getBundle().equalsIgnoreCase("tagging") ||
                notificationResult.getBundle().equalsIgnoreCase("feed_like")) {
            // A GIF entry gets this extra event in addition to the bundle event.
            if (notificationResult.getGifs() != null
                    && notificationResult.getGifs().size() > 0
                    && notificationResult.getGifs().get(0).trim().length() > 0) {
                MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.CLICK_ON_ACTIVITY_GIF, Constants.GENERAL_LABEL);
            }
            //Open feed details of this node id
            Intent intent = new Intent(mContext, HomeDetailActivity.class);
            // HomeDetailActivity receives the node id and adapter position, with isLiked set to
            // false.
            intent.putExtra("setusercityname", "FALSE");
            intent.putExtra("from", "Notification");
            intent.putExtra("nid", notificationResult.getNid());
            intent.putExtra("position", position);
            intent.putExtra("isLiked", false);
            mContext.startActivity(intent);
        } else {
            //view profile of this user
            viewProfile(notificationResult.getUid());
        }
    }
    /**
     * Avatar and name taps and non-node activity entries land here, passing the "leader" author
     * role each time.
     */
    public void viewProfile(String uid){
        mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("uid", uid).putExtra("nodeAuthorRole", "leader"));
    }
    /**
     * Holder for "load" rows; it binds nothing.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Pass false once no more pages exist so the last-item bind stops calling onLoadMore.
     */
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        this.isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataSetChanged is final method so we can't override it
         call adapter.notifyDataChanged(); after update the list
         */
    public void notifyDataChanged() {
        // Refreshes all rows and re-enables load requests; callers must use this rather than
        // notifyDataSetChanged, or isLoading stays set and no further page is requested.
        notifyDataSetChanged();
        isLoading = false;
    }

    /**
     * Without a listener, reaching the end of the list requests nothing.
     */
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

}
