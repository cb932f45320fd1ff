/*
 * Shows category tiles in a RecyclerView and sends each tap to a screen chosen from the tile's
 * data. Position 0 is always the "my area" tile. It shows img2 instead of a loaded image and shows
 * a tooltip once, guarded by the "selAreaTcn" preference. When tapped, it opens SwipeNewsActivity
 * for the saved area, or asks HomeFragment to open the area dialog if no area is saved. Every
 * other tile loads its image with Glide. On tap, it does nothing for Games, opens
 * LocalInfoActivity when an api is set, opens WebviewActivity when a url is set, and otherwise
 * opens SwipeNewsActivity for the category nid.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.LocalInfoActivity;
import com.welnonex.welnonex.activities.SwipeNewsActivity;
import com.welnonex.welnonex.activities.WebviewActivity;
import com.welnonex.welnonex.fragments.HomeFragment;
import com.welnonex.welnonex.models.CatNewsClassif;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.welnonex.welnonex.utilities.Util;

import java.util.List;

public class CatNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    /**
     * Kept by reference and read by position in both binding and click handling; a caller that
     * changes it must also notify the adapter.
     */
    public List<CatNewsClassif> moreNewsData;
    /**
     * Loaded once in the constructor and reused as the Glide placeholder for every tile after the
     * first.
     */
    private Drawable placeholderId;
    /**
     * Only used when tile 0 is tapped and no area name is saved.
     */
    private HomeFragment homeFragment;

    public CatNewsAdapter(Context mContext, List<CatNewsClassif> moreNewsData, HomeFragment homeFragment) {
        this.mContext = mContext;
        placeholderId = ContextCompat.getDrawable(mContext, R.drawable.ic_image_placeholder);
        this.moreNewsData = moreNewsData;
        this.homeFragment = homeFragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(layoutInflater.inflate(R.layout.custom_row_cat_news, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolder) holder).bindData(moreNewsData.get(position), position);

        // A new listener is set on every bind, so the position it captures is the one this holder
        // is currently bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tile 0 is treated as the area tile whatever data sits at index 0; only its title
                // is taken from moreNewsData.get(0).
                if (position == 0) {
                    // The area name is read at tap time, so a name saved after binding still
                    // counts. A name of "  " trims to length 0 and leads to the dialog branch.
                    if (Functions.getPrefData("selAreaName", mContext).trim().length() > 0) {
                        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.CLICK_MY_AREA,
                                Constants.GENERAL_LABEL);
                        Intent intent = new Intent(mContext, SwipeNewsActivity.class);
                        intent.putExtra("name", Functions.getPrefData("selAreaName", mContext));
                        intent.putExtra("type", "area");
                        intent.putExtra("areaid", Functions.getPrefData("selAreaId", mContext));
                        intent.putExtra("fbtype", "AreaNews");
                        mContext.startActivity(intent);
                    } else {
                        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.CLICK_DEFAULT_AREA,
                                Constants.GENERAL_LABEL);
                        homeFragment.openAreaDialog();
                    }
                } else {
                    MyApp.getInstance().trackEvent(Constants.CLICK_ON_CLASSIFICATION,
                            moreNewsData.get(position).getTitle(), Constants.GENERAL_LABEL);
                    // The null check comes first so that an item without a map_category skips the
                    // Games test instead of throwing.
                    if (moreNewsData.get(position).getMap_category() != null && moreNewsData.get(position).getMap_category().equals("Games")) {
                        // Games entries have no click action

                    } else {
                        // Precedence is api, then url, then category: an item with both a
                        // non-empty api and a non-empty url opens LocalInfoActivity.
                        if (moreNewsData.get(position).getApi() != null && moreNewsData.get(position).getApi().length() > 0) {
                            Intent intent = new Intent(mContext, LocalInfoActivity.class);
                            intent.putExtra("name", moreNewsData.get(position).getTitle());
                            intent.putExtra("url", moreNewsData.get(position).getApi());
                            mContext.startActivity(intent);
                        } else if (moreNewsData.get(position).getUrl() != null && moreNewsData.get(position).getUrl().length() != 0) {
                            Intent intent = new Intent(mContext, WebviewActivity.class);
                            intent.putExtra("url", moreNewsData.get(position).getUrl());
                            intent.putExtra("title", moreNewsData.get(position).getTitle());
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, SwipeNewsActivity.class);
                            intent.putExtra("type", "category");
                            intent.putExtra("name", moreNewsData.get(position).getTitle());
                            intent.putExtra("catid", moreNewsData.get(position).getNid());
                            intent.putExtra("typeApi", "cat");
                            intent.putExtra("fbtype", "Classification");
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // No null guard here, so moreNewsData must be non-null.
        return moreNewsData.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it follows the slot and not the item placed in it.
        return position;
    }

    /**
     * Declared as an inner class so it can use the adapter's mContext and placeholderId.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.img2)
        ImageView img2;
        @BindView(R.id.tvPostTitle)
        TextView tvPostTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindData(final CatNewsClassif homeResult, final int position) {


            // Visibility is set in both branches because holders are recycled: a holder last used
            // for tile 0 may later show an ordinary tile, and the reverse.
            if (position == 0) {
                img.setVisibility(View.GONE);
                img2.setVisibility(View.VISIBLE);
                // The flag is set to "1" before the tooltip is shown, so later binds of tile 0
                // find it non-empty and skip the tooltip.
                if (Functions.getPrefData("selAreaTcn", mContext).trim().length() == 0) {
                    Functions.setPrefData("selAreaTcn", "1", mContext);
                    Util.showToolTip5(mContext, img2);
                }
            } else {
                img.setVisibility(View.VISIBLE);
                img2.setVisibility(View.GONE);
                Glide.with(mContext).load(homeResult.getImg()).apply(new RequestOptions()
                        .placeholder(placeholderId)).into(img);
            }
            // getTitle() must be non-null because it is trimmed with no check.
            tvPostTitle.setText(homeResult.getTitle().trim());
        }
    }
}
