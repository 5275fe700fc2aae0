/*
 * Posts a pre-Ramadan reminder notification titled "Get ready for " plus the name from the intent
 * extra, running as a JobIntentService work item. Tapping it opens MainActivity with screen_move
 * 1. Dismissing it sends id 1 to NotificationDismissedReceiver, which stops the shared player and
 * cancels the notification. Its id 1 differs from the id 0 used by AlarmService, so the two
 * notifications can show at once, while repeats of this one replace each other.
 */
package com.tortarix.ramadan.alaramservices;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.tortarix.ramadan.MainActivity;
import com.tortarix.ramadan.R;

public class AlarmServiceNewRamadan extends JobIntentService {

    private NotificationManager alarmNotificationManager;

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
        // Request code 1 keeps this content PendingIntent apart from the one AlarmService makes
        // with code 0 for the same MainActivity intent; with equal codes and no flags, the system
        // would hand back the existing one.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 1,
                notificationIntent, 0);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "1")
                .setContentTitle("Get ready for " + PRAYER_NAME)
                .setSmallIcon(R.mipmap.icon_logo)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(this.getString(R.string.view_all_ramadan_times_and_settings)))
                .setDeleteIntent(createOnDismissedIntent(this, 1))
                .setContentText(this.getString(R.string.view_all_ramadan_times_and_settings));
        mBuilder.setContentIntent(contentIntent);
        alarmNotificationManager.notify(1, mBuilder.build());
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // With no extra, the title reads just "Get ready for ".
        String PRAYER_NAME = "";
        if (intent.hasExtra(this.getString(R.string.KEY_PRAYER_NOTIFICATION))) {
            PRAYER_NAME = intent.getStringExtra(this.getString(R.string.KEY_PRAYER_NOTIFICATION));
        }
        sendNotification(PRAYER_NAME);
    }
}
