// Stand-in for the video vendor's Android utility library (no registry serves it), written from its
// callers in io/privobex: sorts the failure of an HTTP task into an id.
package com.ikala.android.httptask.error;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import retrofit2.Call;

public final class HttpTaskError {

    public static final int UNKNOWN_HOST = 1;
    public static final int CONNECT = 2;
    public static final int TIMEOUT = 3;
    public static final int SSL = 4;
    public static final int NETWORK = 5;
    public static final int CANCELED = 6;
    /** The call went through but its answer could not be handled. */
    public static final int INTERNAL = 7;
    /** Not a failure of an HTTP task. */
    public static final int NONE = Integer.MIN_VALUE;

    private HttpTaskError() {
    }

    public static int getThrowableMappingId(Call<?> call, Throwable t) {
        if (call != null && call.isCanceled()) {
            return CANCELED;
        }
        if (t instanceof SocketTimeoutException) {
            return TIMEOUT;
        }
        if (t instanceof InterruptedIOException) {
            return CANCELED;
        }
        if (t instanceof UnknownHostException) {
            return UNKNOWN_HOST;
        }
        if (t instanceof ConnectException) {
            return CONNECT;
        }
        if (t instanceof SSLException) {
            return SSL;
        }
        if (t instanceof IOException) {
            return NETWORK;
        }
        return call != null && t != null ? INTERNAL : NONE;
    }
}
