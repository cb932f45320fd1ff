/*
 * Fills the view fields of a MyContactsActivity from its layout, routes taps on two of those views
 * to its methods, and undoes both on unbind. The constructor finds each id under a root view,
 * casts the view to the field's type and stores it on the target. The back row calls goBack and
 * the follow text calls gotoInfluencer. The two clickable views are also kept here, so unbind can
 * still detach their listeners after it has nulled the target's fields. unbind may run only once
 * after construction.
 */
package com.welnonex.welnonex.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;
import com.google.android.material.tabs.TabLayout;

public class MyContactsActivity_ViewBinding implements Unbinder {
  private MyContactsActivity target;

  /**
   * Kept apart from target.llBack so unbind can clear its listener even after that target field is
   * set to null.
   */
  private View viewLlBack;

  private View viewTvStartFollow;

  /**
   * Searches from the window's decor view, so it only finds the ids once the activity's content
   * view is set; before that, the first required lookup throws.
   */
  public MyContactsActivity_ViewBinding(MyContactsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyContactsActivity_ViewBinding(final MyContactsActivity target, View source) {
    this.target = target;

    target.llMenu = Utils.findRequiredViewAsType(source, R.id.llMenu, "field 'llMenu'", LinearLayout.class);
    target.lltoph = Utils.findRequiredViewAsType(source, R.id.lltoph, "field 'lltoph'", LinearLayout.class);
    // One lookup feeds both the field and the click handler; the quoted text only appears in the
    // exception thrown when the id is missing.
    View view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'goBack'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    viewLlBack = view;
    // The debouncing listener ignores a tap that comes too soon after an earlier one, so a quick
    // double tap does not run goBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goBack();
      }
    });
    target.llContacts = Utils.findRequiredViewAsType(source, R.id.llContacts, "field 'llContacts'", LinearLayout.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvStartFollow, "field 'tvStartFollow' and method 'gotoInfluencer'");
    target.tvStartFollow = Utils.castView(view, R.id.tvStartFollow, "field 'tvStartFollow'", TextView.class);
    viewTvStartFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoInfluencer();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rvMyContacts = Utils.findRequiredViewAsType(source, R.id.rvMyContacts, "field 'rvMyContacts'", RecyclerView.class);
    target.rvPNusers = Utils.findRequiredViewAsType(source, R.id.rvPNusers, "field 'rvPNusers'", RecyclerView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.pbCenter = Utils.findRequiredViewAsType(source, R.id.pbCenter, "field 'pbCenter'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MyContactsActivity target = this.target;
    // Clearing target first makes a second call fail here instead of touching fields of an
    // activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMenu = null;
    target.lltoph = null;
    target.llBack = null;
    target.llContacts = null;
    target.tvMsg = null;
    target.tvStartFollow = null;
    target.tvTitle = null;
    target.rvMyContacts = null;
    target.rvPNusers = null;
    target.tabs = null;
    target.pbCenter = null;

    // Removing the listeners drops the anonymous handlers that capture target, so these views no
    // longer keep the activity reachable.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewTvStartFollow.setOnClickListener(null);
    viewTvStartFollow = null;
  }
}
