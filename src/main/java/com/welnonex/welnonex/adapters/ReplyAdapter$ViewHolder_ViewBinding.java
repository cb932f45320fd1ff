/*
 * Connects the views of one reply row to the fields of a ReplyAdapter.ViewHolder and later
 * releases them, following ButterKnife's Unbinder contract. The constructor must run first: it
 * fills the seventeen view fields from the row's view tree and keeps the holder in target. unbind
 * then nulls the same seventeen fields and drops target, so the holder no longer references the
 * row's views.
 */
package com.welnonex.welnonex.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ReplyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReplyAdapter.ViewHolder target;

  /**
   * Each lookup finds the view by id under source and casts it to the given class;
   * findRequiredViewAsType throws when the id is absent or the view has another type, and its
   * message names the field from the description string. tvName is read from the tvNameU id, not
   * from one named tvName.
   */
  public ReplyAdapter$ViewHolder_ViewBinding(ReplyAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvNameU, "field 'tvName'", TextView.class);
    target.rivComment = Utils.findRequiredViewAsType(source, R.id.rivComment, "field 'rivComment'", RoundedImageView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tvReply, "field 'tvReply'", TextView.class);
    target.tvReadMore = Utils.findRequiredViewAsType(source, R.id.tvReadMore, "field 'tvReadMore'", TextView.class);
    target.tvUnmask = Utils.findRequiredViewAsType(source, R.id.tvUnmask, "field 'tvUnmask'", AppCompatTextView.class);
    target.rlReply = Utils.findRequiredViewAsType(source, R.id.rlReply, "field 'rlReply'", RelativeLayout.class);
    target.imgReportOne = Utils.findRequiredViewAsType(source, R.id.imgReportOne, "field 'imgReportOne'", ImageView.class);
    target.imgReportTwo = Utils.findRequiredViewAsType(source, R.id.imgReportTwo, "field 'imgReportTwo'", ImageView.class);
    target.llbg = Utils.findRequiredViewAsType(source, R.id.llbg, "field 'llbg'", LinearLayout.class);
    target.imgGif = Utils.findRequiredViewAsType(source, R.id.imgGif, "field 'imgGif'", ImageView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
    target.rlLoadMore = Utils.findRequiredViewAsType(source, R.id.rlLoadMore, "field 'rlLoadMore'", RelativeLayout.class);
    target.llLoadImage = Utils.findRequiredViewAsType(source, R.id.llLoadImage, "field 'llLoadImage'", LinearLayout.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.tvLikes = Utils.findRequiredViewAsType(source, R.id.tvLikes, "field 'tvLikes'", TextView.class);
    target.ivLikes = Utils.findRequiredViewAsType(source, R.id.ivLikes, "field 'ivLikes'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and clearing the field before nulling the views makes a second
    // unbind reach the null check and throw, rather than pass silently.
    ReplyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.rivComment = null;
    target.tvComment = null;
    target.tvReply = null;
    target.tvReadMore = null;
    target.tvUnmask = null;
    target.rlReply = null;
    target.imgReportOne = null;
    target.imgReportTwo = null;
    target.llbg = null;
    target.imgGif = null;
    target.llMain = null;
    target.rlLoadMore = null;
    target.llLoadImage = null;
    target.pb = null;
    target.tvLikes = null;
    target.ivLikes = null;
  }
}
