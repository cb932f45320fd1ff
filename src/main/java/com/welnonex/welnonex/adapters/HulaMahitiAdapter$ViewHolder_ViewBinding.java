/*
 * Looks up each view of one Hula row by resource id in the source view and stores it in the
 * matching field of the given holder, then clears those fields in unbind. The constructor does all
 * the lookups at once, so every field is set before the holder binds any data. The holder
 * reference is cleared on the first unbind, which makes that call usable only once per binding.
 */
package com.welnonex.welnonex.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class HulaMahitiAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HulaMahitiAdapter.ViewHolder target;

  public HulaMahitiAdapter$ViewHolder_ViewBinding(HulaMahitiAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the row layout or the view has another
    // type, so all nine views must exist in that layout.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", AppCompatTextView.class);
    target.rivHome = Utils.findRequiredViewAsType(source, R.id.rivHome, "field 'rivHome'", RoundedImageView.class);
    target.rvNumber = Utils.findRequiredViewAsType(source, R.id.rvNumber, "field 'rvNumber'", RecyclerView.class);
    target.tvcol1 = Utils.findRequiredViewAsType(source, R.id.tvcol1, "field 'tvcol1'", AppCompatTextView.class);
    target.tvcol2 = Utils.findRequiredViewAsType(source, R.id.tvcol2, "field 'tvcol2'", AppCompatTextView.class);
    target.llSS = Utils.findRequiredViewAsType(source, R.id.llSS, "field 'llSS'", LinearLayout.class);
    target.llLogo = Utils.findRequiredViewAsType(source, R.id.llLogo, "field 'llLogo'", LinearLayout.class);
    target.iconWa = Utils.findRequiredViewAsType(source, R.id.iconWa, "field 'iconWa'", ImageView.class);
    target.iconShare = Utils.findRequiredViewAsType(source, R.id.iconShare, "field 'iconShare'", ImageView.class);
  }

  @Override
  public void unbind() {
    HulaMahitiAdapter.ViewHolder target = this.target;
    // A second unbind finds the reference already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the views so the holder no longer keeps the row layout
    // reachable.
    target.tvName = null;
    target.rivHome = null;
    target.rvNumber = null;
    target.tvcol1 = null;
    target.tvcol2 = null;
    target.llSS = null;
    target.llLogo = null;
    target.iconWa = null;
    target.iconShare = null;
  }
}
