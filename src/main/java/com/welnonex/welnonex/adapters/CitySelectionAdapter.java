/*
 * Lists constituencies in a RecyclerView, one row per entry. Each row shows the entry's name, an
 * icon loaded with Glide, and a background colour picked from six fixed colours according to the
 * row position. A tap hands the entry's value and name to SplashScreenActivity.onNext, so the
 * adapter must be built with that activity as its context.
 */
package com.welnonex.welnonex.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.SplashScreenActivity;
import com.welnonex.welnonex.models.ConstituencyResult;

import java.util.ArrayList;
import java.util.List;

public class CitySelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private Drawable placeholderId;
    private List<ConstituencyResult> list;
    /**
     * Six hex colours indexed by returnPos, so rows repeat the palette in groups of six.
     */
    private List<String> colors;


    public CitySelectionAdapter(Context mContext, List<ConstituencyResult> list) {
        this.mContext = mContext;
        placeholderId = ContextCompat.getDrawable(mContext, R.drawable.ic_image_placeholder);

        colors = new ArrayList<>();
        colors.add("#E2F0D9");
        colors.add("#DEEBF7");
        colors.add("#EDEDED");
        colors.add("#FBE5D6");
        colors.add("#EBD6F2");
        colors.add("#FBDBE2");

        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        return new ViewHolder(layoutInflater.inflate(R.layout.row_new_city_selection, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
        ((ViewHolder) holder).bindData(list.get(pos), pos);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows instead of throwing.
        if (list != null) return list.size();
        else return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    static class LoadHolder extends RecyclerView.ViewHolder {

        public LoadHolder(View itemView) {
            super(itemView);

        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        AppCompatTextView tvTitle;
        @BindView(R.id.imgIcon)
        ImageView imgIcon;
        @BindView(R.id.llCity)
        LinearLayout llCity;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(final ConstituencyResult result, final int pos) {

            tvTitle.setText(result.getName());
            // For example, pos 13 gives 13 - 12 = 1, which selects "#DEEBF7".
            int tPos = returnPos(pos);

            llCity.setBackgroundColor(Color.parseColor(colors.get(tPos)));
            // getIcon_url() must be non-null. An empty list clears imgIcon so a recycled holder
            // does not keep the previous row's icon.
            if (result.getIcon_url().size() > 0) {
                // Both callbacks return false, so Glide continues with its normal handling and
                // puts the placeholder or the loaded drawable into imgIcon itself.
                Glide.with(mContext).load(result.getIcon_url().get(0)).apply(new RequestOptions().placeholder(placeholderId)).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        return false;
                    }
                }).into(imgIcon);
            } else {
                Glide.with(mContext).clear(imgIcon);
            }

            // The cast needs mContext to be a SplashScreenActivity; any other context throws
            // ClassCastException on tap.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((SplashScreenActivity) mContext).onNext(result.getValue(), result.getName());
                }
            });

        }
    }

    /**
     * Subtracts the multiple of 6 below pos for positions 0 to 41, giving 0 to 5 (pos 40 gives 4).
     * From 42 on it returns 0, so rows 42, 47 and later all use the first colour.
     */
    public int returnPos(final int pos) {
        if (pos < 6) {
            return pos;
        } else if (pos < 12) {
            return pos - 6;
        } else if (pos < 18) {
            return pos - 12;
        } else if (pos < 24) {
            return pos - 18;
        } else if (pos < 30) {
            return pos - 24;
        } else if (pos < 36) {
            return pos - 30;
        } else if (pos < 42) {
            return pos - 36;
        } else {
            return 0;
        }

    }
}
