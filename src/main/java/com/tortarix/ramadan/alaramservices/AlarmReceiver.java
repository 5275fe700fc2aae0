/*
 * Hands each received broadcast to AlarmReceiverWorker as a one-time WorkManager job, so the work
 * runs after onReceive returns. When the intent has an action, it is passed as the "action" input
 * string; when it has none, the worker gets empty input data.
 */
package com.tortarix.ramadan.alaramservices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.tortarix.ramadan.workers.AlarmReceiverWorker;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final Data.Builder data = new Data.Builder();
        if (intent.getAction() != null) {
            data.putString("action", intent.getAction());
        }
        final OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(AlarmReceiverWorker.class)
                .setInputData(data.build())
                .build();
        // Enqueued with no constraints and no unique name, so each broadcast adds a separate job.
        WorkManager.getInstance(context).enqueue(request);
    }

}
