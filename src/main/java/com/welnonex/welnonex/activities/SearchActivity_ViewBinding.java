/*
 * Fills in SearchActivity's view fields from its layout and sends clicks on the back image to
 * onBack; unbind clears the fields and the click listener.
 */
package com.welnonex.welnonex.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View imgBackView;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // With only the activity given, its window's decor view serves as the root that views are
    // searched from.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each description string names the field in the error raised when a required view is missing
    // from the layout.
    target.llMv = Utils.findRequiredViewAsType(source, R.id.llMv, "field 'llMv'", LinearLayout.class);
    target.lltoph = Utils.findRequiredViewAsType(source, R.id.lltoph, "field 'lltoph'", RelativeLayout.class);
    target.tvTitleMv = Utils.findRequiredViewAsType(source, R.id.tvTitleMv, "field 'tvTitleMv'", AppCompatTextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", AppCompatEditText.class);
    target.rvMviewd = Utils.findRequiredViewAsType(source, R.id.rvMviewd, "field 'rvMviewd'", RecyclerView.class);
    target.rvUsers = Utils.findRequiredViewAsType(source, R.id.rvUsers, "field 'rvUsers'", RecyclerView.class);
    target.rvRecent = Utils.findRequiredViewAsType(source, R.id.rvRecent, "field 'rvRecent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBack'");
    imgBackView = view;
    // The debouncing listener ignores clicks that come in quick succession, so a double tap calls
    // onBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // The target is set to null first, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMv = null;
    target.lltoph = null;
    target.tvTitleMv = null;
    target.etSearch = null;
    target.rvMviewd = null;
    target.rvUsers = null;
    target.rvRecent = null;

    // Removes the listener so the back image no longer refers to the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
