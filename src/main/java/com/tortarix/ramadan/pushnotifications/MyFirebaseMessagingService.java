/*
 * Turns the data payload of each incoming push message into a system notification.
 * onMessageReceived reads the "title", "body" and "link" keys and passes them to sendNotification.
 * That method strips HTML from the title and body, builds a tap intent to MainActivity carrying
 * the link, and posts the notification under a fixed id.
 */
package com.tortarix.ramadan.pushnotifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.tortarix.ramadan.MainActivity;
import com.tortarix.ramadan.R;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    private int getNotificationIcon() {
        return R.mipmap.icon_logo;
    }

    /**
     * Posts a single notification that opens MainActivity with the given link; on API 26 and above
     * it goes through channel "20".
     */
    private void sendNotification(final String messageBody, final String link, String title) {

        // The link travels as an extra named "link" and may be null when the payload has no such
        // key.
        Intent i = new Intent(this, MainActivity.class);
        i.putExtra("link", link);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_FORWARD_RESULT);

        // The fixed request code 20 with FLAG_UPDATE_CURRENT makes each new message overwrite the
        // extras of the pending intent left by the previous one; FLAG_ONE_SHOT lets it fire only
        // once.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 20, i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder;

        // The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists from API 24, so older
        // devices use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Channel id "20" is ignored below API 26 and created below from API 26.
            notificationBuilder = new NotificationCompat.Builder(this, "20")
                    .setSmallIcon(R.mipmap.icon_logo)
                    .setContentTitle(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY).toString())
                    .setContentText(Html.fromHtml(messageBody, Html.FROM_HTML_MODE_LEGACY).toString())
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(resultPendingIntent);
        } else {
            notificationBuilder = new NotificationCompat.Builder(this, "20")
                    .setSmallIcon(R.mipmap.icon_logo)
                    .setContentTitle(Html.fromHtml(title).toString())
                    .setContentText(Html.fromHtml(messageBody).toString())
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(resultPendingIntent);
        }

        // If the system returns no manager, the notification is dropped without any log.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            // From API 26 a notification shows only on an existing channel; creating it again
            // keeps the user's settings for it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                notificationManager.createNotificationChannel(new NotificationChannel("20", "cn20", NotificationManager.IMPORTANCE_DEFAULT));
            // Id 20 is the same for every message, so a new message replaces the notification
            // still showing instead of adding a second one.
            notificationManager.notify(20, notificationBuilder.build());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        try
        {
            Map<String, String> data = remoteMessage.getData();
            // A missing "link" key gives null, which is passed through unchanged.
            String link = data.get("link");
            sendNotification(data.get("body"), link, data.get("title"));
        }
        catch (Exception e)
        {
            // A message without a title or body fails in fromHtml and is not shown.
            Log.e(TAG, "Message not shown", e);
        }

    }
}
