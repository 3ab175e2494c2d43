// Stand-in for the vendor's com.ikala.android HTTP helper, which no registry serves: it holds the one
// shared OkHttpClient the video SDK builds its requests and players on, and sets up its disk cache.
package com.ikala.android.httptask;

import android.os.StatFs;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class iKalaHttpUtils {
    private static volatile OkHttpClient client;

    private iKalaHttpUtils() {
    }

    /** The shared client, or null until initOkHttpClient has run. */
    public static OkHttpClient getOkHttpClient() {
        return client;
    }

    public static void initOkHttpClient(OkHttpClient.Builder builder) {
        client = builder.build();
    }

    /** Free bytes of the file system holding dir; 0 for a missing dir. */
    public static long getAvailableSpace(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        StatFs stat = new StatFs(dir.getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    public static OkHttpClient.Builder initCache(OkHttpClient.Builder builder, File cacheDir, long maxSize) {
        if (cacheDir == null || maxSize <= 0) {
            return builder;
        }
        return builder.cache(new Cache(cacheDir, maxSize));
    }
}
