/*
 * Binds the view fields of a suggested-leader row holder and later clears them, following
 * ButterKnife's Unbinder contract. The constructor finds each view by id and assigns it to the
 * holder. unbind nulls those fields and can run only once; a second call throws
 * IllegalStateException.
 */
package com.welnonex.welnonex.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class SuggestedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SuggestedAdapter.ViewHolder target;

  public SuggestedAdapter$ViewHolder_ViewBinding(SuggestedAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rivLeader = Utils.findRequiredViewAsType(source, R.id.rivLeader, "field 'rivLeader'", RoundedImageView.class);
    target.tvLeaderName = Utils.findRequiredViewAsType(source, R.id.tvLeaderName, "field 'tvLeaderName'", TextView.class);
    // ivVerified is fetched as a RelativeLayout, so the row layout must declare that id with that
    // view class or binding throws.
    target.ivVerified = Utils.findRequiredViewAsType(source, R.id.ivVerified, "field 'ivVerified'", RelativeLayout.class);
    target.tvConstituency = Utils.findRequiredViewAsType(source, R.id.tvConstituency, "field 'tvConstituency'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'tvFollow'", TextView.class);
  }

  @Override
  public void unbind() {
    SuggestedAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivLeader = null;
    target.tvLeaderName = null;
    target.ivVerified = null;
    target.tvConstituency = null;
    target.tvFollow = null;
  }
}
