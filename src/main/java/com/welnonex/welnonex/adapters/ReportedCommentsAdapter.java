/*
 * Shows a paged list of reported comments. Each row has the author's avatar and name, the comment
 * and report dates, the comment text with clickable user mentions, and buttons to open the post or
 * mask the comment. Items whose type is "load" render as a progress row instead of data. Binding
 * the last row asks the registered listener for the next page once, and isLoading stays set until
 * the caller updates the list and calls notifyDataChanged. Taps on the avatar, the name or a
 * mention open ProfileActivity, and masking is confirmed in a dialog and then handed to the
 * hosting activity.
 */
package com.welnonex.welnonex.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.HomeDetailActivity;
import com.welnonex.welnonex.activities.ProfileActivity;
import com.welnonex.welnonex.activities.ReportedCommentsActivity;
import com.welnonex.welnonex.models.AuthorProfile;
import com.welnonex.welnonex.models.ReportedComments;
import com.welnonex.welnonex.utilities.Constants;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class ReportedCommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    public final int TYPE_DATA = 0;
    public final int TYPE_LOAD = 1;
    private Context mContext;
    private ArrayList<ReportedComments> resultArrayList;
    OnLoadMoreListener loadMoreListener;
    /**
     * isLoading blocks repeat onLoadMore calls while a page is fetched, and isMoreDataAvailable
     * set to false stops paging altogether.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    private Drawable placeholderId;

    public ReportedCommentsAdapter(Context context, ArrayList<ReportedComments> resultArrayList) {
        mContext = context;
        this.placeholderId = ContextCompat.getDrawable(mContext, R.drawable.ic_image_placeholder);
        // The list is kept by reference, so callers change it in place and then call
        // notifyDataChanged.
        this.resultArrayList = resultArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_DATA) {
            View itemView = inflater.inflate(R.layout.row_reported_comments, parent, false);
            return new ViewHolder(itemView);
        } else {
            View itemView = inflater.inflate(R.layout.row_load, parent, false);
            return new LoadHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fires when the last position is bound: with 10 items, binding position 9 triggers it.
        // isLoading is set before the call, so rebinding that row during the fetch does not ask
        // again.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        // Load rows have nothing to bind.
        if (getItemViewType(position) == TYPE_DATA) {
            ((ViewHolder) holder).bindData(resultArrayList.get(position), position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null type counts as a data row, and only the exact string "load" selects the progress
        // row.
        if (resultArrayList.get(position).getType() != null && resultArrayList.get(position).getType().equals("load")) {
            return TYPE_LOAD;
        } else {
            return TYPE_DATA;
        }
    }

    @Override
    public int getItemCount() {
        return resultArrayList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Callers set this to false once the last page has arrived, which disables the trigger in
     * onBindViewHolder.
     */
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataSetChanged is final method so we can't override it
         call adapter.notifyDataChanged(); after update the list
         */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rivUserProfile)
        RoundedImageView rivUserProfile;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvReportDate)
        TextView tvReportDate;
        @BindView(R.id.tvCommentDate)
        TextView tvCommentDate;
        @BindView(R.id.btnView)
        AppCompatTextView btnView;
        @BindView(R.id.btnMask)
        AppCompatTextView btnMask;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding. The font is then read from
            // assets each time a holder is created.
            ButterKnife.bind(this, itemView);

            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "Fonts/ProximaNovaSoft_Regular.otf");
            tvContent.setTypeface(typeface);
        }

        void bindData(final ReportedComments reportedComment, final int position) {

            //Profile Picture
            AuthorProfile authorProfile = reportedComment.getAuthorProfile();
            // An empty or missing URL falls through to the default avatar.
            if (authorProfile != null && authorProfile.getProfile_image_url() != null && !authorProfile.getProfile_image_url().equalsIgnoreCase("")) {
                Glide.with(mContext).load(authorProfile.getProfile_image_url()).apply(new RequestOptions().placeholder(R.drawable.user)).into(rivUserProfile);
            } else {
                // Clearing cancels any pending load for this recycled view, so a late image from
                // an earlier row cannot replace the default avatar.
                Glide.with(mContext).clear(rivUserProfile);
                rivUserProfile.setImageResource(R.drawable.user);
            }
            // With no author profile, tvName is cleared so the recycled view shows no stale author.
            if (authorProfile != null) {
                // The name is wrapped in bold tags and rendered with Html.fromHtml. String.valueOf
                // on the SpannableString just gives back the same markup string.
                SpannableString htmlString = new SpannableString("<b>" + authorProfile.getName() + "</b>" + " Has commented on post");
                tvName.setText(Html.fromHtml(String.valueOf(htmlString)));
                tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("uid", reportedComment.getUid()));
                    }
                });
            } else {
                tvName.setText("");
                tvName.setOnClickListener(null);
            }

            //Comment Date
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The "T" is swapped for a space so timestamps like "yyyy-MM-ddTHH:mm:ss" fit the
                // pattern. A null or unparsable time clears the date text.
                Date date = formatter.parse(reportedComment.getComment_creation_time().replace("T", " "));
                formatter = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
                tvCommentDate.setText("Comment Date: " + formatter.format(date).toUpperCase());
            } catch (Exception e) {
                tvCommentDate.setText("");
            }

            //Reported Date
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = formatter.parse(reportedComment.getLast_report_time().replace("T", " "));
                formatter = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
                tvReportDate.setText("Reported Date: " + formatter.format(date).toUpperCase());
            } catch (Exception e) {
                tvReportDate.setText("");
            }

            //Profile Image Click
            rivUserProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("uid", reportedComment.getUid()));
                }
            });

            if (reportedComment.getComment_body() != null && !reportedComment.getComment_body().equalsIgnoreCase("")) {
                // Html.fromHtml followed by string concatenation gives plain text with the markup
                // removed. Mention markers are searched for in this text, so every offset below
                // refers to it.
                String comment = "" + Html.fromHtml(reportedComment.getComment_body());

                // Matches both the opening and the closing marker in order. "p-er_n" cannot match
                // inside "p-er__n", because that text has a second underscore after "p-er_", so
                // successive finds alternate between opening and closing markers.
                Pattern p = Pattern.compile("(p-er_n|p-er__n)");
                Matcher m = p.matcher(comment);

                // Returns one "uid,name" string per mention, or null when the text has no complete
                // mention.
                String[] matches = StringUtils.substringsBetween(comment, "p-er_n", "p-er__n");

                String str3 = comment;

                if (matches != null && matches.length > 0) {
                    ArrayList<Integer> pfrom = new ArrayList<>();
                    ArrayList<String> uids = new ArrayList<>();

                    for (int i = 0; i < matches.length; i++) {
                        String name = matches[i];
                        // The limit of 2 keeps commas that belong to the name: the uid is
                        // everything before the first comma.
                        String[] parts = name.split(",", 2);
                        uids.add(parts[0]);
                        // Replaces the whole marked mention with the bare name, including any
                        // identical copies of it elsewhere in the text.
                        str3 = str3.replace("p-er_n" + parts[0] + "," + parts[1] + "p-er__n", parts[1]);
                    }

                    // counter toggles between opening and closing markers, match is the number of
                    // characters removed so far, and index picks the uid of the mention being
                    // closed.
                    int counter = 0;
                    int match = 0;
                    int index = 0;

                    //Calculate the start index
                    while (m.find()) {
                        if (counter == 0) {
                            pfrom.add(m.start() - match);
                            match = match + 6;
                            counter = 1;
                        } else {
                            match = match + 7;
                            match = match + uids.get(index).length();
                            match = match + 1;
                            index++;
                            counter = 0;
                        }
                    }

                    //Spannable for making click the user
                    final SpannableString ss = new SpannableString(str3);

                    for (int i = 0; i < matches.length; i++) {
                        String name = matches[i];
                        String[] parts = name.split(",", 2);
                        final String uid = parts[0];
                        final String value = parts[1];

                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("uid", uid));
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                            }
                        };

                        // The span covers exactly the displayed name, from its start offset to
                        // start plus name length.
                        ss.setSpan(clickableSpan, pfrom.get(i), pfrom.get(i) + value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorBlue)), pfrom.get(i), pfrom.get(i) + value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    tvContent.setText(ss);
                    // LinkMovementMethod is what routes taps to the ClickableSpans. The
                    // transparent highlight hides the press tint it would otherwise draw.
                    tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                    tvContent.setHighlightColor(Color.TRANSPARENT);
                } else {
                    tvContent.setText(Html.fromHtml(reportedComment.getComment_body()));
                }

                tvContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tap does anything only when the stored body contains "read more". It
                        // then swaps in the original body, with newlines turned into HTML line
                        // breaks.
                        if (reportedComment.getComment_body() != null && reportedComment.getComment_body().toLowerCase().contains("read more")) {
                            // Both branches set the same text. The event is tracked only while the
                            // text on screen still contains "read more", so in practice only the
                            // first expansion is counted.
                            if (tvContent.getText().toString().toLowerCase().contains("read more")) {
                                MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.READ_MORE_KSHETRA_SAMACHAR, Constants.GENERAL_LABEL);
                                tvContent.setText(Html.fromHtml(reportedComment.getBody_value_original().replace("\n", "<br>")));
                            } else {
                                tvContent.setText(Html.fromHtml(reportedComment.getBody_value_original().replace("\n", "<br>")));
                            }
                        }
                    }
                });
            } else {
                // Clearing both the text and the listener keeps a recycled row from showing or
                // expanding a previous comment.
                tvContent.setText("");
                tvContent.setOnClickListener(null);
            }

            btnMask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(mContext)
                            .setTitle(mContext.getResources().getString(R.string.mask_comment))
                            .setPositiveButton(mContext.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                // The cast requires the adapter's context to be a
                                // ReportedCommentsActivity. The position passed is the one
                                // captured when this row was bound.
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    ((ReportedCommentsActivity) mContext).maskCommemt(reportedComment.getCid(), position);
                                }
                            })
                            .setNegativeButton(mContext.getResources().getString(R.string.no), null)
                            .show();
                }
            });

            btnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, HomeDetailActivity.class);
                    intent.putExtra("from", "ReportedComments");
                    // The list is read at click time, using the position captured at bind time.
                    intent.putExtra("nid", resultArrayList.get(position).getNid());
                    intent.putExtra("position", position);
                    intent.putExtra("isLiked", false);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Holder for the progress row; it has no views to bind.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Implemented by the screen that fetches the next page. After appending the items, it calls
     * notifyDataChanged so loading can be triggered again.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
