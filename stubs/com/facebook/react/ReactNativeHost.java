// Stand-in for React Native's ReactNativeHost: its runtime needs native libraries no JVM loads.
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {
    private final Application application;
    private ReactInstanceManager reactInstanceManager;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    /** Made once, from the packages that getPackages gives. */
    public ReactInstanceManager getReactInstanceManager() {
        if (reactInstanceManager == null) {
            reactInstanceManager = new ReactInstanceManager(application, getPackages());
        }
        return reactInstanceManager;
    }

    public abstract boolean getUseDeveloperSupport();

    protected String getJSMainModuleName() {
        return "index.android";
    }

    protected abstract List<ReactPackage> getPackages();
}
