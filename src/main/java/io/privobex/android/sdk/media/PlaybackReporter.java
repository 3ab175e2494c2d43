/*
 * Turns player lifecycle callbacks into tracking events, each sent as its own GET request.
 * initialize reads a media item's extras and metadata to set the endpoint, ids and mode, and opens
 * a new session. Later callbacks such as onPlay, onSeek, onWaiting and onEnd each build a snapshot
 * of that state and queue the request on a retry scheduler. While playback advances, startTimer
 * arms a handler task that every 30 seconds reports the range of seconds watched since the last
 * report; pause, stop, seek, waiting and end flush that range early. Live streams measure position
 * in wall-clock seconds instead of player position.
 */
package io.privobex.android.sdk.media;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.MediaMetadataCompat;
import android.util.Log;

import com.franmontiel.persistentcookiejar.PersistentTrayCookieJar;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.ikala.android.httptask.iKalaHttpUtils;
import com.squareup.moshi.JsonDataException;

import io.privobex.android.sdk.authentication.credential.Credential;
import io.privobex.android.sdk.media.api.RevealerEndPoint;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * This class handles the business logic of reporting playback progress to Revealer.
 **/
class PlaybackReporter {
    private static final String logTag = "i";

    /**
     * Keeps at most eight decimal places and drops trailing zeros, e.g. 121.565432198 becomes
     * "121.5654322". The pattern uses US symbols, so the decimal separator is always a point and
     * Double.valueOf can parse the text back.
     */
    private static final DecimalFormat coordinateFormat =
            new DecimalFormat("#.########", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * Gets sendBufferEvent as its callback in the constructor; onWaiting starts it, and
     * startTimer, onPause and onStop stop it.
     */
    private final ElapsedTimer bufferMonitor;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the reporter, so that
     * thread needs a Looper, and progressTask runs on it.
     */
    private Handler handler = new Handler();

    private String accountId;
    private String videoId;
    private String playlistId;
    private String mode;
    private String userId;

    private String title;
    private String category;
    private String tag;
    private Long broadcastStartTime;
    private String channelId;
    private Integer barFlag;
    private String mediaUri;
    private Location location;

    private ExoPlayer player;
    private String sessionId;
    /**
     * Picks START or PLAY in onPlay; initialize and reset clear it.
     */
    private boolean playStarted = false;

    /**
     * True from startTimer until the next stopReporting, onEnd or initialize. Each path that sets
     * it false cancels the pending progress post, so no report stays scheduled while it is false.
     */
    private boolean timerRunning = false;
    /**
     * First second not yet reported. A VIEW covers this value up to the current second and then
     * moves it one past that. Null means not yet seeded, which getReportedSecond reads as 0.
     */
    private Integer reportedSecond;
    /**
     * While the timer runs, this sends the pending view range and then posts itself again 30
     * seconds later.
     */
    private Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            reportProgress();
            scheduleReport();
        }
    };

    private RevealerEndPoint endPoint;
    private RetryScheduler retryScheduler = new RetryScheduler(3, 1000L, true, 1000L);

    /**
     * Snapshot of the reporter's state taken by buildEvent. The send helpers fill the mutable
     * per-event fields, which stay null unless set; Retrofit leaves null query values out of the
     * request, so each event type sends only its own extras.
     */
    static class PlaybackEvent {
        private EventType eventType;
        private Integer viewStart;
        private Integer viewEnd;
        private Integer autoStart;
        private Long bufferStart;
        private Long bufferEnd;

        private final String accountId;
        private final String mediaId;
        private final String playlistId;
        private final String userId;
        private final long timestamp;
        private final String sessionId;
        private final String mode;
        private final String videoName;
        private final String category;
        private final String tag;
        private final Long broadcastStart;
        private final String channelId;
        private final Integer barFlag;
        private final String mediaUri;
        private final Double latitude;
        private final Double longitude;

        private PlaybackEvent(String accountId, String mediaId, String playlistId, String userId,
                              long timestamp, String sessionId, String mode, String videoName,
                              String category, String tag, Long broadcastStart,
                              String channelId, Integer barFlag, String mediaUri,
                              Double latitude, Double longitude) {
            this.accountId = accountId;
            this.mediaId = mediaId;
            this.playlistId = playlistId;
            this.userId = userId;
            this.timestamp = timestamp;
            this.sessionId = sessionId;
            this.mode = mode;
            this.videoName = videoName;
            this.category = category;
            this.tag = tag;
            this.broadcastStart = broadcastStart;
            this.channelId = channelId;
            this.barFlag = barFlag;
            this.mediaUri = mediaUri;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /**
     * The timer calls sendBufferEvent with the buffer start and end values it measured.
     */
    PlaybackReporter() {
        bufferMonitor = new ElapsedTimer(this::sendBufferEvent);
    }

    /**
     * Derives a client from the shared OkHttp client, with cookies persisted through the
     * credential context and Moshi for bodies. Retrofit rejects a base URL whose path does not end
     * in '/', and the endpoint's relative path is resolved against that base.
     */
    private Retrofit createRetrofit(String endPoint) {
        OkHttpClient.Builder okHttpBuilder = iKalaHttpUtils.getOkHttpClient()
                .newBuilder()
                .cookieJar(new PersistentTrayCookieJar(Credential.getContext()));
        return new Retrofit.Builder()
                .baseUrl(endPoint)
                .callFactory(okHttpBuilder.build())
                .addConverterFactory(MoshiConverterFactory.create())
                .build();
    }

    void setLocation(Location location) {
        this.location = location;
    }

    void setPlayer(ExoPlayer player) {
        this.player = player;
    }

    Location getLocation() {
        return location;
    }

    /**
     * A null item leaves all state unchanged. Otherwise any pending progress post is cancelled and
     * position state is cleared before the new item is read, so no range from the previous item
     * goes out under the new session. Metadata is read before INIT is sent, so that event already
     * carries the new ids and endpoint.
     */
    void initialize(MediaItem mediaItem) {
        if (mediaItem == null) {
            return;
        }

        handler.removeCallbacks(progressTask);
        timerRunning = false;
        reportedSecond = null;

        updateMetadata(mediaItem);
        sessionId = Utils.randomStr(16);
        playStarted = false;
        sendEventType(EventType.INIT);
    }

    /**
     * The first call after initialize or reset sends START with auto set to 1 or 0; later calls
     * send PLAY.
     */
    void onPlay(boolean autoStart) {
        if (playStarted) {
            sendEventType(EventType.PLAY);
        } else {
            sendStartEvent(autoStart);
            playStarted = true;
        }
    }

    /**
     * Flushes the pending range, cancels the periodic report and stops buffer timing; onStop does
     * the same. Neither sends an event of its own apart from that possible VIEW.
     */
    void onPause() {
        stopBufferMonitor();
        stopReporting();
    }

    void onStop() {
        stopBufferMonitor();
        stopReporting();
    }

    /**
     * If the timer was running, the last range is sent before END. reportedSecond is then cleared
     * so that a replay seeds it again in startTimer.
     */
    void onEnd() {
        if (timerRunning) {
            reportProgress();
            reportedSecond = null;
            timerRunning = false;
        }
        sendEventType(EventType.END);
    }

    /**
     * Sends WAITING once per stall: while the buffer monitor runs, repeated calls do nothing. The
     * range is flushed first, so the view ends where waiting began.
     */
    void onWaiting() {
        if (bufferMonitor.isRunning()) {
            return;
        }
        stopReporting();
        sendEventType(EventType.WAITING);
        startBufferMonitor();
    }

    /**
     * SEEK is sent even for live. On demand with the timer stopped, a seek to 95000 ms sets
     * reportedSecond to 95, so the next VIEW starts at 95. With the timer running, the range up to
     * now is sent first, then counting restarts at the target. The report is posted again because
     * reportProgress cancelled it.
     */
    void onSeek(long position) {
        sendEventType(EventType.SEEK);
        // Ignore seek events on live streams because we treat the current position
        // as current timestamp.
        if (isLive()) {
            return;
        }

        if (!timerRunning) {
            reportedSecond = toSeconds(position);
        } else {
            reportProgress();
            reportedSecond = toSeconds(position);
            scheduleReport();
        }
    }

    /**
     * Repeated calls return early, so the task is never posted twice. This ends buffer timing. A
     * reportedSecond already set by a seek or an on-demand pause is kept; only an unset value is
     * seeded from the current position.
     */
    void startTimer() {
        if (timerRunning) {
            return;
        }

        stopBufferMonitor();
        timerRunning = true;
        if (reportedSecond == null) {
            reportedSecond = currentPositionSeconds();
        }
        scheduleReport();
    }

    /**
     * Clearing the video id makes sendEvent drop events until applyUrl runs again, and the next
     * onPlay sends START.
     */
    public void reset() {
        accountId = null;
        videoId = null;
        playlistId = null;

        title = null;
        mode = null;
        playStarted = false;
    }

    /**
     * Flushes pending progress while the player is still set, because stopReporting reads its
     * position. After the player is dropped, currentPositionSeconds returns 0.
     */
    public void release() {
        bufferMonitor.reset();
        stopReporting();
        player = null;
        reportedSecond = null;
    }

    private void sendBufferEvent(long bufferStart, long bufferEnd) {
        PlaybackEvent event = buildEvent();
        event.eventType = EventType.BUFFER;
        event.bufferStart = bufferStart;
        event.bufferEnd = bufferEnd;
        sendEvent(event);
    }

    private void sendStartEvent(boolean autoStart) {
        PlaybackEvent event = buildEvent();
        event.eventType = EventType.START;
        event.autoStart = autoStart ? 1 : 0;
        sendEvent(event);
    }

    /**
     * Whole seconds: player position for on-demand playback, epoch seconds for live.
     */
    private void sendViewEvent(int start, int end) {
        PlaybackEvent event = buildEvent();
        event.eventType = EventType.VIEW;
        event.viewStart = start;
        event.viewEnd = end;
        sendEvent(event);
    }

    /**
     * Drops the event with a log entry when the video id or endpoint is missing. Both come only
     * from applyUrl, so events before a parseable collector URL is read are lost. The request is
     * queued on the retry scheduler, not run here.
     */
    private void sendEvent(PlaybackEvent event ) {
        if (event.mediaId == null || endPoint == null) {
            Log.e(logTag, "sendEvent failed, mMediaId: " + event.mediaId + " and mRevealerEndPoint: " + endPoint);
            return;
        }

        Call<ResponseBody> call = endPoint.dataCollect(
                event.accountId,
                event.mediaId,
                event.playlistId,
                event.userId,
                event.eventType.getValue(),
                event.viewStart,
                event.viewEnd,
                event.autoStart,
                event.timestamp,
                event.sessionId,
                event.mode,
                event.videoName,
                event.category,
                event.tag,
                event.broadcastStart,
                event.channelId,
                event.barFlag,
                event.mediaUri,
                event.latitude,
                event.longitude,
                event.bufferStart,
                event.bufferEnd);

        retryScheduler.schedule(new EventSendTask(this, call));
    }

    private void sendEventType(EventType type) {
        PlaybackEvent event = buildEvent();
        event.eventType = type;
        sendEvent(event);
    }

    /**
     * The timestamp is epoch milliseconds at build time. Coordinates pass through
     * coordinateFormat; with no location, or rounded text that fails to parse, both stay null and
     * are left out of the request.
     */
    private PlaybackEvent buildEvent() {
        final long currentTime = System.currentTimeMillis();
        Double latitude = null;
        Double longitude = null;
        if (location != null) {
            try {
                latitude = Double.valueOf(coordinateFormat.format(location.getLatitude()));
                longitude = Double.valueOf(coordinateFormat.format(location.getLongitude()));
            } catch (NumberFormatException e) {
                Log.w(logTag, "Fail to parse latitude/longitude, exception: " + e);
                latitude = null;
                longitude = null;
            }
        }
        return new PlaybackEvent(
                accountId, videoId, playlistId, userId, currentTime, sessionId, mode, title,
                category, tag, broadcastStartTime, channelId, barFlag, mediaUri, latitude, longitude
        );
    }

    /**
     * With no player it returns 0. On demand, a position of 125400 ms gives 125; for live, the
     * current epoch milliseconds are divided by 1000 instead.
     */
    private int currentPositionSeconds() {
        if (player == null) {
            return 0;
        }

        if (isLive()) {
            // VoD playback uses the current position of the player as current position.
            // For live playback, we're using the current timestamp as current position.
            return toSeconds(System.currentTimeMillis());
        }

        return toSeconds(player.getCurrentPosition());
    }

    /**
     * Truncates toward zero, so 1999 ms gives 1.
     */
    private int toSeconds(long millis) {
        return (int) (millis / 1000);
    }

    private int getReportedSecond() {
        if (reportedSecond == null) {
            return 0;
        }
        return reportedSecond;
    }

    /**
     * Each caller runs only after any earlier post was removed, by reportProgress or because the
     * timer was stopped, so at most one post is pending.
     */
    private void scheduleReport() {
        handler.postDelayed(progressTask, 30 * 1000);
    }

    /**
     * applyUrl must run first because isLive reads the mode it sets. broadcast_started_at is
     * parsed as UTC in the pattern below. A missing value makes parse throw NullPointerException
     * and a malformed one ParseException; both leave broadcastStartTime null, as it is for every
     * non-live item.
     */
    private void updateMetadata(MediaItem mediaItem) {
        MediaMetadataCompat metadata = mediaItem.getMetadata();
        Bundle extras = mediaItem.getExtras();
        applyUrl(extras.getString("KEY_C_URL"));
        title = metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE);

        broadcastStartTime = null;
        if (isLive()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                broadcastStartTime = sdf.parse(extras.getString("broadcast_started_at")).getTime();
            } catch (ParseException | NullPointerException ignore) {
            }
        }
        mediaUri = Utils.toEdge(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI));
    }

    /**
     * A URL that does not parse returns early and keeps the previous endpoint and ids. Otherwise a
     * new endpoint is built at the URL's base, and ids, mode and user come from its query string;
     * missing parameters become null.
     */
    private void applyUrl(String urlString) {
        HttpUrl url = Utils.parseUrl(urlString);
        if (url == null) {
            return;
        }

        final String baseUrl = Utils.getBaseUrl(url);
        endPoint = createRetrofit(baseUrl).create(RevealerEndPoint.class);
        videoId = url.queryParameter("video");
        accountId = url.queryParameter("account");
        playlistId = url.queryParameter("plist");

        mode = url.queryParameter("mode");
        userId = url.queryParameter("uid");

        channelId = url.queryParameter("c");
        // Only the exact text "1" gives 1; a missing or any other value gives 0.
        barFlag = "1".equals(url.queryParameter("bar")) ? 1 : 0;
    }

    /**
     * Only the exact lowercase text "live" counts as live.
     */
    private boolean isLive() {
        return mode != null && mode.equals("live");
    }

    /**
     * Sends the pending range. On demand, reportedSecond is kept so resuming continues from it.
     * Live clears it so startTimer seeds it from the clock again and the paused time is not
     * reported as watched.
     */
    private void stopReporting() {
        if (!timerRunning) {
            return;
        }
        reportProgress();
        if (isLive()) {
            // Resets reported second for live playback,
            // because we treat the current timestamp as the current position.
            reportedSecond = null;
        }
        timerRunning = false;
    }

    /**
     * Cancels the pending post first, so periodic callers must call scheduleReport again. A range
     * is sent only once a whole second has passed: with reportedSecond 10 and position 45 it sends
     * VIEW 10 to 45 and sets 46. A later call at position 46 sends nothing and keeps 46.
     */
    private void reportProgress() {
        handler.removeCallbacks(progressTask);

        int lastReportedSecond = getReportedSecond();
        int currentPositionSeconds = currentPositionSeconds();
        if (currentPositionSeconds - lastReportedSecond >= 1) {
            sendViewEvent(lastReportedSecond, currentPositionSeconds);
            reportedSecond = currentPositionSeconds + 1;
        }
    }

    private void startBufferMonitor() {
        bufferMonitor.start();
    }

    private void stopBufferMonitor() {
        bufferMonitor.stop();
    }

    static class EventSendTask implements RetryScheduler.RetryableTask {
        final Call call;
        boolean shouldRetry;

        EventSendTask(PlaybackReporter reporter, Call call) {
            this.call = call;
            this.shouldRetry = false;
        }

        /**
         * Enqueues a clone because a Retrofit Call can run only once; cloning lets every retry
         * send the same request. The returned task completes when the callback sets a result or
         * exception.
         */
        @Override
        public Task<Void> execute() {
            TaskCompletionSource<Void> source = new TaskCompletionSource<>();
            call.clone().enqueue(new EventSendCallback(this, source));

            return source.getTask();
        }

        /**
         * Returns the flag set by the latest callback, and false before any attempt finishes.
         */
        @Override
        public boolean isRetryable() {
            return this.shouldRetry;
        }

        static class EventSendCallback implements Callback<ResponseBody> {
            final EventSendTask task;
            final TaskCompletionSource source;

            EventSendCallback(EventSendTask task, TaskCompletionSource source) {
                this.task = task;
                this.source = source;
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Retry unless the failure came from invalid JSON data.
                task.shouldRetry = !(t instanceof JsonDataException);
                source.setException(new Exception(t));
            }

            /**
             * Any HTTP response stops retrying: a success completes with null, and any other code
             * fails with that status in the message.
             */
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    task.shouldRetry = false;
                    source.setResult(null);
                } else {
                    task.shouldRetry = false;
                    source.setException(new Exception("fail, status code = " +
                            response.code()));
                }
            }
        }
    }

    /**
     * Each value's string is sent as the event query parameter.
     */
    private enum EventType {
        INIT("init"),

        START("start"),
        VIEW("view"),
        END("end"),
        BUFFER("buffer"),
        WAITING("waiting"),
        SEEK("seek"),
        PLAY("play");

        private final String mValue;

        EventType(String value) {
            mValue = value;
        }

        private String getValue() {
            return mValue;
        }
    }
}
