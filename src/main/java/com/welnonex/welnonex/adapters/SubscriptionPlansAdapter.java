/*
 * Shows subscription plans as a single-choice list and reports the tapped plan to the hosting
 * screen. The selection is held in two places, selPos and each plan's selected flag. Rows are
 * drawn from the flag, while getSelId and getSelName read selPos, so the constructor and the click
 * handler must change both together. A tap moves the selection, redraws all rows, then passes the
 * plan's recurring flag and coupon total to the host activity.
 */
package com.welnonex.welnonex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.MySubscriptionActivity;
import com.welnonex.welnonex.activities.SubscriptionActivity;
import com.welnonex.welnonex.models.SubscriptionPlanData;

import java.util.List;

public class SubscriptionPlansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SubscriptionPlanData> list;
    private Context mContext;
    /**
     * Index into list of the selected plan, or -1 for none; the constructor replaces the initial
     * -1 straight away.
     */
    private int selPos = -1;

    /**
     * Preselects the last plan, so the list must hold at least one item: with three plans, plan 2
     * gets the flag and selPos becomes 2.
     */
    public SubscriptionPlansAdapter(Context con, List<SubscriptionPlanData> list1) {
        mContext = con;
        list = list1;
        list.get(list.size() - 1).setSelected(true);
        selPos = list.size() - 1;
    }

    /**
     * Gives an empty string rather than null when nothing is selected; getSelName below follows
     * the same rule.
     */
    public String getSelId() {
        if (selPos == -1)
            return "";
        else
            return list.get(selPos).getPlan_id();
    }

    public String getSelName() {
        if (selPos == -1)
            return "";
        else
            return list.get(selPos).getPlan_name();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.row_subscription_plans, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        ViewHolder holder = (ViewHolder) holder1;
        holder.bindData(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rlMain)
        RelativeLayout rlMain;
        @BindView(R.id.vvDot)
        View vvDot;
        @BindView(R.id.vvLine)
        View vvLine;
        @BindView(R.id.tvTitle)
        AppCompatTextView tvTitle;
        @BindView(R.id.tvPriceOriginal)
        AppCompatTextView tvPriceOriginal;
        @BindView(R.id.tvPrice)
        AppCompatTextView tvPrice;
        @BindView(R.id.tvRecurring)
        AppCompatTextView tvRecurring;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(final SubscriptionPlanData result, final int position) {
            tvTitle.setText(result.getPlan_name());
            // Both prices are the model's values with a rupee sign put in front; no number
            // formatting is applied.
            tvPrice.setText("₹" + result.getDiscounted_amount());
            tvPriceOriginal.setText("₹" + result.getOriginal_amount());
            // Size the strike-through line to the original price once it has been laid out
            tvPriceOriginal.post(new Runnable() {
                @Override
                public void run() {
                    // Before layout getWidth() is 0, which is why this runs in a posted Runnable;
                    // the line ends 10 px wider than the text, so a 120 px price gets a 130 px
                    // line.
                    vvLine.getLayoutParams().width = tvPriceOriginal.getWidth() + 10;
                    vvLine.requestLayout();
                }
            });
            // Both branches set the background and dot because holders are recycled; without the
            // else, a reused row would keep the highlight of a previously selected plan.
            if (result.getSelected()) {
                rlMain.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryTrans33));
                vvDot.setBackgroundResource(R.drawable.bg_circle_color_primary);
            } else {
                rlMain.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                vvDot.setBackgroundResource(R.drawable.bg_circle_grey);
            }

            // Only the exact string "1" shows the recurring label; null or any other value hides
            // it.
            if (result.getIs_recurring() != null && result.getIs_recurring().equals("1")) {
                tvRecurring.setVisibility(View.VISIBLE);
            } else {
                tvRecurring.setVisibility(View.GONE);
            }

            rlMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clearing the old flag before setting the new one keeps a single plan marked;
                    // notifyDataSetChanged then redraws both the old and the new row.
                    if (selPos != -1)
                        list.get(selPos).setSelected(false);
                    selPos = position;
                    list.get(selPos).setSelected(true);
                    notifyDataSetChanged();

                    // The host context must be MySubscriptionActivity or SubscriptionActivity,
                    // because any other context fails the cast in the else branch.
                    if (mContext instanceof MySubscriptionActivity) {
                        ((MySubscriptionActivity) mContext).changeTextTerms(result.getPlan_is_recurring());
                        ((MySubscriptionActivity) mContext).showOffer(result.getTotal_coupon_sum_value());
                    } else {
                        ((SubscriptionActivity) mContext).changeTextTerms(result.getPlan_is_recurring());
                        ((SubscriptionActivity) mContext).showOffer(result.getTotal_coupon_sum_value());
                    }
                }
            });
        }
    }

    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }
}
