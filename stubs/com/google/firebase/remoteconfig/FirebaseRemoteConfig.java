// Stand-in for com.google.firebase:firebase-config (not served by the registry): keeps the values in
// memory. Its defaults come from setDefaultsAsync; a fetch asks the remote-config service of the stand-in
// server at the address the settings name (the `serverUrl` value held: the defaults' loopback server) for
// the values its operator published, and activate puts them over the defaults.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private static final Executor FETCHER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "remote-config-fetch");
        thread.setDaemon(true);
        return thread;
    });

    private final Map<String, String> defaults = new ConcurrentHashMap<>();
    private final Map<String, String> active = new ConcurrentHashMap<>();
    private volatile Map<String, String> fetched;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Replaces the defaults; each value is kept as its string form. */
    public Task<Void> setDefaultsAsync(Map<String, Object> newDefaults) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : newDefaults.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    /** Fetches the published values (`{"entries": {…}}`) for activate, off the caller's thread; fails when the service doesn't answer. */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.call(FETCHER, () -> {
            HttpURLConnection connection = (HttpURLConnection) new URL(new URL(getString("serverUrl")), "remoteconfig/fetch").openConnection();
            try (InputStream in = connection.getInputStream()) {
                JSONObject entries = new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONObject("entries");
                Map<String, String> values = new ConcurrentHashMap<>();
                for (Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    values.put(key, entries.getString(key));
                }
                fetched = values;
            }
            return null;
        });
    }

    /** Puts the values fetched last over the defaults; false when nothing new was fetched. */
    public Task<Boolean> activate() {
        Map<String, String> values = fetched;
        fetched = null;
        if (values == null) {
            return Tasks.forResult(false);
        }
        active.clear();
        active.putAll(values);
        return Tasks.forResult(true);
    }

    /** "" when the key has no value. */
    public String getString(String key) {
        String value = active.getOrDefault(key, defaults.get(key));
        return value == null ? "" : value;
    }

    /** 0 when the key has no value or the value is no whole number. */
    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** 0 when the key has no value or the value is no number. */
    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    /** True for 1, true, t, yes, y or on (any case); false otherwise. */
    public boolean getBoolean(String key) {
        switch (getString(key).trim().toLowerCase(Locale.ROOT)) {
            case "1":
            case "true":
            case "t":
            case "yes":
            case "y":
            case "on":
                return true;
            default:
                return false;
        }
    }
}
