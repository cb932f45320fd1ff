/*
 * Binds the activity's annotated view fields to views in its layout and sends debounced clicks on
 * llBack to goBack(); unbind() nulls those fields and removes the listener. The one-argument
 * constructor searches the window's decor view, and each required lookup fails if its view is
 * missing or has another type.
 */
package com.welnonex.welnonex.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;

public class ActivityViewMoreTopNews_ViewBinding implements Unbinder {

    private ActivityViewMoreTopNews target;
    /**
     * Kept so unbind() can remove the click listener from the same view.
     */
    private View llBackView;


    public ActivityViewMoreTopNews_ViewBinding(ActivityViewMoreTopNews target) {
        this(target, target.getWindow().getDecorView());
    }

    public ActivityViewMoreTopNews_ViewBinding(final ActivityViewMoreTopNews target, View source) {
        this.target = target;


        target.llMenu = Utils.findRequiredViewAsType(source, R.id.llMenu, "field 'llMenu'", LinearLayout.class);
        target.lltoph = Utils.findRequiredViewAsType(source, R.id.lltoph, "field 'lltoph'", LinearLayout.class);
        target.llEdit = Utils.findRequiredViewAsType(source, R.id.llEdit, "field 'llEdit'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'goBack'");
        target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
        llBackView = view;
        // ButterKnife's debouncing listener ignores a rapid repeat click, so goBack() runs once
        // per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });
        target.llPost = Utils.findRequiredViewAsType(source, R.id.llPost, "field 'llPost'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);


    }

    @Override
    public void unbind() {
        ActivityViewMoreTopNews target = this.target;
        // Clearing target first makes a second unbind() throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.llMenu = null;
        target.lltoph = null;
        target.llEdit = null;
        target.llBack = null;
        target.llPost = null;
        target.tvTitle = null;


        llBackView.setOnClickListener(null);
        llBackView = null;

    }
}
