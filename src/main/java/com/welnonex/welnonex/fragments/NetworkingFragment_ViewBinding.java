/*
 * Connects NetworkingFragment's bound fields to views in the inflated layout and routes taps on
 * tvStartFollow to gotoInfluencer through a debouncing click listener; unbind undoes this.
 */
package com.welnonex.welnonex.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;

public class NetworkingFragment_ViewBinding implements Unbinder {
    private NetworkingFragment target;
    private View tvStartFollowView;


    /**
     * Each required lookup throws if the id is missing from source, naming the quoted field in its
     * message.
     */
    public NetworkingFragment_ViewBinding(final NetworkingFragment target, View source) {
        this.target = target;
        target.llMsg = Utils.findRequiredViewAsType(source, R.id.llMsg, "field 'llMsg'", LinearLayout.class);
        target.tvmsg = Utils.findRequiredViewAsType(source, R.id.tvmsg, "field 'tvmsg'", AppCompatTextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tvStartFollow, "field 'tvStartFollow' and method 'gotoInfluencer'");
        target.tvStartFollow = Utils.castView(view, R.id.tvStartFollow, "field 'tvStartFollow'", AppCompatTextView.class);
        // The view is kept so that unbind can remove its click listener.
        tvStartFollowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoInfluencer();
            }
        });
    }

    @Override
    public void unbind() {
        NetworkingFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.llMsg = null;
        target.tvmsg = null;
        target.tvStartFollow = null;
        tvStartFollowView.setOnClickListener(null);
        tvStartFollowView = null;
    }
}
