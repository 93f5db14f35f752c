/* Stand-in for Firebase JobDispatcher (not served here; it drove jobs through Google Play services). */
package com.firebase.jobdispatcher;

import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps the scheduled jobs by tag; a job with the same tag replaces the earlier one when asked. */
public class FirebaseJobDispatcher {
    public static final int SCHEDULE_RESULT_SUCCESS = 0;

    private final Map<String, Job> jobs = new LinkedHashMap<>();

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /**
     * Jobs are only recorded, never validated or run; the real dispatcher hands them to its driver
     * and can return error codes.
     */
    public synchronized int schedule(Job job) {
        if (job.replaceCurrent || !jobs.containsKey(job.tag)) {
            jobs.put(job.tag, job);
        }
        return SCHEDULE_RESULT_SUCCESS;
    }
}
