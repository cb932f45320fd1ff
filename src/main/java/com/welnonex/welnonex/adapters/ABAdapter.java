/*
 * Pages through a list of band ad entries in a ViewPager, one inflated image page per entry.
 * instantiateItem builds a page, loads the entry's first image and wires a click that logs an
 * analytics event and then opens either the video player or a browser. destroyItem removes that
 * same view, which works because the page view itself is returned as the key object.
 */
package com.welnonex.welnonex.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.VideosActivity;
import com.welnonex.welnonex.models.AustinBandData;
import com.welnonex.welnonex.utilities.Constants;

import java.util.List;

public class ABAdapter extends PagerAdapter {
    private Context mContext;
    private List<AustinBandData> austinBandData;
    private LayoutInflater layoutInflater;
    /**
     * Fetched once in the constructor and reused as the Glide placeholder for every page.
     */
    private Drawable placeholderId;
    public ABAdapter(Context mContext, List<AustinBandData> list) {
        this.mContext = mContext;
        this.placeholderId= ContextCompat.getDrawable(mContext,R.drawable.ic_image_placeholder);
        this.layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.austinBandData=list;
    }

    @Override
    public int getCount() {
        return austinBandData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough to match a view to its key.
        return view == (View) object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = this.layoutInflater.inflate(R.layout.custom_row_austinband, container, false);
        ImageView adImage = view.findViewById(R.id.imgAd);
        AustinBandData abData = austinBandData.get(position);
        // Only the first image URL is used; with an empty list the image view keeps whatever the
        // layout shows.
        if (abData.getImageUrl().size()>0){
            Glide.with(mContext)
                    .load(abData.getImageUrl().get(0))
                    .apply(new RequestOptions()
                            .placeholder(placeholderId))
                    .into(adImage);
        }
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                MyApp.getInstance().trackEvent( Constants.CAT_AB,abData.getNid(),Constants.GENERAL_LABEL);
                // A video takes precedence: when at least one video URL exists, only the first is
                // passed to VideosActivity with empty share fields and type "ad", and the return
                // skips the link handling below.
                if (abData.getVideo_url()!=null &&abData.getVideo_url().size()>0){
                    mContext.startActivity(new Intent(mContext, VideosActivity.class).putExtra("url",abData.getVideo_url().get(0)).putExtra("thumb","")
                            .putExtra("sharetext","").putExtra("subject","").putExtra("body","").putExtra("type","ad").putExtra("nid",abData.getNid()));
                    return;
                }
                String url = abData.getUrl();
                if (url!=null && url.trim().length()>0){
                    if (!url.contains("http")) {
                        url = "http://" + url;
                    }
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mContext.startActivity(browserIntent);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes exactly the view that instantiateItem added for this position.
        container.removeView((View) object);
    }

}
