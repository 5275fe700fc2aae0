/*
 * Runs when an alarm notification is swiped away: it stops the shared Global.mPlayer if one exists
 * and cancels the notification whose id came in the extra.
 */
package com.tortarix.ramadan.alaramservices;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tortarix.ramadan.utils.Global;

public class NotificationDismissedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // getExtras must not be null, which holds for the intents the alarm services build; if the
        // key is absent, the id falls back to 0.
        int notificationId = extras.getInt("com.my.app.notificationId");
        if (Global.mPlayer!=null){
            Global.mPlayer.stop();
        }
        NotificationManager notificationManager =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager!=null)
            notificationManager.cancel(notificationId);
    }
}
