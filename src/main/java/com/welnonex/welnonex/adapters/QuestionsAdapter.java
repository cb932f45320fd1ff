/*
 * Pages through question posts in a ViewPager, inflating one custom_row_que view per list entry. A
 * non-null HomeResult shows the author's name and photo, its comment count and the question body.
 * Mention markers of the form p-er_n<id>,<name>p-er__n in the body become blue clickable names
 * that open that user's profile. A null entry shows a see-all tile instead. Taps on the body or
 * the answer area open HomeDetailActivity, taps on the name or photo go through viewProfile, and
 * every tap first logs an event through MyApp.trackEvent.
 */
package com.welnonex.welnonex.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.HomeDetailActivity;
import com.welnonex.welnonex.activities.ProfileActivity;
import com.welnonex.welnonex.activities.PublicQuestionsActivity;
import com.welnonex.welnonex.models.HomeResult;
import com.welnonex.welnonex.utilities.Constants;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class QuestionsAdapter extends PagerAdapter {

    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Held by reference, so add also grows the caller's list; a null entry stands for the see-all
     * tile.
     */
    private List<HomeResult> homeResults;

    public QuestionsAdapter(Context context, List<HomeResult> homeResults) {
        this.mContext = context;
        layoutInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.homeResults = homeResults;
    }

    @Override
    public int getCount() {
        // One page per entry, null entries included; the list must not be null.
        return homeResults.size();
    }

    /**
     * Appends to the shared list and tells the pager to refresh its page count; the argument must
     * not be null.
     */
    public void add(List<HomeResult> questions) {
        homeResults.addAll(questions);
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        // A page is identified by the very view that instantiateItem returns.
        return v == (View) o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = layoutInflater.inflate(R.layout.custom_row_que, container, false);

        final RoundedImageView imgProfile = view.findViewById(R.id.imgProfile);
        TextView tvName = view.findViewById(R.id.tvName);
        TextView tvAnswer = view.findViewById(R.id.tvAnswer);
        TextView tvPostTitle = view.findViewById(R.id.tvPostTitle);
        LinearLayout llAnswer = view.findViewById(R.id.llAnswer);
        RelativeLayout rlContent = view.findViewById(R.id.rlContent);
        RelativeLayout rlSeeAll = view.findViewById(R.id.rlSeeAll);

        final HomeResult homeResult;
        // A null entry renders the see-all tile and skips all question fields.
        if (homeResults.get(position) != null) {
            rlContent.setVisibility(View.VISIBLE);
            rlSeeAll.setVisibility(View.GONE);
            homeResult = homeResults.get(position);
            try {
                // mention positions are measured on the rendered text
                String Dsc = "" + Html.fromHtml(homeResult.getBodyValue().get(0).replace("\n", "<br>"));
                // The first alternative cannot match a closing "p-er__n", whose sixth character is
                // '_' rather than 'n', so the closer falls to the second alternative; each mention
                // therefore yields an opening match followed by a closing one.
                Pattern tagsPattern = Pattern.compile("(p-er_n|p-er__n)");
                Matcher matcher = tagsPattern.matcher(Dsc);
                // Each piece between the markers is "id,name"; the result is null when the body
                // has no complete marker pair.
                String[] matchedStrings = StringUtils.substringsBetween(Dsc, "p-er_n", "p-er__n");
                // The raw body is used again so that each marker can be replaced by its name and
                // the result rendered as HTML once more.
                Dsc = homeResult.getBodyValue().get(0).replace("\n", "<br>");
                if (matchedStrings != null && matchedStrings.length > 0) {
                    ArrayList<Integer> startIndex = new ArrayList<Integer>();
                    ArrayList<String> uid = new ArrayList<String>();
                    for (int ind = 0; ind < matchedStrings.length; ind++) {
                        // A piece without a comma has no index 1, and the exception is caught
                        // below, leaving the title without text from this entry.
                        String[] mensionIds = matchedStrings[ind].split(",");
                        uid.add(mensionIds[0]);
                        Dsc = Dsc.replace("p-er_n" + mensionIds[0] + "," + mensionIds[1] + "p-er__n", mensionIds[1]);
                    }
                    // Converts each opening-marker position into a position in the final text by
                    // subtracting the characters removed so far: 6 for the opener, then 7 for the
                    // closer plus the id and its comma. For "Hi p-er_n42,Annp-er__n and
                    // p-er_n7,Bop-er__n" the openers sit at 3 and 27, and the first mention
                    // removes 16 characters, so the names land at 3 and 11 in "Hi Ann and Bo".
                    boolean fintAfter = false;
                    int finalIndex = 0;
                    int i = 0;
                    while (matcher.find()) {
                        if (fintAfter == false) {
                            startIndex.add(matcher.start() - finalIndex);
                            finalIndex = finalIndex + 6;
                            fintAfter = true;
                        } else {
                            finalIndex = finalIndex + 7 + uid.get(i).length() + 1;
                            fintAfter = false;
                            i++;
                        }

                    }
                    // Spans are set on the rendered form of the replaced text, which uses the same
                    // coordinates the offsets above were computed in.
                    SpannableString ss = new SpannableString(Html.fromHtml(Dsc));
                    for (int matchInd = 0; matchInd < matchedStrings.length; matchInd++) {
                        String[] mensionIds = matchedStrings[matchInd].split(",");
                        final String userId = mensionIds[0];
                        final String userName = mensionIds[1];

                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View textView) {
                                MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.CLICK_ON_TAGGED_USER, Constants.GENERAL_LABEL);
                                mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("uid", userId));
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                            }
                        };
                        // Each span covers exactly the name's length from its computed start, and
                        // the i-th piece pairs with the i-th opening marker.
                        ss.setSpan(clickableSpan, startIndex.get(matchInd), startIndex.get(matchInd) + userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorBlue)), startIndex.get(matchInd), startIndex.get(matchInd) + userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                    tvPostTitle.setText(ss);
                    // LinkMovementMethod lets the text view pass taps to the clickable spans, and
                    // the transparent highlight hides the press colour on a tapped name.
                    tvPostTitle.setMovementMethod(LinkMovementMethod.getInstance());
                    tvPostTitle.setHighlightColor(Color.TRANSPARENT);
                } else {
                    // Without mentions the body is rendered as HTML directly, without the
                    // newline-to-break conversion used above.
                    tvPostTitle.setText(Html.fromHtml(homeResult.getBodyValue().get(0)));
                }
            } catch (Exception e) {
            }
            // set the text view
            tvName.setText(homeResult.getName());
            try {
                // Any failure reading the comment count leaves the layout's own text in place.
                tvAnswer.setText("(" + homeResults.get(position).getCommentCount() + ")");
            } catch (Exception e) {
            }
            Glide.with(mContext).load(homeResult.getProfileImageUrl()).apply(new RequestOptions().placeholder(R.drawable.user)).into(imgProfile);

            llAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.CLICK_ON_QUE, Constants.GENERAL_LABEL);
                    Intent intent = new Intent(mContext, HomeDetailActivity.class);
                    intent.putExtra("from", "Questions");
                    // The nid is read from the list at tap time, so it is whatever entry sits at
                    // this page's position when the tap happens.
                    intent.putExtra("nid", homeResults.get(position).getNid());
                    intent.putExtra("position", position);
                    intent.putExtra("isLiked", false);
                    mContext.startActivity(intent);
                }
            });
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewProfile(homeResult.getUid(), homeResult.getNodeAuthorRole());
                }
            });
            imgProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewProfile(homeResult.getUid(), homeResult.getNodeAuthorRole());
                }
            });
            tvPostTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.CLICK_ON_QUE, Constants.GENERAL_LABEL);
                    Intent intent = new Intent(mContext, HomeDetailActivity.class);
                    intent.putExtra("from", "Questions");
                    intent.putExtra("nid", homeResults.get(position).getNid());
                    intent.putExtra("position", position);
                    intent.putExtra("isLiked", false);
                    mContext.startActivity(intent);
                }
            });
        } else {
            rlContent.setVisibility(View.GONE);
            rlSeeAll.setVisibility(View.VISIBLE);
            rlSeeAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.EVENT_SEEALL_QUESTIONS, Constants.GENERAL_LABEL);
                    Intent intent = new Intent(mContext, PublicQuestionsActivity.class);
                    intent.putExtra("type", "seeall");
                    // Passes the nid of the entry two from the end. When the see-all tile is the
                    // last entry, that is the final question. A list of fewer than two entries
                    // makes this throw on tap.
                    intent.putExtra("nid", homeResults.get(homeResults.size() - 2).getNid());
                    mContext.startActivity(intent);
                }
            });
        }

        // The pager needs the new view added to the container here, and destroyItem removes that
        // same view.
        container.addView(view);
        return view;
    }

    /**
     * Logs the profile click, then opens ProfileActivity with the author's uid and node role as
     * extras.
     */
    public void viewProfile(String uid, String role) {
        MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.PROFILE_FROM_QUESTION_HOME, Constants.GENERAL_LABEL);
        mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("uid", uid).putExtra("nodeAuthorRole", role));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
