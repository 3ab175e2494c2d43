/*
 * Connects a client to a background media service through MediaBrowserCompat, builds a
 * MediaControllerCompat once the browser connects, and keeps a host-supplied video container
 * showing a GL surface that matches the render type reported in the session extras. The
 * constructor builds the browser but does not call connect on it; within this class only the retry
 * path after a failed connection calls connect(). A private wrapper callback runs first on every
 * connection event: it sets up the controller, rebinds the UI container and ad helper, and then
 * notifies the caller's callback. Display mode, plane projection mode, the container and the ad
 * helper are kept as shared state, so a surface built later picks up settings made before it
 * existed. ControllerCallback holds a back-reference to the core and reacts to extras changes
 * until the session is destroyed.
 */
package io.privobex.android.sdk.media;

import android.app.Activity;
import android.content.ComponentName;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.asha.vrlib.MDVRLibrary;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.ikala.android.utils.iKalaUtils;

import io.privobex.android.sdk.authentication.credential.Credential;
import io.privobex.android.sdk.authentication.identity.Identity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class PrivobexMediaCore {
    @Deprecated
    public static final String EXTRA_IS_AUDIO_DISABLED = "DISABLE_AUDIO";
    public static final String DRM_SCHEME_UUID_EXTRA = "drm_scheme_uuid";
    public static final String DRM_LICENSE_URL = "drm_license_url";
    public static final String DRM_KEY_REQUEST_PROPERTIES = "drm_key_request_properties";
    public static final String PLAY_OPTION_SEEK_TIME = "PLAY_OPTION_SEEK_TIME";
    public static final String PLAY_OPTION_HLS_LIVE_SYNC_INTERVAL_COUNT = "PLAY_OPTION_HLS_LIVE_SYNC_INTERVAL_COUNT";
    public static final String PLAY_OPTION_LIVE_LOW_LATENCY = "LOW_LATENCY";
    public static final String EXTRA_TEXT_TRACKS_INFO = "EXTRA_TEXT_TRACKS_INFO";

    @Deprecated
    public static final String KEY_EXTRA_TEXT_TRACKS = "KEY_TEXT_TRACKS";
    public static final String KEY_CURRENT_VIDEO_FORMAT_INDEX = "CURRENT_VIDEO_FORMAT_INDEX";
    public static final String KEY_LOCATION = "KEY_LOCATION";
    public static final String KEY_VIDEO_RENDER_TYPE = "KEY_VIDEO_RENDER_TYPE";
    public static final String KEY_ALL_VIDEO_FORMATS = "ALL_VIDEO_FORMATS";
    /**
     * KEY_DISABLE_AUDIO, the deprecated EXTRA_IS_AUDIO_DISABLED and COMMAND_DISABLE_AUDIO all hold
     * the same string, so a bundle key and a custom action name cannot be told apart by value
     * alone.
     */
    public static final String KEY_DISABLE_AUDIO = "DISABLE_AUDIO";
    public static final String KEY_CURRENT_PLAYBACK_SPEED = "KEY_CURRENT_PLAYBACK_SPEED";
    public static final String KEY_NOTIFICATION_OPTIONS = "KEY_NOTIFICATION_OPTIONS";

    public static final String KEY_PAGE_TOKEN = "KEY_PAGE_TOKEN";
    public static final String KEY_MEDIA_BROWSER_ERROR_REASON = "KEY_MEDIA_BROWSER_ERROR_REASON";
    public static final String KEY_MEDIA_BROWSER_ERROR_MESSAGE = "KEY_MEDIA_BROWSER_ERROR_MESSAGE";

    public static final String EXTRA_CONTENT_TYPE = "CONTENT_TYPE";
    @Deprecated
    public static final String EXTRA_SERVICE_FOREGROUND_IS_ENABLED = "EXTRA_FG_IS_ENABLED";

    public static final String LIVE_EXTRA_CURRENT_DATE_TIME = "live_date_time";
    @Deprecated
    public static final String LIVE_EXTRA_BROADCAST_STATE = "broadcastingState";
    @Deprecated
    public static final String LIVE_EXTRA_BROADCAST_STATE_V2 = "broadcastingStateV2";
    public static final String LIVE_EXTRA_BROADCAST_STATE_LIVE = "live";
    public static final String LIVE_EXTRA_BROADCAST_STATE_WAIT_STREAM = "waitingForStream";
    @Deprecated
    public static final String LIVE_EXTRA_BROADCAST_START_TIME = "broadcastStartTime";
    @Deprecated
    public static final String LIVE_EXTRA_STATISTICS_CCU = "live_statistics_ccu";
    @Deprecated
    public static final String LIVE_EXTRA_STATISTICS_HIT_COUNT = "live_statistics_hit_count";
    @Deprecated
    public static final String LIVE_EXTRA_EVENT_STATE = "eventState";
    public static final String LIVE_EXTRA_EVENT_STATE_READY = "ready";
    public static final String LIVE_EXTRA_EVENT_STATE_STARTED = "started";
    public static final String LIVE_EXTRA_EVENT_STATE_ENDED = "ended";

    public static final String ITEM_ID_PLAYLIST_PREFIX = "plist:";
    public static final String LIVE_ID_PREFIX = "live:";
    public static final String PARENT_ID_VODS = "vods";
    public static final String PARENT_ID_LIVES = "lives";

    public static final String COMMAND_PLAYER_RETRY = "PLAYER_RETRY";
    public static final String COMMAND_DISABLE_AUDIO = "DISABLE_AUDIO";
    public static final String COMMAND_SET_FORMAT_INDEX = "SET_FORMAT_INDEX";
    public static final String COMMAND_PLAY_AT_LIVE_EDGE = "PLAY_AT_LIVE_EDGE";
    public static final String COMMAND_GET_LOCATION = "COMMAND_GET_LOCATION";
    public static final String COMMAND_SET_LOCATION = "COMMAND_SET_LOCATION";
    public static final String COMMAND_GET_VIDEO_FORMATS = "COMMAND_GET_VIDEO_FORMATS";
    public static final String COMMAND_FOREGROUND = "COMMAND_FOREGROUND";
    public static final String COMMAND_STOP_FOREGROUND = "COMMAND_STOP_FOREGROUND";
    public static final String COMMAND_GET_PLAYBACK_SPEED = "COMMAND_GET_PLAYBACK_SPEED";
    public static final String COMMAND_SET_PLAYBACK_SPEED = "COMMAND_SET_PLAYBACK_SPEED";


    public static final String EVENT_TYPE = "EVENT_TYPE";
    public static final String EVENT_PLAYER_ERROR_MESSAGE = "EVENT_PLAYER_ERROR_MESSAGE";
    public static final String EVENT_MEDIA_BROWSER_SERVICE_ERROR = "EVENT_MEDIA_BROWSER_SERVICE_ERROR";


    /**
     * These are compared against the int stored under KEY_VIDEO_RENDER_TYPE in the session extras;
     * NONE is 0, the same value Bundle.getInt returns for a missing key.
     */
    public static final int VIDEO_RENDER_TYPE_NONE = 0;
    public static final int VIDEO_RENDER_TYPE_PLAIN = 1;
    public static final int VIDEO_RENDER_TYPE_360 = 2;
    public static final int AD_PLAYBACK_ID = -2;

    public static final String SUBSCRIBE_CHILDREN_OPTIONS_OWNER_MEMBER_ID = "owner_member_id";
    public static final String SUBSCRIBE_CHILDREN_OPTIONS_SORT = "sort";
    public static final String SUBSCRIBE_CHILDREN_OPTIONS_STATUS = "status";
    public static final String SUBSCRIBE_CHILDREN_OPTIONS_CATEGORY_IDS = "category_ids";
    public static final String SUBSCRIBE_CHILDREN_OPTIONS_TYPES = "types";

    /**
     * Host views for content and ads; while this is null, every view-updating method returns early
     * and only stores its setting.
     */
    private UiContainer uiContainer;
    private MediaBrowserCompat mediaBrowser;
    private MediaControllerCompat mediaController;
    private MediaBrowserCompat.ConnectionCallback connectionCallback;
    private Identity identity;
    /**
     * Render type last applied to the video container; updateVideoView compares the incoming type
     * against it to avoid rebuilding, and setUiContainer resets it to NONE to force a rebuild.
     */
    private int videoRenderType;

    /**
     * Kept even while disconnected, so onConnected can pass it through setImaHelper again and
     * register it with the newly created controller.
     */
    private ImaHelperBase imaHelper;

    /**
     * Both convenience constructors go through the builder, so build() throws
     * IllegalArgumentException when the identity or callback is null.
     */
    public PrivobexMediaCore(Identity identity, MediaBrowserCompat.ConnectionCallback connectionCallback) {
        this(new MediaCoreConfig.Builder().setIdentity(identity).setConnectionCallback(connectionCallback).build());
    }

    public PrivobexMediaCore(UiContainer uiContainer, Identity identity, MediaBrowserCompat.ConnectionCallback connectionCallback) {
        this(new MediaCoreConfig.Builder().setUiContainer(uiContainer)
                .setIdentity(identity).setConnectionCallback(connectionCallback).build());
    }

    /**
     * connect() must run before setUiContainer, because setUiContainer reads
     * mediaBrowser.isConnected() and the browser is only created in connect(). On the fresh,
     * unconnected browser, setUiContainer only stores the container and empties its views.
     */
    public PrivobexMediaCore(MediaCoreConfig mediaCoreConfig) {
        connect(mediaCoreConfig.getIdentity(), mediaCoreConfig.getConnectionCallback(), mediaCoreConfig.getRestHost());
        setUiContainer(mediaCoreConfig.getUiContainer());
    }

    /**
     * Marker annotation with CLASS retention that lists no allowed values, so it does not restrict
     * which ints callers pass.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface DisplayMode {
    }

    /**
     * Display mode values are passed unchanged to MDVRLibrary.switchDisplayMode and to the
     * VideoGLSurfaceView constructor.
     */
    @SuppressWarnings("WeakerAccess")
    public static final int DISPLAY_MODE_NORMAL = 101;

    @SuppressWarnings("WeakerAccess")
    public static final int DISPLAY_MODE_CARDBOARD = 102;

    @Retention(RetentionPolicy.CLASS)
    public @interface PlaneProjectionMode {
    }

    /**
     * Plane projection values are forwarded unchanged to VideoGLSurfaceView and to the ad helper.
     */
    public static final int PLANE_PROJECTION_MODE_FIT = 207;
    public static final int PLANE_PROJECTION_MODE_CROP = 208;
    public static final int PLANE_PROJECTION_MODE_FULL = 209;

    private int displayMode = DISPLAY_MODE_NORMAL;
    private int planeProjectionMode = PLANE_PROJECTION_MODE_FIT;

    public int getDisplayMode() {
        return displayMode;
    }

    public MediaBrowserCompat getMediaBrowser() {
        return mediaBrowser;
    }

    public MediaControllerCompat getMediaController() {
        return mediaController;
    }

    public int getPlaneProjectionMode() {
        return planeProjectionMode;
    }

    /**
     * The mode is stored first, so a surface built later by updateVideoView uses it even when no
     * container or Activity is available now. The content view and the ad view are each found by
     * their string tag, and each gets the same switch.
     */
    public void setDisplayMode(int modeValue) {
        displayMode = modeValue;

        if (uiContainer == null) {
            return;
        }

        // The Activity is resolved from the container view; MDVRLibrary needs it for both mode
        // switches.
        Activity activity = iKalaUtils.getActivity(uiContainer.getVideoContainer());
        if (activity == null) {
            return;
        }

        applyDisplayMode(
                modeValue,
                activity,
                uiContainer.getVideoContainer().findViewWithTag(activity.getString(R.string.video_view_tag))
        );

        if (uiContainer.getAdContainer() == null) {
            return;
        }

        applyDisplayMode(
                modeValue,
                activity,
                uiContainer.getAdContainer().findViewWithTag(activity.getString(R.string.ad_view_tag))
        );
    }

    /**
     * Requires a connected browser; the field changes only after that check passes, so a throw
     * leaves the old identity in place. The new identity reaches the service as a custom action
     * whose name and extras key are both KEY_IDENTITY.
     */
    public void setIdentity(Identity identity) {
        if (!mediaBrowser.isConnected()) {
            throw new IllegalStateException("MediaBrowser not connected!");
        }
        this.identity = identity;
        Bundle extras = new Bundle();
        extras.putParcelable("KEY_IDENTITY", this.identity);
        mediaController.getTransportControls().sendCustomAction("KEY_IDENTITY", extras);
    }

    /**
     * When connected, a previous helper that is a different object is unregistered before the new
     * one is registered as a controller callback. When not connected it only stores the helper;
     * onConnected later calls this method again to do the registration. Returns this for chaining.
     */
    public PrivobexMediaCore setImaHelper(ImaHelperBase imaHelper) {
        if (mediaBrowser.isConnected()) {
            if (this.imaHelper != null && this.imaHelper != imaHelper) {
                this.mediaController.unregisterCallback(this.imaHelper);
            }
            this.mediaController.registerCallback(imaHelper);
        }
        this.imaHelper = imaHelper;

        // The container and controller are pushed only when present, but the projection mode is
        // always pushed, so the helper matches the current setting from the start.
        if (uiContainer != null) {
            imaHelper.setAdUiComponent(uiContainer);
        }

        if (mediaController != null) {
            this.imaHelper.setMediaControllerCompat(mediaController);
        }

        this.imaHelper.setPlaneProjectionMode(planeProjectionMode);
        return this;
    }

    /**
     * The mode is stored first for surfaces built later. Unlike setDisplayMode, the ad helper is
     * only updated when a container is attached; otherwise it gets the mode on the next
     * setImaHelper call.
     */
    public void setPlaneProjectionMode(@PlaneProjectionMode int modeCode) {
        planeProjectionMode = modeCode;

        if (uiContainer == null) {
            return;
        }

        if (imaHelper != null) {
            imaHelper.setPlaneProjectionMode(modeCode);
        }

        // The tag strings are resolved through the container's Resources, so no Activity lookup is
        // needed here.
        Resources resources = uiContainer.getVideoContainer().getResources();

        applyPlaneProjectionMode(
                modeCode,
                uiContainer.getVideoContainer().findViewWithTag(resources.getString(R.string.video_view_tag))
        );

        if (uiContainer.getAdContainer() == null) {
            return;
        }

        applyPlaneProjectionMode(
                modeCode,
                uiContainer.getAdContainer().findViewWithTag(resources.getString(R.string.ad_view_tag))
        );
    }

    /**
     * Null targets and views that are not VideoGLSurfaceView fail the instanceof test and are
     * ignored, as are surfaces that have no VR library yet.
     */
    private void applyDisplayMode(int modeValue, Activity activity, View targetView) {
        if (!(targetView instanceof VideoGLSurfaceView)) {
            return;
        }

        MDVRLibrary library = ((VideoGLSurfaceView) targetView).getMDVRLibrary();
        if (library == null) {
            return;
        }

        library.switchDisplayMode(activity, modeValue);

        // These values mirror the ones updateVideoView chooses: 5 for cardboard, 3 when the
        // library's projection is 201 (the value used for 360 content), otherwise 2.
        int interactiveMode;
        // For example, DISPLAY_MODE_NORMAL (101) on a library reporting projection 201 yields
        // interactive mode 3, the same mode on any other projection yields 2, and
        // DISPLAY_MODE_CARDBOARD (102) yields 5 whatever the projection.
        if (modeValue == DISPLAY_MODE_CARDBOARD) {
            interactiveMode = 5;
        } else {
            interactiveMode = 2;

            if (library.getProjectionMode() == 201) {
                interactiveMode = 3;
            }
        }
        library.switchInteractiveMode(activity, interactiveMode);
    }

    /**
     * Only VideoGLSurfaceView targets take the mode; a missing tagged view is ignored.
     */
    private void applyPlaneProjectionMode(int modeCode, View targetView) {
        if (targetView == null || !(targetView instanceof VideoGLSurfaceView)) {
            return;
        }
        ((VideoGLSurfaceView) targetView).setPlaneProjectionMode(modeCode);
    }

    /**
     * Rebuilds the content surface from the session extras: it empties the container, adds a black
     * FrameLayout that fills it, and puts a centered VideoGLSurfaceView inside, tagged so
     * setDisplayMode and setPlaneProjectionMode can find it later.
     */
    private void updateVideoView(Bundle mediaMetadataCompat) {
        if (uiContainer == null || uiContainer.getVideoContainer() == null) {
            return;
        }

        // A missing key, or no extras yet (a session that has played nothing), reads as 0, which is
        // VIDEO_RENDER_TYPE_NONE. An unchanged type leaves the current surface in place, so repeated
        // extras updates do not recreate views.
        int newType = mediaMetadataCompat == null ? VIDEO_RENDER_TYPE_NONE
                : mediaMetadataCompat.getInt(PrivobexMediaCore.KEY_VIDEO_RENDER_TYPE);
        if (videoRenderType == newType) {
            return;
        }

        // The helper receives the current controller on every render type change, including a
        // change to NONE.
        if (imaHelper != null) {
            imaHelper.setMediaControllerCompat(mediaController);
        }

        // The new type is recorded before the early returns below, so if the surface cannot be
        // built now, the same type does not trigger another attempt until the type changes or
        // setUiContainer resets it.
        videoRenderType = newType;
        // A change to NONE returns before the container is cleared, so the previous surface stays
        // in place.
        if (videoRenderType == VIDEO_RENDER_TYPE_NONE) {
            return;
        }

        if (uiContainer.getVideoContainer().getChildCount() > 0) {
            uiContainer.getVideoContainer().removeAllViews();
        }

        Activity activity = iKalaUtils.getActivity(uiContainer.getVideoContainer());

        // If the browser is disconnected or no Activity is found, the container is left empty.
        if (!mediaBrowser.isConnected() || activity == null) {
            return;
        }

        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.setBackgroundColor(Color.BLACK);

        uiContainer.getVideoContainer().addView(frameLayout);

        // This runs after addView, so the frame already has a parent when its params are built.
        ViewGroup.LayoutParams lp = Utils.getLayoutParamsBasedOnParent(
                frameLayout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        frameLayout.setLayoutParams(lp);

        VideoGLSurfaceView surfaceView;

        int projectionMode;
        int interactiveMode;

        // 360 content uses projection 201 and passes no height or width keys. Plain content passes
        // the VOD size key names and the current planeProjectionMode as its projection, for
        // example PLANE_PROJECTION_MODE_FIT (207) with interactive mode 2, or 5 when the display
        // mode is cardboard.
        if (videoRenderType == VIDEO_RENDER_TYPE_360) {
            projectionMode = 201;
            interactiveMode = 3;
            if (displayMode == DISPLAY_MODE_CARDBOARD) {
                interactiveMode = 5;
            }
            surfaceView = new VideoGLSurfaceView(
                    activity,
                    false,
                    "ACTION_PLAY_CONTENT",
                    null,
                    null,
                    mediaController,
                    displayMode,
                    interactiveMode,
                    projectionMode);
        } else {
            interactiveMode = 2;
            if (displayMode == DISPLAY_MODE_CARDBOARD) {
                interactiveMode = 5;
            }

            surfaceView = new VideoGLSurfaceView(
                    activity,
                    false,
                    "ACTION_PLAY_CONTENT",
                    "KEY_VOD_VIDEO_HEIGHT",
                    "KEY_VOD_VIDEO_WIDTH",
                    mediaController,
                    displayMode,
                    interactiveMode,
                    planeProjectionMode);
        }

        surfaceView.setTag(activity.getString(R.string.video_view_tag));

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);

        frameLayout.addView(surfaceView, layoutParams);
    }

    /**
     * Builds, but does not connect, a new MediaBrowserCompat aimed at the bundled media service
     * and replaces any previous browser. Its root hints carry a nested credential bundle only when
     * Credential.isAuthorized(), plus the identity token and the REST host, so identity must be
     * set before this runs.
     */
    private void connectMediaBrowser(MediaBrowserCompat.ConnectionCallback connectionCallback, String restHost) {
        Bundle extra = new Bundle();
        if (Credential.isAuthorized()) {
            Bundle subExtra = new Bundle();
            subExtra.putParcelable("KEY_CREDENTIAL", new Credential());
            extra.putBundle("KEY_CREDENTIAL", subExtra);
        }
        extra.putString("KEY_IDENTITY", this.identity.getToken());
        extra.putString("KEY_REST_HOST", restHost);
        mediaBrowser = new MediaBrowserCompat(Credential.getContext(),
                new ComponentName(Credential.getContext(), PrivobexMediaService.class),
                connectionCallback,
                extra);
    }

    /**
     * The controller gets a ControllerCallback linked back to this core; the callback cuts that
     * link itself when the session is destroyed.
     */
    private void setupMediaController(MediaSessionCompat.Token token)
            throws RemoteException {
        mediaController = new MediaControllerCompat(Credential.getContext(), token);
        ControllerCallback controllerCallback = new ControllerCallback();
        controllerCallback.core = this;
        mediaController.registerCallback(controllerCallback);
    }

    /**
     * Wraps the caller's callback, so the core finishes its own setup or cleanup before the caller
     * hears of any connection event.
     */
    private void connect(Identity identity, MediaBrowserCompat.ConnectionCallback connectionCallback, String restHost) {
        this.identity = identity;
        this.connectionCallback = new MediaBrowserCompat.ConnectionCallback() {

            @Override
            public void onConnected() {
                try {
                    setupMediaController(mediaBrowser.getSessionToken());

                    // uiContainer is cleared before the same object is set again, because
                    // setUiContainer returns at once for the current container. This forces the
                    // bind path now that isConnected() is true: onMediaBrowserConnected is called
                    // and the video view is rebuilt from the controller's extras, without onUnbind
                    // being called.
                    UiContainer uic = uiContainer;
                    uiContainer = null;
                    setUiContainer(uic);

                    // Running setImaHelper again registers the helper with the new controller and
                    // hands it that controller.
                    if (imaHelper != null) {
                        setImaHelper(imaHelper);
                    }

                    // The caller is notified last, once the controller and views are ready.
                    connectionCallback.onConnected();
                } catch (RemoteException e) {
                    mediaBrowser.disconnect();
                    if (uiContainer != null) {
                        uiContainer.onMediaBrowserConnectionFailed();
                    }
                    connectionCallback.onConnectionFailed();
                }
            }

            @Override
            public void onConnectionFailed() {
                // Before giving up, the credential is validated. On success a fresh browser is
                // built with this same wrapper and connected, and each later failure goes through
                // the same validation again.
                Credential.validate()
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void nothing) {
                                // The wrapper callback is passed here, not the caller's, so a
                                // retried connection still runs the setup in onConnected.
                                connectMediaBrowser(PrivobexMediaCore.this.connectionCallback, restHost);
                                mediaBrowser.connect();
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception exception) {
                                if (uiContainer != null) {
                                    uiContainer.onMediaBrowserConnectionFailed();
                                }
                                connectionCallback.onConnectionFailed();

                            }
                        });
            }

            @Override
            public void onConnectionSuspended() {
                if (uiContainer != null) {
                    uiContainer.onMediaBrowserConnectionSuspended();
                }
                connectionCallback.onConnectionSuspended();
            }
        };

        connectMediaBrowser(this.connectionCallback, restHost);

    }

    /**
     * Passing the current container returns at once. The old container receives onUnbind and is
     * emptied; the new one is emptied and, if the browser is connected, notified and given a fresh
     * video view. Passing null detaches the UI, and the ad helper then receives null as its
     * container.
     */
    public PrivobexMediaCore setUiContainer(UiContainer uic) {
        if (uiContainer == uic) {
            return this;
        }

        if (uiContainer != null) {
            uiContainer.onUnbind(this);
            if (uiContainer.getVideoContainer().getChildCount() > 0) {
                uiContainer.getVideoContainer().removeAllViews();
            }
        }
        uiContainer = uic;

        if (imaHelper != null) {
            imaHelper.setAdUiComponent(uiContainer);
        }

        if (uiContainer != null) {
            if (uiContainer.getVideoContainer().getChildCount() > 0) {
                uiContainer.getVideoContainer().removeAllViews();
            }
            if (mediaBrowser.isConnected()) {
                uiContainer.onMediaBrowserConnected(this);
                // Resetting to NONE makes updateVideoView treat any type in the extras as a
                // change, so the new container always gets a surface.
                videoRenderType = PrivobexMediaCore.VIDEO_RENDER_TYPE_NONE;
                updateVideoView(mediaController.getExtras());
            }
        }
        return this;
    }

    /**
     * A static nested class with an explicit core field, so the link can be dropped in
     * onSessionDestroyed and later callbacks become no-ops.
     */
    private static class ControllerCallback extends MediaControllerCompat.Callback {
        PrivobexMediaCore core;

        @Override
        public void onExtrasChanged(Bundle extras) {
            if (core == null) {
                return;
            }

            // An extras change that arrives while the browser is disconnected is treated as the
            // end of the session.
            if (core.mediaBrowser.isConnected()) {
                core.updateVideoView(extras);
            } else {
                onSessionDestroyed();
            }
        }

        @Override
        public void onSessionDestroyed() {
            if (core == null) {
                return;
            }

            // The callback is unregistered from the core's current controller before the reference
            // is dropped.
            core.mediaController.unregisterCallback(this);
            core = null;
        }
    }

    /**
     * setUiContainer and setPlaneProjectionMode use getVideoContainer() without a null check, so
     * it must return a view whenever a container is attached; getAdContainer() may return null,
     * and the ad passes are then skipped.
     */
    public interface UiContainer {
        ViewGroup getAdContainer();

        ViewGroup getVideoContainer();

        void onMediaBrowserConnected(PrivobexMediaCore core);

        void onMediaBrowserConnectionFailed();

        void onMediaBrowserConnectionSuspended();

        void onUnbind(PrivobexMediaCore core);
    }

    /**
     * Subclasses receive controller callbacks once registered by setImaHelper, plus the container,
     * controller and projection mode that the core pushes to them.
     */
    public static abstract class ImaHelperBase extends MediaControllerCompat.Callback {
        static final String KEY_AD_TAG = "AD_TAG";

        public abstract void setAdUiComponent(UiContainer uiContainer);

        public abstract void setMediaControllerCompat(MediaControllerCompat mediaController);

        public abstract void setPlaneProjectionMode(int mode);
    }

    public static class MediaCoreConfig {
        private final MediaBrowserCompat.ConnectionCallback connectionCallback;
        private final String restHost;
        private final Identity identity;
        private final UiContainer uiContainer;

        /**
         * Rejects a null callback or identity; the container may be null, and the builder never
         * leaves restHost null or empty.
         */
        private MediaCoreConfig(Builder builder) throws IllegalArgumentException {
            if (builder.connectionCallback == null) {
                throw new IllegalArgumentException("ConnectionCallback can't be null");
            }
            if (builder.identity == null) {
                throw new IllegalArgumentException("Identity can't be null");
            }

            this.identity = builder.identity;
            this.connectionCallback = builder.connectionCallback;
            this.uiContainer = builder.uiContainer;
            this.restHost = builder.restHost;
        }

        public MediaBrowserCompat.ConnectionCallback getConnectionCallback() {
            return connectionCallback;
        }

        public Identity getIdentity() {
            return identity;
        }

        public String getRestHost() {
            return restHost;
        }

        public UiContainer getUiContainer() {
            return uiContainer;
        }

        public static class Builder {
            private MediaBrowserCompat.ConnectionCallback connectionCallback;
            private Identity identity;
            /**
             * Default host used unless setRestHost receives a non-empty value.
             */
            private String restHost = "app.privobex.net";
            private UiContainer uiContainer;

            public MediaCoreConfig build() throws IllegalArgumentException {
                return new MediaCoreConfig(this);
            }

            public Builder setConnectionCallback(MediaBrowserCompat.ConnectionCallback connectionCallback) {
                this.connectionCallback = connectionCallback;
                return this;
            }

            public Builder setIdentity(Identity identity) {
                this.identity = identity;
                return this;
            }

            public Builder setRestHost(String restHost) {
                // Null or empty input is ignored: setRestHost("") keeps the current host.
                if (!TextUtils.isEmpty(restHost)) {
                    this.restHost = restHost;
                }
                return this;
            }

            public Builder setUiContainer(UiContainer uiContainer) {
                this.uiContainer = uiContainer;
                return this;
            }
        }
    }

    /**
     * Reason strings whose values each equal their constant's name.
     */
    public static class ErrorReason {
        public static final String NETWORK_ERROR = "NETWORK_ERROR";
        public static final String SOCKET_CONNECTION_ERROR = "SOCKET_CONNECTION_ERROR";
        public static final String SLOW_INTERNET_SPEED = "SLOW_INTERNET_SPEED";
        public static final String INTERNAL_ERROR = "INTERNAL_ERROR";
        public static final String NOT_FOUND = "NOT_FOUND";
        public static final String MEDIA_PERMISSION_DENIAL = "MEDIA_PERMISSION_DENIAL";
        public static final String UNAUTHORIZED = "UNAUTHORIZED";
        public static final String DATA_SOURCE_ERROR = "DATA_SOURCE_ERROR";
        public static final String DATA_DESERIALIZE_ERROR = "DATA_DESERIALIZE_ERROR";
        public static final String TEMPORARILY_UNAVAILABLE = "TEMPORARILY_UNAVAILABLE";
        public static final String TOO_MANY_REQUESTS = "TOO_MANY_REQUESTS";
        public static final String NOT_PUBLIC = "NOT_PUBLIC";
        public static final String UNKNOWN = "UNKNOWN";
        public static final String PLAYLIST_STUCK = "PLAYLIST_STUCK";

        @Retention(RetentionPolicy.CLASS)
        public @interface ErrorReasonType {

        }
    }
}
