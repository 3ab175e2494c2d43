/*
 * Lazily builds one OkHttpClient with a 15 s connect timeout and a 30 s read timeout, and hands
 * that same instance to every caller.
 */
package io.privobex.android.sdk.base.internal;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The base SDK's own HTTP client, made once per process.
 */
public final class Utils {
    private static OkHttpClient client;

    private Utils() {
    }

    public static synchronized void initOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        // Calling init first means the getter works without any earlier setup; both methods lock
        // the class, so concurrent first calls build only one client.
        initOkHttpClient();
        return client;
    }
}
