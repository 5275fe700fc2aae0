/*
 * Posts the same pre-Ramadan reminder as AlarmServiceNewRamadan, but as an IntentService. The
 * title is "Get ready for " plus the extra's name, a tap opens MainActivity with screen_move 1,
 * and dismissing it sends id 1 to NotificationDismissedReceiver. It uses the same notification id
 * 1 and the same dismiss request code as that service, so a post from either one replaces the
 * other's.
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

public class AlarmServiceRamadan extends IntentService {

    private NotificationManager alarmNotificationManager;

    public AlarmServiceRamadan() {
        // The worker thread name is the same as AlarmService's; it only labels the thread.
        super("AlarmService");
    }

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
        // Request code 3 gives this content intent its own PendingIntent, separate from codes 0
        // and 1 used by the other alarm services.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 3,
                notificationIntent, 0);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "1")
                .setContentTitle("Get ready for " + PRAYER_NAME)
                .setSmallIcon(R.mipmap.icon_logo)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(this.getString(R.string.view_all_ramadan_times_and_settings)))
                .setDeleteIntent(createOnDismissedIntent(this, 1))
                .setContentText(this.getString(R.string.view_all_ramadan_times_and_settings));
        mBuilder.setContentIntent(contentIntent);
        // Id 1 must stay equal to the id given to createOnDismissedIntent so that dismissing
        // cancels this notification.
        alarmNotificationManager.notify(1, mBuilder.build());
    }

    @Override
    public void onHandleIntent(Intent intent) {
        String PRAYER_NAME = "";
        if (intent.hasExtra(this.getString(R.string.KEY_PRAYER_NOTIFICATION))) {
            PRAYER_NAME = intent.getStringExtra(this.getString(R.string.KEY_PRAYER_NOTIFICATION));
        }
        sendNotification(PRAYER_NAME);
    }
}
