/* Stand-in for Firebase JobDispatcher (not served here; it drove jobs through Google Play services). */
package com.firebase.jobdispatcher;

/**
 * Carries no timing here; the real triggers record when a job may run.
 */
public class JobTrigger {
}
