/*
 * A lazily created singleton serves artwork. fetch answers from the LRU cache at once on the
 * caller's own thread. Otherwise it queues a download on one background thread, caches a decoded
 * bitmap and posts the callback to the main looper. Cache hits therefore call back synchronously,
 * and only misses go through the main handler.
 */
package io.privobex.android.sdk.media.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.ikala.android.httptask.iKalaHttpUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads notification artwork off the main thread and keeps the last few bitmaps in memory.
 * Callbacks run on the main thread, and only for a successful download.
 */
public final class ArtworkLoader {
    private static final int MAX_CACHED = 8;
    private static ArtworkLoader instance;

    /**
     * With the default sizeOf, LruCache counts entries, not bytes, so eight bitmaps are kept
     * whatever their size.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<>(MAX_CACHED);
    /**
     * A single thread means downloads run one at a time, in the order fetch queued them.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ArtworkCallback {
        void onFetched(String uriString, Bitmap bitmap);
    }

    private ArtworkLoader() {
    }

    public static synchronized ArtworkLoader getInstance() {
        if (instance == null) {
            instance = new ArtworkLoader();
        }
        return instance;
    }

    public Bitmap getCached(String url) {
        return url == null ? null : cache.get(url);
    }

    public void fetch(Context context, final String url, final ArtworkCallback callback) {
        // getCached treats a null url as a miss rather than calling the cache.
        Bitmap cached = getCached(url);
        if (cached != null) {
            callback.onFetched(url, cached);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                // When a download or decode fails, nothing is cached and the callback never runs.
                if (bitmap == null) {
                    return;
                }
                cache.put(url, bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFetched(url, bitmap);
                    }
                });
            }
        });
    }

    private static Bitmap download(String url) {
        // The shared HTTP client is preferred, and the SDK's own client is used when that one is
        // null.
        OkHttpClient client = iKalaHttpUtils.getOkHttpClient();
        if (client == null) {
            client = io.privobex.android.sdk.base.internal.Utils.getOkHttpClient();
        }
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            try (InputStream stream = response.body().byteStream()) {
                return BitmapFactory.decodeStream(stream);
            }
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
