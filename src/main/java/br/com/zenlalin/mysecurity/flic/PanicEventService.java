package br.com.zenlalin.mysecurity.flic;

import android.content.Intent;

import com.facebook.react.HeadlessJsTaskService;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.jstasks.HeadlessJsTaskConfig;

/**
 * Started by FlicHelper on a double click in the background; runs the JS task "PanicEvent".
 */
public class PanicEventService extends HeadlessJsTaskService {

    /**
     * Every start runs the same task with an empty map, so the panic task gets no button data.
     */
    @Override
    protected HeadlessJsTaskConfig getTaskConfig(Intent intent) {
        // Allowed in the foreground too, and given 5000 ms to finish.
        return new HeadlessJsTaskConfig("PanicEvent", Arguments.createMap(), 5000, true);
    }
}
