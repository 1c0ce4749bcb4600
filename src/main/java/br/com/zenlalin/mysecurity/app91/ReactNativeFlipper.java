package br.com.zenlalin.mysecurity.app91;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;

/**
 * No-op Flipper initializer; Flipper is not loaded in this build.
 */
public class ReactNativeFlipper {

    /**
     * Leave the signature as it is, because MainApplication calls it during startup.
     */
    public static void initializeFlipper(Context context, ReactInstanceManager reactInstanceManager) {
        // We do nothing.
    }
}
