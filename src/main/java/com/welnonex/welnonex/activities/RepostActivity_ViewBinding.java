/*
 * Binds RepostActivity's views for ButterKnife: five views go into activity fields and two become
 * click targets. The constructor looks each view up in source, the decor view by default, and
 * casts it to its field type. A missing view fails with the quoted name. imgCancelPhn calls
 * onCancel and tvRetweet calls onSubmit, each through a listener that drops rapid repeat clicks.
 * unbind nulls the fields and detaches both listeners, and calling it a second time throws.
 */
package com.welnonex.welnonex.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class RepostActivity_ViewBinding implements Unbinder {
  private RepostActivity target;

  /**
   * Kept only here, because the activity has no field for this view, so that unbind can still
   * detach its listener.
   */
  private View imgCancelPhnView;

  private View tvRetweetView;

  public RepostActivity_ViewBinding(RepostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RepostActivity_ViewBinding(final RepostActivity target, View source) {
    this.target = target;

    View view;
    target.rivLeader = Utils.findRequiredViewAsType(source, R.id.rivLeader, "field 'rivLeader'", RoundedImageView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.etComment, "field 'etComment'", AppCompatEditText.class);
    target.ivVerified = Utils.findRequiredViewAsType(source, R.id.ivVerified, "field 'ivVerified'", ImageView.class);
    target.tvLeaderName = Utils.findRequiredViewAsType(source, R.id.tvLeaderName, "field 'tvLeaderName'", AppCompatTextView.class);
    target.rvUsers = Utils.findRequiredViewAsType(source, R.id.rvUsers, "field 'rvUsers'", RecyclerView.class);
    // Only the click is bound, and the error text names the method rather than a field.
    view = Utils.findRequiredView(source, R.id.imgCancelPhn, "method 'onCancel'");
    imgCancelPhnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRetweet, "method 'onSubmit'");
    tvRetweetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    RepostActivity target = this.target;
    // target is nulled first, so a repeated unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivLeader = null;
    target.etComment = null;
    target.ivVerified = null;
    target.tvLeaderName = null;
    target.rvUsers = null;

    // Removing the listeners stops later clicks from reaching an activity whose fields are now
    // null.
    imgCancelPhnView.setOnClickListener(null);
    imgCancelPhnView = null;
    tvRetweetView.setOnClickListener(null);
    tvRetweetView = null;
  }
}
