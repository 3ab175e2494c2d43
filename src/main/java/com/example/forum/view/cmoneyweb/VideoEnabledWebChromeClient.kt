/*
 * Moves the page's fullscreen video view into activityVideoView on onShowCustomView and hides
 * activityNonVideoView, then reverses both on onHideCustomView. The stored view and callback are
 * the state the two calls share; isVideoFullscreen tells VideoEnabledWebView which mode it is in.
 */
package com.example.forum.view.cmoneyweb

import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient

/**
 * 網頁要求全螢幕播放影片時, 把影片的 View 放進 [activityVideoView] 並蓋住 [activityNonVideoView];
 * 離開全螢幕時還原. [loadingView] 在影片載入時顯示 (可為 null)
 */
class VideoEnabledWebChromeClient(
    private val activityNonVideoView: View,
    private val activityVideoView: ViewGroup,
    private val loadingView: View?,
    private val webView: VideoEnabledWebView
) : WebChromeClient() {

    var isVideoFullscreen: Boolean = false
        private set

    private var videoViewContainer: View? = null
    private var videoViewCallback: CustomViewCallback? = null

    /**
     * The view and callback are kept because hiding must remove the same view and notify the same
     * callback.
     */
    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        isVideoFullscreen = true
        videoViewContainer = view
        videoViewCallback = callback
        activityNonVideoView.visibility = View.INVISIBLE
        activityVideoView.addView(
            view,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        activityVideoView.visibility = View.VISIBLE
    }

    override fun onHideCustomView() {
        // A hide without a preceding show does nothing, so no view is removed and no callback runs
        // twice.
        if (!isVideoFullscreen) return
        activityVideoView.visibility = View.INVISIBLE
        activityVideoView.removeView(videoViewContainer)
        activityNonVideoView.visibility = View.VISIBLE
        // Tells the WebView the custom view is gone before the stored references are cleared.
        videoViewCallback?.onCustomViewHidden()
        isVideoFullscreen = false
        videoViewContainer = null
        videoViewCallback = null
        webView.requestFocus()
    }

    /**
     * Shows the given loading view each time one is asked for; without one, the default progress
     * view from WebChromeClient is used.
     */
    override fun getVideoLoadingProgressView(): View? {
        loadingView?.visibility = View.VISIBLE
        return loadingView ?: super.getVideoLoadingProgressView()
    }
}
