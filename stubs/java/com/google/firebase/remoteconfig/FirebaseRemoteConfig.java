/* Stand-in for Firebase Remote Config (not served here): there is no remote side, so every value
 * is the in-app default. */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Map<String, Object> defaults = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        // No FirebaseApp is needed here, whereas the library's getInstance throws
        // IllegalStateException when the default app isn't initialized.
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        defaults.putAll(values);
        return Tasks.forResult(null);
    }

    /** Nothing is fetched, so nothing new is activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public String getString(String key) {
        Object value = defaults.get(key);
        return value == null ? "" : value.toString();
    }
}
