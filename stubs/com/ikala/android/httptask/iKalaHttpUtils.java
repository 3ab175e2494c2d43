// Stand-in for the video vendor's Android utility library (no registry serves it), written from its
// callers in io/privobex: the shared OkHttp client and its disk cache.
package com.ikala.android.httptask;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class iKalaHttpUtils {

    private static OkHttpClient okHttpClient;

    private iKalaHttpUtils() {
    }

    /** The shared client; a plain one until initOkHttpClient sets another. */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    public static synchronized void initOkHttpClient(OkHttpClient.Builder builder) {
        okHttpClient = builder.build();
    }

    public static OkHttpClient.Builder initCache(OkHttpClient.Builder builder, File directory, long maxSize) {
        return builder.cache(new Cache(directory, maxSize));
    }

    /** Bytes free for this app in the directory's file system; 0 without a directory. */
    public static long getAvailableSpace(File directory) {
        return directory == null ? 0L : directory.getUsableSpace();
    }
}
