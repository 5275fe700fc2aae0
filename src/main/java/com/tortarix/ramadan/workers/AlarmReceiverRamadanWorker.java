/*
 * Runs as a WorkManager job for Ramadan alarms and after device boot. When the input data's
 * "action" equals ACTION_BOOT_COMPLETED, it reschedules both the Ramadan and prayer alarms through
 * Global and stops. Otherwise it reads the stored notification title and prayer name, schedules
 * the next Ramadan alarm, and starts the chosen sound unless silent mode applies to that prayer
 * name. It then posts notifications twice. On Oreo and later both postings go through Global;
 * below Oreo, sendNotification builds each one and gets its delete action from
 * createOnDismissedIntent. A NullPointerException in doWork is swallowed, and each return reports
 * success.
 */
package com.tortarix.ramadan.workers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.tortarix.ramadan.MainActivity;
import com.tortarix.ramadan.R;
import com.tortarix.ramadan.alaramservices.NotificationDismissedReceiver;
import com.tortarix.ramadan.utils.Global;

/**
 * Follows the same steps as the prayer-alarm worker, but reads the Ramadan preference keys,
 * reschedules only Ramadan alarms, and posts with notification id 1 and content request code 3.
 */
public class AlarmReceiverRamadanWorker extends Worker {

    public AlarmReceiverRamadanWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Returns Result.success on the boot path and on the alarm path, including after a swallowed
     * NullPointerException, so WorkManager does not retry the run; other exception types are
     * caught only around the two Global posting calls.
     */
    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        Context context = getApplicationContext();
        String title = "";
        String prayerName = "";
        MediaPlayer mPlayer = null;

        try {
            // The action is read twice, and the null check comes first so equalsIgnoreCase is
            // never called on null; no value, or any other value, takes the alarm path.
            if (getInputData().getString("action") != null && getInputData().getString("action").equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)){
                Global.setRamadanTimesAlarmNew(context);
                Global.setPrayerTimesAlarmNew(context);
                return Result.success();
            } else {
                // Both keys are read before setRamadanTimesAlarmNew runs below, so anything that
                // call stores does not change this run's title or prayer name.
                title = Global.getStoredStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION_RAMADAN));
                prayerName = Global.getStoredStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION_RAMADAN_NEW));

                Global.setRamadanTimesAlarmNew(context);

                // When silent mode is on for this prayer name, no player is created, but the
                // notifications are still posted.
                if (!Global.silentModeOn(prayerName, context)) {
                    // Maps the stored index to a raw sound: 0 to 8 are azan recordings, 9 to 11
                    // are beap1 to beap3, and 12 to 16 are t1 to t5. Any other value, for example
                    // -1 or 17, falls to the final else and plays t3, the same as 14.
                    int azan_sound = Global.getStoredIntegerValue(context, context.getString(R.string.KEY_AZAN_SOUND));
                    if (azan_sound == 0) {
                        mPlayer = MediaPlayer.create(context, R.raw.azan_from_makkah);
                    } else if (azan_sound == 1) {
                        mPlayer = MediaPlayer.create(context, R.raw.azan_from_madina);
                    } else if (azan_sound == 2) {
                        mPlayer = MediaPlayer.create(context, R.raw.azan_from_india);
                    } else if (azan_sound == 3) {
                        mPlayer = MediaPlayer.create(context, R.raw.azan_from_indonesia);
                    } else if (azan_sound == 4) {
                        mPlayer = MediaPlayer.create(context, R.raw.azan_from_malaysia);
                    } else if (azan_sound == 5) {
                        mPlayer = MediaPlayer.create(context, R.raw.azan_from_turkey);
                    } else if (azan_sound == 6) {
                        mPlayer = MediaPlayer.create(context, R.raw.azan_from_dubai);
                    } else if (azan_sound == 7) {
                        mPlayer = MediaPlayer.create(context, R.raw.azan_from_kuwait);
                    } else if (azan_sound == 8) {
                        mPlayer = MediaPlayer.create(context, R.raw.azan_fajar_from_makkah);
                    }
                    else if (azan_sound == 9) {
                        mPlayer = MediaPlayer.create(context, R.raw.beap1);
                    }
                    else if (azan_sound == 10) {
                        mPlayer = MediaPlayer.create(context, R.raw.beap2);
                    }
                    else if (azan_sound == 11) {
                        mPlayer = MediaPlayer.create(context, R.raw.beap3);
                    }
                    else if (azan_sound == 12) {
                        mPlayer = MediaPlayer.create(context, R.raw.t1);
                    }
                    else if (azan_sound == 13) {
                        mPlayer = MediaPlayer.create(context, R.raw.t2);
                    }
                    else if (azan_sound == 14) {
                        mPlayer = MediaPlayer.create(context, R.raw.t3);
                    }
                    else if (azan_sound == 15) {
                        mPlayer = MediaPlayer.create(context, R.raw.t4);
                    }
                    else if (azan_sound == 16) {
                        mPlayer = MediaPlayer.create(context, R.raw.t5);
                    }
                    else {
                        mPlayer = MediaPlayer.create(context, R.raw.t3);
                    }

                    // The player is stored in Global.mPlayer so other code can reach it after this
                    // method returns. MediaPlayer.create returns null if the resource cannot be
                    // prepared; the notification is then posted without the sound.
                    Global.mPlayer = mPlayer;
                    if (Global.mPlayer != null)
                        Global.mPlayer.start();
                }
            }

            // A NullPointerException from the postings below is caught here and ends the posting
            // silently; any sound already started keeps playing.
            try {

                // On API 26 and above, notifications go through Global.setOreoPlusNotification
                // with a numeric argument. Any exception it throws is logged.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    try {
                        // A failure of this first posting is logged and does not stop the second
                        // posting below.
                        Global.setOreoPlusNotification(context, title, 3);
                    }catch (Exception e){
                        Log.e("AlarmReceiverRamadanWorker", "The Ramadan notification was not posted", e);
                    }
                }else {
                    // Posts under notification id 1, with the title prefixed by "Get ready for ".
                    sendNotification(title);
                }


                // The second posting passes argument 8 on Oreo and later. Below Oreo it calls
                // sendNotification again, which reuses id 1 and so replaces the notification just
                // posted instead of adding another.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    try {
                        Global.setOreoPlusNotification(context, title, 8);
                    }catch (Exception e){
                        Log.e("AlarmReceiverRamadanWorker", "The Ramadan notification was not posted", e);
                    }
                }else {
                    sendNotification(title);
                }
            } catch (NullPointerException ignored) {

            }
        } catch (NullPointerException ignored) {

        }

        return Result.success();
    }

    /**
     * Builds a notification on channel "1". Tapping it opens MainActivity with the extra
     * screen_move 1, and dismissing it broadcasts to NotificationDismissedReceiver with id 1, the
     * same id that notify uses below.
     */
    private void sendNotification(String title) {
        NotificationManager mNotifyMgr =
                (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("screen_move", 1);
        // Request code 3 keeps this PendingIntent separate from one built for MainActivity with
        // another request code, such as the prayer worker's 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 3, intent, 0);

        String channelId = "1";
        NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(getApplicationContext(), channelId)
                        .setContentTitle("Get ready for "+title)
                        .setSmallIcon(R.mipmap.icon_logo)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(getApplicationContext().getString(R.string.view_all_ramadan_times_and_settings)))
                        .setDeleteIntent(createOnDismissedIntent(getApplicationContext(),1))
                        .setContentText(getApplicationContext().getString(R.string.view_all_ramadan_times_and_settings));
        mBuilder.setContentIntent(pendingIntent);

        mNotifyMgr.notify(1, mBuilder.build());
    }

    /**
     * Uses notificationId as both the broadcast request code and the "com.my.app.notificationId"
     * extra, so dismissal intents for different ids stay separate and each broadcast carries the
     * id of the notification that was removed.
     */
    private PendingIntent createOnDismissedIntent(Context context, int notificationId) {
        Intent intent = new Intent(context, NotificationDismissedReceiver.class);
        intent.putExtra("com.my.app.notificationId", notificationId);

        return PendingIntent.getBroadcast(context.getApplicationContext(),
                notificationId, intent, 0);
    }
}
