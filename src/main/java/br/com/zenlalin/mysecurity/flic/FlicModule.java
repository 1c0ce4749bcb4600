/*
 * Exposes Flic pairing and button management to JavaScript as the "Flic" native module, and
 * follows the host activity's lifecycle. JS calls start the scan wizard, attach or detach
 * listeners, list buttons and forget buttons. The results come back as device events through one
 * FlicHelper. On resume the module marks the helper as foreground and re-attaches listeners. On
 * pause or destroy it clears the flag and, when buttons are known, starts FlicService so button
 * events are still handled without the UI.
 */
package br.com.zenlalin.mysecurity.flic;

import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import io.flic.poiclib.FlicButton;
import io.flic.poiclib.FlicManager;
import io.flic.poiclib.FlicScanWizard;

import java.util.Collection;

public class FlicModule extends ReactContextBaseJavaModule implements LifecycleEventListener {

    public static final String REACT_CLASS = "Flic";

    private final String TAG = "my-security";

    private FlicHelper flicHelper;

    /**
     * Static and overwritten by each constructed module. The wizard callbacks and every helper
     * call read it.
     */
    private static ReactApplicationContext reactContext;

    public FlicModule(ReactApplicationContext context) {
        super(context);
        reactContext = context;
        // Without this registration the onHost* methods are never called, and the foreground flag
        // stays false.
        reactContext.addLifecycleEventListener(this);
        flicHelper = new FlicHelper();
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @ReactMethod
    public void startWizard() {
        Log.i(TAG,"Starting wizard...");
        // Discovery reports whether the button is in private mode. Completion attaches listeners
        // to the new button and publishes the list; failure sends the result code as "status".
        FlicScanWizard wizard = FlicManager.getManager()
                .getScanWizard();

        // Set scan wizard callback
        wizard.start(new FlicScanWizard.Callback() {

            @Override
            public void onDiscovered(FlicScanWizard wizard, String bdAddr, int rssi, boolean isPrivateMode, int advPacketCount) {
                Log.i(TAG,"Discovered a button...");

                if(isPrivateMode) {
                    Log.i(TAG,"Discovered button is in private mode...");
                    flicHelper.sendMessage(reactContext, null, "onButtonDiscoveredPrivate", bdAddr);
                } else {
                    Log.i(TAG,"Discovered free button...");
                    flicHelper.sendMessage(reactContext, null, "onButtonDiscovered", bdAddr);
                }
            }

            @Override
            public void onCompleted(FlicScanWizard wizard, FlicButton button) {
                Log.i(TAG,"A button was added sucessfully...");
                flicHelper.sendMessage(reactContext, null, "onButtonAddCompleted", button.getBdAddr());

                // Stop then start, so the newly paired button also gets the listener.
                // stopEventListener here also stops FlicService.
                stopEventListener();
                startEventListener();
                getButtonList();
            }

            @Override
            public void onFailed(FlicScanWizard wizard, int result) {
                Log.i(TAG,"Failed to add a new button: " + result);
                flicHelper.sendMessage(reactContext, null, "onButtonConnectionFailed", result);
            }
        });
    }

    @ReactMethod
    public void startEventListener() {
        Log.i(TAG,"Starting event listener...");
        // The application context becomes the helper's mContext, which the double-click fallback
        // uses to start the panic service.
        flicHelper.startEventListener(reactContext, reactContext.getApplicationContext());
    }

    @ReactMethod
    public void getButtonList() {
        Log.i(TAG,"Seding button list...");
        flicHelper.getButtonList(reactContext);
    }

    @ReactMethod
    public void stopEventListener() {
        Log.i(TAG,"Stoping event listener...");
        flicHelper.stopEventListener();
        // Stopping the listener also ends the background service. Calling stopService when it is
        // not running has no effect.
        reactContext.stopService(new Intent(reactContext, FlicService.class));
    }

    @ReactMethod
    public void startManagerListener() {
        flicHelper.startManagerListener(reactContext);
    }

    @ReactMethod
    public void removeButton(String bdAddr) {
        Log.i(TAG,"Removing the button...");
        Collection<FlicButton> buttons = FlicManager.getManager().getKnownButtons();
        FlicButton button = null;

        // There is no break, so if several buttons match, the last match is the one forgotten.
        for(FlicButton btn : buttons) {
            if(btn.getBdAddr().equals(bdAddr)) {
                button = btn;
            }
        }

        if(button != null) {
            FlicManager.getManager().forgetButton(button);
            flicHelper.sendMessage(reactContext, null, "onButtonRemoved", button.getBdAddr());
            Log.i(TAG,"Button was removed...");
        }

        // Runs even when no button matched. Once the last button is gone, listeners and the
        // service are stopped.
        if(FlicManager.getManager().getKnownButtons().size() == 0) {
            Log.i(TAG,"Stoping event listener...");
            stopEventListener();
        }
    }

    @ReactMethod
    public void removeAllButtons() {
        Collection<FlicButton> buttons = FlicManager.getManager().getKnownButtons();

        for(FlicButton button : buttons) {
            FlicManager.getManager().forgetButton(button);
        }

        Log.i(TAG,"All button were removed...");
        // A single onButtonRemoved event with an empty address covers all removals.
        flicHelper.sendMessage(reactContext, null, "onButtonRemoved", "");

        Log.i(TAG,"Stoping event listener...");
        stopEventListener();
    }

    @Override
    public void onHostResume() {
        Log.i(TAG,"Host is in resume state...");
        flicHelper.setInForeground(true);

        // Re-register the button callbacks
        stopEventListener();
        // Re-attaches a fresh listener bound to the current reactContext, replacing the one
        // attached earlier.
        startEventListener();
    }

    @Override
    public void onHostPause() {
        Log.i(TAG,"Host is in pause state...");
        flicHelper.setInForeground(false);

        // With no known buttons, no service is started.
        if (FlicManager.getManager().getKnownButtons().size() > 0) {
            startService();
        }
    }

    @Override
    public void onHostDestroy() {
        Log.i(TAG,"Host was destroyed...");
        flicHelper.setInForeground(false);

        if (FlicManager.getManager().getKnownButtons().size() > 0) {
            startService();
        }
    }

    private void startService() {
        // From API 26, a background start needs startForegroundService, and the service must then
        // call startForeground, which FlicService does in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            reactContext.startForegroundService(new Intent(reactContext, FlicService.class));
        } else {
            reactContext.startService(new Intent(reactContext,FlicService.class));
        }
    }

}
