package io.privobex.android.sdk.streaming.error;

/**
 * Why a live event request or a stream failed.
 */
public class StreamException extends Exception {
    public StreamException() {
    }

    public StreamException(String message) {
        super(message);
    }

    public StreamException(Throwable cause) {
        super(cause);
    }

    /** The request is not allowed in this state or with these arguments. */
    public static class RequestRejectedException extends StreamException {
        public RequestRejectedException(Throwable cause) {
            super(cause);
        }
    }

    /** The identity is a guest, or the token is not accepted. */
    public static class UnauthorizedException extends StreamException {
    }

    public static class InternalException extends StreamException {
        public InternalException() {
        }

        public InternalException(String message) {
            super(message);
        }

        public InternalException(Throwable cause) {
            super(cause);
        }
    }

    public static class NetworkException extends StreamException {
        public NetworkException(Throwable cause) {
            super(cause);
        }
    }

    public static class NotFoundException extends StreamException {
    }

    /** The live event exists but cannot be used now. */
    public static class UnavailableException extends StreamException {
    }

    /** The member already has as many live events as allowed; liveId is one of them. */
    public static class LiveCountLimitException extends StreamException {
        public final String liveId;

        public LiveCountLimitException(String liveId) {
            super("Live count limit reached, live id: " + liveId);
            this.liveId = liveId;
        }
    }

    public static class ServerException extends StreamException {
        public final int code;

        public ServerException(int code) {
            super("Server error " + code);
            this.code = code;
        }
    }

    /** A stop ended the request. */
    public static class InterruptedException extends StreamException {
    }

    public static class EventExpiredException extends StreamException {
    }

    /** Someone else is streaming to the event. */
    public static class StreamOccupiedException extends StreamException {
    }

    /** The RTMP server refused the stream with this code. */
    public static class PublishException extends StreamException {
        public final int code;

        public PublishException(int code) {
            super("Publish failed with code " + code);
            this.code = code;
        }
    }
}
