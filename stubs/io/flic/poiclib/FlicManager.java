// Stand-in for the Flic button library's FlicManager (a Bluetooth device; no registry serves it):
// it keeps the known buttons and the ones near the phone.
package io.flic.poiclib;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FlicManager {
    private static FlicManager manager;
    final List<FlicButton> knownButtons = new ArrayList<>();
    final List<FlicButton> nearButtons = new ArrayList<>();
    private FlicManagerAdapter listener;

    public static void init(Context context, String appId, String appSecret) {
        FlicManager flicManager = manager = new FlicManager();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (flicManager.listener != null) {
                    flicManager.listener.onBluetoothStateChange(
                            intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR));
                }
            }
        }, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED), Context.RECEIVER_EXPORTED);
    }

    public static FlicManager getManager() {
        return manager;
    }

    /** A new collection each call, so callers may forget buttons while walking it. */
    public Collection<FlicButton> getKnownButtons() {
        return new ArrayList<>(knownButtons);
    }

    public FlicScanWizard getScanWizard() {
        return new FlicScanWizard(this);
    }

    public void forgetButton(FlicButton button) {
        knownButtons.remove(button);
        button.forget();
    }

    public void setEventListener(FlicManagerAdapter listener) {
        this.listener = listener;
    }
}
