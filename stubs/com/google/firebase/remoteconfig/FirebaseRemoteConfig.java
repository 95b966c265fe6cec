package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for Firebase Remote Config, whose service can't be reached from here. A fetch reads
 * the key=value lines of the file that the system property remote.config.file names, and
 * activates them in place of the last fetched values; with no file the defaults stand. A getter
 * answers the fetched value, else the default, else false, 0 or "".
 */
public class FirebaseRemoteConfig {
    public static final String CONFIG_FILE_PROPERTY = "remote.config.file";
    private static FirebaseRemoteConfig sInstance;
    private final Map<String, String> mDefaults = new HashMap<>();
    private volatile Properties mActivated = new Properties();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfig();
        }
        return sInstance;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            mDefaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        Properties fetched = new Properties();
        String path = System.getProperty(CONFIG_FILE_PROPERTY);
        if (path != null && new java.io.File(path).isFile()) {
            try (Reader reader = new FileReader(path)) {
                fetched.load(reader);
            } catch (IOException e) {
                return Tasks.forException(e);
            }
        }
        mActivated = fetched;
        return Tasks.forResult(true);
    }

    public String getString(String key) {
        String value = mActivated.getProperty(key, mDefaults.get(key));
        return value != null ? value.trim() : "";
    }

    public boolean getBoolean(String key) {
        return getString(key).matches("(?i)1|true|t|yes|y|on");
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
