/*
 * Looks up the five views of one suggested-friends row by id and assigns them to the matching
 * fields of the holder, and on unbind clears those fields so the holder stops referencing the
 * views. The constructor must run first, and unbind can succeed only once.
 */
package com.welnonex.welnonex.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class SuggestedFriendsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SuggestedFriendsAdapter.ViewHolder target;

  public SuggestedFriendsAdapter$ViewHolder_ViewBinding(SuggestedFriendsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required and type-checked, so a row layout that lacks one of these ids or
    // uses another view class fails while the holder is being built.
    target.rivLeader = Utils.findRequiredViewAsType(source, R.id.rivLeader, "field 'rivLeader'", RoundedImageView.class);
    target.tvLeaderName = Utils.findRequiredViewAsType(source, R.id.tvLeaderName, "field 'tvLeaderName'", TextView.class);
    target.ivVerified = Utils.findRequiredViewAsType(source, R.id.ivVerified, "field 'ivVerified'", RelativeLayout.class);
    target.tvConstituency = Utils.findRequiredViewAsType(source, R.id.tvConstituency, "field 'tvConstituency'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'tvFollow'", TextView.class);
  }

  @Override
  public void unbind() {
    SuggestedFriendsAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivLeader = null;
    target.tvLeaderName = null;
    target.ivVerified = null;
    target.tvConstituency = null;
    target.tvFollow = null;
  }
}
