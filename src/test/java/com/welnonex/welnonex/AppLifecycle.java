package com.welnonex.welnonex;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import java.lang.reflect.Method;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The end of a test is the end of the app's process: its screens end and its database closes before
 * Robolectric deletes the test's data folder, so that no open SQLite connection outlives its files.
 * What lives once a process ends with it too: androidx.startup's initializers run again for the next
 * app, and the process's lifecycle (ProcessLifecycleOwner) starts over, without the last app's observers.
 */
public class AppLifecycle extends DefaultTestLifecycle {
    @Override
    public void afterTest(Method method) {
        org.robolectric.shadows.ShadowChoreographer.setPaused(true); // no endless animation holds the ending
        AppHost.closeAll();
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
        LifecycleOwner process = ProcessLifecycleOwner.get();
        ReflectionHelpers.setField(process, "registry", new LifecycleRegistry(process));
        ReflectionHelpers.setField(process, "startedCounter", 0);
        ReflectionHelpers.setField(process, "resumedCounter", 0);
        ReflectionHelpers.setField(process, "pauseSent", true);
        ReflectionHelpers.setField(process, "stopSent", true);
        if (RuntimeEnvironment.getApplication() instanceof MyApp) {
            MyApp app = (MyApp) RuntimeEnvironment.getApplication();
            if (app.db != null) {
                app.db.close();
            }
        }
        super.afterTest(method);
    }
}
