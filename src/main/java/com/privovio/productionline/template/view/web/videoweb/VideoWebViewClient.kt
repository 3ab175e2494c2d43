package com.privovio.productionline.template.view.web.videoweb

import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * 影片頁的 WebViewClient：影片頁內的 http(s) 連結都留在同一個 WebView 中 (在要求它的框架內) 開啟,
 * 其他 scheme 交給系統
 */
class VideoWebViewClient : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val uri = request?.url ?: return super.shouldOverrideUrlLoading(view, request)
        if (uri.scheme?.startsWith("http") == true) {
            return false
        }
        try {
            val intent = Intent.parseUri(uri.toString(), 0)
            // Only browsable targets, chosen by action, data and category alone, never a
            // component or selector the page names.
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.selector = null
            view?.context?.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }
}
