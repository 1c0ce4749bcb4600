// Stand-in for the Flic button library's FlicButton (a Bluetooth device; no registry serves it).
// The device side (comeNear, goAway, press) plays the button for tests and tries.
package io.flic.poiclib;

public class FlicButton {
    public static final int DISCONNECT_OUT_OF_RANGE = 1;

    private final String bdAddr;
    final int rssi;
    final boolean privateMode;
    private boolean near;
    private boolean connectWanted;
    private boolean connected;
    private FlicButtonListener listener;

    public FlicButton(String bdAddr, int rssi, boolean privateMode) {
        this.bdAddr = bdAddr;
        this.rssi = rssi;
        this.privateMode = privateMode;
    }

    public String getBdAddr() {
        return bdAddr;
    }

    /** Connects now if the button is near, else once it comes near. */
    public synchronized void connect() {
        connectWanted = true;
        if (near && !connected) {
            connected = true;
            if (listener != null) {
                listener.onConnect(this);
                listener.onReady(this);
            }
        }
    }

    public synchronized void setEventListener(FlicButtonListener listener) {
        this.listener = listener;
    }

    public synchronized void removeEventListener(FlicButtonListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    synchronized void forget() {
        connectWanted = false;
        connected = false;
    }

    public synchronized void comeNear() {
        near = true;
        FlicManager.getManager().nearButtons.add(this);
        if (connectWanted) {
            connect();
        }
    }

    public synchronized void goAway() {
        near = false;
        FlicManager.getManager().nearButtons.remove(this);
        if (connected) {
            connected = false;
            if (listener != null) {
                listener.onDisconnect(this, DISCONNECT_OUT_OF_RANGE, false);
            }
        }
    }

    /** A press reaches the listener only while the button is connected. */
    public synchronized void press(boolean doubleClick, boolean hold, boolean wasQueued, int timeDiff) {
        if (connected && listener != null) {
            listener.onButtonUpOrDown(this, wasQueued, timeDiff, false, true);
            listener.onButtonUpOrDown(this, wasQueued, timeDiff, true, false);
            listener.onButtonSingleOrDoubleClickOrHold(this, wasQueued, timeDiff, !doubleClick && !hold, doubleClick, hold);
        }
    }
}
