/*
 * Attaches the name text and icon image of an AppsAdapter row holder by view id and detaches them
 * on unbind, which may be called only once before it throws.
 */
package com.welnonex.welnonex.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;

public class AppsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AppsAdapter.ViewHolder target;

  public AppsAdapter$ViewHolder_ViewBinding(AppsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both ids must be present in the row layout with matching view classes, or binding throws.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", AppCompatTextView.class);
    target.imgApp = Utils.findRequiredViewAsType(source, R.id.imgApp, "field 'imgApp'", ImageView.class);
  }

  @Override
  public void unbind() {
    AppsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.imgApp = null;
  }
}
