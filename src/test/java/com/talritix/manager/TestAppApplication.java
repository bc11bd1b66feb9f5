package com.talritix.manager;

/**
 * The application under tests: the host uses this class (the manifest's AppApplication with a "Test" prefix, same
 * package) in place of AppApplication, and calls its onTerminate when a test ends. From then on the main-thread steps
 * that the test's requests hand on are dropped (AppTestSupport registers the hook that checks this), so an answer that
 * comes late is not run while the host sets up the next test.
 */
public class TestAppApplication extends AppApplication {

    @Override
    public void onTerminate() {
        super.onTerminate();
        rx.android.plugins.RxAndroidPlugins.getInstance().reset();
    }
}
