/*
 * Shows each TopNewsData section as a row that holds its own two-column grid of cards. Each bind
 * builds a new TopNewsAdapter for the grid. The section's results are copied into a fresh list, so
 * the inner adapter does not hold the section's own list, and null data gives an empty grid. The
 * caller is passed as "TopNewsAllAdapter", so taps inside the grid log the top-news menu event.
 */
package com.welnonex.welnonex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnonex.welnonex.R;
import com.welnonex.welnonex.models.TopNewsData;
import com.welnonex.welnonex.models.TopNewsResult;

import java.util.ArrayList;

/**
 * Top-news sections of TopNewsAllActivity; each section is a two-column grid of TopNewsAdapter
 * cards.
 */
public class TopNewsAllAdapter extends RecyclerView.Adapter<TopNewsAllAdapter.ViewHolder> {

    private final Context mContext;
    private final ArrayList<TopNewsData> list;

    public TopNewsAllAdapter(Context context, ArrayList<TopNewsData> list) {
        this.mContext = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_top_news_all, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ArrayList<TopNewsResult> news = new ArrayList<>();
        if (list.get(position).getData() != null) {
            news.addAll(list.get(position).getData());
        }
        // TopNewsAdapter does not keep the fragment argument. With this caller, the kind "top" has
        // no effect on which event is logged.
        holder.rvTopNewsSection.setAdapter(new TopNewsAdapter(null, mContext, news, "TopNewsAllAdapter", "top"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rvTopNewsSection;

        ViewHolder(View itemView) {
            super(itemView);
            rvTopNewsSection = itemView.findViewById(R.id.rvTopNewsSection);
            // The grid layout and the nested-scroll setting are applied once per holder, not on
            // every bind. With nested scrolling off, the grid moves with the outer list instead of
            // scrolling on its own.
            rvTopNewsSection.setLayoutManager(new GridLayoutManager(mContext, 2));
            rvTopNewsSection.setNestedScrollingEnabled(false);
        }
    }
}
