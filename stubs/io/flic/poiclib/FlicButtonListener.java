// Stand-in for the Flic button library's FlicButtonListener (a Bluetooth device; no registry serves it).
package io.flic.poiclib;

public interface FlicButtonListener {
    void onConnect(FlicButton button);

    void onReady(FlicButton button);

    void onDisconnect(FlicButton button, int disconnectReason, boolean willReconnect);

    void onConnectionFailed(FlicButton button, int status);

    void onButtonUpOrDown(FlicButton button, boolean wasQueued, int timeDiff, boolean isUp, boolean isDown);

    void onReadRemoteRssi(FlicButton button, int rssi, int status);

    void onButtonSingleOrDoubleClickOrHold(FlicButton button, boolean wasQueued, int timeDiff,
            boolean isSingleClick, boolean isDoubleClick, boolean isHold);
}
