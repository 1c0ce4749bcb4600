// Stand-in for React Native's DeviceEventManagerModule: its runtime needs native libraries no JVM loads.
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
