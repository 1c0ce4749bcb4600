// Stand-in for the Flic button library's FlicManagerAdapter: a manager listener that does nothing.
package io.flic.poiclib;

public class FlicManagerAdapter {
    public void onBluetoothStateChange(int state) {
    }
}
