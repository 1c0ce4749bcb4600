// Stand-in for React Native's NativeModule: its runtime needs native libraries no JVM loads.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
