/*
 * Lists news category names as tappable rows for choosing up to three categories. The choice lives
 * in the selectedCats list passed in by the caller and is changed in place, so the caller sees it
 * directly. Every tap rewrites the comma-joined summary in tvCat and redraws all rows so their
 * colours follow the selection.
 */
package com.welnonex.welnonex.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnonex.welnonex.R;

import java.util.List;

public class NewsCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * selectedCats holds trimmed names. Membership is always checked against the trimmed row name,
     * while the row shows the name as given.
     */
    private List<String> list, selectedCats;
    private int selPos = -1;
    private AppCompatTextView tvCat;

    public NewsCategoryAdapter(Context context, List<String> list, List<String> selectedCats, AppCompatTextView tvCat) {
        mContext = context;
        this.list = list;
        this.selectedCats = selectedCats;
        this.tvCat = tvCat;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(mInflater.inflate(R.layout.row_news_categories, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolder) holder).bindData(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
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


        @BindView(R.id.tvName)
        AppCompatTextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(final String name, final int position) {

            tvName.setText(name);

            // Selected rows use the primary colour with white text, and the others white with the
            // hint colour.
            if (selectedCats.contains(name.trim()))
            {
                tvName.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
                tvName.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            }
            else
            {
                tvName.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
                tvName.setTextColor(mContext.getResources().getColor(R.color.colorLoginHint));
            }

            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a selected name removes it. An unselected name is added only while
                    // fewer than three are chosen; otherwise a toast is shown and nothing changes.
                    // With A, B and C chosen, tapping D shows the toast and tvCat still reads
                    // A,B,C.
                    if (selectedCats.contains(name.trim()))
                    {
                        selectedCats.remove(name.trim());
                    }
                    else {
                        if (selectedCats.size() < 3)
                            selectedCats.add(name.trim());
                        else
                            Toast.makeText(mContext, "Maximum 3 categories Allowed", Toast.LENGTH_SHORT).show();
                    }
                    tvCat.setText(TextUtils.join(",", selectedCats));
                    // A full refresh is used because a change can alter the colours of rows other
                    // than the tapped one.
                    notifyDataSetChanged();
                }
            });


        }
    }
}
