package com.welnonex.welnonex;

import java.lang.reflect.Method;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RuntimeEnvironment;

/**
 * The end of a test is the end of the app's process: its screens end and its database closes before
 * Robolectric deletes the test's data folder, so that no open SQLite connection outlives its files.
 */
public class AppLifecycle extends DefaultTestLifecycle {
    @Override
    public void afterTest(Method method) {
        org.robolectric.shadows.ShadowChoreographer.setPaused(true); // no endless animation holds the ending
        AppHost.closeAll();
        if (RuntimeEnvironment.getApplication() instanceof MyApp) {
            MyApp app = (MyApp) RuntimeEnvironment.getApplication();
            if (app.db != null) {
                app.db.close();
            }
        }
        super.afterTest(method);
    }
}
