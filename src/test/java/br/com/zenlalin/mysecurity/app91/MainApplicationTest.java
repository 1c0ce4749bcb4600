/*
 * Checks under Robolectric what the app sets up when it starts: two high-importance notification
 * channels, each with its own raw sound, a Flic manager, and a React Native host whose protected
 * settings are read through the reflective call helper. It then launches MainActivity. Creating
 * the activity makes the host's instance manager build the React context from the host's packages,
 * and the test looks up the native module named Flic in that context.
 */
package br.com.zenlalin.mysecurity.app91;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.net.Uri;

import br.com.zenlalin.mysecurity.flic.FlicModule;
import br.com.zenlalin.mysecurity.flic.FlicPackage;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.defaults.DefaultReactNativeHost;

import io.flic.poiclib.FlicManager;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts, and its React Native host gives the Flic module. */
@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void startMakesChannelsAndHostGivesFlicModule() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        NotificationManager notificationManager = app.getSystemService(NotificationManager.class);
        assertChannel(notificationManager.getNotificationChannel("my-security-v3-channel"), R.raw.common);
        assertChannel(notificationManager.getNotificationChannel("my-security-v3-alarm-channel"), R.raw.alarm);
        assertNotNull(FlicManager.getManager());

        ReactNativeHost host = app.getReactNativeHost();
        // getJSMainModuleName and isHermesEnabled are protected, so they are read through call
        // instead of being invoked directly.
        assertEquals("index", call(host, ReactNativeHost.class, "getJSMainModuleName"));
        assertEquals(true, call(host, DefaultReactNativeHost.class, "isHermesEnabled"));
        assertFalse(host.getUseDeveloperSupport());
        List<?> packages = (List<?>) call(host, ReactNativeHost.class, "getPackages");
        assertTrue(packages.stream().anyMatch(p -> p instanceof FlicPackage));

        Robolectric.buildActivity(MainActivity.class).setup();
        // The context keys each module by what its getName returns, so this passes only while
        // FlicModule reports the name Flic.
        assertTrue(host.getReactInstanceManager().getCurrentReactContext().getNativeModule("Flic") instanceof FlicModule);
    }

    private static void assertChannel(NotificationChannel channel, int sound) {
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        assertEquals(Uri.parse("android.resource://br.com.zenlalin.mysecurity.app91/" + sound), channel.getSound());
    }

    /**
     * The method is looked up on the class that declares it, because getDeclaredMethod does not
     * search inherited members; naming the wrong class throws NoSuchMethodException. setAccessible
     * lets the protected method be invoked from here.
     */
    private static Object call(ReactNativeHost host, Class<?> declaring, String name) throws Exception {
        Method method = declaring.getDeclaredMethod(name);
        method.setAccessible(true);
        return method.invoke(host);
    }
}
