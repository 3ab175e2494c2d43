/*
 * Acts as the UI container the live-stream SDK's media core draws into: the ad and video columns
 * are handed to the SDK, and this view adds its own overlays. On connection it keeps the core,
 * listens to the media controller's playback state and starts mediaId. onUnbind removes that
 * listener and forgets the core, after which the buttons do nothing. Every state change passes
 * through showState, which decides which overlay is visible.
 */
package com.privovio.community.page.livestream.privobex.widget

import android.content.Context
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import com.privovio.community.databinding.ErrorMessageBinding
import com.privovio.community.databinding.LoadingProgressBarBinding
import com.privovio.community.databinding.PrivobexMainContainerBinding
import io.privobex.android.sdk.media.PrivobexMediaCore
import io.privobex.android.sdk.media.R as MediaR

/**
 * 直播 SDK 的播放畫面: the SDK puts its video surface in the video column; this view adds a
 * loading bar, an error line and a play / pause button that follow the session's playback state.
 * Once the core's media browser is connected it plays [mediaId].
 */
class PrivobexPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PrivobexMediaCore.UiContainer {

    private val binding = PrivobexMainContainerBinding.inflate(LayoutInflater.from(context), this, true)
    private val loading = LoadingProgressBarBinding.inflate(LayoutInflater.from(context), binding.loadingBarProgressColumn, true)
    private val error = ErrorMessageBinding.inflate(LayoutInflater.from(context), binding.errorMessageColumn, true)
    private val playButton = ImageView(context).apply { setImageResource(MediaR.drawable.ic_play_arrow_white_24dp) }
    private val pauseButton = ImageView(context).apply { setImageResource(MediaR.drawable.ic_pause_white_24dp) }

    /** What to play, e.g. "live:12". */
    var mediaId: String? = null

    /**
     * Set only while bound; the button handlers use safe calls, so taps before connection or after
     * onUnbind are ignored.
     */
    private var core: PrivobexMediaCore? = null

    private val controllerCallback = object : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            showState(state)
        }
    }

    init {
        binding.playColumn.addView(playButton)
        binding.pauseColumn.addView(pauseButton)
        playButton.setOnClickListener { core?.mediaController?.transportControls?.play() }
        pauseButton.setOnClickListener { core?.mediaController?.transportControls?.pause() }
        // With no state yet, every overlay starts hidden: no loading bar, no play, no pause, no
        // error.
        showState(null)
    }

    override fun getAdContainer(): ViewGroup = binding.adSurfaceView

    override fun getVideoContainer(): ViewGroup = binding.videoSurfaceView

    override fun onMediaBrowserConnected(core: PrivobexMediaCore) {
        this.core = core
        val controller = core.mediaController
        controller.registerCallback(controllerCallback)
        showState(controller.playbackState)
        // Playback is requested only when mediaId was set before connection; assigning it later
        // starts nothing on its own.
        mediaId?.let { controller.transportControls.playFromMediaId(it, null) }
    }

    override fun onMediaBrowserConnectionFailed() {
        showError("無法連線到直播")
    }

    override fun onMediaBrowserConnectionSuspended() {
        showError("直播連線中斷")
    }

    override fun onUnbind(core: PrivobexMediaCore) {
        core.mediaController?.unregisterCallback(controllerCallback)
        this.core = null
    }

    private fun showState(state: PlaybackStateCompat?) {
        // For example, STATE_PAUSED shows only the play button, STATE_PLAYING only pause, and
        // STATE_BUFFERING the loading bar plus play.
        val playing = state?.state == PlaybackStateCompat.STATE_PLAYING
        loading.root.isVisible = state?.state == PlaybackStateCompat.STATE_BUFFERING ||
            state?.state == PlaybackStateCompat.STATE_CONNECTING
        binding.playColumn.isVisible = !playing && state != null
        binding.pauseColumn.isVisible = playing
        // An error message counts only in STATE_ERROR; in any other state, or with no message, the
        // error line is hidden.
        val message = state?.errorMessage?.takeIf { state.state == PlaybackStateCompat.STATE_ERROR }
        if (message != null) showError(message.toString()) else error.root.isVisible = false
    }

    private fun showError(message: String) {
        error.root.text = message
        error.root.isVisible = true
        // An error replaces the loading bar, so the two never show together.
        loading.root.isVisible = false
    }
}
