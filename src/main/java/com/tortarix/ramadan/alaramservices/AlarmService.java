/*
 * An IntentService that posts a prayer notification on channel "1" whose title is the prayer name
 * taken from the intent extra. Tapping it opens MainActivity with screen_move set to 1. Dismissing
 * it broadcasts to NotificationDismissedReceiver with the notification id, which stops the shared
 * player and cancels the notification. It always posts under id 0, so a later alarm replaces the
 * earlier notification instead of adding a new one.
 */
package com.tortarix.ramadan.alaramservices;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.tortarix.ramadan.MainActivity;
import com.tortarix.ramadan.R;

public class AlarmService extends IntentService {

    private NotificationManager alarmNotificationManager;

    public AlarmService() {
        super("AlarmService");
    }

    /**
     * The request code equals the notification id, so dismiss intents for different ids stay
     * separate PendingIntents; the extra key must match the one NotificationDismissedReceiver
     * reads.
     */
    private PendingIntent createOnDismissedIntent(Context context, int notificationId) {
        Intent intent = new Intent(context, NotificationDismissedReceiver.class);
        intent.putExtra("com.my.app.notificationId", notificationId);

        return PendingIntent.getBroadcast(context.getApplicationContext(),
                notificationId, intent, 0);
    }

    private void sendNotification(String PRAYER_NAME) {
        alarmNotificationManager = (NotificationManager) this
                .getSystemService(NOTIFICATION_SERVICE);

        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.putExtra("screen_move", 1);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "1")
                .setContentTitle(PRAYER_NAME)
                .setSmallIcon(R.mipmap.icon_logo)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(getString(R.string.view_all_prayer_times_and_azan)))
                .setDeleteIntent(createOnDismissedIntent(this, 0))
                .setContentText(this.getString(R.string.view_all_prayer_times_and_azan));

        mBuilder.setContentIntent(contentIntent);
        // The id 0 must match the id given to createOnDismissedIntent, since the dismiss receiver
        // cancels by that id.
        alarmNotificationManager.notify(0, mBuilder.build());
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Defaults to an empty title when the extra is absent.
        String PRAYER_NAME = "";
        if (intent.hasExtra(this.getString(R.string.KEY_PRAYER_NOTIFICATION))) {
            PRAYER_NAME = intent.getStringExtra(this.getString(R.string.KEY_PRAYER_NOTIFICATION));
        }
        sendNotification(PRAYER_NAME);
    }
}
