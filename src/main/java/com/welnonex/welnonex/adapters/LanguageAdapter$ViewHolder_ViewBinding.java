/*
 * Finds the title, translated label, icon, selected mark and row container of one language row by
 * id, and stores them in the holder's fields. unbind later nulls those fields and its own holder
 * reference, so a second unbind throws.
 */
package com.welnonex.welnonex.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;

public class LanguageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LanguageAdapter.ViewHolder target;

  public LanguageAdapter$ViewHolder_ViewBinding(LanguageAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing or the view has another type, so every one
    // of the five views must be in the row layout.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.tvTranslated = Utils.findRequiredViewAsType(source, R.id.tvTranslated, "field 'tvTranslated'", AppCompatTextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
    target.imgSelected = Utils.findRequiredViewAsType(source, R.id.imgSelected, "field 'imgSelected'", ImageView.class);
    target.rlLanguage = Utils.findRequiredViewAsType(source, R.id.rlLanguage, "field 'rlLanguage'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LanguageAdapter.ViewHolder target = this.target;
    // The check stops a repeated unbind from running after the fields are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTranslated = null;
    target.imgIcon = null;
    target.imgSelected = null;
    target.rlLanguage = null;
  }
}
