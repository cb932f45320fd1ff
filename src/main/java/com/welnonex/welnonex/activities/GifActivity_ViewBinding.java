/*
 * Connects GifActivity's view fields and its back click to the views of an inflated layout, and
 * later releases them. The constructor looks up each id in the source view, casts it to the
 * field's type and wires llBack to goBack. unbind clears those fields and the listener, and may
 * run only once per binding.
 */
package com.welnonex.welnonex.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;

public class GifActivity_ViewBinding implements Unbinder {
    private GifActivity target;

    /**
     * Kept so unbind can detach the click listener after the activity's own field is cleared.
     */
    private View llBackView;

    public GifActivity_ViewBinding(GifActivity target) {
        // With no source given, lookups start from the window's decor view, so the content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public GifActivity_ViewBinding(final GifActivity target, View source) {
        this.target = target;

        target.llMenu = Utils.findRequiredViewAsType(source, R.id.llMenu, "field 'llMenu'", LinearLayout.class);
        target.lltoph = Utils.findRequiredViewAsType(source, R.id.lltoph, "field 'lltoph'", LinearLayout.class);
        View llBack;
        // A required lookup fails with an exception when the id is missing from the layout.
        llBack = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'goBack'");
        target.llBack = Utils.castView(llBack, R.id.llBack, "field 'llBack'", LinearLayout.class);
        llBackView = llBack;
        // The debouncing listener drops a click that comes too soon after another, so rapid repeat
        // taps do not each reach goBack.
        llBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.mySwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'mySwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rvGif = Utils.findRequiredViewAsType(source, R.id.rvMyPost, "field 'rvGif'", RecyclerView.class);
    }


    @Override
    public void unbind() {
        GifActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.llMenu = null;
        target.lltoph = null;
        target.llBack = null;
        target.tvTitle = null;
        target.mySwipeRefreshLayout = null;
        target.rvGif = null;

        llBackView.setOnClickListener(null);
        llBackView = null;
    }
}
