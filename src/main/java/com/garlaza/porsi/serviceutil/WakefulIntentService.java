/*
 * Alarm plumbing in two halves. scheduleAlarms builds a broadcast PendingIntent for AlarmReceiver
 * that names the listener's class, then lets the listener set the alarm with it. When the alarm
 * fires, AlarmReceiver makes a fresh listener from that class name and calls sendWakefulWork. Only
 * the class name in the intent passes between the two halves.
 */
package com.garlaza.porsi.serviceutil;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Schedules an app's repeating alarm through its AlarmListener; the alarm's broadcast hands the
 * work back to a new instance of that listener.
 */
public class WakefulIntentService {
    private static final String EXTRA_LISTENER = "com.garlaza.porsi.serviceutil.LISTENER";

    public interface AlarmListener {
        void scheduleAlarms(AlarmManager manager, PendingIntent pendingIntent, Context context);

        void sendWakefulWork(Context context);
    }

    /** Asks the listener to set its alarm, unless one is already set; force sets it anyway. */
    public static void scheduleAlarms(AlarmListener listener, Context context, boolean force) {
        Intent intent = new Intent(context, AlarmReceiver.class).putExtra(EXTRA_LISTENER, listener.getClass().getName());
        // FLAG_NO_CREATE only looks up a matching PendingIntent and returns null when none exists,
        // so a second call without force leaves the running alarm alone.
        if (force || PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) == null) {
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            listener.scheduleAlarms((AlarmManager) context.getSystemService(Context.ALARM_SERVICE), pendingIntent, context);
        }
    }

    public static class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The listener class needs a public no-argument constructor; if the class is
                // missing or its constructor fails, the error is swallowed and nothing runs.
                AlarmListener listener = (AlarmListener) Class.forName(intent.getStringExtra(EXTRA_LISTENER)).newInstance();
                listener.sendWakefulWork(context);
            } catch (ReflectiveOperationException e) {
            }
        }
    }
}
