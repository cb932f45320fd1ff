/*
 * Lists a user's subscriptions, one row per SubscriptionData, showing the plan name, end or
 * next-bill date, payment method, id, status and a cancel action. ViewHolder.bindData fills each
 * row. Cancel taps go back to the hosting MySubscriptionActivity, which shows the confirmation
 * dialog. A null list counts as empty.
 */
package com.welnonex.welnonex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.MySubscriptionActivity;
import com.welnonex.welnonex.models.SubscriptionData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SubscribedPlansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<SubscriptionData> list;


    public SubscribedPlansAdapter(Context mContext, List<SubscriptionData> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.row_subscribed_plans, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolder) holder).bindData(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return list != null ? list.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvSubId)
        AppCompatTextView tvSubId;
        @BindView(R.id.tvTitle)
        AppCompatTextView tvTitle;
        @BindView(R.id.tvValidTill)
        AppCompatTextView tvValidTill;
        @BindView(R.id.tvNextBill)
        AppCompatTextView tvNextBill;
        @BindView(R.id.tvPaymentMethod)
        AppCompatTextView tvPaymentMethod;
        @BindView(R.id.tvStatus)
        AppCompatTextView tvStatus;
        @BindView(R.id.tvCancelPlan)
        AppCompatTextView tvCancelPlan;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Each date string is read as dd-MM-yyyy, optionally followed by a space and a time. Only
         * the part before the first space is parsed, and it is shown again as dd-MMM-yyyy, with
         * the month abbreviated in the default locale.
         */
        public void bindData(final SubscriptionData result, final int position) {

            tvTitle.setText(result.getPlan_name());

            try {
                String configDate = result.getCurrent_end_time().split(" ")[0];
                SimpleDateFormat curFormater = new SimpleDateFormat("dd-MM-yyyy");

                Date dateObj   = curFormater.parse(configDate);
                SimpleDateFormat postFormater = new SimpleDateFormat("dd-MMM-yyyy");

                String newDateStr = postFormater.format(dateObj);
                tvValidTill.setText("Valid Till " + newDateStr);
            }catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String configDate = result.getCharge_at_time().split(" ")[0];
                SimpleDateFormat curFormater = new SimpleDateFormat("dd-MM-yyyy");

                Date dateObj   = curFormater.parse(configDate);
                SimpleDateFormat postFormater = new SimpleDateFormat("dd-MMM-yyyy");

                String newDateStr = postFormater.format(dateObj);
                tvNextBill.setText("Next Bill on " + newDateStr);
            }catch (Exception e) {
                e.printStackTrace();
            }


            // Non-recurring or cancelled plans show when access ends, while active recurring plans
            // show the next charge date instead. Both texts were set above, so only their
            // visibility changes here.
            if (result.getPlan_is_recurring().equals("no") || result.getSubscription_status().equals("cancelled")) {
                tvNextBill.setVisibility(View.GONE);
                tvValidTill.setVisibility(View.VISIBLE);
            } else {
                tvNextBill.setVisibility(View.VISIBLE);
                tvValidTill.setVisibility(View.GONE);
            }

            // A null or blank payment method is shown as n/a.
            if (result.getPayment_method() != null && result.getPayment_method().trim().length()!=0) {
                tvPaymentMethod.setText("Payment Method: "+ result.getPayment_method());
            } else {
                tvPaymentMethod.setText("Payment Method: n/a");
            }

            // Any exception while building the id and status lines is ignored.
            try {
                tvSubId.setText("Subscription Id: "+ result.getSubscription_id());
                tvStatus.setText("Subscription Status: "+ result.getSubscription_status());
            } catch (Exception e) {

            }

            // The cancel action appears only for recurring plans whose show-cancel flag is true.
            if (result.getPlan_is_recurring().equals("yes") && result.getShow_cancel_button()) {
                tvCancelPlan.setVisibility(View.VISIBLE);
            } else {
                tvCancelPlan.setVisibility(View.GONE);
            }

            // The listener is attached even when the action is hidden. It casts mContext to
            // MySubscriptionActivity, so the adapter must be built with that activity, and it
            // passes the subscription and plan ids.
            tvCancelPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MySubscriptionActivity)mContext).cancelSubscriptionDialog(result.getSubscription_id(), result.getPlan_id());
                }
            });

        }
    }

    /**
     * A holder with no bound views; onCreateViewHolder in this adapter always returns ViewHolder
     * instead.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

}
