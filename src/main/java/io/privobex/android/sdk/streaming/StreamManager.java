package io.privobex.android.sdk.streaming;

import android.os.Bundle;
import android.view.TextureView;

import androidx.annotation.IntDef;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import io.privobex.android.sdk.authentication.credential.Credential;
import io.privobex.android.sdk.authentication.identity.Identity;
import io.privobex.android.sdk.streaming.interfaces.EventListener;
import io.privobex.android.sdk.streaming.internal.ScreencastService;
import io.privobex.android.sdk.streaming.proguard.StreamManagerCore;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * StreamManager is the definition for streaming. This class can support starting live stream,
 * screencast stream and streaming with a stream key.
 */
public class StreamManager {

    /**
     * The values returned by getStreamState.
     */
    @SuppressWarnings("WeakerAccess")
    @Retention(RetentionPolicy.CLASS)
    @IntDef({STATE_IDLE, STATE_PREPARING, STATE_PREPARED, STATE_CONNECTING,
            STATE_STREAMING, STATE_DISCONNECTING})
    public @interface StreamState {}

    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_CONNECTING = 3;
    public static final int STATE_STREAMING = 4;
    public static final int STATE_DISCONNECTING = 5;

    /**
     * Every instance method delegates to this object.
     */
    public StreamManagerCore core;

    /**
     * Private; instances come from initialize(Identity) once the credential is valid.
     */
    private StreamManager(Identity identity) {
        core = new StreamManagerCore(identity);
    }

    /**
     * Validates the credential and creates a StreamManager object with the given {@link Identity}.
     * @return Task associated with a StreamManager object.
     */
    public static Task<StreamManager> initialize(Identity identity) {
        // The manager is created only after Credential.validate() succeeds; a validation failure
        // fails the returned task with that exception.
        return Credential.validate()
                .continueWith(new GenerateManager(identity));
    }

    /**
     * Starts {@link ScreencastService} for the given identity with the extras in bundle.
     * @param identity       The identity passed to the service.
     * @param bundle         The extras passed to the service.
     */
    public static void initialize(Identity identity, Bundle bundle) {
        // Uses the context held by Credential and returns no manager; the work happens in
        // ScreencastService.
        Credential.getContext().startService(
                ScreencastService.createIntent(Credential.getContext(), identity, bundle));
    }

    /**
     * Adds the given {@link EventListener}s.
     * @param listener {@link EventListener}
     */
    @SuppressWarnings("unused")
    public void addAllEventListener(EventListener... listener) {
        core.addListeners(listener);
    }

    /**
     * Adds an {@link EventListener}.
     * @param listener {@link EventListener}
     */
    @SuppressWarnings("unused")
    public boolean addEventListener(EventListener listener) {
        return core.addListener(listener);
    }

    @Deprecated
    @SuppressWarnings("unused")
    public Task<Void> cleanLiveEvent(String type) {
        return core.endLive(type);
    }

    public Task<String> createLiveEvent(LiveEventConfig config) {
        return core.createLiveEvent(config);
    }

    /**
     * This method destroys the {@link StreamManager} object.
     * @return task associated with a void type return value which means whether the operation is success.
     */
    public Task<Void> destroy() {
        // Calls core.stop(), unlike stopStreaming, which calls core.stopInternal(false).
        return core.stop();
    }

    @SuppressWarnings("unused")
    public Task<Void> endLiveEvent(String liveEventId) {
        return core.endLive(liveEventId);
    }

    public int getStreamState() {
        return core.getState();
    }

    @SuppressWarnings("public")
    public StreamStatsReport getStreamStatsReport() {
        return core.getStreamStats();
    }

    public boolean isAudioEnabled() {
        return core.isAudioEnabled();
    }

    /**
     * Prepares screencast streaming. Use this method instead of prepare(StreamConfig, TextureView) when want to stream screencast.
     * @param config the config object for screencast stream.
     * @return task associated with a void type.
     */
    public Task<Void> prepare(ScreencastStreamConfig config) {
        return core.prepareScreencast(config);
    }

    public Task<CameraController> prepare(StreamConfig config, TextureView view) {
        return core.prepare(config, view);
    }

    public void removeAllEventListener() {
        core.clearListeners();
    }

    /**
     * remove a listener which is registered before.
     * @param listener a listener added by {@link #addEventListener(EventListener)}
     */
    @SuppressWarnings("unused")
    public boolean removeEventListener(EventListener listener) {
        return core.removeListener(listener);
    }

    public void setAudioEnabled(boolean enabled) {
        core.setAudioEnabled(enabled);
    }

    /**
     * Register an image filter which adjust the camera image display.
     * @param filter the image filter.
     */
    public boolean setFilter(BaseImageFilter filter) {
        return core.setImageFilter(filter);
    }

    /**
     * the interface is setting the update period of the stream stats report
     * @param millisec : milliseconds
     */
    public void setStreamStatsReportUpdatePeriod(int millisec) {
        core.setPollIntervalMs(millisec);
    }

    @Deprecated
    @SuppressWarnings("unused")
    public Task<String> startStreaming(String liveEventId) {
        return core.publish(liveEventId);
    }

    /**
     * Drops the String result of publish; a failed publish fails the returned task with the same
     * exception.
     */
    public Task<Void> startStreamingWithLiveId(String liveEventId) {
        return core.publish(liveEventId)
                .continueWith(new Continuation<String, Void>() {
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

    public Task<Void> startStreamingWithStreamKey(String streamKey) {
        return core.startRtmp(streamKey);
    }

    public Task<Void> stopStreaming() {
        return core.stopInternal(false);
    }

    /**
     * Turns the validation task into a manager. A failed task without an exception yields a null
     * manager rather than an error.
     */
    public static class GenerateManager implements Continuation<Void, StreamManager> {

        public Identity identity;

        private GenerateManager(Identity id) {
            identity = id;
        }

        @Override
        public StreamManager then(Task<Void> task) throws Exception {
            if (task.isSuccessful()) {
                return new StreamManager(identity);
            } else if (task.getException() != null) {
                throw task.getException();
            }
            return null;
        }
    }
}
