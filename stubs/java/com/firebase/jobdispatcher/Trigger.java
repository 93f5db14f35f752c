/* Stand-in for Firebase JobDispatcher (not served here; it drove jobs through Google Play services). */
package com.firebase.jobdispatcher;

public final class Trigger {
    /** Run between windowStart and windowEnd seconds from now. */
    public static JobTrigger executionWindow(int windowStart, int windowEnd) {
        // Both bounds are ignored: the trigger holds no window, unlike the real one.
        return new JobTrigger();
    }
}
