/*
 * JobService that posts notifications on Android O and later. schedule stores the notification in
 * a static field and asks JobScheduler to run job 1 one to two seconds later; onStartJob then runs
 * a NotificationTask on that stored notification and ends the job from the task's onPostExecute.
 * Only the static field carries the notification to the job, and the job id never changes. So if
 * two schedule calls come before the job starts, only the later notification is posted.
 */
package com.garlaza.porsi.firebase;

import android.annotation.SuppressLint;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import task.NotificationTask;

import com.garlaza.porsi.object.NotificationObject;

@SuppressLint("NewApi")
public class NotifJobService extends JobService {

    /**
     * Shared by schedule and onStartJob; each schedule call overwrites it.
     */
    private static NotificationObject pendingNotification;

    /**
     * Schedules a job that passes the notification from the bundle to {@link NotificationTask}.
     *
     * @param context The context.
     * @param bundle The notification pack.
     */

    public static void schedule(Context context, Bundle bundle) {
        // Reads the "object" key, under which MyFirebaseMessagingService stores the notification.
        pendingNotification = bundle.getParcelable("object");
        ComponentName componentName = new ComponentName(context, NotifJobService.class);
        // The fixed id 1 makes a new schedule replace any pending job. The latency of 1000 ms and
        // the deadline of 2000 ms make it run between one and two seconds after scheduling.
        JobInfo.Builder builder = new JobInfo.Builder(1, componentName)
                .setMinimumLatency(1000)
                .setOverrideDeadline(2000);
        JobScheduler scheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        scheduler.schedule(builder.build());
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        new NotificationTask(getApplicationContext()) {
            @Override
            protected void onPostExecute(Bitmap image) {
                super.onPostExecute(image);
                // The job runs on until the notification is posted.
                jobFinished(params, false);
            }
        }.execute(pendingNotification);
        // Returning true tells the system the work goes on asynchronously, so the job stays open
        // until jobFinished is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks the system not to retry the job if it is stopped before finishing.
        return false;
    }
}
