/*
 * Connects PublicPostActivity's toolbar views through Butter Knife: four views are looked up by id
 * into the activity's fields, and llBack also gets a debounced listener that calls goBack. unbind
 * clears those fields and the listener and may run only once; a second call throws
 * IllegalStateException.
 */
package com.welnonex.welnonex.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;

public class PublicPostActivity_ViewBinding implements Unbinder {
  private PublicPostActivity target;

  /**
   * Kept so unbind can remove the click listener, which holds the activity through target.
   */
  private View viewLlBack;

  public PublicPostActivity_ViewBinding(PublicPostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of another class makes the lookup throw at bind time, naming the field.
   */
  public PublicPostActivity_ViewBinding(final PublicPostActivity target, View source) {
    this.target = target;

    View view;
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.llMenu, "field 'llMenu'", LinearLayout.class);
    target.lltoph = Utils.findRequiredViewAsType(source, R.id.lltoph, "field 'lltoph'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'goBack'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PublicPostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMenu = null;
    target.lltoph = null;
    target.llBack = null;
    target.tvTitle = null;

    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
  }
}
