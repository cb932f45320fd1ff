/*
 * Finds the name, the two phone number rows with their text views, and the divider of one contact
 * row by id, and stores them in the holder's fields. unbind sets every field back to null and
 * clears its own holder reference, so it can run only once per binding.
 */
package com.welnonex.welnonex.adapters;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;

public class HulaNumberAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HulaNumberAdapter.ViewHolder target;

  public HulaNumberAdapter$ViewHolder_ViewBinding(HulaNumberAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if its id is missing from the row layout, so the holder never
    // starts with a null field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", AppCompatTextView.class);
    target.llPhone1 = Utils.findRequiredViewAsType(source, R.id.llPhone1, "field 'llPhone1'", LinearLayout.class);
    target.llPhone2 = Utils.findRequiredViewAsType(source, R.id.llPhone2, "field 'llPhone2'", LinearLayout.class);
    target.tvphone1 = Utils.findRequiredViewAsType(source, R.id.tvphone1, "field 'tvphone1'", AppCompatTextView.class);
    target.tvphone2 = Utils.findRequiredViewAsType(source, R.id.tvphone2, "field 'tvphone2'", AppCompatTextView.class);
    // vv is looked up as a plain View, so no narrower type is checked for it.
    target.vv = Utils.findRequiredView(source, R.id.vv, "field 'vv'");
  }

  @Override
  public void unbind() {
    HulaNumberAdapter.ViewHolder target = this.target;
    // A repeated unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.llPhone1 = null;
    target.llPhone2 = null;
    target.tvphone1 = null;
    target.tvphone2 = null;
    target.vv = null;
  }
}
