/*
 * Checks what the Flic native module emits to JS while the app is in the foreground: wizard
 * results, connection changes, clicks with their queue flag and time difference, the button list,
 * Bluetooth state and removals. JsSide reads the emitted events back from the React context's
 * jsCalls. Buttons and Bluetooth broadcasts are driven from the test, so each assertion follows
 * from one call on the module or one event on the device.
 */
package br.com.zenlalin.mysecurity.flic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import io.flic.poiclib.FlicButton;
import io.flic.poiclib.FlicManager;
import io.flic.poiclib.FlicScanWizard;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What JS gets from the Flic module while the app is in the foreground. */
@RunWith(RobolectricTestRunner.class)
public class FlicModuleTest {

    @Test
    public void resumedModuleListensToKnownButtonsAndPausedOneSendsNothing() {
        JsSide js = new JsSide();
        FlicButton button = js.add("80:e4:da:00:00:01");
        js.activity.pause();
        // After add the button is connected, so the missing event shows that the paused module
        // sends nothing, not that the press was lost.
        button.press(false, false, false, 0);
        assertFalse(js.events().contains("onButtonSingleClick"));

        js.activity.resume();
        button.press(false, false, false, 0);
        assertTrue(js.events().contains("onButtonSingleClick"));
    }

    @Test
    public void wizardAddsFreeButtonAndListensToIt() {
        JsSide js = new JsSide();
        FlicButton button = js.add("80:e4:da:00:00:01");

        // Adding one button emits exactly these three events in this order, so the click that
        // follows is at index 3.
        assertEquals(Arrays.asList("onButtonDiscovered", "onButtonAddCompleted", "buttonList"), js.events());
        assertEquals("80:e4:da:00:00:01", js.last("onButtonAddCompleted").get("buttonAddr"));
        assertEquals(Collections.singleton("80:e4:da:00:00:01"), js.last("buttonList").keySet());
        button.press(false, false, false, 0);
        assertEquals("onButtonSingleClick", js.events().get(3));
    }

    @Test
    public void wizardFailsOnPrivateModeButtonAndWithNoButtonNear() {
        JsSide js = new JsSide();
        js.flic.startWizard();
        // With no button near, the wizard fails with RESULT_NO_NEW_BUTTON.
        assertEquals(FlicScanWizard.RESULT_NO_NEW_BUTTON, js.last("onButtonConnectionFailed").get("status"));

        // A near button in private mode is reported as discovered-private, then the wizard fails
        // with RESULT_PRIVATE_MODE, and the button never joins the known buttons.
        new FlicButton("80:e4:da:00:00:02", -60, true).comeNear();
        js.flic.startWizard();
        assertEquals(Arrays.asList("onButtonConnectionFailed", "onButtonDiscoveredPrivate", "onButtonConnectionFailed"), js.events());
        assertEquals(FlicScanWizard.RESULT_PRIVATE_MODE, js.last("onButtonConnectionFailed").get("status"));
        assertTrue(FlicManager.getManager().getKnownButtons().isEmpty());
    }

    @Test
    public void eventListenerSendsDisconnectReconnectAndClicks() throws Exception {
        JsSide js = new JsSide();
        FlicButton button = js.add("80:e4:da:00:00:01");
        FlicButton other = js.add("80:e4:da:00:00:02");
        js.flic.startEventListener();

        button.goAway();
        assertEquals("80:e4:da:00:00:01", js.last("onButtonDisconnected").get("buttonAddr"));
        other.goAway();
        // Takes a snapshot of the threads named handler_thread while both buttons are away; after
        // the first button reconnects, each of those threads must end within 5000 ms.
        List<Thread> reconnectLoops = Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getName().equals("handler_thread")).collect(Collectors.toList());
        button.comeNear();
        assertEquals("80:e4:da:00:00:01", js.last("onButtonConnected").get("buttonAddr"));
        for (Thread reconnectLoop : reconnectLoops) {
            reconnectLoop.join(5000);
            assertFalse(reconnectLoop.isAlive());
        }

        // press takes doubleClick, hold, wasQueued and timeDiff, so these are a queued single
        // click with 3, a double click with 0 and a hold with 7. Each event map carries its
        // press's wasQueue and timeDiff values.
        button.press(false, false, true, 3);
        button.press(true, false, false, 0);
        button.press(false, true, false, 7);
        assertEquals(Map.of("buttonAddr", "80:e4:da:00:00:01", "wasQueue", true, "timeDiff", 3), js.last("onButtonSingleClick"));
        assertEquals(Map.of("buttonAddr", "80:e4:da:00:00:01", "wasQueue", false, "timeDiff", 0), js.last("onButtonDoubleClick"));
        assertEquals(7, js.last("onButtonHold").get("timeDiff"));
    }

    @Test
    public void buttonListMapsEachAddressToItsJson() {
        JsSide js = new JsSide();
        js.add("80:e4:da:00:00:01");
        js.add("80:e4:da:00:00:02");
        // The list is read from the emitted buttonList event, where each address maps to a JSON
        // string holding its bdAddr.
        js.flic.getButtonList();

        assertEquals(Map.of("80:e4:da:00:00:01", "{\"bdAddr\":\"80:e4:da:00:00:01\"}",
                "80:e4:da:00:00:02", "{\"bdAddr\":\"80:e4:da:00:00:02\"}"), js.last("buttonList"));
    }

    @Test
    public void stoppedListenerSendsNoClickAndStopsService() {
        JsSide js = new JsSide();
        FlicButton button = js.add("80:e4:da:00:00:01");
        // Clears earlier stops so that the assertion below sees only the stop caused by
        // stopEventListener.
        JsSide.flicServiceStopped();
        js.flic.stopEventListener();
        button.press(false, false, false, 0);

        assertFalse(js.events().contains("onButtonSingleClick"));
        assertTrue(JsSide.flicServiceStopped());
    }

    @Test
    public void managerListenerSendsBluetoothState() {
        JsSide js = new JsSide();
        js.flic.startManagerListener();

        bluetooth(BluetoothAdapter.STATE_OFF);
        assertEquals(BluetoothAdapter.STATE_OFF, js.last("onBluetoothStateChange").get("status"));
        bluetooth(BluetoothAdapter.STATE_ON);
        assertEquals(BluetoothAdapter.STATE_ON, js.last("onBluetoothStateChange").get("status"));
    }

    @Test
    public void removeButtonForgetsOnlyThatOneAndStopsListeningAfterTheLast() {
        JsSide js = new JsSide();
        FlicButton first = js.add("80:e4:da:00:00:01");
        FlicButton second = js.add("80:e4:da:00:00:02");
        JsSide.flicServiceStopped();

        // An unknown address changes nothing and emits no onButtonRemoved.
        js.flic.removeButton("80:e4:da:00:00:09");
        assertEquals(2, FlicManager.getManager().getKnownButtons().size());
        assertFalse(js.events().contains("onButtonRemoved"));

        js.flic.removeButton("80:e4:da:00:00:01");
        assertEquals("80:e4:da:00:00:01", js.last("onButtonRemoved").get("buttonAddr"));
        second.press(false, false, false, 0);
        assertEquals("80:e4:da:00:00:02", js.last("onButtonSingleClick").get("buttonAddr"));
        // FlicService keeps running while a known button remains; it is stopped only when the last
        // one goes.
        assertFalse(JsSide.flicServiceStopped());

        js.flic.removeButton("80:e4:da:00:00:02");
        assertTrue(FlicManager.getManager().getKnownButtons().isEmpty());
        assertTrue(JsSide.flicServiceStopped());
        // Once both buttons are removed neither press reaches JS, so the count stays at the one
        // single click from before.
        first.press(false, false, false, 0);
        second.press(false, false, false, 0);
        assertEquals(1, js.events().stream().filter("onButtonSingleClick"::equals).count());
    }

    @Test
    public void removeAllButtonsForgetsThemAndSendsEmptyAddress() {
        JsSide js = new JsSide();
        js.add("80:e4:da:00:00:01");
        js.add("80:e4:da:00:00:02");
        JsSide.flicServiceStopped();
        js.flic.removeAllButtons();

        assertTrue(FlicManager.getManager().getKnownButtons().isEmpty());
        // removeAllButtons reports its removal with an empty buttonAddr.
        assertEquals("", js.last("onButtonRemoved").get("buttonAddr"));
        assertTrue(JsSide.flicServiceStopped());
    }

    /**
     * Robolectric delivers broadcasts to receivers through the main looper, so the looper is idled
     * after sending; without that, no state event would have been emitted when the assertion runs.
     */
    private static void bluetooth(int state) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
