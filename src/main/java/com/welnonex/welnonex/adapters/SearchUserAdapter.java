/*
 * Shows user search results in a RecyclerView, mixing user rows with a load-more row, and hands a
 * picked user back to the screen or adapter that the type string names. A list item whose type is
 * "load" becomes a plain loading row; every other item, null included, becomes a user row. Binding
 * the last position asks the load-more listener for the next page. That request is guarded by
 * isLoading until the owner calls notifyDataChanged. The adapter keeps the caller's list
 * reference, so the owner adds to that list and then notifies the adapter.
 */
package com.welnonex.welnonex.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.HomeDetailActivity;
import com.welnonex.welnonex.activities.ProfileActivity;
import com.welnonex.welnonex.activities.RepostActivity;
import com.welnonex.welnonex.activities.SearchActivity;
import com.welnonex.welnonex.activities.SharePostActivity;
import com.welnonex.welnonex.models.ImageObject;
import com.welnonex.welnonex.models.NodeObject;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class SearchUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public ViewHolder viewholder;
    private ArrayList<NodeObject> allLeadersResultArrayList;
    private Context mContext;
    public final int TYPE_DATA = 0,TYPE_LOAD = 1;
    /**
     * isLoading blocks repeated load-more requests until notifyDataChanged resets it;
     * isMoreDataAvailable, set by the owner, stops requests altogether.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    /**
     * Signed-in user id, read from preferences once at construction; the row whose uid matches it
     * hides the following indicator.
     */
    public String uid;
    private String keyword;
    /**
     * Names the calling context, such as search, detail, comment or reply, and decides which row
     * state and click handler bindData uses.
     */
    private String type;
    OnLoadMoreListener loadMoreListener;
    /**
     * Receive the picked user when type is comment or reply, in place of an activity.
     */
    private CommentsAdapter commentsAdapter;
    private ReplyAdapter replyAdapter;

    public SearchUserAdapter(String keyword,String type, Context mContext, ArrayList<NodeObject> allLeadersResultArrayList, CommentsAdapter commentsAdapter,ReplyAdapter replyAdapter) {
        this.mContext = mContext;
        this.keyword=keyword;
        this.type=type;
        this.commentsAdapter=commentsAdapter;
        this.replyAdapter=replyAdapter;
        this.allLeadersResultArrayList = allLeadersResultArrayList;
        this.uid = Functions.getPrefData("uid", mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Any view type other than TYPE_DATA inflates the loading row.
        if (type == TYPE_DATA) {
            View view = layoutInflater.inflate(R.layout.row_search_user, parent, false);
            return new ViewHolder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.row_load, parent, false);
            return new LoadHolder(view);
        }


    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {


        // Fires only when the last position is bound. With 10 items, binding position 9 calls
        // onLoadMore and sets isLoading, so later binds do nothing until notifyDataChanged clears
        // the flag; setMoreDataAvailable(false) ends paging.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }


        // Loading rows carry no data, so only user rows are bound.
        if (getItemViewType(position) == TYPE_DATA)
            ((ViewHolder) holder).bindData(allLeadersResultArrayList.get(position), position);

    }

    @Override
    public int getItemViewType(int position) {

        // Null items and items with no type fall through to TYPE_DATA.
        if (allLeadersResultArrayList.get(position) != null)
            if (allLeadersResultArrayList.get(position).getType() != null)
                if (allLeadersResultArrayList.get(position).getType().equals("load"))
                    return TYPE_LOAD;

        return TYPE_DATA;


    }

    @Override
    public int getItemCount() {
        return allLeadersResultArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rivLeader)
        RoundedImageView rivLeader;
        @BindView(R.id.tvLeaderName)
        TextView tvLeaderName;
        @BindView(R.id.ivVerified)
        ImageView ivVerified;
        @BindView(R.id.tvConstituency)
        TextView tvConstituency;
        @BindView(R.id.llFollowing)
        LinearLayout llFollowing;
        @BindView(R.id.llLoadMore)
        LinearLayout llLoadMore;
        @BindView(R.id.llData)
        LinearLayout llData;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        /**
         * Fills one user row or turns it into a load-more prompt. Click listeners are set again on
         * every bind, so a recycled row acts for its current item.
         */
        void bindData(final NodeObject nodeUserObject, final int position) {

            // Because of the OR, any type containing "search" shows the data panel even for a null
            // item; the prompt appears only for a null item in other contexts.
            if (type.contains("search") ||nodeUserObject!=null) {
                llData.setVisibility(View.VISIBLE);
                llLoadMore.setVisibility(View.GONE);
            } else {
                llFollowing.setVisibility(View.GONE);
                llData.setVisibility(View.GONE);
                llLoadMore.setVisibility(View.VISIBLE);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Records which editing screen started the search in the static
                        // HomeDetailActivity.typeEdit (1 detail, 2 comment, 3 reply). It then
                        // opens the full search with the same keyword under type findsearch.
                        if (type.equals("detail"))
                            HomeDetailActivity.typeEdit=1;
                        else if (type.equals("comment"))
                            HomeDetailActivity.typeEdit=2;
                        else if (type.equals("reply"))
                            HomeDetailActivity.typeEdit=3;

                        mContext.startActivity(new Intent(mContext, SearchActivity.class)
                        .putExtra("type","findsearch").putExtra("keyword",keyword));
                    }
                });

                // Returns here so the user fields and user click handler below are never applied
                // to the prompt row.
                return;
            }

            // The verified badge shows only for the exact value "1"; null or any other value hides
            // it.
            if(nodeUserObject.getFieldVerifiedUserValue()!=null){
                if(nodeUserObject.getFieldVerifiedUserValue().equals("1")){
                    ivVerified.setVisibility(View.VISIBLE);
                }
                else {
                    ivVerified.setVisibility(View.GONE);
                }
            }
            else {
                ivVerified.setVisibility(View.GONE);
            }

            // A null or empty title or about text is set to an empty string, so a recycled row
            // does not keep the previous user's text.
            if (nodeUserObject.getTitle() != null && !nodeUserObject.getTitle().equalsIgnoreCase(""))
                tvLeaderName.setText(nodeUserObject.getTitle());
            else
                tvLeaderName.setText("");

            if (nodeUserObject.getField_about_me() != null && nodeUserObject.getField_about_me().length() > 0)
                tvConstituency.setText(nodeUserObject.getField_about_me());
            else
                tvConstituency.setText("");



            // The following indicator is hidden on the signed-in user's own row and shown for
            // other users only when userFollowing is "1".
            if (!nodeUserObject.getUid().equalsIgnoreCase(uid)) {
                llFollowing.setVisibility(View.VISIBLE);
                if (nodeUserObject.getUserFollowing() != null && nodeUserObject.getUserFollowing().equals("1"))
                    llFollowing.setVisibility(View.VISIBLE);
                else
                    llFollowing.setVisibility(View.GONE);
            } else
                llFollowing.setVisibility(View.GONE);

            // Loads the avatar with the user drawable as placeholder while fetching; a null or
            // empty src shows that drawable directly.
            ImageObject image = nodeUserObject.getImage();
            if (image.getSrc() != null && image.getSrc().length() > 0)
                Glide.with(mContext)
                        .load(image.getSrc())
                        .apply(new RequestOptions().placeholder(R.drawable.user))
                        .into(rivLeader);
            else
                rivLeader.setImageResource(R.drawable.user);


            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Dispatches on type, and each context casts mContext to its own activity, so
                    // the adapter must be built with that activity or the cast throws. Only search
                    // also opens the profile; the other types just pass the user to addToRecent.
                    if (type.equals("search")) {
                        ((SearchActivity) mContext).addToRecent(nodeUserObject.getUid(), nodeUserObject);
                        viewProfile(nodeUserObject.getUid());
                    } else if (type.equals("detail")) {
                        ((HomeDetailActivity) mContext).addToRecent(nodeUserObject.getUid(), nodeUserObject);
                    }
                    else if (type.equals("retweet")) {
                        ((RepostActivity) mContext).addToRecent(nodeUserObject.getUid(), nodeUserObject);
                    }
                    else if(type.equals("sharepost")){
                        ((SharePostActivity)mContext).addToRecent(nodeUserObject.getUid(), nodeUserObject);
                    }
                    else if (type.equals("comment")) {
                        commentsAdapter.addToRecent(nodeUserObject.getUid(), nodeUserObject);
                    }
                    else if (type.equals("reply")) {
                        replyAdapter.addToRecent(nodeUserObject.getUid(), nodeUserObject);
                    }
                    else if (type.equals("findsearch")) {
                        ((SearchActivity) mContext).addToRecent(nodeUserObject.getUid(), nodeUserObject);
                    }

                }
            });


        }


    }

    /**
     * Logs a profile-click analytics event, then opens the profile screen for the uid with the
     * author role set to leader.
     */
    public void viewProfile(String uid) {
        MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.CLICK_ON_SEARCH_USER, Constants.GENERAL_LABEL);
        mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("uid", uid).putExtra("nodeAuthorRole","leader"));
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }


    /**
     * Call this after changing the list: it refreshes every row and re-enables load-more requests.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }


    /**
     * Holds the inflated loading row, which has no views to bind.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }


    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever items before it are added or
        // removed.
        return position;
    }


}
