// Stand-in for the Flic button library's FlicButtonAdapter: a listener that does nothing.
package io.flic.poiclib;

public class FlicButtonAdapter implements FlicButtonListener {
    public void onConnect(FlicButton button) {
    }

    public void onReady(FlicButton button) {
    }

    public void onDisconnect(FlicButton button, int disconnectReason, boolean willReconnect) {
    }

    public void onConnectionFailed(FlicButton button, int status) {
    }

    public void onButtonUpOrDown(FlicButton button, boolean wasQueued, int timeDiff, boolean isUp, boolean isDown) {
    }

    public void onReadRemoteRssi(FlicButton button, int rssi, int status) {
    }

    public void onButtonSingleOrDoubleClickOrHold(FlicButton button, boolean wasQueued, int timeDiff,
            boolean isSingleClick, boolean isDoubleClick, boolean isHold) {
    }
}
