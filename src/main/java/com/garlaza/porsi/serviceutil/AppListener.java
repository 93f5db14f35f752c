/*
 * Alarm listener for WakefulIntentService: it sets an inexact wake-up alarm that repeats every
 * fifteen minutes, and its work step is empty.
 */
package com.garlaza.porsi.serviceutil;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;

/**
 * The app's alarm below Android 8: every fifteen minutes, first one minute from now. The app
 * names no work for the alarm yet, so sendWakefulWork does nothing.
 */
public class AppListener implements WakefulIntentService.AlarmListener {

    @Override
    public void scheduleAlarms(AlarmManager manager, PendingIntent pendingIntent, Context context) {
        // Elapsed realtime ignores wall-clock changes, WAKEUP wakes a sleeping device, and inexact
        // timing lets the system batch this alarm with others.
        manager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 60000,
                AlarmManager.INTERVAL_FIFTEEN_MINUTES, pendingIntent);
    }

    @Override
    public void sendWakefulWork(Context context) {
    }
}
