/*
 * Connects the three views of a CitySelectionAdapter row holder to the inflated row, and releases
 * them on unbind. The constructor finds tvTitle, imgIcon and llCity by id and casts each to its
 * widget type. unbind nulls those fields and the stored target, so calling it a second time throws
 * IllegalStateException.
 */
package com.welnonex.welnonex.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;

public class CitySelectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CitySelectionAdapter.ViewHolder target;
  public CitySelectionAdapter$ViewHolder_ViewBinding(CitySelectionAdapter.ViewHolder target,
      View source) {
    this.target = target;
    // Each lookup throws if the row has no view with this id or the view has a different type; the
    // quoted field name appears in the error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
    target.llCity = Utils.findRequiredViewAsType(source, R.id.llCity, "field 'llCity'", LinearLayout.class);
  }
  @Override
  public void unbind() {
    CitySelectionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tvTitle = null;
    target.imgIcon = null;
    target.llCity = null;
  }
}
