/*
 * Supplies a ViewPager with one image page per URL or path in the list, and Glide loads each page
 * with a placeholder shown until the image arrives. instantiateItem adds the inflated view to the
 * container and returns that same view as the page key. isViewFromObject matches the key by
 * identity and destroyItem removes the view again, so all three must agree on what the key is. The
 * cache choice is fixed in the constructor and applies to every page.
 */
package com.welnonex.welnonex.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.ImageViewActivity;

import java.util.List;

/**
 * One full-screen image per page. With nocache "true" (an image the user has just picked or
 * changed under the same path) Glide's caches are skipped.
 */
public class SliderAdapter extends PagerAdapter {

    private final ImageViewActivity activity;
    private final List<String> images;
    private final boolean noCache;

    public SliderAdapter(ImageViewActivity activity, List<String> images, String nocache) {
        this.activity = activity;
        this.images = images;
        // Only the exact lowercase string "true" turns caching off, so null, "TRUE" or "1" leave
        // the caches on; calling equals on the literal also means a null argument needs no check.
        this.noCache = "true".equals(nocache);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_slider_image, container, false);
        ImageView ivSlide = view.findViewById(R.id.ivSlide);
        RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_image_placeholder);
        if (noCache) {
            // Skipping both the memory and the disk cache makes Glide read the source again, so a
            // file replaced under the same path is not shown from an old cached copy.
            options = options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        Glide.with(activity).load(images.get(position)).apply(options).into(ivSlide);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
