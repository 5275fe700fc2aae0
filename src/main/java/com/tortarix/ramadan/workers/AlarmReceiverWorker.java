/*
 * Runs as a WorkManager job for daily prayer alarms and after device boot. A boot action
 * reschedules both the Ramadan and prayer alarms through Global and stops. Otherwise it reads the
 * stored title and prayer name and schedules the next prayer alarm. Unless silent mode applies to
 * that prayer, it then starts a sound chosen from the stored index or from the Fajar-only setting.
 * It posts one notification, through Global on Oreo and later or through sendNotification below
 * Oreo, whose delete action comes from createOnDismissedIntent. NullPointerExceptions are
 * swallowed, and each return reports success.
 */
package com.tortarix.ramadan.workers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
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
 * Uses the prayer preference keys, reschedules only prayer alarms, and posts under notification id
 * 0 with content request code 0.
 */
public class AlarmReceiverWorker extends Worker {

    public AlarmReceiverWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Both returns give Result.success, so WorkManager does not retry a run cut short by a
     * swallowed NullPointerException.
     */
    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        String title = "";
        String prayerName = "";
        MediaPlayer mPlayer = null;

        try {
            // A null action, or any value other than ACTION_BOOT_COMPLETED (compared without
            // case), takes the alarm path below; the null check guards the equalsIgnoreCase call.
            if (getInputData().getString("action") != null && getInputData().getString("action").equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)){
                Global.setRamadanTimesAlarmNew(getApplicationContext());
                Global.setPrayerTimesAlarmNew(getApplicationContext());
                return Result.success();
            } else {
                // Both values are read before rescheduling, so they describe the alarm that just
                // fired. prayerName is also used for the silent-mode and Fajar checks.
                title = Global.getStoredStringValue(getApplicationContext(), getApplicationContext().getString(R.string.KEY_PRAYER_NOTIFICATION));
                prayerName = Global.getStoredStringValue(getApplicationContext(), getApplicationContext().getString(R.string.KEY_PRAYER_NOTIFICATION_NEW));

                // The next prayer alarm is scheduled before any sound or notification work, so a
                // NullPointerException thrown later in this run still leaves it scheduled.
                Global.setPrayerTimesAlarmNew(getApplicationContext());

                // Silent mode suppresses only the sound; the notification below is still posted.
                if (!Global.silentModeOn(prayerName, getApplicationContext())) {
                    // Index mapping: 0 to 8 are azan recordings, 9 to 11 are beap1 to beap3, and
                    // 12 to 16 are t1 to t5. Anything else, such as 17, plays t3 like index 14.
                    // The index is read even when the Fajar-only branch wins and ignores it.
                    int azan_sound = Global.getStoredIntegerValue(getApplicationContext(), getApplicationContext().getString(R.string.KEY_AZAN_SOUND));
                    // The Fajar-only setting overrides the chosen sound. It applies only when
                    // prayerName contains "Fajar", a case-sensitive match. If the
                    // stored value is null, contains() throws and the outer catch ends the work
                    // with nothing posted.
                    if(prayerName.contains("Fajar") && Global.getStoredBooleanValue(getApplicationContext(), getApplicationContext().getString(R.string.KEY_FAJAR_ONLY_AZAN_SOUND))){
                        mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.azan_makkah_fajar_only);
                    }
                    else if (azan_sound == 0) {
                        mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.azan_from_makkah);
                    } else if (azan_sound == 1) {
                        mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.azan_from_madina);
                    } else if (azan_sound == 2) {
                        mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.azan_from_india);
                    } else if (azan_sound == 3) {
                        mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.azan_from_indonesia);
                    } else if (azan_sound == 4) {
                        mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.azan_from_malaysia);
                    } else if (azan_sound == 5) {
                        mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.azan_from_turkey);
                    } else if (azan_sound == 6) {
                        mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.azan_from_dubai);
                    } else if (azan_sound == 7) {
                        mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.azan_from_kuwait);
                    } else if (azan_sound == 8) {
                        mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.azan_fajar_from_makkah);
                    }
                    else if (azan_sound == 9) {
                        mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.beap1);
                    }
                    else if (azan_sound == 10) {
                        mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.beap2);
                    }
                    else if (azan_sound == 11) {
                        mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.beap3);
                    }
                    else if (azan_sound == 12) {
                        mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.t1);
                    }
                    else if (azan_sound == 13) {
                        mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.t2);
                    }
                    else if (azan_sound == 14) {
                        mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.t3);
                    }
                    else if (azan_sound == 15) {
                        mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.t4);
                    }
                    else if (azan_sound == 16) {
                        mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.t5);
                    }
                    else {
                        mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.t3);
                    }

                    // The player is kept in Global.mPlayer so it can be reached later. create()
                    // returns null when the sound cannot be prepared; the notification is then
                    // posted without it.
                    Global.mPlayer = mPlayer;
                    if (Global.mPlayer != null)
                        Global.mPlayer.start();
                }
            }

                // Oreo+ devices post through Global.setOreoPlusNotification with argument 1, and
                // any exception is logged. Older devices use sendNotification.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    try {
                        Global.setOreoPlusNotification(getApplicationContext(), title, 1);
                    } catch (Exception e) {
                        Log.e("AlarmReceiverWorker", "The prayer notification was not posted", e);
                    }
                } else {
                    // Below Oreo the notification is built here and posted with id 0.
                    sendNotification(title);
                }

        } catch (NullPointerException ignored) {

        }

        // Also reached when the Oreo posting failed and was only logged.
        return Result.success();
    }

    /**
     * Posts on channel "1" with the stored title unchanged. Tapping it opens MainActivity with the
     * extra screen_move 1, and dismissing it broadcasts to NotificationDismissedReceiver with id
     * 0, matching the notify id.
     */
    private void sendNotification(String title) {
        NotificationManager mNotifyMgr =
                (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("screen_move", 1);
        // Request code 0 keeps this PendingIntent separate from the Ramadan worker's, which uses 3
        // for the same MainActivity intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);

        String channelId = "1";
        NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(getApplicationContext(), channelId)
                        .setContentTitle(title)
                        .setSmallIcon(R.mipmap.icon_logo)
                        .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(getApplicationContext().getString(R.string.view_all_prayer_times_and_azan)))
                        .setDeleteIntent(createOnDismissedIntent(getApplicationContext(),0))
                        .setContentText(getApplicationContext().getString(R.string.view_all_prayer_times_and_azan));
        mBuilder.setContentIntent(pendingIntent);

        // Id 0 differs from the Ramadan worker's id 1, so a prayer notification and a Ramadan
        // notification can show together, while each new prayer notification replaces the previous
        // one.
        mNotifyMgr.notify(0, mBuilder.build());
    }

    /**
     * notificationId serves as both the broadcast request code and the extra, so each id gets its
     * own dismissal PendingIntent.
     */
    private PendingIntent createOnDismissedIntent(Context context, int notificationId) {
        Intent intent = new Intent(context, NotificationDismissedReceiver.class);
        intent.putExtra("com.my.app.notificationId", notificationId);

        return PendingIntent.getBroadcast(context.getApplicationContext(),
                notificationId, intent, 0);
    }
}
