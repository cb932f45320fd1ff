package com.welnonex.welnonex;

import android.app.Activity;
import android.graphics.Rect;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's soft keyboard: while it is up, a window's visible display frame (as its decor view reports
 * it) ends above it, as on a device (Robolectric's ShadowView reports the whole display). Tests that type with the keyboard up use
 * {@code @Config(shadows = SoftKeyboard.class)}.
 */
@Implements(className = "com.android.internal.policy.DecorView", isInAndroidSdk = false)
public class SoftKeyboard extends ShadowViewGroup {
    private static int height;

    /** The keyboard comes up (height in px) or goes down (0); the window's layout listeners hear of it. */
    public static void show(Activity activity, int px) {
        height = px;
        activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        AppHost.settle(200);
    }

    @Implementation
    @Override
    protected void getWindowVisibleDisplayFrame(Rect rect) {
        super.getWindowVisibleDisplayFrame(rect);
        rect.bottom -= height;
    }

    @Resetter
    public static void reset() {
        height = 0;
    }
}
