/* Stand-in for Firebase Cloud Messaging (needs Google Play services and a Firebase project): keeps
 * the subscribed topics and gives this installation a token. */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private final Set<String> topics = new TreeSet<>();
    /**
     * A fresh random UUID per process, so each launch gets a new token; the real token comes from
     * FCM and is kept across launches.
     */
    private final String token = UUID.randomUUID().toString();

    /**
     * Needs no FirebaseApp here; the real getInstance fails when no default FirebaseApp has been
     * initialized.
     */
    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }

    /**
     * Any name is accepted and the task is already complete; the real call rejects malformed topic
     * names and completes only after the server confirms.
     */
    public Task<Void> subscribeToTopic(String topic) {
        synchronized (topics) {
            topics.add(topic);
        }
        return Tasks.forResult(null);
    }

    /** The topics subscribed so far; messages from "/topics/NAME" reach those subscribed. */
    public Set<String> getSubscribedTopics() {
        synchronized (topics) {
            // A sorted copy taken under the lock, so callers can iterate it while other threads
            // subscribe.
            return new TreeSet<>(topics);
        }
    }
}
