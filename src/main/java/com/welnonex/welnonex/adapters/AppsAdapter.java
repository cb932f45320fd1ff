/*
 * Lists apps offered as share targets, each row showing a name and an icon and reporting taps to
 * the OnItemClickListener passed in. Icons come from the PackageManager for the item's package,
 * with bundled drawables as placeholders for a few well-known packages and a special icon for the
 * "More App" entry. A type of "screenshot" switches the name text to white.
 */
package com.welnonex.welnonex.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.models.AppData;

import java.util.ArrayList;

public class AppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<AppData> list;
    private PackageManager pm;
    private final OnItemClickListener listener;
    /**
     * Compared to "screenshot" in bindData, so it must not be null.
     */
    private String type;

    public AppsAdapter(String type, Context mContext, ArrayList<AppData> list,OnItemClickListener listener) {
        this.pm = mContext.getPackageManager();
        this.type=type;
        this.mContext = mContext;
        this.list = list;
        this.listener=listener;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.row_sharing_apps, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolder) holder).bindData(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        if (list!=null){
            return list.size();
        }
        return 0;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        AppCompatTextView tvName;
        @BindView(R.id.imgApp)
        ImageView imgApp;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(final AppData result, final int position) {
            tvName.setText(result.getName().trim());
            // type is fixed for the adapter, so every row of a screenshot share list gets white
            // text.
            if (type.equals("screenshot")) {
                tvName.setTextColor(mContext.getResources().getColor(R.color.colorWhiteStatic));
            }
            try {
                // The "More App" row is matched by its exact name and uses a bundled icon rather
                // than a package lookup.
                if (result.getName().equals("More App")) {
                    Glide.with(mContext)
                            .load(R.drawable.icon_view_more)
                            .into(imgApp);
                } else {
                    int placeholder=1;
                    // Known package names pick a bundled drawable that is shown while the
                    // installed icon loads.
                    if (result.getPkg().equals("com.facebook.katana")) {
                        placeholder= R.drawable.icon_app_fb;
                    } else if (result.getPkg().equals("com.twitter.android")) {
                        placeholder= R.drawable.icon_app_twt;
                    } else if (result.getPkg().equals("com.whatsapp")) {
                        placeholder= R.drawable.icon_app_wa;
                    } else if (result.getPkg().equals("com.instagram.android")) {
                        placeholder = R.drawable.icon_app_ig;
                    } else if (result.getPkg().equals("in.mohalla.sharechat")) {
                        placeholder = R.drawable.icon_app_sc;
                    }else if (result.getPkg().equals("com.facebook.pages.app")) {
                        placeholder = R.drawable.icon_app_fbs;
                    }
                    // getApplicationIcon throws NameNotFoundException for a package that isn't
                    // installed; the empty catch then leaves imgApp as it was, and the click
                    // listener below is still set.
                    Drawable icon = pm.getApplicationIcon(result.getPkg());
                    Glide.with(mContext)
                            .load(icon)
                            .placeholder(placeholder)
                            .into(imgApp);
                }
            } catch (Exception e) {
            }
            // Reports the whole AppData item, not its position, to the listener.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    listener.onItemClick(result);
                }
            });
        }
    }

    static class LoadHolder extends RecyclerView.ViewHolder {

        public LoadHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Implemented by the caller to act on the chosen app.
     */
    public interface OnItemClickListener {
        void onItemClick(AppData item);
    }
}
