// Stand-in for React Native's ReactApplicationContext: no JS engine runs on a JVM, so what JS
// would receive is kept in jsCalls for the JS side (a test or a try) to read.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.ReactPackage;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReactApplicationContext extends ContextWrapper {
    /** Each call to a JS module, in order: the method's name, then its arguments. */
    public final List<List<Object>> jsCalls = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, NativeModule> nativeModules = new HashMap<>();
    private final List<LifecycleEventListener> lifecycleEventListeners = new ArrayList<>();

    public ReactApplicationContext(Context base, List<ReactPackage> packages) {
        super(base);
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(this)) {
                nativeModules.put(module.getName(), module);
            }
        }
    }

    public void addLifecycleEventListener(LifecycleEventListener listener) {
        // Unlike React Native, a listener added while resumed gets no immediate onHostResume.
        lifecycleEventListeners.add(listener);
    }

    public NativeModule getNativeModule(String moduleName) {
        return nativeModules.get(moduleName);
    }

    public <T> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[] {jsInterface},
                (proxy, method, args) -> {
                    List<Object> call = new ArrayList<>(Arrays.asList(args));
                    call.add(0, method.getName());
                    jsCalls.add(call);
                    return null;
                }));
    }

    public void onHostResume() {
        for (LifecycleEventListener listener : lifecycleEventListeners) {
            listener.onHostResume();
        }
    }

    public void onHostPause() {
        for (LifecycleEventListener listener : lifecycleEventListeners) {
            listener.onHostPause();
        }
    }

    public void onHostDestroy() {
        for (LifecycleEventListener listener : lifecycleEventListeners) {
            listener.onHostDestroy();
        }
    }
}
