/*
 * Supplies the pages of a ViewPager, one per MoreNewsData item. Each page shows the item's first
 * subject string, its first body string and either a video thumbnail or an image. instantiateItem
 * inflates and fills a page, attaches it to the container and returns the View itself as the page
 * key; isViewFromObject matches that key by identity and destroyItem removes it. Tapping a page
 * records an analytics event and opens HomeActivity with the item's nid.
 */
package com.welnonex.welnonex.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.HomeActivity;
import com.welnonex.welnonex.models.MoreNewsData;
import com.welnonex.welnonex.utilities.Constants;

import java.util.List;

public class ClassifiedAdsAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<MoreNewsData> adsList;
    /**
     * Placeholder drawable resolved once in the constructor and reused for every Glide request on
     * every page.
     */
    private Drawable placeholderId;

    public ClassifiedAdsAdapter(Context context, List<MoreNewsData> adsList) {
        this.mContext = context;
        placeholderId = ContextCompat.getDrawable(context, R.drawable.ic_image_placeholder);
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.adsList = adsList;
    }

    @Override
    public int getCount() {
        return adsList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page View itself, so a reference comparison
        // is enough.
        return view == ((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false because the page is added to the container explicitly
        // just before it is returned.
        View view = layoutInflater.inflate(R.layout.row_classified_ads_detail, container, false);
        AppCompatTextView tvTitle = view.findViewById(R.id.tvClassiAdTitle);
        AppCompatTextView tvDesc = view.findViewById(R.id.tvClassiAdDes);
        ImageView adImage = view.findViewById(R.id.imgClassiAd);
        ImageView adImageVdo = view.findViewById(R.id.imgVdoClassiAd);
        MoreNewsData data = adsList.get(position);
        // Each field uses only element 0 of its list; a null or empty list leaves the layout's
        // default text in place.
        if (data.getFieldLocalNewsSubjectValue() != null && data.getFieldLocalNewsSubjectValue().size() > 0) {
            tvTitle.setText(data.getFieldLocalNewsSubjectValue().get(0));
        }
        if (data.getBodyValue() != null && data.getBodyValue().size() > 0) {
            tvDesc.setText(data.getBodyValue().get(0));
        }
        // A video thumbnail wins over an image: when both lists are non-empty, the thumbnail is
        // loaded into adImage and the video marker is shown. When neither is present, no load runs
        // and the marker keeps its layout visibility.
        if (data.getVideoThumbnailUrl() != null && data.getVideoThumbnailUrl().size() > 0) {
            adImageVdo.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(data.getVideoThumbnailUrl().get(0)).apply(new RequestOptions().placeholder(placeholderId)).into(adImage);
        } else if (data.getImageUrl() != null && data.getImageUrl().size() > 0) {
            adImageVdo.setVisibility(View.GONE);
            Glide.with(mContext).load(data.getImageUrl().get(0)).apply(new RequestOptions().placeholder(placeholderId)).into(adImage);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.AD_CLASSIFIED_AD_CLICKED, Constants.GENERAL_LABEL);
                Intent intent = new Intent(mContext, HomeActivity.class);
                // The nid is passed under the "canid" extra for HomeActivity to read.
                intent.putExtra("canid", data.getNid());
                mContext.startActivity(intent);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
