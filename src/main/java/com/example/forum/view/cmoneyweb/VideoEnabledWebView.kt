/*
 * A WebView that remembers its chrome client when it is a VideoEnabledWebChromeClient and reports
 * that client's fullscreen state.
 */
package com.example.forum.view.cmoneyweb

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * 可以全螢幕播放影片的 WebView: 與 [VideoEnabledWebChromeClient] 搭配,
 * 由它告知目前是否在全螢幕播放中
 */
class VideoEnabledWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(context, attrs, defStyleAttr) {

    private var videoEnabledWebChromeClient: VideoEnabledWebChromeClient? = null

    /**
     * 是否正在全螢幕播放影片
     */
    val isVideoFullscreen: Boolean
        get() = videoEnabledWebChromeClient?.isVideoFullscreen == true

    override fun setWebChromeClient(client: WebChromeClient?) {
        // Any other client, or null, clears the reference, so isVideoFullscreen then reads false.
        videoEnabledWebChromeClient = client as? VideoEnabledWebChromeClient
        super.setWebChromeClient(client)
    }
}
