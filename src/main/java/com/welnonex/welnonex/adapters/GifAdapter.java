/*
 * Binds the GIF grid rows and drives paging. The caller owns the list and adds both the pages and
 * a trailing "load" placeholder. onBindViewHolder asks loadMoreListener for more when the last row
 * is bound. isLoading blocks further asks until notifyDataChanged, and setMoreDataAvailable(false)
 * stops paging.
 */
package com.welnonex.welnonex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.GifActivity;
import com.welnonex.welnonex.models.GifData;

import java.util.ArrayList;

/**
 * GIF grid of GifActivity with paging: a row whose type is "load" is the progress placeholder.
 * Tapping a GIF hands its nid, fid and URL to GifActivity.selGif.
 */
public class GifAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final int TYPE_DATA = 0;
    public final int TYPE_LOAD = 1;
    private final Context mContext;
    private final ArrayList<GifData> list;
    /**
     * isLoading is set when a page is requested and cleared only by notifyDataChanged.
     * isMoreDataAvailable is switched by the owner.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    OnLoadMoreListener loadMoreListener;

    public GifAdapter(Context context, ArrayList<GifData> list) {
        this.mContext = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_DATA) {
            return new ViewHolder(inflater.inflate(R.layout.row_gif, parent, false));
        } else {
            return new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding the last row asks for the next page once; notifyDataChanged allows the next ask.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        // Placeholder rows have nothing to bind; their layout is their whole content.
        if (getItemViewType(position) == TYPE_DATA) {
            ((ViewHolder) holder).bindData(list.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 20 GIFs plus a trailing placeholder make 21 rows, and only position 20 uses the
        // load layout.
        if ("load".equals(list.get(position).getType())) {
            return TYPE_LOAD;
        }
        return TYPE_DATA;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
        // Owners must call this, not plain notifyDataSetChanged, after a page arrives. Otherwise
        // isLoading stays set and no further page is ever requested.
        isLoading = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGif;

        ViewHolder(View itemView) {
            super(itemView);
            ivGif = itemView.findViewById(R.id.ivGif);
        }

        void bindData(final GifData gifData) {
            // The placeholder drawable shows until Glide has loaded the GIF from its URL.
            Glide.with(mContext).load(gifData.getImage_url())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_image_placeholder)).into(ivGif);
            // mContext must be a GifActivity, because the click handler casts it; any other
            // context fails on tap.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((GifActivity) mContext).selGif(gifData.getNid(), gifData.getFid(), gifData.getImage_url());
                }
            });
        }
    }

    static class LoadHolder extends RecyclerView.ViewHolder {
        LoadHolder(View itemView) {
            super(itemView);
        }
    }
}
