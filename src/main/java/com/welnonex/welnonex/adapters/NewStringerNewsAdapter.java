/*
 * Shows a paged list of news notifications in a RecyclerView. Each entry is a data row with a
 * thumbnail, body text and relative time, or a loading row when its type is "load". Binding the
 * last position asks the registered listener for more items, and isLoading blocks further requests
 * until the caller calls notifyDataChanged. In the body text, mentions wrapped in marker pairs
 * become blue, non-underlined names that open a profile. Tapping the row opens the item's detail
 * screen.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.HomeDetailActivity;
import com.welnonex.welnonex.activities.ProfileActivity;
import com.welnonex.welnonex.models.HomeResult;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class NewStringerNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    public final int TYPE_DATA = 0;
    public final int TYPE_LOAD = 1;
    OnLoadMoreListener loadMoreListener;
    /**
     * isLoading stops onLoadMore from firing again while a page is pending. isMoreDataAvailable,
     * switched off through setMoreDataAvailable, stops requests altogether.
     */
    boolean isLoading = false;
    boolean isMoreDataAvailable = true;
    private Context mContext;
    private ArrayList<HomeResult> newNotiResults;
    /**
     * Loaded once here and reused as the Glide placeholder for every row.
     */
    private Drawable placeholderId;

    public NewStringerNewsAdapter(Context context, ArrayList<HomeResult> primarydata) {
        this.mContext = context;
        this.placeholderId = ContextCompat.getDrawable(context, R.drawable.ic_image_placeholder);
        this.newNotiResults = primarydata;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_DATA)
            return new ViewHolder(mInflater.inflate(R.layout.row_layout_newnotification, parent, false));
        else
            return new LoadHolder(mInflater.inflate(R.layout.row_load, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Binding the final item starts one page request. The flag stays set until
        // notifyDataChanged, so rebinding the last row meanwhile does not call the listener again.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading &&
                loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        // Loading rows have nothing to bind.
        if (getItemViewType(position) == TYPE_DATA) {
            ((ViewHolder) holder).bindData(newNotiResults.get(position), position);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // A null type counts as data, so only items whose type is exactly "load" get the progress
        // row.
        if (newNotiResults.get(position).getType() != null && newNotiResults.get(position).getType().equals("load"))
            return TYPE_LOAD;
        else
            return TYPE_DATA;
    }

    @Override
    public int getItemCount() {
        return newNotiResults.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /**
     * This is the only place that clears isLoading, so callers must use it after adding a page or
     * onLoadMore never fires again.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    static class LoadHolder extends RecyclerView.ViewHolder {

        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img)
        RoundedImageView img;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.llNotification)
        LinearLayout llNotification;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            // The font is read from assets each time a holder is created and applied only to the
            // body text.
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "Fonts/ProximaNovaSoft_Regular.otf");
            tvContent.setTypeface(typeface);
        }

        void bindData(final HomeResult homeData, final int position) {
            // Picks the thumbnail in this order: video thumbnail, YouTube thumbnail, first image,
            // static placeholder. The first two branches test one list but load from another, so
            // the thumbnail list must be non-empty whenever its companion list is.
            if (homeData.getVideoUrl() != null && homeData.getVideoUrl().size() > 0) {
                Glide.with(mContext)
                        .load(homeData.getVideoThumbnailUrl().get(0)).apply(new RequestOptions().placeholder(placeholderId)).into(img);
            } else if (homeData.getFieldYouTubeVideoLinkInput() != null && homeData.getFieldYouTubeVideoLinkInput().size() > 0) {
                Glide.with(mContext).load(homeData.getYouTubeVideoThumbnailUrl().get(0)).apply(new RequestOptions().placeholder(placeholderId)).into(img);
            } else if (homeData.getImageUrl() != null && homeData.getImageUrl().size() > 0) {
                Glide.with(mContext).load(homeData.getImageUrl().get(0)).apply(new RequestOptions().placeholder(placeholderId)).into(img);
            } else
                img.setImageResource(R.drawable.ic_image_placeholder);

            if (homeData.getBodyValue() != null && homeData.getBodyValue().size() > 0) {
                // mainNotiStr is the rendered text with the markers still in it, and mention
                // positions are measured here. str below is the raw HTML from which the markers
                // are removed.
                String mainNotiStr = "" + Html.fromHtml(homeData.getBodyValue().get(0).replace("\n", "<br>"));
                // A mention is encoded as p-er_n<uid>,<name>p-er__n, so the matches alternate
                // between an opening and a closing marker.
                Pattern pattern = Pattern.compile("(p-er_n|p-er__n)");
                Matcher matcher = pattern.matcher(mainNotiStr);
                int num = 0;

                // Yields the "uid,name" content of each marker pair. When there is no pair it
                // yields null, and the plain-text branch is used.
                String[] substringsBetween = StringUtils.substringsBetween(mainNotiStr, "p-er_n", "p-er__n");

                String str = homeData.getBodyValue().get(0).replace("\n", "<br>");

                if (substringsBetween != null && substringsBetween.length > 0) {
                    ArrayList<Integer> indexes = new ArrayList<>();
                    ArrayList<String> uids = new ArrayList<>();
                    for (int i = 0; i < substringsBetween.length; i++) {
                        String str1 = substringsBetween[i];
                        // The text before the comma is the user id and the text after it the shown
                        // name. The whole marked span is replaced by just the name.
                        String[] strings = str1.split(",");
                        uids.add(strings[0]);
                        String oldstr = "p-er_n" + strings[0] + "," + strings[1] + "p-er__n";
                        str = str.replace(oldstr, strings[1]);
                    }

                    int c = 0;

                    boolean canClick = false;

                    // Start of each name once the markers and user ids are stripped from the text
                    while (matcher.find()) {
                        // num counts the characters removed before the current match: an opening
                        // marker adds 6, and a closing marker adds 7 plus the uid and its comma.
                        // For "Hi p-er_n42,Annp-er__n!", the opening match at 3 gives index 3 and
                        // num becomes 6. The closing match adds 7+2+1, so num becomes 16, and
                        // "Ann" starts at 3 in "Hi Ann!".
                        if (!canClick) {
                            indexes.add(matcher.start() - num);
                            num = num + 6;
                            canClick = true;
                        } else {
                            canClick = false;
                            num = num + 7;
                            num = num + uids.get(c).length() + 1;
                            c++;
                        }
                    }

                    // Spans go onto the rendered stripped text, pairing indexes with
                    // substringsBetween entries in the same order.
                    SpannableString ss = new SpannableString(Html.fromHtml(str));

                    for (int i = 0; i < substringsBetween.length; i++) {
                        String str1 = substringsBetween[i];
                        String[] strings = str1.split(",");
                        final String uid = strings[0];
                        String name = strings[1];

                        // Each span captures its own uid, so a tap opens that mentioned user's
                        // profile.
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View textView) {

                                mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                                        .putExtra("uid", uid));

                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                            }
                        };
                        ss.setSpan(clickableSpan, indexes.get(i), indexes.get(i) + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorBlue)), indexes.get(i), indexes.get(i) + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    tvContent.setText(ss);
                    // LinkMovementMethod is needed for the ClickableSpans to receive taps. The
                    // transparent highlight hides the press flash.
                    tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                    tvContent.setHighlightColor(Color.TRANSPARENT);
                } else {
                    tvContent.setText(Html.fromHtml(homeData.getBodyValue().get(0).replace("\n", "<br>")));
                }
            }

            // A missing or empty time clears the field, so a recycled row shows no stale time.
            if (homeData.getNodeCreationTimeAgoFormat() != null && !homeData.getNodeCreationTimeAgoFormat().equalsIgnoreCase(""))
                tvTime.setText(homeData.getNodeCreationTimeAgoFormat());
            else tvTime.setText("");

            llNotification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, HomeDetailActivity.class);
                    intent.putExtra("from", "StringerNews");
                    // The item is read by the position captured at bind time, so the list must not
                    // shift between binding and the tap.
                    intent.putExtra("nid", newNotiResults.get(position).getNid());
                    intent.putExtra("position", position);
                    intent.putExtra("isLiked", false);
                    mContext.startActivity(intent);
                }
            });

        }
    }


    /**
     * Implemented by the screen that fetches the next page. It is called from onBindViewHolder on
     * the UI thread.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

}
