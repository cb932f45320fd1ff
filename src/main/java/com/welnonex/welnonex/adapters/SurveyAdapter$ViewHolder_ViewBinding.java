/*
 * Binds each view field of SurveyAdapter.ViewHolder to its child view in the row layout, looking
 * each one up by resource id and casting it to the field's widget type, and unbind later sets all
 * ten fields back to null. The held target acts as a one-shot flag: the constructor sets it, the
 * first unbind clears it, and any later unbind fails.
 */
package com.welnonex.welnonex.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;

public class SurveyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SurveyAdapter.ViewHolder target;

  /**
   * Each lookup is a required one: the helper throws, naming the field in its message, when source
   * lacks the id or the view has another type, so the row layout must contain all ten ids.
   */
  public SurveyAdapter$ViewHolder_ViewBinding(SurveyAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgPoll = Utils.findRequiredViewAsType(source, R.id.imgPoll, "field 'imgPoll'", ImageView.class);
    target.tvPollQ = Utils.findRequiredViewAsType(source, R.id.tvPollQ, "field 'tvPollQ'", TextView.class);
    target.llChoice = Utils.findRequiredViewAsType(source, R.id.llChoice, "field 'llChoice'", LinearLayout.class);
    target.llSharePoll = Utils.findRequiredViewAsType(source, R.id.llSharePoll, "field 'llSharePoll'", LinearLayout.class);
    target.llPbNext = Utils.findRequiredViewAsType(source, R.id.llPbNext, "field 'llPbNext'", LinearLayout.class);
    target.llSsPoll = Utils.findRequiredViewAsType(source, R.id.llSsPoll, "field 'llSsPoll'", LinearLayout.class);
    target.tvPollVotes = Utils.findRequiredViewAsType(source, R.id.tvPollVotes, "field 'tvPollVotes'", TextView.class);
    target.llAnswer = Utils.findRequiredViewAsType(source, R.id.llAnswer, "field 'llAnswer'", LinearLayout.class);
    target.answerEmoji = Utils.findRequiredViewAsType(source, R.id.answerEmoji, "field 'answerEmoji'", ImageView.class);
    target.tvCorrectAnswer = Utils.findRequiredViewAsType(source, R.id.tvCorrectAnswer, "field 'tvCorrectAnswer'", TextView.class);
  }

  @Override
  public void unbind() {
    SurveyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields is what makes a second unbind throw instead of
    // passing quietly.
    this.target = null;

    target.imgPoll = null;
    target.tvPollQ = null;
    target.llChoice = null;
    target.llSharePoll = null;
    target.llPbNext = null;
    target.llSsPoll = null;
    target.tvPollVotes = null;
    target.llAnswer = null;
    target.answerEmoji = null;
    target.tvCorrectAnswer = null;
  }
}
