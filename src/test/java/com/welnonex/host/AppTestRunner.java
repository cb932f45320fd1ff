package com.welnonex.host;

import com.welnonex.server.StubServer;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric, the app's host in the tests: starts the stand-in server (stubs/) with its sample data
 * once per JVM and points the app at it through the "welnonex.baseUrl" setting that MyApp reads.
 * The server and this package stay outside Robolectric's sandbox, so tests and app see one server.
 */
public class AppTestRunner extends RobolectricTestRunner {
    private static StubServer server;

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0, "stubs/server-data/sample.json");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("welnonex.baseUrl", server.baseUrl());
        }
        return server;
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        server();
        // Retrofit and OkHttp tell Android by this name: Retrofit then delivers its callbacks on the
        // main thread, as it does on a device.
        System.setProperty("java.vm.name", "Dalvik");
        // A spinner selects as on a device: setSelection(int) selects and the listener hears of it at the next
        // layout, with the selected row's view (Robolectric's legacy shadow calls the listener at once with no
        // view, which the ad form's listeners cannot take: the form of an existing ad would stay unfilled).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Class<? extends org.robolectric.TestLifecycle> getTestLifecycleClass() {
        try {
            return (Class<? extends org.robolectric.TestLifecycle>) Class.forName("com.welnonex.welnonex.AppLifecycle");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.welnonex.server")
                .doNotAcquirePackage("com.welnonex.host")
                .build();
    }
}
