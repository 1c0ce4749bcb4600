// Stand-in for React Native's HeadlessJsTaskConfig: the JS task a headless service runs.
package com.facebook.react.jstasks;

import com.facebook.react.bridge.WritableMap;

public class HeadlessJsTaskConfig {
    private final String taskKey;
    private final WritableMap data;

    /**
     * Timeout and foreground flag dropped.
     */
    public HeadlessJsTaskConfig(String taskKey, WritableMap data, long timeout, boolean isAllowedInForeground) {
        this.taskKey = taskKey;
        this.data = data;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public WritableMap getData() {
        return data;
    }
}
