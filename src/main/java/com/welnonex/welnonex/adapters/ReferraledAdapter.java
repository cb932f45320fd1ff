/*
 * Binds each referred user's name and round avatar and drives paging in the same way as the other
 * lists. Binding the last row calls loadMoreListener once, isLoading blocks further calls until
 * the owner calls notifyDataChanged, and setMoreDataAvailable(false) ends paging. The list belongs
 * to the owner, which appends the pages and the trailing "load" placeholder.
 */
package com.welnonex.welnonex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.models.ReferraledResult;

import java.util.ArrayList;

/**
 * Users who joined with the viewer's referral code, with paging: a row whose type is "load" is
 * the progress placeholder.
 */
public class ReferraledAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final int TYPE_DATA = 0;
    public final int TYPE_LOAD = 1;
    private final Context mContext;
    private final ArrayList<ReferraledResult> list;
    /**
     * isLoading is set when a page is requested and cleared only by notifyDataChanged.
     * isMoreDataAvailable is switched off by the owner when no pages are left.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    OnLoadMoreListener loadMoreListener;

    public ReferraledAdapter(Context context, ArrayList<ReferraledResult> list) {
        this.mContext = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_DATA) {
            return new ViewHolder(inflater.inflate(R.layout.row_referraled, parent, false));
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
        // Placeholder rows are not bound; only data rows get a name and an image.
        if (getItemViewType(position) == TYPE_DATA) {
            ((ViewHolder) holder).bindData(list.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 10 users plus a trailing placeholder make 11 rows, and only position 10 uses
        // the load layout.
        if ("load".equals(list.get(position).getType())) {
            return TYPE_LOAD;
        }
        return TYPE_DATA;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The id is the position (the activity turns stable ids on).
     */
    @Override
    public long getItemId(int position) {
        // Position-based ids change meaning whenever rows are inserted or removed before a given
        // row.
        return position;
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    public void notifyDataChanged() {
        // Owners must call this after each page, or isLoading stays set and the next page is never
        // requested.
        notifyDataSetChanged();
        isLoading = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivReferraledUser;
        TextView tvReferraledName;

        ViewHolder(View itemView) {
            super(itemView);
            ivReferraledUser = itemView.findViewById(R.id.ivReferraledUser);
            tvReferraledName = itemView.findViewById(R.id.tvReferraledName);
        }

        void bindData(ReferraledResult result) {
            // A null name shows as empty text rather than leaving a recycled row's old name.
            tvReferraledName.setText(result.getName() != null ? result.getName() : "");
            // A missing or empty URL sets the default image directly, which also replaces a
            // recycled row's old avatar. Otherwise the default image shows until Glide loads the
            // picture and crops it to a circle.
            if (result.getProfileImageUrl() != null && result.getProfileImageUrl().length() > 0) {
                Glide.with(mContext).load(result.getProfileImageUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.user).circleCrop()).into(ivReferraledUser);
            } else {
                ivReferraledUser.setImageResource(R.drawable.user);
            }
        }
    }

    static class LoadHolder extends RecyclerView.ViewHolder {
        LoadHolder(View itemView) {
            super(itemView);
        }
    }
}
