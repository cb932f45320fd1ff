/*
 * Lists notifications with endless paging. Entries whose type is "load" become spinner rows, and
 * all others are bound as notification rows. Binding the last row asks OnLoadMoreListener for more
 * data. isLoading blocks further requests until the caller adds data and calls notifyDataChanged,
 * and setMoreDataAvailable(false) stops paging. Each notification row shows an image, its time,
 * and its statement with tagged names turned into blue profile links. A tap on the row opens the
 * notification's post in HomeDetailActivity.
 */
package com.welnonex.welnonex.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.HomeDetailActivity;
import com.welnonex.welnonex.activities.ProfileActivity;
import com.welnonex.welnonex.models.NewNotiResult;
import com.welnonex.welnonex.utilities.Constants;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class NewNotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<NewNotiResult> newNotiResults = new ArrayList<>();
    private Context mContext;
    private Drawable placeholderId;
    /**
     * isLoading blocks repeat requests between onLoadMore and notifyDataChanged.
     * isMoreDataAvailable, set through setMoreDataAvailable, turns paging off.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    public final int TYPE_DATA = 0;
    public final int TYPE_LOAD = 1;
    /**
     * When null, reaching the end of the list requests nothing.
     */
    OnLoadMoreListener loadMoreListener;

    /**
     * A bare holder for the spinner row; onBindViewHolder binds nothing to it.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public NewNotificationAdapter(Context mContext, ArrayList<NewNotiResult> newNotiResults) {

        this.mContext = mContext;
        this.placeholderId = ContextCompat.getDrawable(mContext, R.drawable.ic_image_placeholder);
        this.newNotiResults = newNotiResults;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // TYPE_DATA rows get the notification layout, and any other type gets row_load.
        if (viewType == TYPE_DATA) {
            view = inflater.inflate(R.layout.row_layout_newnotification, parent, false);
            return new ViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.row_load, parent, false);
            return new LoadHolder(view);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Example: with 20 entries, binding position 19 sets isLoading and calls onLoadMore.
        // Binding it again before notifyDataChanged does nothing, because isLoading is still true.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading
                && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        if (getItemViewType(position) == TYPE_DATA) {
            ((ViewHolder) holder).bindData(newNotiResults.get(position), position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An entry whose type is exactly "load" is the spinner row. A null type counts as data.
        if (newNotiResults.get(position).getType() != null
                && newNotiResults.get(position).getType().equals("load")) {
            return TYPE_LOAD;
        } else {
            return TYPE_DATA;
        }
    }

    @Override
    public int getItemCount() {
        return newNotiResults.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        RoundedImageView img;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.llNotification)
        LinearLayout llNotification;

        public ViewHolder(@NonNull View vieww) {
            super(vieww);
            ButterKnife.bind(this, vieww);
            // The font asset is read each time a holder is created, and it applies only to
            // tvContent. createFromAsset throws if the asset is missing.
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "Fonts/ProximaNovaSoft_Regular.otf");
            tvContent.setTypeface(typeface);
        }

        void bindData(final NewNotiResult notificationResult, final int position) {
            if (notificationResult.getImage_url() != null && !notificationResult.getImage_url().equalsIgnoreCase("")) {
                Glide.with(mContext)
                        .load(notificationResult.getImage_url())
                        .apply(new RequestOptions().placeholder(placeholderId))
                        .into(img);
            } else {
                // Clearing cancels any load still pending for this recycled view, so an older
                // image cannot replace the placeholder.
                Glide.with(mContext).clear(img);
                img.setImageResource(R.drawable.ic_image_placeholder);
            }

            if (notificationResult.getNotification_statement() != null && !notificationResult.getNotification_statement().equalsIgnoreCase("")) {
                // Newlines become <br> before rendering so the line breaks survive. The result is
                // a plain String used only to find the markers and measure offsets.
                String result = Html.fromHtml(notificationResult.getNotification_statement().replace("\n", "<br>")) + "";
                Pattern pt = Pattern.compile("(p-er_n|p-er__n)");
                Matcher mt = pt.matcher(result);
                String txt[] = StringUtils.substringsBetween(result, "p-er_n", "p-er__n");
                // Starts from the raw statement with its markers, not from result. The markers are
                // removed below, and the text is rendered as HTML only when the SpannableString is
                // built.
                String finalString = notificationResult.getNotification_statement().replace("\n", "<br>");
                ArrayList<Integer> actualList = new ArrayList<>();
                // The tag format is p-er_n + uid + "," + name + p-er__n, with markers of 6 and 7
                // characters.
                if (txt != null && txt.length > 0) {
                    ArrayList<String> uidtemplist = new ArrayList<>();
                    for (int i = 0; i < txt.length; i++) {
                        String[] tagName = txt[i].split(",", 2);
                        uidtemplist.add(tagName[0]);
                        finalString = finalString.replace("p-er_n" + tagName[0] + "," + tagName[1] + "p-er__n", tagName[1]);
                    }

                    int counter = 0;
                    int totalFindLengthCount = 0;
                    int uidlistpos = 0;

                    // Compute each tag's start offset in the text once the markers and uids are stripped
                    while (mt.find()) {
                        // Offsets are measured in the rendered result. Example: "p-er_n7,Bop-er__n
                        // liked" puts Bo at 0, then adds 6+7+1+1=15 before the next tag. The
                        // toggle assumes that opening and closing markers alternate.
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
                    SpannableString ss = new SpannableString(Html.fromHtml(finalString));

                    for (int i = 0; i < txt.length; i++) {                              // Adding Click Listener on Tagged Name and changing the Color to BLUE
                        String[] tagName = txt[i].split(",", 2);
                        // Each span keeps its own uid, so every tagged name opens that user's
                        // profile.
                        final String uid = tagName[0];
                        String tag = tagName[1];
                        ss.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.CLICK_ON_TAGGED_USER, Constants.GENERAL_LABEL);
                                mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("uid", uid));
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                            }
                        }, actualList.get(i), actualList.get(i) + tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                        ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorBlue)), actualList.get(i), actualList.get(i) + tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                    tvContent.setText(ss);
                    // Lets the ClickableSpans react to taps. The transparent highlight stops a
                    // pressed name from being shaded.
                    tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                    tvContent.setHighlightColor(Color.TRANSPARENT);
                } else {
                    tvContent.setText(Html.fromHtml(notificationResult.getNotification_statement().replace("\n", "<br>")));
                }
            } else {
                // An empty statement clears the text, so a recycled row does not show an old
                // notification's text.
                tvContent.setText("");
            }

            if (notificationResult.getCreated() != null && !notificationResult.getCreated().equalsIgnoreCase("")) {
                tvTime.setText(notificationResult.getCreated());
            } else {
                tvTime.setText("");
            }

            llNotification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int adapterPosition = getAdapterPosition();
                    // NO_POSITION means the row is being removed or the layout is out of date. The
                    // size check keeps the lookup below in range.
                    if (adapterPosition == RecyclerView.NO_POSITION || adapterPosition >= newNotiResults.size()) {
                        return;
                    }

                    MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.CLICK_ON_MOSTVIEWD, Constants.GENERAL_LABEL);
                    Intent gotoHomeDetail = new Intent(mContext, HomeDetailActivity.class);
                    gotoHomeDetail.putExtra("from", "Notification");
                    // The position is read when the row is tapped, so it follows any shift of the
                    // list since binding.
                    gotoHomeDetail.putExtra("nid", newNotiResults.get(adapterPosition).getNid());
                    gotoHomeDetail.putExtra("position", adapterPosition);
                    gotoHomeDetail.putExtra("isLiked", false);
                    mContext.startActivity(gotoHomeDetail);
                }
            });
        }
    }

    /**
     * Passing false stops onBindViewHolder from asking for more pages, and true turns paging back
     * on.
     */
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /**
     * Call this after the new page has been added to the list. It refreshes all rows and then
     * clears isLoading, so binding the new last row can start the next load.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    /**
     * Called when the last row is bound while paging is on and no load is in progress.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
    /**
     * Ids equal positions, so they change whenever rows shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}
