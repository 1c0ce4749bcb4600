// Stand-in for React Native's ReactInstanceManager: its runtime needs native libraries no JVM loads.
package com.facebook.react;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public class ReactInstanceManager {
    private final Context context;
    private final List<ReactPackage> packages;
    private ReactApplicationContext reactContext;

    public ReactInstanceManager(Context context, List<ReactPackage> packages) {
        this.context = context;
        this.packages = packages;
    }

    /** Makes the one React context, with the packages' native modules, on first use. */
    public ReactApplicationContext getCurrentReactContext() {
        // React Native gives null until built; this stub creates it.
        if (reactContext == null) {
            reactContext = new ReactApplicationContext(context, packages);
        }
        return reactContext;
    }

    public void onHostResume() {
        getCurrentReactContext().onHostResume();
    }

    public void onHostPause() {
        getCurrentReactContext().onHostPause();
    }

    public void onHostDestroy() {
        getCurrentReactContext().onHostDestroy();
    }
}
