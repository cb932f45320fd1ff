/*
 * Lists contacts as rows, each showing a name and one or two phone numbers, and opens the dialer
 * when a number is tapped. The number string is split on commas. The first part fills the first
 * number, and a second part, when present, shows the second number row. The divider is hidden on
 * the last row only. Each tap records a tracking event with the shown number, then starts a dial
 * intent through the context given at construction.
 */
package com.welnonex.welnonex.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.models.Contact;
import com.welnonex.welnonex.utilities.Constants;

import java.util.ArrayList;

public class HulaNumberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<Contact> contacts;
    private Context mContext;


    public HulaNumberAdapter(Context context, final ArrayList<Contact> arrayList) {
        this.mContext = context;
        // Keeps the given list itself; the item count and the last-row check both read it, so it
        // must not be null.
        contacts = arrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        return new ViewHolder(layoutInflater.inflate(R.layout.custom_row_huda_number, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        ((ViewHolder) holder).bindData(contacts.get(i), i);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they name slots rather than particular contacts.
        return position;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        AppCompatTextView tvName;
        @BindView(R.id.llPhone1)
        LinearLayout llPhone1;
        @BindView(R.id.llPhone2)
        LinearLayout llPhone2;
        @BindView(R.id.tvphone1)
        AppCompatTextView tvphone1;
        @BindView(R.id.vv)
        View vv;
        @BindView(R.id.tvphone2)
        AppCompatTextView tvphone2;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindData(final Contact contact, final int i) {
            // A missing number is shown as empty. Any other exception stops binding at that step and
            // is not reported.
            try {
                tvName.setText(contact.getName());
                // Example: "111,222,333" splits into three parts; only the first two are shown and
                // the rest is ignored. A null number becomes "", which splits into one empty part,
                // so the second number row is hidden.
                String[] split = (contact.getNumber() == null ? "" : contact.getNumber()).split(",");
                tvphone1.setText(split[0]);

                // Only the final index hides the divider; every other row sets it visible again,
                // which a recycled holder needs.
                if (i == contacts.size() - 1) {
                    vv.setVisibility(View.GONE);
                } else {
                    vv.setVisibility(View.VISIBLE);
                }


                // Visibility is set in both branches so that a recycled holder that showed two
                // numbers does not keep the second one.
                if (split.length > 1) {
                    tvphone2.setText(split[1]);
                    llPhone2.setVisibility(View.VISIBLE);
                } else {
                    llPhone2.setVisibility(View.GONE);
                }

                llPhone1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The number is read back from the text view at tap time, so the dialer
                        // gets exactly what the row shows.
                        MyApp.getInstance().trackEvent(Constants.PHONE_NUMBER_DIALED, tvphone1.getText().toString(), Constants.GENERAL_LABEL);
                        // ACTION_DIAL only opens the dialer with the number filled in and does not
                        // place the call.
                        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tvphone1.getText().toString()));
                        mContext.startActivity(callIntent);

                    }
                });

                llPhone2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        MyApp.getInstance().trackEvent(Constants.PHONE_NUMBER_DIALED, tvphone2.getText().toString(), Constants.GENERAL_LABEL);
                        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tvphone2.getText().toString()));
                        mContext.startActivity(callIntent);

                    }
                });


            } catch (Exception e) {

            }
        }
    }
}
