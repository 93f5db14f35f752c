/*
 * Started service that posts notifications below Android O. It reads the NotificationObject stored
 * under "object" in the intent extras, starts a NotificationTask for it and then asks to stop
 * itself without waiting for the task.
 */
package com.garlaza.porsi.firebase;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import task.NotificationTask;

import com.garlaza.porsi.object.NotificationObject;

public class NotifService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound, only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts the service, so both checks skip the
        // task in that case.
        if (intent != null) {
            if (intent.getExtras() != null) {
                NotificationObject notification = intent.getExtras().getParcelable("object");
                new NotificationTask(getApplicationContext()).execute(notification);
            }
        }
        // stopSelf with startId stops the service only when this is the most recent start request.
        stopSelf(startId);
        return super.onStartCommand(intent, flags, startId);
    }
}
