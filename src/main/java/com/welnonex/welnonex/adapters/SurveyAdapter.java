/*
 * Shows a paged list of polls and quizzes in a RecyclerView, with a spinner row for any entry
 * whose type is "load". An entry with no result data is drawn as radio-button choices. Checking
 * one while logged in with a profile posts the vote, and the per-choice percentages in the
 * response are stored back into that same list entry. The entry is then redrawn as result bars,
 * with a correct-answer banner for quizzes and a share button. Share copies the clicked row's
 * views and entry into adapter fields, records analytics, renders the row to a PNG in the external
 * cache and sends it with a download link to one messaging app.
 */
package com.welnonex.welnonex.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.SurveyDetailActivity;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.ChoiceData;
import com.welnonex.welnonex.models.ChoiceResultData;
import com.welnonex.welnonex.models.PollResponseData;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.welnonex.welnonex.utilities.Util;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SurveyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types from getItemViewType; TYPE_LOAD picks the row_load layout and a LoadHolder, which
     * has nothing to bind.
     */
    public final int TYPE_DATA = 0;
    public final int TYPE_LOAD = 1;
    /**
     * isLoading blocks repeated onLoadMore calls until notifyDataChanged clears it;
     * isMoreDataAvailable, set through setMoreDataAvailable, turns load-more off once the caller
     * has no more pages.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    OnLoadMoreListener loadMoreListener;
    /**
     * Shared with the caller and changed in place by apiSubmitPoll; a null entry here is treated
     * as a data row by getItemViewType.
     */
    public ArrayList<PollResponseData> resultArrayList;
    private int REQUEST_STORAGE = 173;
    private Context mContext;
    private Dialog dialog;
    /**
     * type selects which source constant share reports ("mysurvey", "survey", or anything else as
     * the notification source); uid is read from preferences once, at construction.
     */
    private String type, uid;
    /**
     * Set by a successful vote and cleared by the first quiz row bound with results, so only that
     * redraw slides the answer banner in.
     */
    private boolean isAnimate = false;
    /**
     * These and pollResponseData are filled from the clicked row just before share(), so share and
     * sharePoll act on that row; they stay null until a share button is clicked.
     */
    private LinearLayout llPbNext, llSsPoll;
    private Activity activity;
    private PollResponseData pollResponseData;

    public SurveyAdapter(String type, Activity activity, Context mContext, ArrayList<PollResponseData> resultArrayList) {
        this.type = type;
        this.activity = activity;
        this.mContext = mContext;
        // apiSubmitPoll reads the uid preference again on each submit rather than using this copy;
        // share uses this copy.
        this.uid = Functions.getPrefData("uid", mContext);
        this.resultArrayList = resultArrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_DATA) {
            View v1 = inflater.inflate(R.layout.custom_row_survey, parent, false);
            viewHolder = new ViewHolder(v1);
        } else {
            View v = inflater.inflate(R.layout.row_load, parent, false);
            viewHolder = new LoadHolder(v);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Binding the last position, which is the trailing load row when one is present, requests
        // one more page. isLoading is set before the callback, so rebinding that row before
        // notifyDataChanged does not request again.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        // Load rows show only their inflated layout and need no binding.
        if (getItemViewType(position) == TYPE_DATA) {
            ((ViewHolder) holder).bindData(resultArrayList.get(position), position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry or a null type counts as data; only the exact string "load" gives a spinner
        // row.
        if (resultArrayList.get(position) != null && resultArrayList.get(position).getType() != null && resultArrayList.get(position).getType().equals("load")) {
            return TYPE_LOAD;
        }
        return TYPE_DATA;
    }

    @Override
    public int getItemCount() {
        return resultArrayList.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /**
     * Call after the caller has appended a page; resetting isLoading lets the next bind of the
     * last row request another page.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items before it are inserted or
        // removed.
        return position;
    }

    //survey
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgPoll)
        ImageView imgPoll;
        @BindView(R.id.tvPollQ)
        TextView tvPollQ;
        @BindView(R.id.llChoice)
        LinearLayout llChoice;
        @BindView(R.id.llSharePoll)
        LinearLayout llSharePoll;
        @BindView(R.id.llPbNext)
        LinearLayout llPbNext;
        @BindView(R.id.llSsPoll)
        LinearLayout llSsPoll;
        @BindView(R.id.tvPollVotes)
        TextView tvPollVotes;
        @BindView(R.id.llAnswer)
        LinearLayout llAnswer;
        @BindView(R.id.answerEmoji)
        ImageView answerEmoji;
        @BindView(R.id.tvCorrectAnswer)
        TextView tvCorrectAnswer;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Rebuilds the choice area on every bind, because holders are reused: results mode when
         * choice result data is present, voting mode otherwise. An exception anywhere inside is
         * swallowed, leaving the row drawn only up to that point.
         */
        @SuppressLint("DefaultLocale")
        void bindData(final PollResponseData pollResponseData, final int position) {
            try {
                // Only the first image URL is shown, with a placeholder drawable while it loads.
                if (pollResponseData.getImageUrl() != null && pollResponseData.getImageUrl().size() > 0) {
                    imgPoll.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(pollResponseData.getImageUrl().get(0))
                            .apply(new RequestOptions().placeholder(ContextCompat.getDrawable(mContext, R.drawable.ic_image_placeholder)))
                            .into(imgPoll);

                } else
                    imgPoll.setVisibility(View.GONE);

                tvPollQ.setText(pollResponseData.getTitle());
                tvPollVotes.setText(pollResponseData.getTotal_votes() + " Votes");

                try {
                    // Views left from the entry this holder showed before are removed so choices
                    // do not pile up.
                    llChoice.removeAllViews();
                } catch (Exception e) {

                }
                if (pollResponseData.getChoiceResultData() != null && pollResponseData.getChoiceResultData().size() > 0) {

                    ArrayList<Double> doubles = new ArrayList<>();
                    for (int i = 0; i < pollResponseData.getChoiceResultData().size(); i++) {
                        doubles.add(pollResponseData.getChoiceResultData().get(i).getPercentage());
                    }
                    // The highest percentage, used below to colour the leading bar green.
                    Double maxValue = Collections.max(doubles);
                    for (int i = 0; i < pollResponseData.getChoiceResultData().size(); i++) {

                        final ChoiceResultData cd = pollResponseData.getChoiceResultData().get(i);
                        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // Each choice gets its own freshly inflated result row holding its text,
                        // percentage label and a two-part bar.
                        LinearLayout dynamicll = (LinearLayout) inflater.inflate(R.layout.custom_row_poll_result, null);
                        TextView tvQa = dynamicll.findViewById(R.id.tvQa);
                        TextView tvQp = dynamicll.findViewById(R.id.tvQp);
                        TextView tvQsl = dynamicll.findViewById(R.id.tvQsl);
                        TextView tvQsr = dynamicll.findViewById(R.id.tvQsr);

                        Double votePercentage = cd.getPercentage();
                        tvQa.setText(cd.getValue());
                        final String pattern = "##.##";
                        DecimalFormat decimalFormat = new DecimalFormat(pattern);
                        // The pattern prints at most two decimals and drops trailing zeros, e.g.
                        // 33.333 gives "33.33%" and 50.0 gives "50%".
                        tvQp.setText(decimalFormat.format(votePercentage) + "%");

                        // Icon order: the choice matching the quiz answer gets a check; otherwise
                        // the user's own choice gets a cross in a quiz or a check in a poll; every
                        // other choice gets no icon.
                        if (pollResponseData.getQuiz_answer() != null && pollResponseData.getQuiz_answer().equals(cd.getValue())) {
                            try {
                                Drawable myIcon = ContextCompat.getDrawable(mContext, R.drawable.icon_check_mark);
                                // The icon is a square at 80% of the text line height, e.g. a 50
                                // px line gives a 40 by 40 icon.
                                int h = (int) Math.round(tvQa.getLineHeight() * 0.8);
                                int w = h;
                                myIcon.setBounds(0, 0, w, h);
                                tvQa.setCompoundDrawables(null, null, myIcon, null);
                            } catch (Exception e) {

                            }
                        } else if (pollResponseData.getUser_provided_choice_id() != null && pollResponseData.getUser_provided_choice_id().equals(cd.getId())) {
                            try {
                                Drawable myIcon;
                                if (pollResponseData.getPoll_type() != null && pollResponseData.getPoll_type().equals("Quiz"))
                                    myIcon = ContextCompat.getDrawable(mContext, R.drawable.icon_cross_mark);
                                else
                                    myIcon = ContextCompat.getDrawable(mContext, R.drawable.icon_check_mark);

                                int h = (int) Math.round(tvQa.getLineHeight() * 0.8);
                                int w = h;
                                myIcon.setBounds(0, 0, w, h);
                                tvQa.setCompoundDrawables(null, null, myIcon, null);
                            } catch (Exception e) {

                            }
                        } else {
                            tvQa.setCompoundDrawables(null, null, null, null);
                        }

                        // The string forms are compared, so every choice tied at the maximum turns
                        // green, e.g. two choices both at 40.0.
                        if (String.valueOf(maxValue).equalsIgnoreCase(String.valueOf(votePercentage))) {
                            tvQsl.setBackgroundResource(R.drawable.bg_poll_green);
                        } else {
                            tvQsl.setBackgroundResource(R.drawable.bg_poll_grey);
                        }
                        // The two weights split the bar: the left part gets the whole-number
                        // percentage and the right part the rest, e.g. 62.7% gives weights 62 and
                        // 38, as intValue drops the fraction.
                        int lp = 100 - votePercentage.intValue();
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvQsl.getLayoutParams();
                        params.weight = votePercentage.intValue();
                        // The weights are written into the views' own layout params objects before
                        // the row is added, so they take effect at the first layout.
                        params = (LinearLayout.LayoutParams) tvQsr.getLayoutParams();
                        params.weight = lp;
                        llChoice.addView(dynamicll);

                    }
                    // The banner shows only for the "Quiz" poll type; the emoji compares the quiz
                    // answer with the stored answer after trimming both, so surrounding spaces do
                    // not count.
                    if (pollResponseData.getPoll_type() != null && pollResponseData.getPoll_type().equals("Quiz")) {
                        llAnswer.setVisibility(View.VISIBLE);
                        tvCorrectAnswer.setText(pollResponseData.getQuiz_answer() + " : This is the correct answer.");
                        try {
                            if (pollResponseData.getQuiz_answer().trim().equals(pollResponseData.getMy_answer().trim()))
                                answerEmoji.setImageResource(R.drawable.icon_correct_answer);
                            else
                                answerEmoji.setImageResource(R.drawable.icon_wrong_answer);
                        } catch (Exception e) {

                        }
                        if (isAnimate) {
                            llAnswer.startAnimation(inFromRightAnimation());
                            isAnimate = false;
                        }
                    } else
                        llAnswer.setVisibility(View.GONE);
                    llSharePoll.setVisibility(View.VISIBLE);

                    // The listener captures this row's views and entry and copies them into
                    // adapter fields, because share() and sharePoll read only those fields.
                    llSharePoll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SurveyAdapter.this.llPbNext = llPbNext;
                            SurveyAdapter.this.llSsPoll = llSsPoll;
                            SurveyAdapter.this.pollResponseData = pollResponseData;
                            share();
                        }
                    });

                    // INVISIBLE keeps the spinner's space in the layout until a share makes it
                    // visible.
                    llPbNext.setVisibility(View.INVISIBLE);

                } else {
                    // Voting mode: share, spinner and banner are hidden, and one radio button is
                    // inflated per choice.
                    llPbNext.setVisibility(View.GONE);
                    llSharePoll.setVisibility(View.GONE);
                    llAnswer.setVisibility(View.GONE);
                    for (int i = 0; i < pollResponseData.getChoice().size(); i++) {
                        final ChoiceData cd = pollResponseData.getChoice().get(i);
                        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        LinearLayout dynamicll = (LinearLayout) inflater.inflate(R.layout.custom_row_poll_choice, null);
                        final RadioButton rbP = dynamicll.findViewById(R.id.rbP);
                        rbP.setText(cd.getValue());
                        rbP.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Only the event that checks a button submits; the unchecking
                                // event returns at once.
                                if (!isChecked)
                                    return;

                                // Voting needs both login and a created profile. Otherwise the
                                // host activity, which must be a SurveyDetailActivity, is asked to
                                // log in, and the button is unchecked so it can be picked again.
                                if (Functions.getBooleanPrefData("isLogin", mContext) && Functions.getBooleanPrefData("isProfileCreated", mContext)) {
                                    // The choice id is passed twice: once to be stored as the
                                    // user's pick and once to be sent as cid.
                                    apiSubmitPoll(cd.getValue(), cd.getId(), position, pollResponseData.getNid(), Functions.getPrefData("uid", mContext), cd.getId());
                                } else {
                                    ((SurveyDetailActivity) activity).gotoLogin();
                                    rbP.setChecked(false);
                                }
                            }
                        });
                        llChoice.addView(dynamicll);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Shows a progress dialog, logs the click event and posts uid, nid and cid. A response that
     * passes Util.checkResponseCode with code 200 is parsed as a list of ChoiceResultData. The
     * list is stored into the entry at position, together with the answer and choice id, and that
     * item is redrawn in results mode.
     */
    private void apiSubmitPoll(final String answer, final String choiceid, final int position, String nid, String uid, String cid) {
        dialog = ProgressDialog.show(mContext, "", mContext.getResources().getString(R.string.please_wait));
        dialog.show();

        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL,
                Constants.SURVEY_CLICKED,
                Constants.GENERAL_LABEL);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", Functions.getPrefData("uid", mContext));
        jsonObject.addProperty("nid", nid);
        jsonObject.addProperty("cid", cid);

        API apiService = MyApp.retrofit.create(API.class);
        Call<ResponseBody> call = apiService.submitpoll(jsonObject);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog is dismissed first on both the response path and the failure path.
                dialog.cancel();
                boolean status = Util.checkResponseCode(response.code(), activity);
                // Only an exact 200 is applied; any other code just closes the dialog and leaves
                // the row in voting mode.
                if (status && response.code() == 200) {
                    try {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<ChoiceResultData>>() {
                        }.getType();
                        List<ChoiceResultData> contestList = gson.fromJson(response.body().string(), type);
                        // position is the one captured at bind time, so the results go to whatever
                        // entry sits at that index when the response arrives.
                        resultArrayList.get(position).setMy_answer(answer);//for quiz
                        resultArrayList.get(position).setUser_provided_choice_id(choiceid);//for poll
                        resultArrayList.get(position).setChoiceResultData(contestList);
                        // Set before notifyItemChanged so the rebind of this row slides the quiz
                        // banner in.
                        isAnimate = true;
                        notifyItemChanged(position);
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dialog.cancel();
            }
        });

    }

    /**
     * Logs a share event for a quiz or for a poll, then a share action whose source depends on
     * type. It then shows the spinner and hands the stored capture area and spinner to sharePoll.
     */
    public void share() {

        if (pollResponseData.getPoll_type() != null && pollResponseData.getPoll_type().equals("Quiz")) {
            MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.EVENT_SHARE_QUIZ, Constants.GENERAL_LABEL);
            if (type.equals("mysurvey")) {
                MyApp.getInstance().trackAction(Constants.FROM_MY_POLLS, uid, pollResponseData.getNid(), Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_QUIZZ_IMAGE);
            } else if (type.equals("survey")) {
                MyApp.getInstance().trackAction(Constants.FROM_SURVEY_MENU, uid, pollResponseData.getNid(), Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_QUIZZ_IMAGE);
            } else {
                MyApp.getInstance().trackAction(Constants.FROM_SURVEY_NOTIFICATION, uid, pollResponseData.getNid(), Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_QUIZZ_IMAGE);
            }
        } else {
            MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.EVENT_SHARE_POLL, Constants.GENERAL_LABEL);
            if (type.equals("mysurvey")) {
                MyApp.getInstance().trackAction(Constants.FROM_MY_POLLS, uid, pollResponseData.getNid(), Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_POLL_IMAGE);
            } else if (type.equals("survey")) {
                MyApp.getInstance().trackAction(Constants.FROM_SURVEY_MENU, uid, pollResponseData.getNid(), Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_POLL_IMAGE);
            } else {
                MyApp.getInstance().trackAction(Constants.FROM_SURVEY_NOTIFICATION, uid, pollResponseData.getNid(), Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_POLL_IMAGE);
            }
        }

        // The spinner is visible while sharePoll draws the capture and is set invisible right
        // after the bitmap is made.
        llPbNext.setVisibility(View.VISIBLE);
        sharePoll(llSsPoll, llPbNext);
    }

    /**
     * v is the area drawn into the image and vv is the spinner hidden once drawing is done. The
     * PNG goes to my_images/share.png under the external cache, and each share overwrites the
     * previous image.
     */
    private void sharePoll(View v, View vv) {
        Uri uri = null;
        Bitmap icon = loadBitmapFromView(v);
        vv.setVisibility(View.INVISIBLE);
        File file = null;
        OutputStream fos = null;
        try {
            File imagePath = new File(activity.getExternalCacheDir(), "my_images/");
            if (!imagePath.exists()) {
                imagePath.mkdirs();
            }
            file = new File(imagePath.getPath() + "/share" + ".png");
            fos = new FileOutputStream(file);
        } catch (Exception e) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
        }
        try {
            icon.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {

        }
        // From Android N on, a content URI comes from FileProvider with the package name as
        // authority, so a provider with that authority must cover this cache path or getUriForFile
        // throws. Earlier versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, mContext.getPackageName(), file);
        } else {
            uri = Uri.fromFile(file);
        }

        String shareUrl = Constants.DOWNLOAD_APP;
        String shareUrlPoll = Functions.getPrefData("shareUrlPoll", mContext);

        // When a poll share URL is stored in preferences and the download link contains OLD_URL,
        // that part of the link is replaced by the stored URL.
        if (shareUrlPoll.trim().length() > 0 && shareUrl.contains(Constants.OLD_URL)) {
            shareUrl = shareUrl.replace(Constants.OLD_URL, shareUrlPoll);
        }
        Intent shareIntent = ShareCompat.IntentBuilder.from(activity)
                .setStream(uri)
                .setText(shareUrl)
                .setType("image/png")
                .setChooserTitle("Share Poll...")
                .getIntent();
        // setPackage limits the intent to one messaging app; if that app is absent, startActivity
        // throws ActivityNotFoundException and a toast is shown instead.
        shareIntent.setPackage("com.whatsapp");
        try {
            mContext.startActivity(shareIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Draws the view at its current size into an ARGB bitmap, so the view must already be laid
     * out, because createBitmap throws on a zero width or height. A white fill is used when the
     * view has no background, so the PNG has no transparent areas.
     */
    public Bitmap loadBitmapFromView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Draw background
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(c);
        else
            c.drawColor(Color.WHITE);
        // Draw view to canvas
        v.draw(c);
        return b;
    }

    private Animation inFromRightAnimation() {
        // Slides from one parent width to the right into place over 500 ms, speeding up as it
        // goes.
        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    /**
     * Holds the row_load spinner view; onBindViewHolder never binds anything to it.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

}
