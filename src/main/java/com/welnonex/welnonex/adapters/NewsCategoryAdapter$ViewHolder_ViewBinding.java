/*
 * Finds the category row's text view by id and stores it in the holder. unbind clears that field
 * and throws if it is called again.
 */
package com.welnonex.welnonex.adapters;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;

public class NewsCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsCategoryAdapter.ViewHolder target;

  public NewsCategoryAdapter$ViewHolder_ViewBinding(NewsCategoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails if the row layout has no view with this id of the expected type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    NewsCategoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
