/*
 * Wraps the default uncaught-exception handler captured at construction, running the Clearable's
 * clear() first and then delegating to it so normal crash handling still follows.
 */
package io.privobex.android.sdk.media;

class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Clearable cleaner;
    private Thread.UncaughtExceptionHandler defaultHandler;

    CrashHandler(Clearable clearer) {
        cleaner = clearer;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        cleaner.clear();
        defaultHandler.uncaughtException(t, e);
    }

    interface Clearable {
        void clear();
    }
}
