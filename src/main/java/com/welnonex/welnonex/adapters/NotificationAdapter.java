/*
 * Feeds a RecyclerView with notification rows and a loading row, and can add a header to the first
 * row. Each item of resultArrayList becomes one row: items whose type is "load" use the load
 * layout, and the rest, including items with no type, are filled by ViewHolder.bindData. Binding
 * the last row asks the listener for more data once, and it cannot ask again until
 * notifyDataChanged clears the loading flag. In home mode, row 0 shows a header with two nested
 * lists filled by addData and addActivity. Tagged user names in the notification text become links
 * that open a profile.
 */
package com.welnonex.welnonex.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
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
import com.welnonex.welnonex.activities.HomeDetailActivity;
import com.welnonex.welnonex.activities.ProfileActivity;
import com.welnonex.welnonex.activities.ViewMoreActivities;
import com.welnonex.welnonex.models.ActivityData;
import com.welnonex.welnonex.models.NewNotiResult;
import com.welnonex.welnonex.models.NotificationResult;
import com.welnonex.welnonex.utilities.Constants;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Backing list shared with the caller by reference; the adapter only reads it, so the caller
     * changes it and then calls notifyDataChanged.
     */
    private ArrayList<NotificationResult> resultArrayList;
    /**
     * Placeholder drawable for GIFs, loaded once in the constructor and shared by all rows.
     */
    private Drawable placeholderId;
    private boolean isHome;
    /**
     * Screen kind, compared case-insensitively with "comments" and "noti" when a row is tapped to
     * pick the analytics event; any other value only opens the detail screen.
     */
    private String type = "";
    /**
     * Header data for row 0: result1 fills the upper nested list and result2 the activities list;
     * the add methods replace their contents rather than append.
     */
    private ArrayList<NewNotiResult> result1 = new ArrayList<>();
    private ArrayList<ActivityData> result2 = new ArrayList<>();
    /**
     * Header captions: title1 and title2 go with result1, and title3 goes with the activities
     * list.
     */
    private String title1, title2, title3;

    public NotificationAdapter(String type1, boolean isHome, Context mContext, ArrayList<NotificationResult> resultArrayList) {
        this.isHome = isHome;
        this.mContext = mContext;
        placeholderId = ContextCompat.getDrawable(mContext, R.drawable.ic_image_placeholder);
        this.type = type1;
        this.resultArrayList = resultArrayList;
    }

    /**
     * Replaces the header list and captions without notifying, so the new data shows only when row
     * 0 is bound again, for example after notifyDataChanged.
     */
    public void addData(List<NewNotiResult> data1, String title1, String title2, String title3) {
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;
        try {
            result1.clear();
        } catch (Exception e) {
        }
        result1.addAll(data1);
    }

    /**
     * Replaces the activities list in the same way; more than four entries make the view-more link
     * visible.
     */
    public void addActivity(List<ActivityData> data1) {
        try {
            result2.clear();
        } catch (Exception e) {
        }
        result2.addAll(data1);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Called at most once per page, because isLoading blocks further calls until notifyDataChanged
     * resets it.
     */
    OnLoadMoreListener loadMoreListener;

    /**
     * isMoreDataAvailable stays true until the caller reports the end through
     * setMoreDataAvailable, which stops further load requests.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    /**
     * View types returned by getItemViewType and checked in onCreateViewHolder; any value other
     * than TYPE_DATA inflates the load row.
     */
    public final int TYPE_DATA = 0;
    public final int TYPE_LOAD = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        if (viewType == TYPE_DATA) {
            return new ViewHolder(inflater.inflate(R.layout.row_layout_notification, viewGroup, false));
        } else {
            return new LoadHolder(inflater.inflate(R.layout.row_load, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        // Fires when the last row binds. With 10 items, binding position 9 with no load in flight
        // sets isLoading and calls onLoadMore once; binding position 9 again does nothing until
        // notifyDataChanged runs.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        // Load rows have nothing to fill; only data rows go through bindData.
        if (getItemViewType(position) == TYPE_DATA) {
            ((ViewHolder) viewHolder).bindData(resultArrayList.get(position), position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A missing type counts as data, so only an explicit "load" marks the loading row.
        if (resultArrayList.get(position).getType() == null)
            return TYPE_DATA;
        return resultArrayList.get(position).getType().equals("load") ? TYPE_LOAD : TYPE_DATA;
    }

    @Override
    public int getItemCount() {
        return resultArrayList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /**
     * Refreshes every row, then allows the next load request, so the last-row check can fire again
     * after a page is appended.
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
     * Holds the views of one notification row; ButterKnife fills its fields through the generated
     * binding class.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.llNotification)
        RelativeLayout llNotification;
        @BindView(R.id.rivUserProfile)
        RoundedImageView rivUserProfile;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.imgGif)
        ImageView imgGif;
        @BindView(R.id.llHeader)
        LinearLayout llHeader;
        @BindView(R.id.rvMviewd)
        RecyclerView rvMviewd;
        @BindView(R.id.rvActivities)
        RecyclerView rvActivities;
        @BindView(R.id.llActivities)
        LinearLayout llActivities;
        @BindView(R.id.tvTitle1)
        AppCompatTextView tvTitle1;
        @BindView(R.id.tvVactivities)
        AppCompatTextView tvVactivities;
        @BindView(R.id.tvTitle2)
        AppCompatTextView tvTitle2;
        @BindView(R.id.tvTitleActivities)
        AppCompatTextView tvTitleActivities;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The font file is read from assets each time a holder is created, and it is applied
            // only to the notification text.
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "Fonts/ProximaNovaSoft_Regular.otf");
            tvContent.setTypeface(typeface);
        }

        void bindData(final NotificationResult notificationResult, final int position) {

            // Only the first row on the home screen carries the header; every other row hides it,
            // which also resets recycled rows that showed it.
            if (position == 0 && isHome) {
                llHeader.setVisibility(View.VISIBLE);
                if (result1 != null && result1.size() > 0) {
                    tvTitle1.setVisibility(View.VISIBLE);
                    rvMviewd.setVisibility(View.VISIBLE);
                    tvTitle1.setText(title1);
                    tvTitle2.setText(title2);
                    rvMviewd.setNestedScrollingEnabled(false);
                    rvMviewd.hasFixedSize();
                    // A new nested adapter and layout manager are made each time row 0 binds, so
                    // the nested list reflects the current result1.
                    NewNotificationAdapter adapter = new NewNotificationAdapter(
                            mContext, result1);
                    rvMviewd.setLayoutManager(new LinearLayoutManager(
                            mContext, LinearLayoutManager.VERTICAL, false));
                    rvMviewd.setAdapter(adapter);
                } else {
                    // With no recent items, the upper title and list are hidden, but the second
                    // caption is still set.
                    tvTitle1.setVisibility(View.GONE);
                    rvMviewd.setVisibility(View.GONE);
                    tvTitle2.setText(title2);
                }
                if (result2 != null && result2.size() > 0) {
                    llActivities.setVisibility(View.VISIBLE);
                    rvActivities.setNestedScrollingEnabled(false);
                    rvActivities.hasFixedSize();
                    ActivityAdapter adapter = new ActivityAdapter(
                            mContext, result2);
                    rvActivities.setLayoutManager(new LinearLayoutManager(
                            mContext, LinearLayoutManager.VERTICAL, false));
                    rvActivities.setAdapter(adapter);
                    tvTitleActivities.setText(title3);
                    // The view-more link appears only with five or more activities. Its click
                    // reads the created timestamp of the last activity at click time and passes it
                    // as "timestamp".
                    if (result2.size() > 4) {
                        tvVactivities.setVisibility(View.VISIBLE);
                    } else {
                        tvVactivities.setVisibility(View.GONE);
                    }
                    tvVactivities.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.VIEW_MORE_ACTIVITIES, Constants.GENERAL_LABEL);
                            Intent intent = new Intent(mContext, ViewMoreActivities.class);
                            intent.putExtra("timestamp", result2.get(result2.size() - 1).getCreated());
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    llActivities.setVisibility(View.GONE);
                }
            } else {
                llHeader.setVisibility(View.GONE);
            }

            // An empty or missing URL clears any Glide request still pending on this recycled view
            // before the default avatar is set, so an earlier row's image cannot land here later.
            if (notificationResult.getProfileImageUrl() != null && !notificationResult.getProfileImageUrl().equalsIgnoreCase("")) {
                Glide.with(mContext).load(notificationResult.getProfileImageUrl()).apply(new RequestOptions().placeholder(R.drawable.user)).into(rivUserProfile);
            } else {
                Glide.with(mContext).clear(rivUserProfile);
                rivUserProfile.setImageResource(R.drawable.user);
            }

            if (notificationResult.getNotificationStatement() != null && !notificationResult.getNotificationStatement().equalsIgnoreCase("")) {
                // Markers are found in the rendered plain text, so HTML tags do not shift their
                // positions. A tag is written as p-er_n + id + "," + name + p-er__n.
                String resourceString = "" + Html.fromHtml(notificationResult.getNotificationStatement());
                final Pattern pattern = Pattern.compile("(p-er_n|p-er__n)");
                Matcher m = pattern.matcher(resourceString);
                // Each segment between an opening and a closing marker is read as id and name; the
                // split limit of 2 keeps any further commas inside the name.
                String[] result = StringUtils.substringsBetween(resourceString, "p-er_n", "p-er__n");
                String resourceString2 = notificationResult.getNotificationStatement();
                if (result != null && result.length > 0) {
                    final ArrayList<Integer> starts = new ArrayList<>();
                    ArrayList<String> ids = new ArrayList<>();
                    for (int i = 0; i < result.length; i++) {
                        String pid = result[i].split(",", 2)[0];
                        String pname = result[i].split(",", 2)[1];
                        ids.add(pid);
                        if (position == 2) {
                        }
                        // Removes the markers and the id from the raw statement and leaves only
                        // the name; this text is then rendered for display.
                        resourceString2 = resourceString2.replace("p-er_n" + result[i].split(",", 2)[0] + "," + result[i].split(",", 2)[1] + "p-er__n", result[i].split(",", 2)[1]);
                    }
                    // Map each tag start in the rendered text to its position once the markers are stripped
                    int offset = 0, spaceOffset = 0;
                    int grpCount = 0;
                    boolean isStart = false;
                    // Matches alternate between opening and closing markers. Each start is
                    // recorded minus the characters removed by earlier tags, and each closing
                    // match adds the closing marker plus the id and comma. Example: "Hi
                    // p-er_n12,Annp-er__n!" gives start 3, then offset reaches 6 + 7 + 3 = 16, so
                    // a second tag shifts left by 16 and the text reads "Hi Ann!".
                    while (m.find()) {
                        int matchedOccurrence = 0;
                        if (!isStart) {
                            matchedOccurrence = m.start() - offset;
                            offset = offset + "p-er_n".length();
                            isStart = true;
                            starts.add(matchedOccurrence);
                        } else {
                            offset = offset + "p-er__n".length();
                            offset = offset + ids.get(spaceOffset).length() + 1;
                            spaceOffset++;
                            isStart = false;
                        }
                    }
                    // Spans index the rendered text, so the recorded starts must match it; each
                    // name is covered from its start for the length of the name.
                    SpannableString sstr = new SpannableString(Html.fromHtml(resourceString2));
                    for (int i = 0; i < result.length; i++) {
                        final String uid = result[i].split(",", 2)[0];
                        final String uname = result[i].split(",", 2)[1];

                        // Tapping a name logs an event and opens the profile for that id; the
                        // underline is removed so the link shows as colored text.
                        sstr.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.CLICK_ON_TAGGED_USER, Constants.GENERAL_LABEL);
                                Intent intent = new Intent(mContext, ProfileActivity.class);
                                mContext.startActivity(intent.putExtra("uid", uid));
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                            }
                        }, starts.get(i), starts.get(i) + uname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sstr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorBlue)),
                                starts.get(i), starts.get(i) + uname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // LinkMovementMethod lets the clickable spans receive taps, and the
                    // transparent highlight hides the tap background.
                    tvContent.setText(sstr);
                    tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                    tvContent.setHighlightColor(Color.TRANSPARENT);
                } else {
                    // Statements without tags are shown as rendered HTML with no links.
                    tvContent.setText(Html.fromHtml(notificationResult.getNotificationStatement()));
                }
            } else {
                tvContent.setText("");
            }

            // Only the first GIF URL is used, and only when it is not blank; other rows hide the
            // view, so recycled rows do not keep old GIFs.
            if (notificationResult.getGifs() != null && notificationResult.getGifs().size() > 0 && notificationResult.getGifs().get(0).trim().length() > 0) {
                imgGif.setVisibility(View.VISIBLE);
                Glide.with(mContext).asGif().load(notificationResult.getGifs().get(0))
                        .transform(new RoundedCorners(25))
                        .placeholder(placeholderId).into(imgGif);
            } else {
                imgGif.setVisibility(View.GONE);
            }

            // Opens the detail screen for this row's nid, with the same extras as the row
            // container's listener.
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row with a GIF logs an extra event before navigating.
                    if (notificationResult.getGifs() != null && notificationResult.getGifs().size() > 0 && notificationResult.getGifs().get(0).trim().length() > 0) {
                        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.CLICK_ON_COMMENTS_GIF, Constants.GENERAL_LABEL);
                    }
                    Intent intent = new Intent(mContext, HomeDetailActivity.class);

                    // Only "comments" adds setusercityname FALSE; "noti" only logs its own event.
                    if (type.equalsIgnoreCase("comments")) {
                        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.CLICK_ON_MY_COMMENTS, Constants.GENERAL_LABEL);
                        intent.putExtra("setusercityname", "FALSE");
                    } else if (type.equalsIgnoreCase("noti")) {
                        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.CLICK_ON_NEW_COMMENTS, Constants.GENERAL_LABEL);
                    }

                    intent.putExtra("from", "Notification");
                    // position is captured at bind time, so the nid is read from the list at that
                    // index when the row is tapped.
                    intent.putExtra("nid", resultArrayList.get(position).getNid());
                    intent.putExtra("position", position);
                    intent.putExtra("isLiked", false);
                    mContext.startActivity(intent);
                }
            });

            // Same behavior as the text listener, for taps elsewhere on the row.
            llNotification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (notificationResult.getGifs() != null && notificationResult.getGifs().size() > 0 && notificationResult.getGifs().get(0).trim().length() > 0) {
                        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.CLICK_ON_COMMENTS_GIF, Constants.GENERAL_LABEL);
                    }
                    Intent intent = new Intent(mContext, HomeDetailActivity.class);

                    if (type.equalsIgnoreCase("comments")) {
                        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.CLICK_ON_MY_COMMENTS, Constants.GENERAL_LABEL);
                        intent.putExtra("setusercityname", "FALSE");
                    } else if (type.equalsIgnoreCase("noti")) {
                        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.CLICK_ON_NEW_COMMENTS, Constants.GENERAL_LABEL);
                    }

                    intent.putExtra("from", "Notification");
                    intent.putExtra("nid", resultArrayList.get(position).getNid());
                    intent.putExtra("position", position);
                    intent.putExtra("isLiked", false);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
