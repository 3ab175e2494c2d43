package com.privovio.productionline.template.view.web.videoweb

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * 影片頁的 WebViewClient：影片頁內的連結都留在同一個 WebView 中開啟
 */
class VideoWebViewClient : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url?.toString() ?: return super.shouldOverrideUrlLoading(view, request)
        view?.loadUrl(url)
        return true
    }
}
