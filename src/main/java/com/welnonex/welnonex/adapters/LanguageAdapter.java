/*
 * Shows the available languages as rows, each described by a map with "title", "color" and "code"
 * keys. The row whose code equals the stored selected-language preference shows the selected mark
 * in place of the normal icon, and the first row hides its translated label. Tapping a row passes
 * its code to onSelLang on the host. The context is cast to LanguageActivity or
 * SplashScreenActivity, so the adapter works only inside one of those two.
 */
package com.welnonex.welnonex.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.LanguageActivity;
import com.welnonex.welnonex.activities.SplashScreenActivity;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;

import java.util.ArrayList;
import java.util.Map;

public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held as given; a null list gives zero items instead of an exception.
     */
    private final ArrayList<Map<String, String>> list;
    private final Context mContext;

    public LanguageAdapter(Context context, final ArrayList<Map<String, String>> arrayList) {
        this.mContext = context;
        list = arrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        return new ViewHolder(layoutInflater.inflate(R.layout.row_languages, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        ((ViewHolder) holder).bindData(list.get(i), i);
    }

    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they name slots rather than particular languages.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        AppCompatTextView tvTitle;
        @BindView(R.id.tvTranslated)
        AppCompatTextView tvTranslated;
        @BindView(R.id.imgIcon)
        ImageView imgIcon;
        @BindView(R.id.imgSelected)
        ImageView imgSelected;
        @BindView(R.id.rlLanguage)
        RelativeLayout rlLanguage;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(final Map<String, String> map, final int i) {
            tvTitle.setText(map.get("title"));


            // Only position 0 hides the translated label; the else branch restores it for recycled
            // holders.
            if (i == 0) {
                tvTranslated.setVisibility(View.GONE);
            } else {
                tvTranslated.setVisibility(View.VISIBLE);
            }
            // The "color" value must be a form Color.parseColor accepts, such as "#RRGGBB"; any
            // other value throws IllegalArgumentException.
            rlLanguage.setBackgroundColor(Color.parseColor(map.get("color")));

            // equals is called on the map's code, so every entry needs a "code" key or this
            // throws. A null preference value just compares unequal and leaves the row unselected.
            if (map.get("code").equals(Functions.getPrefData(Constants.SELECTED_LANGUAGE, mContext))) {
                imgSelected.setVisibility(View.VISIBLE);
                imgIcon.setVisibility(View.GONE);
            } else {
                imgSelected.setVisibility(View.GONE);
                imgIcon.setVisibility(View.VISIBLE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Any context that is not a LanguageActivity is cast to SplashScreenActivity,
                    // so any other host throws ClassCastException on tap.
                    if (mContext instanceof LanguageActivity) {
                        ((LanguageActivity) mContext).onSelLang(map.get("code"));
                    } else {
                        ((SplashScreenActivity) mContext).onSelLang(map.get("code"));
                    }

                }
            });
        }
    }


    /**
     * Wraps a given view and binds nothing to it.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {

        public LoadHolder(View itemView) {
            super(itemView);
        }
    }
}
