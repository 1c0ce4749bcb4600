/*
 * Connects Flic button callbacks to React Native events. startEventListener builds one listener
 * and attaches it to every known button. The listener turns connects, disconnects, failures and
 * clicks into named events with small maps. Every event goes through emitDeviceEvent. It reaches
 * JS only when a React context exists and the foreground flag is set; otherwise a double click
 * starts the panic service. After a disconnect, a background HandlerThread retries connecting all
 * known buttons every 30 seconds until some button connects. Each instance keeps its own
 * foreground flag, stored listener and retry thread.
 */
package br.com.zenlalin.mysecurity.flic;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.facebook.react.HeadlessJsTaskService;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.flic.poiclib.FlicButton;
import io.flic.poiclib.FlicButtonAdapter;
import io.flic.poiclib.FlicButtonListener;
import io.flic.poiclib.FlicManager;
import io.flic.poiclib.FlicManagerAdapter;

import java.util.Collection;

@SuppressWarnings("all")
public class FlicHelper {

    // Flic
    public static final String APP_ID = "YOUR_FLIC_APP_ID";
    public static final String APP_SECRET = "YOUR_FLIC_APP_SECRET";

    private static final String TAG = "my-security";

    /**
     * Holds the listener attached by the last startEventListener call that found known buttons.
     * stopEventListener detaches exactly this one.
     */
    private FlicButtonListener buttonListener;

    /**
     * Read at emit time. It starts false, so a fresh instance, such as the one in FlicService,
     * uses the fallback path until setInForeground(true) is called.
     */
    private boolean isInForeground = false;

    // Create Handler and runnable to try connect buttons in background
    private Handler handler;
    /**
     * Created on every disconnect and quit on the next connect or disconnect. Both stay null until
     * the first disconnect.
     */
    private HandlerThread handlerThread;

    public boolean isInForeground() {
        return isInForeground;
    }

    public void setInForeground(boolean inForeground) {
        isInForeground = inForeground;
    }

    // Try connect buttons in background
    private Runnable runnableCode = new Runnable() {
        @Override
        public void run() {
            Log.i(TAG,"Trying to connect to known buttons...");
            connectKnownButtons();
            // The runnable re-posts itself every 30000 ms (30 s) on the handler thread. It only
            // stops when removeCallbacks runs or the thread quits.
            handler.postDelayed(this, 30000);
        }
    };

    /**
     * Static, so it needs FlicManager.init to have run first. It calls connect() on each known
     * button; with no known buttons it does nothing.
     */
    public static void connectKnownButtons() {
        Collection<FlicButton> buttons = FlicManager.getManager().getKnownButtons();
        for (FlicButton button : buttons) {
            Log.i(TAG,"Connect to know button: " + button.getBdAddr());
            button.connect();
        }
    }

    /**
     * The payload holds only "status". The bluetooth-state and failure events reuse this overload.
     */
    public void sendMessage(ReactApplicationContext reactContext, Context mContext, String message, int status) {
        WritableMap params = Arguments.createMap();
        params.putInt("status", status);
        Log.i(TAG,"onFalied: " + status);
        emitDeviceEvent(reactContext, mContext, message, params);
    }

    /**
     * The payload holds only "buttonAddr".
     */
    public void sendMessage(ReactApplicationContext reactContext, Context mContext, String message, String buttonAddr) {
        WritableMap params = Arguments.createMap();
        params.putString("buttonAddr", buttonAddr);
        Log.i(TAG,"message: " + message);
        emitDeviceEvent(reactContext, mContext, message, params);
    }

    /**
     * Used for click events. The payload holds "buttonAddr", "wasQueue" and "timeDiff".
     */
    public void sendMessage(ReactApplicationContext reactContext, Context mContext, String message, String buttonAddr, boolean wasQueued, int timeDiff) {
        WritableMap params = Arguments.createMap();
        params.putString("buttonAddr", buttonAddr);
        params.putBoolean("wasQueue", wasQueued);
        params.putInt("timeDiff", timeDiff);
        emitDeviceEvent(reactContext, mContext, message, params);
    }

    // Event Emitter
    public void startEventListener(ReactApplicationContext reactContext, Context mContext) {

        // Detaches the previously stored listener first, so a button does not report each event
        // through two listeners.
        if (getButtonListener() != null) stopEventListener();

        // The listener captures reactContext and mContext, so its events always use the contexts
        // given to this call.
        FlicButtonListener listener = new FlicButtonAdapter() {

            @Override
            public void onConnect(FlicButton button) {
                Log.i(TAG,"onConnect: " + button.getBdAddr());
                sendMessage(reactContext, mContext, "onButtonConnected", button.getBdAddr());

                // A successful connect ends the retry loop started by an earlier disconnect.
                if(handler != null && handlerThread != null) {
                    handler.removeCallbacks(runnableCode);
                    handlerThread.quitSafely();
                    handlerThread.interrupt();
                }
            }

            @Override
            public void onReady(FlicButton button) {
                Log.i(TAG,"onReady: " + button.getBdAddr());
            }

            @Override
            public void onDisconnect(FlicButton button, int disconnectReason, boolean willReconnect) {
                Log.i(TAG,"onDisconnect: " + button.getBdAddr() + ", error: " + disconnectReason + ", willReconnect: " + willReconnect);
                sendMessage(reactContext, mContext, "onButtonDisconnected", button.getBdAddr());

                // One retry loop reconnects all known buttons, so quit the previous one first.
                if(handler != null && handlerThread != null) {
                    handler.removeCallbacks(runnableCode);
                    handlerThread.quitSafely();
                }
                // A new thread is created on each disconnect. post runs the first attempt at once,
                // then the runnable repeats every 30 s.
                handlerThread = new HandlerThread("handler_thread");
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper());
                handler.post(runnableCode);
            }

            @Override
            public void onConnectionFailed(FlicButton button, int status) {
                Log.e(TAG,"onConnectionFailed " + button.getBdAddr() + ", status " + status);
                // The button address is dropped here. JS receives only the status code.
                sendMessage(reactContext, mContext, "onButtonConnectionFailed", status);
            }

            @Override
            public void onButtonUpOrDown(FlicButton button, boolean wasQueued, int timeDiff, boolean isUp, boolean isDown) {
                Log.i(TAG,"Button " + button.getBdAddr() + " was " + (isDown ? "pressed" : "released"));
            }

            @Override
            public void onReadRemoteRssi(FlicButton button, int rssi, int status) {
                Log.i(TAG,"onReadRemoteRssi " + button.getBdAddr() + " rssi " + rssi + " status " + status);
            }

            @Override
            public void onButtonSingleOrDoubleClickOrHold(FlicButton button, boolean wasQueued, int timeDiff, boolean isSingleClick, boolean isDoubleClick, boolean isHold) {

                // The three flags are checked independently, and each true flag emits its own
                // event. onButtonDoubleClick is the one name emitDeviceEvent acts on in the
                // background.
                if (isSingleClick) {
                    sendMessage(reactContext, mContext, "onButtonSingleClick", button.getBdAddr(), wasQueued, timeDiff);
                }

                if (isDoubleClick) {
                    Log.i(TAG,"isDoubleClick buffer: " + wasQueued + " time " + timeDiff);
                    sendMessage(reactContext, mContext, "onButtonDoubleClick", button.getBdAddr(), wasQueued, timeDiff);
                }

                if (isHold) {
                    sendMessage(reactContext, mContext, "onButtonHold", button.getBdAddr(), wasQueued, timeDiff);
                }
            }
        };

        // With zero known buttons the new listener is discarded and the stored listener is left
        // unchanged.
        if (FlicManager.getManager().getKnownButtons().size() > 0) {
            setButtonListener(listener);

            for (FlicButton button : FlicManager.getManager().getKnownButtons()) {
                button.setEventListener(listener);
            }
        }
    }

    /**
     * Removes the stored listener from every currently known button. The field itself is not
     * cleared, so a later call removes the same listener again.
     */
    public void stopEventListener() {
        FlicButtonListener listener = getButtonListener();

        for (FlicButton button : FlicManager.getManager().getKnownButtons()) {
            if (listener != null) button.removeEventListener(listener);
        }
    }

    public FlicButtonListener getButtonListener() {
        return buttonListener;
    }

    public void setButtonListener(FlicButtonListener listener) {
        this.buttonListener =  listener;
    }

    /**
     * Replaces any earlier manager listener. The Bluetooth state integer is sent as "status" with
     * a null mContext.
     */
    public void startManagerListener(ReactApplicationContext reactContext) {
        FlicManager.getManager().setEventListener(new FlicManagerAdapter() {
            @Override
            public void onBluetoothStateChange(int state) {
                Log.e(TAG,"onBluetoothStateChange " + state);
                sendMessage(reactContext, null, "onBluetoothStateChange", state);
            }
        });
    }

    /**
     * The map is keyed by each button's address. Its value is the button serialized to JSON, or
     * null when serialization fails.
     */
    public void getButtonList(ReactApplicationContext reactContext) {
        WritableMap params = Arguments.createMap();
        Collection<FlicButton> buttons = FlicManager.getManager().getKnownButtons();

        for(FlicButton button : buttons) {
            params.putString(button.getBdAddr(), getButtonAsString(button));
        }

        emitDeviceEvent(reactContext, null,"buttonList", params);
    }

    private String getButtonAsString(FlicButton button) {
        // Jackson builds the JSON from FlicButton's public getters.
        ObjectMapper mapper = new ObjectMapper();
        String json = null;

        try {
            json = mapper.writeValueAsString(button);
        } catch (JsonProcessingException e) {
            // Serialization failure yields null
        }

        return json;
    }

    // For app container or service
    public void emitDeviceEvent(ReactApplicationContext reactContext, Context mContext, String eventName, WritableMap params) {
        // Check if is in foreground
        if(reactContext != null && isInForeground) {
            // Events reach JS only when reactContext is non-null and the foreground flag is true.
            // Both conditions are checked on every call.
            Log.d(TAG, "send message: " + eventName + ", data " + params.toString());
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        } else {
            // In the fallback path, every event other than onButtonDoubleClick is only logged and
            // then dropped. A double click needs a non-null mContext to start PanicEventService
            // and take the headless-task wake lock.
            if(eventName.equals("onButtonDoubleClick")) {
                Intent serviceIntent = new Intent(mContext, PanicEventService.class);
                mContext.startService(serviceIntent);
                HeadlessJsTaskService.acquireWakeLockNow(mContext);
            }

            Log.e(TAG, "send message failed: " + eventName + ", data " + params.toString());
        }
    }

}
