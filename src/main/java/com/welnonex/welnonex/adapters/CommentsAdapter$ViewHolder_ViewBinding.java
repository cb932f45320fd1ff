/*
 * Butter Knife view binding for the comments row holder. The constructor looks up each view in the
 * inflated row by its resource id, checks its class and stores it in the matching field of
 * CommentsAdapter.ViewHolder. unbind later clears the same fields. The constructor must run before
 * the holder reads any field, and unbind can succeed only once per binding object.
 */
package com.welnonex.welnonex.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class CommentsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private CommentsAdapter.ViewHolder target;

  /**
   * Each lookup is a required one: a view missing from the layout, or of another class, makes the
   * lookup throw instead of leaving the field null. The quoted field name is there so that
   * exception names the field.
   */
  public CommentsAdapter$ViewHolder_ViewBinding(CommentsAdapter.ViewHolder target, View source) {
    this.target = target;

    // The holder's tvName field is bound to the layout id tvNameU, not to an id called tvName.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvNameU, "field 'tvName'", TextView.class);
    target.rivComment = Utils.findRequiredViewAsType(source, R.id.rivComment, "field 'rivComment'", RoundedImageView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.tvUnmask = Utils.findRequiredViewAsType(source, R.id.tvUnmask, "field 'tvUnmask'", AppCompatTextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tvReply, "field 'tvReply'", TextView.class);
    target.rlReply = Utils.findRequiredViewAsType(source, R.id.rlReply, "field 'rlReply'", RelativeLayout.class);
    target.imgReportOne = Utils.findRequiredViewAsType(source, R.id.imgReportOne, "field 'imgReportOne'", ImageView.class);
    target.imgReportTwo = Utils.findRequiredViewAsType(source, R.id.imgReportTwo, "field 'imgReportTwo'", ImageView.class);
    target.imgGif = Utils.findRequiredViewAsType(source, R.id.imgGif, "field 'imgGif'", ImageView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
    target.rlLoadMore = Utils.findRequiredViewAsType(source, R.id.rlLoadMore, "field 'rlLoadMore'", RelativeLayout.class);
    target.llLoadImage = Utils.findRequiredViewAsType(source, R.id.llLoadImage, "field 'llLoadImage'", LinearLayout.class);
    target.llbg = Utils.findRequiredViewAsType(source, R.id.llbg, "field 'llbg'", LinearLayout.class);
    target.rvReplies = Utils.findRequiredViewAsType(source, R.id.rvReplies, "field 'rvReplies'", RecyclerView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.tvLikes = Utils.findRequiredViewAsType(source, R.id.tvLikes, "field 'tvLikes'", TextView.class);
    target.tvReadMore = Utils.findRequiredViewAsType(source, R.id.tvReadMore, "field 'tvReadMore'", TextView.class);
    target.ivLikes = Utils.findRequiredViewAsType(source, R.id.ivLikes, "field 'ivLikes'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the views can still be
    // released. A repeated call finds null and throws.
    CommentsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.rivComment = null;
    target.tvComment = null;
    target.tvUnmask = null;
    target.tvReply = null;
    target.rlReply = null;
    target.imgReportOne = null;
    target.imgReportTwo = null;
    target.imgGif = null;
    target.llMain = null;
    target.rlLoadMore = null;
    target.llLoadImage = null;
    target.llbg = null;
    target.rvReplies = null;
    target.pb = null;
    target.tvLikes = null;
    target.tvReadMore = null;
    target.ivLikes = null;
  }
}
