// Stand-in for the vendor's com.ikala.android error mapper, which no registry serves: it sorts a failed
// request's throwable into the ids the video SDK switches on.
package com.ikala.android.httptask.error;

import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonEncodingException;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import retrofit2.Call;

public final class HttpTaskError {
    public static final int UNKNOWN_HOST = 1;
    public static final int TIMEOUT = 2;
    public static final int CONNECT = 3;
    public static final int SSL = 4;
    public static final int IO = 5;
    public static final int CANCELED = 6;
    public static final int DATA = 7;
    /** Neither a transport nor a data failure. */
    public static final int NONE = Integer.MIN_VALUE;

    private HttpTaskError() {
    }

    public static int getThrowableMappingId(Call<?> call, Throwable t) {
        if (call != null && call.isCanceled()) {
            return CANCELED;
        }
        if (t instanceof JsonDataException || t instanceof JsonEncodingException) {
            return DATA;
        }
        if (t instanceof UnknownHostException) {
            return UNKNOWN_HOST;
        }
        if (t instanceof SocketTimeoutException) {
            return TIMEOUT;
        }
        if (t instanceof InterruptedIOException) {
            return CANCELED;
        }
        if (t instanceof ConnectException) {
            return CONNECT;
        }
        if (t instanceof SSLException) {
            return SSL;
        }
        if (t instanceof IOException) {
            return IO;
        }
        return NONE;
    }
}
