/*
 * Connects the layout's views to SplashScreenActivity's fields and disconnects them again. The
 * constructors look up each view by id under a root view, defaulting to the activity's decor view,
 * and assign it to the matching field. unbind clears every field and can be called only once.
 */
package com.welnonex.welnonex.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;

public class SplashScreenActivity_ViewBinding implements Unbinder {
    private SplashScreenActivity target;

    public SplashScreenActivity_ViewBinding(SplashScreenActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SplashScreenActivity_ViewBinding(SplashScreenActivity target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws if the id is absent or the view has a different
        // type, so the layout must contain all eight views.
        target.fmSplash = Utils.findRequiredViewAsType(source, R.id.fmSplash, "field 'fmSplash'", FrameLayout.class);
        target.llLogin = Utils.findRequiredViewAsType(source, R.id.llLogin, "field 'llLogin'", LinearLayout.class);
        target.llLanguage = Utils.findRequiredViewAsType(source, R.id.llLanguage, "field 'llLanguage'", LinearLayout.class);
        target.rvCity = Utils.findRequiredViewAsType(source, R.id.rvCity, "field 'rvCity'", RecyclerView.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", AppCompatTextView.class);
        target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tvPrivacy, "field 'tvPrivacy'", AppCompatTextView.class);
        target.img_citizen = Utils.findRequiredViewAsType(source, R.id.img_citizen, "field 'img_citizen'", ImageView.class);
        target.rvLanguage = Utils.findRequiredViewAsType(source, R.id.rvLanguage, "field 'rvLanguage'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SplashScreenActivity target = this.target;
        // A second call fails because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fmSplash = null;
        target.llLogin = null;
        target.llLanguage = null;
        target.rvCity = null;
        target.tvCity = null;
        target.tvPrivacy = null;
        target.img_citizen = null;
        target.rvLanguage = null;
    }
}
