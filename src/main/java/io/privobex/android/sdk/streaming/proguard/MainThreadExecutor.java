/*
 * Lazily created shared executor that runs each Runnable on the main thread by posting it to a
 * Handler on the main Looper.
 */
package io.privobex.android.sdk.streaming.proguard;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainThreadExecutor {
    public static MainThreadExecutor instance;
    public final Handler mainHandler;
    public final Executor executor;

    public MainThreadExecutor() {
        mainHandler = new Handler(Looper.getMainLooper());
        executor = new Executor() {
            @Override
            public void execute(Runnable command) {
                // post always queues, so a command runs later even when execute is called from the
                // main thread.
                mainHandler.post(command);
            }
        };
    }

    public static MainThreadExecutor getInstance() {
        if (instance == null) {
            instance = new MainThreadExecutor();
        }

        return instance;
    }

    public void runOnMainThread(Runnable r) {
        executor.execute(r);
    }
}
