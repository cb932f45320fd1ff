// Stand-in for com.truecaller.android.sdk.legacy.TruecallerSDK (Truecaller SDK 3.x, legacy API), a
// sign-in service that is not rebuilt. It reports that Truecaller is not usable on this device, so the
// app offers its own phone-number sign-in; a profile request, if made anyway, fails through the callback.
package com.truecaller.android.sdk.legacy;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class TruecallerSDK {

    private static final TruecallerSDK INSTANCE = new TruecallerSDK();

    private TruecallerSdkScope scope;

    private TruecallerSDK() {
    }

    public static void init(TruecallerSdkScope scope) {
        INSTANCE.scope = scope;
    }

    public static TruecallerSDK getInstance() {
        return INSTANCE;
    }

    public boolean isUsable() {
        return false;
    }

    /**
     * Reports a failure to the scope's callback on the main looper: there is no Truecaller app to ask.
     */
    public void getUserProfile(Activity activity) {
        final ITrueCallback callback = scope.callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailureProfileShared(new TrueError());
            }
        });
    }

    /**
     * No Truecaller screen is ever started, so no activity result belongs to it.
     */
    public boolean onActivityResultObtained(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }
}
