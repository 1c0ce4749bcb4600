// Stand-in for React Native's LifecycleEventListener: its runtime needs native libraries no JVM loads.
package com.facebook.react.bridge;

public interface LifecycleEventListener {
    void onHostResume();

    void onHostPause();

    void onHostDestroy();
}
