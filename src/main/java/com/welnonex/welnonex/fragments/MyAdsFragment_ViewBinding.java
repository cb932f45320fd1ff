package com.welnonex.welnonex.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;

/**
 * Binds MyAdsFragment's rlNoData to the view with that id in the inflated layout, and clears it
 * again on unbind; the lookup throws if the layout lacks the view.
 */
public class MyAdsFragment_ViewBinding implements Unbinder {

    private MyAdsFragment target;

    @UiThread
    public MyAdsFragment_ViewBinding(MyAdsFragment target, View source) {
        this.target = target;

        target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rlNoData, "field 'rlNoData'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MyAdsFragment target = this.target;
        // Unbinding works once: target is nulled, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlNoData = null;
    }
}
