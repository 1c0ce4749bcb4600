/*
 * A headless JS task service that keeps button handling alive while the UI is paused or gone. On
 * creation it attaches a button listener with no React context. That listener can only act on
 * double clicks, by starting the panic service; all other events are logged and dropped. The
 * service then promotes itself to foreground with an ongoing notification that opens MainActivity.
 * On API 26+ that notification uses a low-importance channel; below that, the channel ID is empty.
 */
package br.com.zenlalin.mysecurity.flic;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import br.com.zenlalin.mysecurity.app91.MainActivity;
import br.com.zenlalin.mysecurity.app91.R;

import com.facebook.react.HeadlessJsTaskService;

@SuppressWarnings("all")
public class FlicService extends HeadlessJsTaskService {

    /**
     * A fixed ID, so repeated service starts update one notification instead of adding more.
     */
    private final static int SERVICE_NOTIFICATION_ID = 1851;

    @Override
    public void onCreate () {
        super.onCreate();
        FlicHelper flicHelper = new FlicHelper();
        // A null reactContext means emitDeviceEvent never reaches JS here. The application context
        // is used to start PanicEventService.
        flicHelper.startEventListener(null, getApplicationContext());

        //Create notification default channel for Android O+
        final String CHANNEL_ID = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? createChannel() : "";

        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = null;

        // FLAG_IMMUTABLE is applied from API 23. FLAG_CANCEL_CURRENT replaces any earlier pending
        // intent with the same request code 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getResources().getString(R.string.panic_service))
                .setContentText(getResources().getString(R.string.panic_description))
                .setSmallIcon(R.drawable.ic_stat_name)
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build();
        // After startForegroundService, the service must call this promptly or the system stops
        // the app.
        startForeground(SERVICE_NOTIFICATION_ID, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // Low-importance channel for the ongoing panic service notification
    private synchronized String createChannel() {

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String name = "panic";
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel mChannel = new NotificationChannel("panic channel", name, importance);
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.BLUE);

        // Without a NotificationManager the service stops itself, yet the channel ID is still
        // returned and used.
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(mChannel);
        } else {
            stopSelf();
        }

        return "panic channel";
    }

}
