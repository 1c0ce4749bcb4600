// Stand-in for React Native's Arguments: its native maps need libraries no JVM loads.
package com.facebook.react.bridge;

public class Arguments {
    public static WritableMap createMap() {
        return new WritableMap();
    }
}
