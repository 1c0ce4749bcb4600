/*
 * Builds the React Native host and prepares the native side at process start. The host loads the
 * autolinked packages plus the Flic bridge package, runs Hermes, and uses the old architecture
 * with the "index" JS entry. onCreate loads the native libraries, sets up the Flic manager, asks
 * every paired button to reconnect, and then registers two notification channels, each with its
 * own bundled sound. The Flipper call that follows does nothing in this build.
 */
package br.com.zenlalin.mysecurity.app91;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import br.com.zenlalin.mysecurity.flic.FlicHelper;
import br.com.zenlalin.mysecurity.flic.FlicPackage;

import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.defaults.DefaultReactNativeHost;
import com.facebook.soloader.SoLoader;

import io.flic.poiclib.FlicManager;

import java.util.List;

public class MainApplication extends Application implements ReactApplication {

  /**
   * The host keeps this configuration for the whole process, and getReactNativeHost hands out this
   * single instance.
   */
  private final ReactNativeHost mReactNativeHost = new DefaultReactNativeHost(this) {
    @Override
    protected List<ReactPackage> getPackages() {
      // PackageList supplies the autolinked packages. FlicPackage is appended so the "Flic" native
      // module can be reached from JavaScript.
      List<ReactPackage> packages = new PackageList(this).getPackages();
      packages.add(new FlicPackage());

      return packages;
    }

    @Override
    protected Boolean isHermesEnabled() {
      return true;
    }

    @Override
    protected String getJSMainModuleName() {
      return "index";
    }

    @Override
    public boolean getUseDeveloperSupport() {
      // Returning false makes React Native load the bundled JS from the app package instead of a
      // development server.
      return false;
    }
    
    @Override
    protected boolean isNewArchEnabled() {
      return false;
    }

  };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // SoLoader has to be initialised before any React Native or Hermes native code runs.
    SoLoader.init(this, /* native exopackage */ false);
    
    // Initialize FLIC
    FlicManager.init(getApplicationContext(), FlicHelper.APP_ID, FlicHelper.APP_SECRET);
    // connectKnownButtons reads FlicManager.getManager(), so it only works after FlicManager.init
    // on the line above.
    FlicHelper.connectKnownButtons();

      // Default channel for default notification sound
      createNotificationChannel(
      this,
      "my-security-v3-channel",
      "mySecurityV3Channel",
        R.raw.common
      );

      // Channel for alarm notification sound
      createNotificationChannel(
              this,
              "my-security-v3-alarm-channel",
              "mySecurityV3AlarmChannel",
              R.raw.alarm
      );

    ReactNativeFlipper.initializeFlipper(this, getReactNativeHost().getReactInstanceManager());
  }

    private void createNotificationChannel(Context context, String channelId, String channelName, int ringtone) {
        Uri soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                context.getPackageName() + "/" + ringtone);

      // Create channel to show notifications.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
        notificationChannel.setDescription(channelName);
        notificationChannel.enableLights(true);
        notificationChannel.enableVibration(true);
        notificationChannel.setSound(soundUri, audioAttributes);
        // The system service is looked up on this Application, not on the context argument.
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(notificationChannel);
      }
    }
}
