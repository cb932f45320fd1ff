/*
 * Binds top-news results to cards and opens the detail screen when a card is tapped. The
 * constructor chooses one analytics event name from caller and kind, and every click handler
 * reuses it. On each bind, the picture is chosen by priority, the play mark is shown or hidden, a
 * blur is added where needed, and a new listener is set. That listener logs events and starts
 * HomeDetailActivity with the item's nid and list position. The homeFragment argument is never
 * stored.
 */
package com.welnonex.welnonex.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.HomeDetailActivity;
import com.welnonex.welnonex.blurtransform.BlurTransformation;
import com.welnonex.welnonex.fragments.HomeFragment;
import com.welnonex.welnonex.models.TopNewsResult;
import com.welnonex.welnonex.utilities.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Top news cards (picture, subject, age). Video items show a play mark; sensitive items
 * (getIsFieldSensitive() "1") get a blurred picture. A tap opens the story in HomeDetailActivity with from
 * "TopNewsAdapter". caller is "HomeAdapter" for the home feed's local/top strips (kind "local" or
 * "top"), anything else for the full top-news list; it only picks the analytics event.
 */
public class TopNewsAdapter extends RecyclerView.Adapter<TopNewsAdapter.ViewHolder> {

    private final Context mContext;
    private final ArrayList<TopNewsResult> list;
    private final String clickEvent;

    public TopNewsAdapter(HomeFragment homeFragment, Context context, ArrayList<TopNewsResult> list, String caller, String kind) {
        this.mContext = context;
        this.list = list;
        if ("HomeAdapter".equals(caller)) {
            // Inside the home feed, kind "local" picks the local-news event, and any other kind,
            // null included, picks the top-news event.
            clickEvent = "local".equals(kind) ? Constants.CLICK_ON_TOP_LOCAL_NEWS : Constants.CLICK_ON_TOP_NEWS;
        } else {
            clickEvent = Constants.CLICK_ON_TOP_NEWS_MENU;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_top_news, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final TopNewsResult news = list.get(position);
        // A null subject or age becomes empty text, so a recycled holder never keeps the previous
        // item's text.
        holder.tvTopNewsTitle.setText(news.getSubject() != null ? news.getSubject() : "");
        holder.tvTopNewsTime.setText(news.getNodeCreationTimeAgoFormat() != null ? news.getNodeCreationTimeAgoFormat() : "");

        String picture = null;
        boolean isVideo = false;
        // The order of these checks decides the picture. An item with both a video thumbnail and
        // images shows its first video thumbnail with the play mark and never the image.
        if (notEmpty(news.getVideoThumbnailUrl())) {
            picture = news.getVideoThumbnailUrl().get(0);
            isVideo = true;
        } else if (notEmpty(news.getYouTubeVideoThumbnailUrl())) {
            picture = news.getYouTubeVideoThumbnailUrl().get(0);
            isVideo = true;
        } else if (notEmpty(news.getImageUrl())) {
            picture = news.getImageUrl().get(0);
        }
        // Visibility is set on every bind in both directions because holders are recycled.
        // Otherwise a video card's play mark could carry over to an image card.
        holder.ivTopNewsPlay.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        if (picture != null) {
            RequestBuilder<Drawable> request = Glide.with(mContext).load(picture);
            // Only the exact value "1" adds the blur, a 25-pixel box blur applied before the
            // placeholder options.
            if (news.getIsFieldSensitive().equals("1")) {
                request = request.apply(RequestOptions.bitmapTransform(new BlurTransformation(25)));
            }
            request.apply(new RequestOptions().placeholder(R.drawable.ic_image_placeholder)).into(holder.ivTopNews);
        } else {
            // With no URL at all, the placeholder is set directly, replacing whatever picture the
            // recycled view last showed.
            holder.ivTopNews.setImageResource(R.drawable.ic_image_placeholder);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap logs the button-click event, and a sensitive item logs a second event
                // keyed by its nid.
                MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, clickEvent, Constants.GENERAL_LABEL);
                if (news.getIsFieldSensitive().equals("1")) {
                    MyApp.getInstance().trackEvent(Constants.CLICK_ON_SENSITIVE, news.getNid(), Constants.GENERAL_LABEL);
                }
                Intent intent = new Intent(mContext, HomeDetailActivity.class);
                intent.putExtra("from", "TopNewsAdapter");
                intent.putExtra("nid", news.getNid());
                // This is the adapter position captured when the card was bound, sent along with
                // nid.
                intent.putExtra("position", position);
                mContext.startActivity(intent);
            }
        });
    }

    private static boolean notEmpty(List<String> urls) {
        // A null list and an empty list both count as having no URL, so get(0) is only reached
        // when there is at least one entry.
        return urls != null && urls.size() > 0;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return list != null ? list.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivTopNews;
        ImageView ivTopNewsPlay;
        TextView tvTopNewsTitle;
        TextView tvTopNewsTime;

        ViewHolder(View itemView) {
            super(itemView);
            ivTopNews = itemView.findViewById(R.id.ivTopNews);
            ivTopNewsPlay = itemView.findViewById(R.id.ivTopNewsPlay);
            tvTopNewsTitle = itemView.findViewById(R.id.tvTopNewsTitle);
            tvTopNewsTime = itemView.findViewById(R.id.tvTopNewsTime);
        }
    }
}
