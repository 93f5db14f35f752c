/*
 * Schedules four recurring background jobs through the app-wide dispatcher, one per tag, each
 * gated on a single device constraint chosen from its tag. When a job runs, onStartJob reads the
 * tag back from the job extras and returns at once.
 */
package com.garlaza.porsi.jobs;

import android.os.Bundle;

import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.Trigger;
import com.garlaza.porsi.app.MyApp;

public class MyJobService extends JobService {

    /**
     * scheduleWithTag compares incoming tags with these by value to pick each job's constraint.
     */
    public static String tagAnyNetwork = "com.garlaza.porsi.jobs.tag.ON_ANY_NETWORK";
    public static String tagUnmeteredNetwork = "com.garlaza.porsi.jobs.tag.ON_UNMETERED_NETWORK";
    public static String tagDeviceCharging = "com.garlaza.porsi.jobs.tag.DEVICE_CHARGING";
    public static String tagDeviceIdle = "com.garlaza.porsi.jobs.tag.DEVICE_IDLE";


    /**
     * Each call fetches the dispatcher from MyApp's instance, so that instance must already exist.
     */
    public static void scheduleAll(){
        scheduleWithTag(tagAnyNetwork);
        scheduleWithTag(tagUnmeteredNetwork);
        scheduleWithTag(tagDeviceCharging);
        scheduleWithTag(tagDeviceIdle);
    }

    public static void scheduleWithTag(String tag){
        // Create bundle with extras
        Bundle mBundle = new Bundle();
        // This is stored before the fallback below, so an unknown tag such as "x" is scheduled
        // under the any-network tag but its extras still read "x".
        mBundle.putString("from", ""+tag);

        // constraint flags: 1 unmetered network, 2 any network, 4 charging, 8 idle
        int constraint = 2;
        if (tag.equals(tagDeviceIdle)) {
            constraint = 8;
        } else if (tag.equals(tagUnmeteredNetwork)) {
            constraint = 1;
        } else if (tag.equals(tagDeviceCharging)) {
            constraint = 4;
        } else {
            // unknown tags fall back to the any-network job
            tag = tagAnyNetwork;
        }

        // The job repeats within a window of 880 to 900 seconds. Because setReplaceCurrent(true)
        // is set, scheduling a tag again overwrites the existing job instead of adding a second
        // one.
        Job myJob = MyApp.getInstance().getDispatcher().newJobBuilder()
                .setService(MyJobService.class)
                .setTag(tag)
                .setRecurring(true)
                .setLifetime( 2 )
                .setTrigger(Trigger.executionWindow( 880, 900)) // run between
                .setReplaceCurrent(true)
                .setConstraints(constraint)
                .setExtras(mBundle)
                .build();

            // schedule
        MyApp.getInstance().getDispatcher().schedule(myJob);
    }

    /**
     * Returning false tells the dispatcher the work is already done, so no later jobFinished call
     * is expected.
     */
    @Override
    public boolean onStartJob(final JobParameters jobParamz) {
        // when job ran
        Bundle mBundle = jobParamz.getExtras();

        String msg = "from: "+mBundle.getString("from", "no data");

        // true if job is async
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParamz) {
        // Returning false means the interrupted run is not asked to be retried.
        return false;
    }
}
