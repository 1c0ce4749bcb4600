/*
 * Sends the app to the background through the MainActivity controller and checks the services
 * Robolectric records as started or stopped. It covers when FlicService runs, the foreground
 * notification it shows, and the panic path, where a double click on a connected button starts
 * PanicEventService and holds a wake lock. Each test begins with a fresh JsSide, which launches
 * the activity and adds buttons through the wizard. Presses come from the FlicButton device side.
 */
package br.com.zenlalin.mysecurity.flic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import br.com.zenlalin.mysecurity.app91.MainActivity;
import br.com.zenlalin.mysecurity.app91.R;

import io.flic.poiclib.FlicButton;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

/** The app in the background, FlicService and the panic double click. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pauseOrDestroyStartsFlicServiceOnlyWithKnownButtonAndResumeStopsIt() {
        JsSide js = new JsSide();
        js.activity.pause();
        // With no known button, a pause starts no service.
        assertNull(shadowOf(app).getNextStartedService());

        js.activity.resume();
        js.add("80:e4:da:00:00:01");
        // Drains the stopped-service queue so that the check after the next resume sees only the
        // stop that resume causes.
        JsSide.flicServiceStopped();
        js.activity.pause();
        assertEquals(FlicService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        js.activity.resume();
        assertTrue(JsSide.flicServiceStopped());

        js.activity.pause().stop().destroy();
        // getNextStartedService removed the earlier start from Robolectric's list, so the two
        // counted here come from this pause and from destroy.
        assertEquals(2, shadowOf(app).getAllStartedServices().size());
    }

    @Test
    public void flicServiceShowsOngoingNotificationThatOpensMainActivity() {
        JsSide js = new JsSide();
        js.add("80:e4:da:00:00:01");
        js.activity.pause();
        // The service is built from the very intent the pause started, so create runs with what
        // the app actually sent.
        FlicService service = Robolectric.buildService(FlicService.class, shadowOf(app).getNextStartedService()).create().get();

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("panic channel", notification.getChannelId());
        assertEquals(app.getString(R.string.panic_service), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.panic_description), notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.ic_stat_name, notification.getSmallIcon().getResId());
        // FLAG_ONGOING_EVENT marks the notification as ongoing, so the user cannot dismiss it
        // while the service runs.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void backgroundDoubleClickStartsPanicTaskAndOtherClicksNothing() {
        JsSide js = new JsSide();
        FlicButton button = js.add("80:e4:da:00:00:01");
        js.activity.pause();
        Robolectric.buildService(FlicService.class, shadowOf(app).getNextStartedService()).create();

        // A background single click and a hold start nothing; the only start that follows comes
        // from the double click.
        button.press(false, false, false, 0);
        button.press(false, true, false, 0);
        assertNull(shadowOf(app).getNextStartedService());

        button.press(true, false, false, 0);
        Intent panic = shadowOf(app).getNextStartedService();
        assertEquals(PanicEventService.class.getName(), panic.getComponent().getClassName());
        // The panic path takes the headless task's partial wake lock, and the double click is not
        // also emitted to JS as an event.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertFalse(js.events().contains("onButtonDoubleClick"));

        // startCommand passes flags 0 and start id 1 to onStartCommand, which appends the task as
        // the newest jsCalls entry.
        Robolectric.buildService(PanicEventService.class, panic).create().startCommand(0, 1);
        List<Object> task = js.context.jsCalls.get(js.context.jsCalls.size() - 1);
        assertEquals("startHeadlessTask", task.get(0));
        assertEquals("PanicEvent", task.get(1));
    }
}
