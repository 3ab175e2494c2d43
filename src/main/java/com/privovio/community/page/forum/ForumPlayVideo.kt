/*
 * Auto-plays videos in the forum list with one shared player and one player view. Each time
 * scrolling settles, playTarget asks the detector for the target position. It moves the view into
 * that card's container and plays the URL muted and looping; otherwise it stops. releasePlayer
 * frees the player, which is built again on the next play, and onDestroy also drops the detector.
 */
package com.privovio.community.page.forum

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.privovio.community.R
import com.privovio.community.model.forum.IVideoPlayTargetDetector
import com.privovio.community.variable.forum.post.ForumPost
import java.lang.ref.WeakReference

/**
 * 動態牆的影片自動播放: 列表停下時, 由 detector 找出最靠近畫面中間的影片貼文, 把唯一的播放器放進它的
 * video_play_container 靜音循環播放. 不是影片的位置就停止播放.
 */
internal class ForumPlayVideo(private val context: Context) {

    /**
     * Held weakly; once it is gone, playTarget and resumePlayer do nothing.
     */
    private var detector: WeakReference<IVideoPlayTargetDetector<ForumPost>>? = null

    /** Made on the first video to play and released on pause; made again when needed. */
    private var player: SimpleExoPlayer? = null

    /**
     * One view reused for every card, with controls hidden.
     */
    private val playerView: PlayerView by lazy {
        PlayerView(context).apply { useController = false }
    }

    /**
     * NO_POSITION while nothing plays.
     */
    private var playingPosition = RecyclerView.NO_POSITION

    fun setDetect(detector: IVideoPlayTargetDetector<ForumPost>?) {
        this.detector = detector?.let { WeakReference(it) }
        // Clearing the detector also stops playback.
        if (detector == null) stop()
    }

    fun addViewEventListener(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // canScrollVertically(1) is false at the bottom, which tells the detector the
                    // list has reached its end.
                    playTarget(isEndOfList = !recyclerView.canScrollVertically(1))
                }
            }
        })
    }

    fun resumePlayer() {
        // Without a detector, nothing plays.
        val isEnd = detector?.get()?.recyclerViewCanScrollVertically(1)?.not() ?: return
        playTarget(isEnd)
    }

    fun releasePlayer() {
        // stop runs first so the view leaves its card before the player is released.
        stop()
        player?.release()
        player = null
        playerView.player = null
    }

    fun onDestroy() {
        releasePlayer()
        detector = null
    }

    private fun playTarget(isEndOfList: Boolean) {
        val detector = detector?.get() ?: return
        val position = detector.getTargetPosition(isEndOfList)
        // A negative or unavailable position stops playback.
        if (position < 0 || !detector.isIndexAvailable(position)) {
            stop()
            return
        }
        val data = detector.getData(position)
        val url = data?.message?.video?.url
        // A post the detector does not want played, or one without a video url, also stops
        // playback.
        if (!detector.isDataNeedToPlay(data) || url == null) {
            stop()
            return
        }
        // The child index is relative to the first visible item; position 12 with 10 first visible
        // gives child 2. If there is no container, it returns without stopping, so any current
        // video keeps playing.
        val container = detector.getViewChildAt(position - detector.getFirstVisiblePosition())
            ?.findViewById<FrameLayout>(R.id.video_play_container_frameLayout) ?: return
        // The same card already holding the view is left alone, so the video does not restart.
        if (position == playingPosition && playerView.parent === container) return

        (playerView.parent as? ViewGroup)?.removeView(playerView)
        container.addView(
            playerView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // The player is created on first use, or after a release, and attached to the view.
        val exoPlayer = player ?: SimpleExoPlayer.Builder(context).build().also {
            player = it
            playerView.player = it
        }
        // Muted, looping one item, and playing as soon as it is ready.
        exoPlayer.volume = 0f
        exoPlayer.repeatMode = Player.REPEAT_MODE_ONE
        exoPlayer.setMediaItem(MediaItem.fromUri(url))
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
        playingPosition = position
    }

    private fun stop() {
        // Stops the player but keeps it for reuse and detaches the view.
        player?.stop()
        (playerView.parent as? ViewGroup)?.removeView(playerView)
        playingPosition = RecyclerView.NO_POSITION
    }
}
