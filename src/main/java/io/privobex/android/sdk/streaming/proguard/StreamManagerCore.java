/*
 * Runs a live-streaming session as a six-value state machine. prepare or prepareScreencast
 * configures a CameraStreamer and moves IDLE through PREPARING to PREPARED. publish, publishToUrl
 * or startRtmp moves PREPARED to CONNECTING and then STREAMING, and stop returns to IDLE once its
 * stop task succeeds. Event requests go through a Retrofit StreamEndPoint whose callbacks complete
 * Play Services Tasks, with HTTP failures mapped to StreamException subtypes. Publishing runs
 * under a RetryDelayController: the camera listener completes a per-attempt retrySource, and
 * stopSource lets the stop, retry and error paths wait until that listener reports the publisher
 * stopped.
 */
package io.privobex.android.sdk.streaming.proguard;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.ikala.android.controller.Retriable;
import com.ikala.android.controller.RetryDelayController;
import com.ikala.android.httptask.CallManager;
import com.ikala.android.httptask.error.HttpTaskError;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;

import io.privobex.android.sdk.authentication.credential.Credential;
import io.privobex.android.sdk.authentication.identity.Identity;
import io.privobex.android.sdk.authentication.internal.Utils;
import io.privobex.android.sdk.streaming.BaseImageFilter;
import io.privobex.android.sdk.streaming.CameraController;
import io.privobex.android.sdk.streaming.LiveEventConfig;
import io.privobex.android.sdk.streaming.ScreencastStreamConfig;
import io.privobex.android.sdk.streaming.StreamConfig;
import io.privobex.android.sdk.streaming.StreamStatsReport;
import io.privobex.android.sdk.streaming.error.PrepareException;
import io.privobex.android.sdk.streaming.error.StreamException;
import io.privobex.android.sdk.streaming.http.StreamEndPoint;
import io.privobex.android.sdk.streaming.interfaces.EventListener;
import io.privobex.android.sdk.streaming.internal.LiveEventStatus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class StreamManagerCore {

    public static final String TAG = "d";

    /**
     * On a normal run the states advance in this numeric order from IDLE to STREAMING; STOPPING is
     * entered from a stop or a streaming error and always falls back to PREPARED.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_CONNECTING = 3;
    private static final int STATE_STREAMING = 4;
    private static final int STATE_STOPPING = 5;

    /**
     * Created with the no-argument constructor, so it binds to the looper of the thread that
     * builds this object; stats polling and all listener notifications run there.
     */
    public Handler handler = new Handler();
    public Identity identity;
    /**
     * Holds the outcome of the current publish attempt, which the camera listener completes: a
     * result when the stream connects, an exception when it fails. retryPublish replaces it before
     * each attempt.
     */
    public TaskCompletionSource<String> retrySource;
    /**
     * Pending while a stop waits for the publisher; prepareStop replaces it and the camera
     * listener completes it.
     */
    public TaskCompletionSource<Void> stopSource;
    public TextureView previewView;
    public RetryDelayController retryController;
    public CameraStreamer cameraController;
    /**
     * Non-null only while audio is disabled through setAudioEnabled(false); it is then the
     * processor installed on the streamer.
     */
    public ZeroFillProcessor audioController;

    /**
     * Set by connectWithLive, returned as the publish result on connection and cleared when a
     * streaming error is reported; startRtmp and publishToUrl leave it unchanged.
     */
    public String liveEventId;

    // This variable archive two purpose:
    // 1. stopInternal() has been called and retry doesn't start yet.
    // 2. stopInternal() has been called and retry is stopped already.
    public boolean interrupted;
    public int state;
    /**
     * The task of the latest prepare or prepareScreencast call; stop() waits on it when called
     * during STATE_PREPARING.
     */
    private Task<?> pendingPrepare;

    /**
     * Calls enqueued with this manager are cancelled together by stopInternal through
     * cancelAllCalls.
     */
    public final CallManager callManager = new CallManager();
    public StreamEndPoint endPoint;

    public int pollIntervalMs = 1000; // default 1000 ms
    /**
     * Created lazily by addListener; while it is null, every notify method returns early.
     */
    public List<EventListener> listeners;

    /**
     * Rejects a null identity first, since the endpoint setup and the guest checks read it; the
     * endpoint and retry controller are built once for the object's lifetime.
     */
    public StreamManagerCore(Identity identity) {
        if (identity == null) {
            throw new IllegalArgumentException("Identity shouldn't be null.");
        }

        state = STATE_IDLE;
        this.identity = identity;
        this.endPoint = createEndPoint(identity);
        initRetryController();
    }

    /**
     * Stop streaming, release used resources and change the SDK state to STATE_IDLE.
     *
     * @return A Task that completes when the stop is done.
     */
    public Task<Void> stop() {
        // Stopping from IDLE yields a failed task rather than a thrown exception.
        if (state == STATE_IDLE) {
            return Tasks.forException(new StreamException.RequestRejectedException(new IllegalStateException("State should be STATE_IDLE.")));
        }

        if (state == STATE_PREPARING) {
            // A stop during STATE_PREPARING runs once prepare() or prepareScreencast() completes
            // its task, without blocking the calling thread.
            return Tasks.whenAll(pendingPrepare).continueWithTask(new Continuation<Void, Task<Void>>() {
                @Override
                public Task<Void> then(Task<Void> task) throws Exception {
                    // Runs whether the prepare task succeeded or failed, because continueWithTask
                    // ignores the outcome of the whenAll task.
                    return stopAndRelease();
                }
            });
        }

        return stopAndRelease();
    }

    /**
     * Runs a forced stop, then tears down the camera, the disabled-audio processor and the preview
     * binding only if that stop succeeded. If it failed, for example because a later forced stop
     * interrupted it, the camera stays held and the state stays at the PREPARED that stopInternal
     * set.
     */
    private Task<Void> stopAndRelease() {
        return stopInternal(true).continueWithTask(new Continuation<Void, Task<Void>>() {
            @Override
            public Task<Void> then(Task<Void> task) throws Exception {
                // Polling is stopped in both outcomes, because statsPoller keeps reposting itself
                // while the state is STREAMING or STOPPING.
                handler.removeCallbacks(statsPoller);

                if (task.isSuccessful()) {
                    // The preview is stopped before the streamer is released and the field is
                    // cleared, so the next prepare creates a fresh CameraStreamer.
                    cameraController.stopPreview(false);
                    cameraController.release();
                    cameraController = null;
                    if (audioController != null) {
                        audioController.reset();
                        audioController = null;
                    }

                    if (previewView != null) {
                        // Detaching the listener keeps this view's later surface events from
                        // driving a streamer that a later prepare creates for another view.
                        previewView.setSurfaceTextureListener(null);
                        previewView = null;
                    }
                    state = STATE_IDLE;
                }
                return task;
            }
        });
    }

    /**
     * Set the polling interval to call {@link EventListener#onStreamStatsReportUpdate(StreamStatsReport)}.
     *
     * @param intervalMs The interval in millisecond.
     */
    public void setPollIntervalMs(int intervalMs) {
        // Takes effect at statsPoller's next repost; the value is not range-checked, and a zero or
        // negative delay makes postDelayed run without waiting.
        pollIntervalMs = intervalMs;
    }

    /**
     * Prepare a live event to stream contents.
     *
     * @param config LiveEventConfig to configure a live event.
     * @return A Task with a non-null String result, which represent the id for the live event.
     */
    public Task<String> createLiveEvent(LiveEventConfig config) {
        // Allowed in any state before publishing starts, including while a prepare is still
        // running, because creating an event does not touch the camera.
        if (state != STATE_IDLE
                && state != STATE_PREPARING
                && state != STATE_PREPARED) {
            return Tasks.forException(new StreamException.RequestRejectedException(new IllegalStateException("State must be STATE_IDLE, STATE_PREPARING, or STATE_PREPARED")));
        }

        // Guests are rejected before the config is checked, so a guest with a null config gets
        // UnauthorizedException.
        if (identity.isGuest()) {
            return Tasks.forException(new StreamException.UnauthorizedException());
        }
        if (config == null) {
            return Tasks.forException(new StreamException.RequestRejectedException(new IllegalArgumentException()));
        }
        return requestCreateLive(new StreamEndPoint.CreateLiveRequest(config));
    }

    /**
     * Turns the Retrofit callback into a Task that resolves to the created event's id. Because the
     * callback is registered with callManager, stopInternal cancels this request, and a cancelled
     * Retrofit call reports through onFailure.
     */
    public final Task<String> requestCreateLive(StreamEndPoint.CreateLiveRequest param) {
        final TaskCompletionSource<String> source = new TaskCompletionSource<>();

        Call<StreamEndPoint.LiveResponse> call = endPoint.createLive(param);
        call.enqueue(new CallManager.Callback<StreamEndPoint.LiveResponse>(callManager, call, null) {
            @Override
            public void onFailure(Call<StreamEndPoint.LiveResponse> call, Throwable t) {
                super.onFailure(call, t);
                // HttpTaskError classifies the failure: mapping id 6 becomes InterruptedException,
                // 7 becomes InternalException wrapping the throwable, and any other id becomes
                // NetworkException.
                switch (HttpTaskError.getThrowableMappingId(call, t))   {
                    case 6:
                        source.setException(new StreamException.InterruptedException());
                        break;
                    case 7:
                        source.setException(new StreamException.InternalException(t));
                        break;
                    default:
                        source.setException(new StreamException.NetworkException(t));
                        break;
                }
            }

            @Override
            public void onResponse(Call<StreamEndPoint.LiveResponse> call, Response<StreamEndPoint.LiveResponse> response) {
                super.onResponse(call, response);
                // A 2xx with an empty body goes through toStreamException like an error; its code
                // picks the exception, so a 204 falls to the default branch and yields
                // InternalException.
                if (response.isSuccessful() && response.body() != null) {
                    source.setResult(response.body().id);
                } else {
                    source.setException(toStreamException(response));
                }
            }
        });

        return source.getTask();
    }

    /**
     * Maps a non-successful HTTP status to a StreamException subtype; only 403, 409 and 422 read
     * the error body. For example, 503 becomes ServerException(503), while 418 is not in the 500
     * to 599 range and becomes a plain InternalException.
     */
    public final Exception toStreamException(Response response) {
        switch (response.code()) {
            case 400:
                return new StreamException.RequestRejectedException(new IllegalArgumentException());

            case 401:
                return new StreamException.UnauthorizedException();

            case 403:
            case 409:
                // The server's error field is passed into the exception; when the body does not
                // parse, the field comes from an empty ErrorResponse.
                return new StreamException.InternalException(parseErrorBody(response.errorBody()).error);

            case 404:
                return new StreamException.NotFoundException();

            case 423:
                return new StreamException.UnavailableException();

            case 422:
                // A 422 is a live-count limit only when parseLiveId yields an id, which the
                // exception then carries; otherwise it counts as a rejected request. The null
                // check covers a parse that returns no object.
                StreamEndPoint.ErrorResponse errorResponse = parseErrorBody(response.errorBody());
                if (errorResponse != null && !TextUtils.isEmpty(errorResponse.parseLiveId())) {
                    return new StreamException.LiveCountLimitException(errorResponse.parseLiveId());
                } else {
                    return new StreamException.RequestRejectedException(new IllegalArgumentException());
                }

            default:
                if (response.code() >= 500 && response.code() < 600) {
                    return new StreamException.ServerException(response.code());
                }
                return new StreamException.InternalException();
        }
    }

    /**
     * Parses a clone of the body source's buffer, so the response body itself is not consumed. An
     * I/O or JSON shape error is printed and replaced by an empty ErrorResponse.
     */
    public final StreamEndPoint.ErrorResponse parseErrorBody(ResponseBody body) {
        Moshi moshi = new Moshi.Builder().build();
        StreamEndPoint.ErrorResponse result;
        try {
            result = moshi.adapter(StreamEndPoint.ErrorResponse.class).fromJson(body.source().buffer().clone());
        } catch (IOException | JsonDataException e) {
            e.printStackTrace();
            result = new StreamEndPoint.ErrorResponse();
        }
        return result;
    }

    /**
     * Builds the member Retrofit client for the identity and adds an interceptor that puts an
     * X-App-Token header on every request. Credential.getKey() is read per request inside
     * intercept, not once at build time.
     */
    public final StreamEndPoint createEndPoint(Identity identity) {
        return Utils.createMemberRetrofit(
                "app.streaming.example", "app.streaming.example", identity,
                new Interceptor[]{new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                        Request request = chain.request()
                            .newBuilder()
                            .addHeader("X-App-Token", Credential.getKey())
                            .build();
                        return chain.proceed(request);
                    }
                }})
            .create(StreamEndPoint.class);
    }

    /**
     * Start to publish streaming data to the default RTMP server.
     *
     * @param streamKey the stream key.
     * @return A Task with Void.
     */
    public Task<Void> startRtmp(String streamKey) {
        // The key is checked before publishToUrl checks the state, so an empty key is rejected
        // even from a wrong state.
        if (TextUtils.isEmpty(streamKey)) {
            return Tasks.forException(new StreamException.RequestRejectedException(new IllegalArgumentException()));
        }

        String url = "rtmp://live-ea.streaming.example/app";
        String publishUrl = joinPath(url, streamKey);

        return publishToUrl(publishUrl);
    }

    /**
     * Start to publish streaming data.
     *
     * @param liveEventId the id for a live event.
     * @return A Task with the id of the live event.
     */
    public Task<String> publish(String liveEventId) {
        if (state != STATE_PREPARED) {
            return Tasks.forException(new StreamException.RequestRejectedException(new IllegalStateException("State must be STATE_PREPARED.")));
        }

        if (TextUtils.isEmpty(liveEventId)) {
            return Tasks.forException(new StreamException.RequestRejectedException(new IllegalArgumentException()));
        }

        // CONNECTING is set before the network fetch, so a second publish during the fetch fails
        // the state check; each rejection below puts the state back to PREPARED.
        state = STATE_CONNECTING;
        return fetchLiveWithOwner(endPoint, liveEventId)
                .continueWithTask(new Continuation<StreamEndPoint.LiveResponse, Task<String>>() {
                    @Override
                    public Task<String> then(Task<StreamEndPoint.LiveResponse> task) throws Exception {
                        if (task.isSuccessful() == false) {
                            state = STATE_PREPARED;
                            // Rethrowing inside continueWithTask fails the returned task with the
                            // fetch's own StreamException.
                            throw task.getException();
                        }
                        StreamEndPoint.LiveResponse response = task.getResult();
                        // check owner
                        String memberId = decodeMemberId(identity.getToken());
                        // If the token payload has no member_id, the owner cannot be compared and
                        // the call counts as unauthorized.
                        if (TextUtils.isEmpty(memberId)) {
                            state = STATE_PREPARED;
                            throw new StreamException.UnauthorizedException();
                        }
                        // An event with no owner, owned by another member or already ended is
                        // reported as NotFoundException, so publish only streams into the caller's
                        // own open event.
                        if (response == null
                                || response.owner == null
                                || memberId.equals(response.owner.id) == false
                                || response.status == LiveEventStatus.ended) {
                            state = STATE_PREPARED;
                            throw new StreamException.NotFoundException();
                        }
                        // connectWithLive records the event id that the task finally resolves to;
                        // from here the state changes only through the retry flow.
                        return connectWithLive(response);
                    }
                });
    }

    /**
     * End a specific live event.
     *
     * @param liveEventId the id for a live event.
     * @return A Task with Null result.
     */
    public Task<Void> endLive(String liveEventId) {
        // Needs no particular state, so an event can be ended while idle or while streaming to it;
        // only the identity and the id are checked.
        if (identity.isGuest()) {
            return Tasks.forException(new StreamException.UnauthorizedException());
        }
        if (TextUtils.isEmpty(liveEventId)) {
            return Tasks.forException(new StreamException.RequestRejectedException(new IllegalArgumentException("Live event id shouldn't be empty")));
        }
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();

        Call<StreamEndPoint.LiveResponse> call = endPoint.updateLive(
                liveEventId, new StreamEndPoint.UpdateLiveRequest(LiveEventStatus.ended));
        // Registered with a null manager, so stopInternal's cancelAllCalls leaves this request
        // running.
        call.enqueue(new CallManager.Callback<StreamEndPoint.LiveResponse>(null, call, null) {
            @Override
            public void onFailure(Call<StreamEndPoint.LiveResponse> call, Throwable t) {
                super.onFailure(call, t);
                switch (HttpTaskError.getThrowableMappingId(call, t)) {
                    case 6:
                        source.setException(new StreamException.InterruptedException());
                        break;
                    // Unlike the other requests, mapping id 7 counts as success here and resolves
                    // the task with null.
                    case 7:
                        source.setResult(null);
                        break;
                    default:
                        source.setException(new StreamException.NetworkException(t));
                        break;
                }
            }

            @Override
            public void onResponse(Call<StreamEndPoint.LiveResponse> call, Response<StreamEndPoint.LiveResponse> response) {
                super.onResponse(call, response);
                // Any 2xx counts, even with an empty body, since no response data is used.
                if (response.isSuccessful()) {
                    source.setResult(null);
                } else {
                    source.setException(toStreamException(response));
                }
            }
        });

        return source.getTask();
    }

    /**
     * Adds exactly one slash and handles no separators: "a/" and "b" give "a//b", and a null
     * argument becomes the text "null".
     */
    public static String joinPath(String path, String file) {
        return String.format("%s/%s", path, file);
    }

    /**
     * Prepare the camera and bind it to the preview. The SDK state changes to STATE_PREPARED on success.
     *
     * @return A Task with a CameraController for the prepared camera.
     */
    public Task<CameraController> prepare(StreamConfig config, TextureView previewView) {
        // Re-preparing from PREPARED is allowed and replaces the previous camera setup; every
        // other non-IDLE state is rejected.
        if (state != STATE_IDLE && state != STATE_PREPARED) {
            return Tasks.forException(new PrepareException.RequestRejectedException(new IllegalStateException("This method should only be called when the StreamManager status is STATE_IDLE or STATE_PREPARED.")));
        }

        if (previewView == null) {
            return Tasks.forException(new PrepareException.RequestRejectedException(new IllegalArgumentException("preview shouldn't be null")));
        }

        // pendingPrepare is assigned before the state becomes PREPARING, because stop() waits on
        // it in that state.
        final TaskCompletionSource<CameraController> source = new TaskCompletionSource<>();
        pendingPrepare = source.getTask();
        state = STATE_PREPARING;
        // An existing streamer is reused after it is stopped and released, and the old view's
        // surface listener is removed so that view no longer drives it.
        if (cameraController == null) {
            cameraController = new CameraStreamer();
        }
        else {
            if (this.previewView != null) {
                this.previewView.setSurfaceTextureListener(null);
            }
            cameraController.stopPreview(false);
            cameraController.release();
        }
        this.previewView = previewView;
        final ScreencastConfig session;
        try {
            // If building the session throws, the state returns to IDLE and the task fails with
            // CameraInitFailException wrapping the cause.
            session = createCameraSession(Credential.getContext(), config);

        } catch (Exception e) {
            state = STATE_IDLE;
            return Tasks.forException(new PrepareException.CameraInitFailException(e));
        }

        // Both output dimensions must be positive to use a fixed-size frame filter and start at
        // once. Otherwise the session fits the camera to the preview, so the code waits until the
        // view has a size and uses its aspect ratio; a 1080 by 1920 view gives 0.5625.
        if (config.getOutputWidth() > 0 && config.getOutputHeight() > 0) {
            session.setFrameFilter(new FrameFilter(config.getOutputWidth(), config.getOutputHeight()));
            startCamera(session, previewView, source);
        } else {
            session.setFitAllCamera(config.getFitAllCamera());
            // Only success is handled here; the returned task completes once the view reports a
            // surface or a size and the camera has started.
            waitForPreviewSize(previewView).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    float aspectRatio = (float) previewView.getWidth() / previewView.getHeight();
                    session.setAspectRatio(aspectRatio);
                    startCamera(session, previewView, source);
                }
            });
        }

        return source.getTask();
    }

    /**
     * Prepare screen capturing. The SDK state changes to STATE_PREPARED on success.
     *
     * @return A Task with a null result.
     */
    public Task<Void> prepareScreencast(ScreencastStreamConfig config) {
        // Works like prepare without a preview view; an existing streamer is only released before
        // it is reused, then reconfigured with a session built from the media projection.
        if (state != STATE_IDLE && state != STATE_PREPARED) {
            return Tasks.forException(new PrepareException.RequestRejectedException(new IllegalStateException("This method should only be called when the StreamManager status is STATE_IDLE or STATE_PREPARED.")));
        }

        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        pendingPrepare = source.getTask();
        state = STATE_PREPARING;
        if (cameraController == null) {
            cameraController = new CameraStreamer();
        }
        else {
            cameraController.release();
        }
        final ScreencastConfig session;


        try {
            // A missing media projection or any other session error returns the state to IDLE and
            // fails with ScreenCaptureInitFailException.
            session = createScreencastSession(config);
        } catch (Exception e) {
            state = STATE_IDLE;
            return Tasks.forException(new PrepareException.ScreenCaptureInitFailException(e));
        }
        startScreencast(session, source);

        return source.getTask();
    }

    /**
     * Start to publish streaming data to the given publish url.
     *
     * @param publishUrl the publish url.
     * @return A Task with a null result.
     */
    public Task<Void> publishToUrl(String publishUrl) {
        // Unlike publish, no live event is looked up; the retry flow's result is discarded, and
        // the task resolves to null or fails with the flow's exception.
        if (state != STATE_PREPARED) {
            return Tasks.forException(new StreamException.RequestRejectedException(new IllegalStateException("State must be STATE_PREPARED.")));
        }

        if (TextUtils.isEmpty(publishUrl)) {
            return Tasks.forException(new StreamException.RequestRejectedException(new IllegalArgumentException()));
        }

        state = STATE_CONNECTING;

        return startPublish(publishUrl).continueWith(new Continuation<String, Void>() {
            @Override
            public Void then(Task<String> task) throws Exception {
                if (task.isSuccessful()) {
                    return null;
                } else {
                    throw task.getException();
                }
            }
        });
    }

    /**
     * Fetches the event with its owner data through the given endpoint and Credential.getKey(). A
     * success with a null body goes through toStreamException, and callManager lets a stop cancel
     * the call.
     */
    public final Task<StreamEndPoint.LiveResponse> fetchLiveWithOwner(StreamEndPoint endPoint, String liveId) {
        Call<StreamEndPoint.LiveResponse> call = endPoint.getLiveWithOwner(liveId, Credential.getKey());
        final TaskCompletionSource<StreamEndPoint.LiveResponse> source = new TaskCompletionSource<>();

        call.enqueue(new CallManager.Callback<StreamEndPoint.LiveResponse>(callManager, call, null) {

            @Override
            public void onFailure(Call<StreamEndPoint.LiveResponse> call, Throwable t) {
                super.onFailure(call, t);
                switch (HttpTaskError.getThrowableMappingId(call, t)) {
                    case 6:
                        source.setException(new StreamException.InterruptedException());
                        break;
                    case 7:
                        source.setException(new StreamException.InternalException(t));
                        break;
                    default:
                        source.setException(new StreamException.NetworkException(t));
                        break;
                }
            }

            @Override
            public void onResponse(Call<StreamEndPoint.LiveResponse> call, Response<StreamEndPoint.LiveResponse> response) {
                super.onResponse(call, response);
                if (response.isSuccessful() && response.body() != null) {
                    source.setResult(response.body());
                } else {
                    source.setException(toStreamException(response));
                }
            }
        });

        return source.getTask();
    }

    /**
     * Builds the publish URL from the server's stream_server_url and stream_key, and stores the
     * event id before starting so the connection callback can resolve the task with it.
     */
    public Task<String> connectWithLive(StreamEndPoint.LiveResponse live) {
        String url = live.stream_server_url;
        String streamKey = live.stream_key;
        String publishUrl = joinPath(url, streamKey);
        liveEventId = live.id;
        return startPublish(publishUrl);
    }

    /**
     * Starts the streamer once, then hands control to the retry flow; the returned task completes
     * when an attempt connects or the flow gives up.
     */
    public final Task<String> startPublish(final String publishUrl) {
        final TaskCompletionSource<String> source = new TaskCompletionSource<>();

        // Tell publish to start.
        cameraController.startStreaming(publishUrl);
        // The flag must be cleared before the first attempt, since while it is set every scheduled
        // retry fails at once with InterruptedException.
        interrupted = false;

        // reset the retry controller and start the first attempt immediately
        retryController.stop();
        retryPublish(source, null, true);

        return source.getTask();
    }

    /**
     * Reports true before preparation or when no streamer is held, and false only when a
     * disabled-audio processor is installed and reports itself not enabled.
     */
    public boolean isAudioEnabled() {
        if (state == STATE_IDLE
                || state == STATE_PREPARING
                || cameraController == null) {
            return true;
        }
        if (audioController != null && audioController.isEnabled() == false) {
            return false;
        }
        return true;
    }

    public void setAudioEnabled(boolean enabled) {
        // Ignored with a warning until a camera is prepared, because the processor is set on the
        // streamer.
        if (state == STATE_IDLE
                || state == STATE_PREPARING
                || cameraController == null) {
            Log.w(TAG, "Wrong state to setAudioEnabled, state=" + state);
            return;
        }
        // Enabling removes the processor from the streamer and drops the held instance; disabling
        // reuses a held instance, so repeated calls install the same object.
        if (enabled) {
            cameraController.setAudioProcessor((ByteProcessor) null);
            if (audioController != null) {
                audioController.reset();
                audioController = null;
            }
        } else {
            if (audioController == null) {
                audioController = new ZeroFillProcessor(false);
            }
            cameraController.setAudioProcessor(audioController);
        }
    }

    /**
     * Splits the token on dots, Base64-decodes the second segment and reads member_id from it as
     * JSON. A payload that is not JSON, or that lacks the key, yields null, which publish treats
     * as unauthorized.
     */
    public final String decodeMemberId(String string) {
        String result = null;
        String[] split = string.split("\\.");
        try {
            String decodedString = ByteString.decodeBase64(split[1]).utf8();
            JSONObject jsonObject = new JSONObject(decodedString);
            result = jsonObject.getString("member_id");
        } catch (JSONException e) {
            // payload without a member id, result stays null
        }
        return result;
    }

    /**
     * Creates the stop task that the camera listener completes. If an earlier stop is still
     * pending, a non-forced call fails at once with IllegalStateException, while a forced call
     * fails the earlier one with InterruptedException and takes its place. With no streamer, or
     * one that is not streaming, the new task is complete immediately.
     */
    public final Task<Void> prepareStop(boolean force) {
        if (stopSource != null && !stopSource.getTask().isComplete()) {
            if (force == false) {
                return Tasks.forException(new IllegalStateException());
            }
            stopSource.trySetException(new StreamException.InterruptedException());
        }
        stopSource = new TaskCompletionSource<>();
        if (cameraController == null
                || !cameraController.isStreaming()) {
            stopSource.setResult(null);
        }
        return stopSource.getTask();
    }

    /**
     * Wraps the streamer in the public CameraController through a CameraBackend adapter, so
     * callers can switch cameras and toggle the flash without reaching the streamer.
     */
    public final CameraController createCameraController(final CameraStreamer streamer) {
        CameraBackend cameraBackend = new CameraBackend() {

            @Override
            public int getCameraId() {
                return streamer.getCameraId();
            }

            // Keep switching while the camera id changed without the switch reporting success.
            @Override
            public boolean switchCamera() {
                int cameraId = getCameraId();
                do {
                    if (streamer.switchCamera()) {
                        return cameraId != getCameraId();
                    }
                } while (getCameraId() != cameraId);
                return false;
            }

            @Override
            public boolean toggleFlash() {
                return streamer.toggleFlash();
            }

            @Override
            public boolean isFlashOn() {
                return streamer.isFlashOn();
            }
        };
        return new CameraController(cameraBackend);
    }

    /**
     * Copies the config onto a new session, with a null max bitrate becoming 0. Rotations are
     * computed for both facings, but a lookup failure is rethrown only for the facing the config
     * selects, so a failure for the other facing is ignored.
     */
    public final ScreencastConfig createCameraSession(Context context, StreamConfig config) throws Exception {
        ScreencastConfig session = ScreencastConfig.create();
        session.setCamera(config.getCamera());
        session.setMaxVideoHeight(config.getMaxVideoHeight());
        session.setFrontCameraFlipHorizontally(config.getFrontCameraFlipHorizontally());
        session.setMaxBitrate((config.getMaxBitrate() != null) ? config.getMaxBitrate().intValue() : 0);

        try {
            session.setFrontCameraRotation(getCameraRotation(context, getCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT)));
        } catch (Exception e) {
            if (config.getCamera() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                throw e;
            }
        }
        try {
            session.setBackCameraRotation(getCameraRotation(context, getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK)));
        } catch (Exception e) {
            if (config.getCamera() == Camera.CameraInfo.CAMERA_FACING_BACK) {
                throw e;
            }
        }
        session.setFps(config.getFps());
        return session;
    }

    public final ScreencastConfig createScreencastSession(ScreencastStreamConfig config) throws Exception {
        if (config.getMediaProjection() == null) {
            throw new RuntimeException("Invalid media projection for screencast");
        }
        ScreencastConfig session = ScreencastConfig.create();
        session.setFrameFilter(new FrameFilter(config.getOutputWidth(), config.getOutputHeight()));
        session.setMediaProjection(config.getMediaProjection());
        session.setDensityDpi(config.getDensityDpi());
        return session;
    }

    /**
     * Passes its argument straight to Camera.getCameraInfo as the camera index and returns the
     * filled info.
     */
    public final Camera.CameraInfo getCameraInfo(int cameraType) throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraType, info);
        return info;
    }

    /**
     * Combines the display rotation with the sensor orientation and converts the angle to a flag.
     * Front camera, orientation 270, display at 0: (270 + 0) % 360 = 270, mirrored to 90, flag 32.
     * Back camera, orientation 90, display at 90: (90 - 90 + 360) % 360 = 0, flag 16.
     */
    public final int getCameraRotation(Context context, Camera.CameraInfo info) {
        int rotation = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int windowRotation = windowManager.getDefaultDisplay().getRotation();

        // Any other display rotation value leaves the angle at 0.
        switch (windowRotation) {
            case Surface.ROTATION_0: // natural orientation
                rotation = 0;
                break;
            case Surface.ROTATION_90:
                rotation = 90;
                break;
            case Surface.ROTATION_180:
                rotation = 180;
                break;
            case Surface.ROTATION_270:
                rotation = 270;
        }

        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            rotation = (info.orientation + rotation) % 360;
            rotation = (360 - rotation) % 360;  // compensate the mirror
        } else {  // back-facing
            // Adding 360 before the modulo keeps the result non-negative: orientation 0 with the
            // display at 270 gives 90 rather than -270.
            rotation = (info.orientation - rotation + 360) % 360;
        }
        return getRotationFlags(rotation);
    }

    /**
     * Converts a rotation angle to the corresponding bit flag used by ScreencastConfig.
     *
     * @param rotation the rotation angle in degrees
     * @return the rotation flag
     */
    public final int getRotationFlags(int rotation) {
        // Any angle other than 90, 180 or 270, including 0 and unexpected values, maps to 16.
        switch (rotation) {
            case 90:
                return 32;
            case 180:
                return 64;
            case 270:
                return 128;
        }
        return 16;
    }

    /**
     * Completes when the view's surface becomes available, or at once if the view already has a
     * size; both paths use trySetResult, so a second completion is ignored. The temporary listener
     * replaces any installed listener and removes itself after it fires.
     */
    public final Task<Void> waitForPreviewSize(final TextureView previewView) {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        previewView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                previewView.setSurfaceTextureListener(null);
                source.trySetResult(null);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true lets the TextureView release the texture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        // already laid out, no need to wait for the surface
        if (previewView.getWidth() > 0 && previewView.getHeight() > 0) {
            previewView.setSurfaceTextureListener(null);
            source.trySetResult(null);
        }
        return source.getTask();
    }

    /**
     * Configures the streamer, installs cameraListener and binds the preview, then sets PREPARED
     * before completing the task, so code that reacts to the result already sees PREPARED. Any
     * exception returns the state to IDLE and fails the task with that exception as it is.
     */
    public final void startCamera(ScreencastConfig session, TextureView preview, TaskCompletionSource<CameraController> source) {
        try {
            cameraController.configure(session);
            cameraController.setListener(cameraListener);
            bindPreview(preview);

            state = STATE_PREPARED;

            source.setResult(createCameraController(cameraController));
        } catch (Exception e) {
            state = STATE_IDLE;
            source.setException(e);
        }
    }

    /**
     * Same steps as startCamera without a preview; the task resolves to null.
     */
    public final void startScreencast(ScreencastConfig session, TaskCompletionSource<Void> source) {
        try {
            cameraController.configure(session);
            cameraController.setListener(cameraListener);

            state = STATE_PREPARED;

            source.setResult(null);
        } catch (Exception e) {
            state = STATE_IDLE;
            source.setException(e);
        }
    }

    /**
     * Installs surfaceListener for later surface events. The preview starts at once only when the
     * surface exists and the view has a non-zero size; otherwise onSurfaceTextureAvailable starts
     * it.
     */
    public final void bindPreview(TextureView previewView) {
        previewView.setSurfaceTextureListener(surfaceListener);
        if (previewView.getSurfaceTexture() != null &&
            previewView.getWidth() > 0 && previewView.getHeight() > 0) {

            cameraController.startPreview(previewView.getSurfaceTexture(), previewView.getWidth(), previewView.getHeight());
        }
    }

    /**
     * With stopInCallback false, the state must be CONNECTING or STREAMING and the stop is not
     * forced; with true, the state check is skipped and a pending stop is forced out. Setting
     * interrupted makes a scheduled retry fail instead of restarting, and cancelling calls ends
     * in-flight event requests. The state ends at PREPARED whatever the stop outcome.
     */
    public Task<Void> stopInternal(boolean stopInCallback) {
        if (stopInCallback == false && state != STATE_CONNECTING && state != STATE_STREAMING) {
            return Tasks.forException(new StreamException.RequestRejectedException(new IllegalStateException("State should be STATE_CONNECTING or STATE_STREAMING.")));
        }

        interrupted = true;
        state = STATE_STOPPING;
        callManager.cancelAllCalls();
        return prepareStop(stopInCallback).continueWithTask(new Continuation<Void, Task<Void>>() {
            @Override
            public Task<Void> then(Task<Void> task) throws Exception {
                state = STATE_PREPARED;
                return task;
            }
        });
    }

    /**
     * Each scheduled retry either fails the current attempt with InterruptedException once a stop
     * has begun, or sets CONNECTING and restarts streaming after prepareStop succeeds. The camera
     * listener then decides the attempt's outcome.
     */
    public final void initRetryController() {
        retryController = new RetryDelayController(new Retriable() {
            @Override
            public void retry() {
                if (interrupted) {
                    retrySource.trySetException(new StreamException.InterruptedException());
                } else {
                    state = STATE_CONNECTING;
                    // If another stop is pending, prepareStop(false) fails at once and no restart
                    // happens for this attempt.
                    prepareStop(false).addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            cameraController.restartStreaming();
                        }
                    });
                }
            }
        });
        // Enables exponential backoff and sets the max count to 2; retryPublish checks canRetry()
        // before each attempt.
        retryController.enableExponentialBackoff(true);
        retryController.setMaxCount(2);
    }

    /**
     * Uses a completion listener, so the state returns to PREPARED and the publish task fails with
     * the given exception whether the stop task succeeds or fails, for example failing at once
     * because another stop is pending.
     */
    public final void stopAndFail(final TaskCompletionSource<String> source, final Exception exception) {
        prepareStop(false).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                state = STATE_PREPARED;
                source.setException(exception);
            }
        });
    }

    /**
     * Gives each attempt a fresh retrySource. Success completes the publish task, a retriable
     * failure schedules a delayed next attempt through retry(), and any other failure, or a
     * controller that allows no more attempts, ends the flow through stopAndFail.
     */
    public final void retryPublish(final TaskCompletionSource<String> source, final Exception exception, boolean immediately) {
        if (retryController.canRetry() == false) {
            stopAndFail(source, exception);
            return;
        }

        retrySource = new TaskCompletionSource<>();
        retrySource.getTask().addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String result) {
                source.setResult(result);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (isRetriable(e)) {
                    retryPublish(source, e, false);
                } else {
                    stopAndFail(source, e);
                }
            }
        });

        if (immediately) {
            retryController.retryImmediately();
        } else {
            retryController.retry();
        }
    }

    /**
     * Everything except interruption and an expired event is retried, including
     * StreamOccupiedException and PublishException codes.
     */
    public final boolean isRetriable(Exception e) {
        return !(e instanceof StreamException.InterruptedException) &&
                !(e instanceof StreamException.EventExpiredException);
    }

    /**
     * Feeds the publisher's callbacks into stopSource and retrySource; startCamera and
     * startScreencast install it on the streamer.
     */
    public CameraListener cameraListener = new CameraListener() {

        @Override
        public void onProgress(int percentage) {
            if (stopSource != null) {
                // the publisher stopped, so a pending stop request is done
                stopSource.trySetResult(null);
            }
        }

        @Override
        public void onError(final Exception e) {
            // Errors are handled only while STREAMING; in every other state this callback does
            // nothing.
            if (state != STATE_STREAMING) {
                return;
            }
            // Sets interrupted so a scheduled retry does not restart. Once the publisher has
            // stopped, listeners get the error with the event id that was streaming; liveEventId
            // is cleared before that so it is not reused.
            interrupted = true;
            state = STATE_STOPPING;

            prepareStop(false)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            state = STATE_PREPARED;
                            final String liveId = liveEventId;
                            liveEventId = null;
                            notifyError(listeners, new StreamException.NetworkException(e), liveId);
                        }
                    });
        }

        @Override
        public void onErrorMessage(Exception exception, String errorMessage) {
            // A null exception with an empty message signals a connection: the state becomes
            // STREAMING, stats polling starts and the attempt resolves to liveEventId.
            if (exception == null && TextUtils.isEmpty(errorMessage)) {
                state = STATE_STREAMING;
                handler.post(statsPoller);
                retrySource.trySetResult(liveEventId);
                return;
            }

            // the publisher stopped, so a pending stop request is done
            if (stopSource != null) {
                stopSource.trySetResult(null);
            }
            // After a stop has begun, the attempt fails with InterruptedException, which
            // isRetriable rejects, so the publish task fails instead of retrying.
            if (interrupted) {
                retrySource.trySetException(new StreamException.InterruptedException());
                return;
            }

            Exception streamException;
            // Without a message, the throwable's HttpTaskError mapping decides: Integer.MIN_VALUE
            // gives InternalException and any other id gives NetworkException. A message is parsed
            // as an integer code; 4004 and 4008 get their own exceptions and any other code is
            // wrapped in PublishException.
            if (errorMessage == null) {
                streamException = HttpTaskError.getThrowableMappingId(null, exception) == Integer.MIN_VALUE ?
                        new StreamException.InternalException() :
                        new StreamException.NetworkException(exception);
            } else {
                int errorCode = Integer.parseInt(errorMessage);
                switch (errorCode) {
                    case 4004:
                        streamException = new StreamException.StreamOccupiedException();
                        break;
                    case 4008:
                        streamException = new StreamException.EventExpiredException();
                        break;
                    default:
                        streamException = new StreamException.PublishException(errorCode);
                        break;
                }
            }
            retrySource.trySetException(streamException);
        }
    };

    /**
     * Keeps the streamer's preview in step with the bound view's surface; each callback skips the
     * work when no streamer is held.
     */
    public TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            if (cameraController != null) {
                cameraController.startPreview(surface, width, height);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            if (cameraController != null) {
                cameraController.setPreviewSize(width, height);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // With a streamer, the preview is stopped and false is returned, which under the
            // TextureView contract leaves releasing the SurfaceTexture to the app; without one,
            // true lets the view release it.
            if (cameraController != null) {
                cameraController.stopPreview(true);
                return false;
            }
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    /**
     * Notifies listeners, then reschedules itself every pollIntervalMs while STREAMING or
     * STOPPING. removeCallbacks first drops any queued copy, so an extra handler.post does not
     * start a second loop.
     */
    public Runnable statsPoller = new Runnable() {
        @Override
        public void run() {
            notifyStats(listeners);
            handler.removeCallbacks(this);
            if (state == STATE_STREAMING || state == STATE_STOPPING) {
                handler.postDelayed(this, pollIntervalMs);
            }
        }
    };

    /**
     * Posts the work instead of running it inline, so the report is built when the post runs.
     * Nothing is sent when the list is empty, or when getStreamStats returns null because the
     * state is IDLE or no streamer is held.
     */
    public final void notifyStats(final List<EventListener> listeners) {
        if (listeners == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.isEmpty()) {
                    return;
                }
                StreamStatsReport report = getStreamStats();
                if (report == null) {
                    return;
                }
                for (EventListener listener : listeners) {
                    listener.onStreamStatsReportUpdate(report);
                }
            }
        });
    }

    /**
     * Posts one callback that delivers the exception and event id to every listener in the list
     * when it runs, not when it was posted.
     */
    public final void notifyError(final List<EventListener> listeners, final Exception e, final String liveEventId) {
        if (listeners == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners) {
                    listener.onError(e, liveEventId);
                }
            }
        });
    }

    /**
     * Converts the streamer's byte rate to bits, so 250000 bytes per second becomes 2000000, and
     * pairs it with the current fps.
     */
    public StreamStatsReport getStreamStats() {
        if (state == STATE_IDLE || cameraController == null) {
            return null;
        }

        return new StreamStatsReport(
                cameraController.getByteRate() * 8,
                cameraController.getFps()
        );
    }

    /**
     * Adds an {@link EventListener}
     * @param listener listener to be called
     * @return true if the listener was added
     */
    public boolean addListener(EventListener listener) {
        // Refuses null and any listener already in the list by equals, returning false; the list
        // is created on first use.
        if (listener == null) {
            return false;
        }

        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        if (listeners.contains(listener)) {
            return false;
        }

        return listeners.add(listener);
    }

    /**
     * Adds an {@link EventListener}
     * @param listeners accepts 0 or more listeners to be called
     */
    public void addListeners(EventListener... listeners) {
        // Null entries and duplicates in the array are skipped by addListener; a null array does
        // nothing.
        if (listeners == null) {
            return;
        }

        for (EventListener listener: listeners) {
            this.addListener(listener);
        }
    }

    /**
     * Removes the single instance of the specified element.
     * @param listener listener to remove
     * @return true if the list contained the specified element
     */
    public boolean removeListener(EventListener listener) {
        // Returns false for a null listener, when no list exists yet, or when the listener is not
        // registered.
        if (listener == null
            || listeners == null
            || listeners.remove(listener) == false) {
            return false;
        }

        return true;
    }

    /**
     * Removes all listeners
     */
    public void clearListeners() {
        // Keeps the list object, so later additions reuse it.
        if (listeners == null) {
            return;
        }
        listeners.clear();
    }

    /**
     * Gets current stream manager state.
     *
     * @return Current state.
     */
    public int getState() {
        return state;
    }

    /**
     * Sets current image filter.
     *
     * @param filter The filter to set, or null to clear it
     * @return true if filter was set, otherwise false
     */
    public boolean setImageFilter(BaseImageFilter filter) {
        // Refused until a camera is prepared; a non-null filter is wrapped in ImageFilterRenderer,
        // and null clears the streamer's filter.
        if (state == STATE_IDLE || state == STATE_PREPARING || cameraController == null) {
            return false;
        }
        cameraController.setImageFilter(filter == null ? null : new ImageFilterRenderer(filter));
        return true;
    }

}
