/*
 * Builds ViewPager pages from a list of cinema items. A non-null entry becomes a content page: it
 * shows a title, a thumbnail taken from the video, YouTube or image URL lists (blurred when the
 * sensitive flag is "1"), and opens HomeDetailActivity when tapped. A null entry becomes a "see
 * all" page that opens SwipeNewsActivity. Each page view is inflated, added to the container and
 * returned as its own key, then removed in destroyItem. add() extends the same list the pages read
 * from.
 */
package com.welnonex.welnonex.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.HomeDetailActivity;
import com.welnonex.welnonex.activities.SwipeNewsActivity;
import com.welnonex.welnonex.blurtransform.BlurTransformation;
import com.welnonex.welnonex.models.HomeResult;
import com.welnonex.welnonex.utilities.Constants;

import java.util.List;

public class CinemaAdapter extends PagerAdapter {

    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Held by reference; add() changes it in place, and a null element marks where the see-all
     * page goes.
     */
    private List<HomeResult> homeResults;
    private Drawable placeholderId;

    public CinemaAdapter(Context mContext, List<HomeResult> homeResults) {
        this.mContext = mContext;
        placeholderId = ContextCompat.getDrawable(mContext, R.drawable.ic_image_placeholder);
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.homeResults = homeResults;

    }

    @Override
    public int getCount() {
        return homeResults.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as its key, so a plain identity comparison
        // is enough.
        return view == (View) o;
    }

    /**
     * Appends to the shared list, then calls notifyDataSetChanged so the pager reads getCount
     * again; an empty argument leaves the page count unchanged.
     */
    public void add(List<HomeResult> homeResults) {
        this.homeResults.addAll(homeResults);
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // attachToRoot is false; the view is added to the container explicitly before it is
        // returned.
        View view = layoutInflater.inflate(R.layout.custom_row_cinema, container, false);

        ImageView imageView = view.findViewById(R.id.ivImageView);
        ImageView ivPlayVideo = view.findViewById(R.id.ivVideo);
        TextView tvPost = view.findViewById(R.id.tvPostTitle);
        TextView tvSensiYt = view.findViewById(R.id.tvSensiYt);

        LinearLayout llContent = view.findViewById(R.id.llContent);
        RelativeLayout rlSeeAll = view.findViewById(R.id.rlSeeAll);

        // A null element produces the see-all page; any other element produces a content page.
        if (homeResults.get(position) != null) {
            llContent.setVisibility(View.VISIBLE);
            rlSeeAll.setVisibility(View.GONE);

            HomeResult homeResult = homeResults.get(position);

            // The title comes from the first subject value, then the first body value, then an
            // empty string. For example, an empty subject list with body ["x"] gives "x".
            if (homeResult.getFieldLocalNewsSubjectValue() != null && homeResult.getFieldLocalNewsSubjectValue().size() > 0) {
                tvPost.setText(homeResult.getFieldLocalNewsSubjectValue().get(0));
            } else if (homeResult.getBodyValue() != null && homeResult.getBodyValue().size() > 0) {
                tvPost.setText(homeResult.getBodyValue().get(0));
            } else {
                tvPost.setText("");
            }


            // Thumbnail precedence is video, then YouTube, then image. All three lists are read
            // with size() and must be non-null. If all are empty, the image and the labels keep
            // their inflated layout state.
            if (homeResult.getVideoThumbnailUrl().size() > 0) {
                ivPlayVideo.setVisibility(View.VISIBLE);
                ivPlayVideo.setImageResource(R.drawable.ic_play_video);

                // An s of "1" marks a sensitive item: its thumbnail is blurred and the tvSensiYt
                // label is shown. getIsFieldSensitive() must not be null.
                if (homeResult.getIsFieldSensitive().equals("1")) {

                    // Blur radius 25 goes to BlurTransformation; the second apply merges the
                    // placeholder into the blur options rather than replacing them.
                    Glide.with(mContext).load(homeResult.getVideoThumbnailUrl().get(0))
                            .apply(RequestOptions.bitmapTransform(new BlurTransformation(25)))
                            .apply(new RequestOptions().placeholder(placeholderId)).into(imageView);

                    tvSensiYt.setVisibility(View.VISIBLE);
                } else {

                    Glide.with(mContext).load(homeResult.getVideoThumbnailUrl().get(0)).apply(new RequestOptions()
                            .placeholder(placeholderId)).into(imageView);

                    tvSensiYt.setVisibility(View.GONE);
                }
            } else if (homeResult.getYouTubeVideoThumbnailUrl().size() > 0) {
                if (homeResult.getIsFieldSensitive().equals("1")) {

                    Glide.with(mContext).load(homeResult.getYouTubeVideoThumbnailUrl().get(0))
                            .apply(RequestOptions.bitmapTransform(new BlurTransformation(25)))
                            .apply(new RequestOptions().placeholder(placeholderId)).into(imageView);

                    tvSensiYt.setVisibility(View.VISIBLE);
                } else {

                    Glide.with(mContext).load(homeResult.getYouTubeVideoThumbnailUrl().get(0)).apply(new RequestOptions()
                            .placeholder(placeholderId)).into(imageView);
                    tvSensiYt.setVisibility(View.GONE);
                }

                // The play icon is set after the load here, unlike the video branch where it is
                // set before; the result on screen is the same.
                ivPlayVideo.setVisibility(View.VISIBLE);
                ivPlayVideo.setImageResource(R.drawable.ic_play_video);
            } else if (homeResult.getImageUrl().size() > 0) {
                if (homeResult.getIsFieldSensitive().equals("1")) {

                    Glide.with(mContext).load(homeResult.getImageUrl().get(0))
                            .apply(RequestOptions.bitmapTransform(new BlurTransformation(25)))
                            .apply(new RequestOptions().placeholder(placeholderId)).into(imageView);

                    tvSensiYt.setVisibility(View.VISIBLE);
                } else {

                    Glide.with(mContext).load(homeResult.getImageUrl().get(0)).apply(new RequestOptions()
                            .placeholder(placeholderId)).into(imageView);

                    tvSensiYt.setVisibility(View.GONE);
                }
                // A plain image is not playable, so the play icon is hidden.
                ivPlayVideo.setVisibility(View.GONE);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.CLICK_ON_CINEMA, Constants.GENERAL_LABEL);
                    // The element is read again at click time, so the logged nid and the extras
                    // come from whatever is at this index when the tap happens.
                    if (homeResults.get(position).getIsFieldSensitive().equals("1")) {
                        MyApp.getInstance().trackEvent(Constants.CLICK_ON_SENSITIVE,
                               homeResults.get(position).getNid(), Constants.GENERAL_LABEL);
                    }
                    Intent intent = new Intent(mContext, HomeDetailActivity.class);
                    intent.putExtra("from", "Cinema");
                    intent.putExtra("nid", homeResults.get(position).getNid());
                    // The detail screen receives the source "Cinema", the item nid, its page
                    // position and an isLiked value that is always false.
                    intent.putExtra("position", position);
                    intent.putExtra("isLiked", false);
                    mContext.startActivity(intent);
                }
            });
        } else {
            // The see-all page hides the content block and shows the see-all block instead.
            llContent.setVisibility(View.GONE);
            rlSeeAll.setVisibility(View.VISIBLE);

            rlSeeAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.EVENT_SEEALL_CINEMA, Constants.GENERAL_LABEL);
                    Intent intent = new Intent(mContext, SwipeNewsActivity.class);
                    intent.putExtra("name", "Cinema");
                    intent.putExtra("type", "cinema");
                    // Reads the element two places before the end. For a list [a, b, null] with
                    // size 3, index 1 gives b's nid. A list of size 1 gives index -1 and throws.
                    intent.putExtra("nid", homeResults.get(homeResults.size() - 2).getNid());
                    intent.putExtra("fbtype", "Cinema");
                    mContext.startActivity(intent);
                }
            });
        }


        // The page must be in the container before it is returned, and destroyItem later removes
        // this same view.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
