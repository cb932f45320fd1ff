/*
 * Lists Contacts in a RecyclerView, one row_contacts row per entry, showing the name and all of
 * its numbers joined by commas. Each row's invite button opens an SMS composer addressed to the
 * contact's first number. The message is an app download text whose link may be swapped for a
 * stored share URL. A contact without numbers, or any exception while building or launching the
 * SMS intent, produces a centered "Invalid number" toast instead.
 */
package com.welnonex.welnonex.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.contacts.Contacts;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public String uid;
    private Context mContext;
    /**
     * Holds the caller's list itself, so positions here follow that list's current contents.
     */
    private ArrayList<Contacts> contacts;

    public ContactAdapter(Context context, ArrayList<Contacts> feedList) {
        this.mContext = context;
        contacts = feedList;
        // Read once at construction through Functions.getPrefData under the key "uid".
        uid = Functions.getPrefData("uid", mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.row_contacts, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Only one view type exists, so every holder from onCreateViewHolder is this ViewHolder
        // and the cast holds.
        final ViewHolder viewHolderNormal = (ViewHolder) holder;
        viewHolderNormal.bindData(contacts.get(position), position);

    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rivLeader)
        RoundedImageView rivLeader;
        @BindView(R.id.tvLeaderName)
        TextView tvLeaderName;
        @BindView(R.id.tvNumbers)
        TextView tvNumbers;
        @BindView(R.id.tvInvite)
        TextView tvInvite;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the @BindView fields from itemView; bindData relies on them
            // already being set.
            ButterKnife.bind(this, itemView);
        }

        void bindData(final Contacts contact, final int position) {
            tvLeaderName.setText(contact.name);
            // For numbers ["123", "456"] the row shows "123,456".
            tvNumbers.setText(TextUtils.join(",", contact.numbers));

            // A fresh listener replaces the previous one each time the holder is rebound, so a
            // click always acts on the contact currently shown.
            tvInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (contact.numbers != null && contact.numbers.size() > 0) {
                            MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.EVENT_INVITE_CONTACTS, Constants.GENERAL_LABEL);
                            String shareText = Constants.DOWNLOAD_APP;
                            String shareUrlContact = Functions.getPrefData("shareUrlContact", mContext);
                            // The replacement happens only when a non-blank share URL is stored
                            // and the default text contains Constants.OLD_URL; otherwise
                            // Constants.DOWNLOAD_APP is sent unchanged.
                            if (shareUrlContact.trim().length() > 0) {
                                if (shareText.contains(Constants.OLD_URL)) {
                                    shareText = shareText.replace(Constants.OLD_URL, shareUrlContact);
                                }
                            }
                            // Only the first number is used: with numbers ["123", "456"] the URI
                            // becomes "smsto:123".
                            String to = "smsto:" + contact.numbers.get(0);  // The number on which you want to send SMS
                            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(to));
                            smsIntent.putExtra("sms_body", shareText);
                            mContext.startActivity(smsIntent);
                        } else {
                            Toast toast = Toast.makeText(mContext, "Invalid number", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }

                    } catch (Exception ex) {
                        // Any failure, for example no app able to handle ACTION_SENDTO, falls back
                        // to the same toast as the no-number case.
                        Toast toast = Toast.makeText(mContext, "Invalid number", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            });


        }
    }
}
