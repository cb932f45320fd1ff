/*
 * Generated ButterKnife binding that fills the view fields of a ReportedCommentsAdapter row holder
 * from its inflated layout and clears them again on unbind. The constructor looks up all seven
 * views by id, and unbind nulls those same fields. The binding owns its target only until unbind,
 * and a second unbind fails.
 */
package com.welnonex.welnonex.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ReportedCommentsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReportedCommentsAdapter.ViewHolder target;

  public ReportedCommentsAdapter$ViewHolder_ViewBinding(ReportedCommentsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails fast, with the quoted field name in its message, when the id is
    // missing from the layout or the view has a different type.
    target.rivUserProfile = Utils.findRequiredViewAsType(source, R.id.rivUserProfile, "field 'rivUserProfile'", RoundedImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvCommentDate = Utils.findRequiredViewAsType(source, R.id.tvCommentDate, "field 'tvCommentDate'", TextView.class);
    target.tvReportDate = Utils.findRequiredViewAsType(source, R.id.tvReportDate, "field 'tvReportDate'", TextView.class);
    target.btnView = Utils.findRequiredViewAsType(source, R.id.btnView, "field 'btnView'", AppCompatTextView.class);
    target.btnMask = Utils.findRequiredViewAsType(source, R.id.btnMask, "field 'btnMask'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    ReportedCommentsAdapter.ViewHolder target = this.target;
    // Throws on a second unbind so a double release is caught instead of silently nulling the
    // holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // holder.
    this.target = null;

    target.rivUserProfile = null;
    target.tvContent = null;
    target.tvName = null;
    target.tvCommentDate = null;
    target.tvReportDate = null;
    target.btnView = null;
    target.btnMask = null;
  }
}
