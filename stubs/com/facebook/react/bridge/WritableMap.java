// Stand-in for React Native's WritableMap: a plain map in place of the native one.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class WritableMap {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    /** What the JS side reads. */
    public HashMap<String, Object> toHashMap() {
        return new HashMap<>(values);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
