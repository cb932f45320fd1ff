/*
 * Connects LanguageActivity's view fields and its back-control click handler to views found under
 * a root view, and unbind reverses that link. The constructor does all lookups and listener setup
 * at once. unbind must run at most once after it. A second call throws IllegalStateException
 * because the stored target has already been cleared.
 */
package com.welnonex.welnonex.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;

public class LanguageActivity_ViewBinding implements Unbinder {
  private LanguageActivity target;

  private View llBackView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set. Every lookup here is required, and a missing id makes construction fail.
   */
  public LanguageActivity_ViewBinding(LanguageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LanguageActivity_ViewBinding(final LanguageActivity target, View source) {
    this.target = target;

    View view;
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.llMenu, "field 'llMenu'", LinearLayout.class);
    target.lltoph = Utils.findRequiredViewAsType(source, R.id.lltoph, "field 'lltoph'", LinearLayout.class);
    // The llBack view is looked up once and serves both as the field and as the click source. It
    // is kept in llBackView so unbind can detach the listener after the target's fields are
    // cleared.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'goBack'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so goBack is not run
    // twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rvLanguage = Utils.findRequiredViewAsType(source, R.id.rvLanguage, "field 'rvLanguage'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copying the target to a local and then nulling the field makes the method one-shot: any
    // later call finds null and throws.
    LanguageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMenu = null;
    target.lltoph = null;
    target.llBack = null;
    target.tvTitle = null;
    target.rvLanguage = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
