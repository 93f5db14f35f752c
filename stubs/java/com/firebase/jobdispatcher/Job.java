/* Stand-in for Firebase JobDispatcher (not served here; it drove jobs through Google Play services). */
package com.firebase.jobdispatcher;

import android.os.Bundle;

public final class Job {
    final String tag;
    final boolean replaceCurrent;

    private Job(Builder builder) {
        tag = builder.tag;
        replaceCurrent = builder.replaceCurrent;
    }

    /** Only the tag and the replace switch matter to the dispatcher; the rest is accepted as given. */
    public static final class Builder {
        private String tag;
        private boolean replaceCurrent;

        /**
         * setService, setRecurring, setLifetime, setTrigger, setConstraints and setExtras drop
         * their arguments here, while the real builder keeps them on the job.
         */
        public Builder setService(Class<? extends JobService> service) {
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            return this;
        }

        public Builder setLifetime(int lifetime) {
            return this;
        }

        public Builder setTrigger(JobTrigger trigger) {
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        public Builder setConstraints(int... constraints) {
            return this;
        }

        public Builder setExtras(Bundle extras) {
            return this;
        }

        /**
         * Nothing is checked here, unlike the real builder, which validates the job (for instance
         * a missing service or tag) and throws.
         */
        public Job build() {
            return new Job(this);
        }
    }
}
