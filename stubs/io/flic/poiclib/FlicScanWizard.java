// Stand-in for the Flic button library's FlicScanWizard: adds a button near the phone that is not known yet.
package io.flic.poiclib;

/**
 * Finishes within start from the manager's near list: the first unknown near button fails in
 * private mode, else is added and connected.
 */
public class FlicScanWizard {
    public static final int RESULT_NO_NEW_BUTTON = 1;
    public static final int RESULT_PRIVATE_MODE = 2;

    private final FlicManager manager;

    FlicScanWizard(FlicManager manager) {
        this.manager = manager;
    }

    public void start(Callback callback) {
        for (FlicButton button : manager.nearButtons) {
            if (manager.knownButtons.contains(button)) {
                continue;
            }
            callback.onDiscovered(this, button.getBdAddr(), button.rssi, button.privateMode, 1);
            if (button.privateMode) {
                callback.onFailed(this, RESULT_PRIVATE_MODE);
            } else {
                manager.knownButtons.add(button);
                button.connect();
                callback.onCompleted(this, button);
            }
            return;
        }
        callback.onFailed(this, RESULT_NO_NEW_BUTTON);
    }

    public interface Callback {
        void onDiscovered(FlicScanWizard wizard, String bdAddr, int rssi, boolean isPrivateMode, int advPacketCount);

        void onCompleted(FlicScanWizard wizard, FlicButton button);

        void onFailed(FlicScanWizard wizard, int result);
    }
}
