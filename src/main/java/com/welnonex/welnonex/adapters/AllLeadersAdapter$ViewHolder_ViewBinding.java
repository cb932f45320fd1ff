/*
 * Wires the five child views of an AllLeadersAdapter row into its ViewHolder fields by resource
 * id, and clears them again on unbind. The constructor looks up each view in the inflated row and
 * fails if one is missing or has the wrong type; unbind nulls the same fields and may run only
 * once per binding.
 */
package com.welnonex.welnonex.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class AllLeadersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AllLeadersAdapter.ViewHolder target;

  public AllLeadersAdapter$ViewHolder_ViewBinding(AllLeadersAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rivLeader = Utils.findRequiredViewAsType(source, R.id.rivLeader, "field 'rivLeader'", RoundedImageView.class);
    target.tvLeaderName = Utils.findRequiredViewAsType(source, R.id.tvLeaderName, "field 'tvLeaderName'", TextView.class);
    target.ivVerified = Utils.findRequiredViewAsType(source, R.id.ivVerified, "field 'ivVerified'", ImageView.class);
    target.tvConstituency = Utils.findRequiredViewAsType(source, R.id.tvConstituency, "field 'tvConstituency'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'tvFollow'", TextView.class);
  }

  @Override
  public void unbind() {
    AllLeadersAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing, so each
    // binding must be released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivLeader = null;
    target.tvLeaderName = null;
    target.ivVerified = null;
    target.tvConstituency = null;
    target.tvFollow = null;
  }
}
