// Stand-in for React Native's ReactApplication: its runtime needs native libraries no JVM loads.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
