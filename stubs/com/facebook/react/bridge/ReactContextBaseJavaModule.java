// Stand-in for React Native's ReactContextBaseJavaModule: its runtime needs native libraries no JVM loads.
package com.facebook.react.bridge;

public abstract class ReactContextBaseJavaModule implements NativeModule {
    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
    }
}
