/*
 * Decides which navigations the WebView loads itself and which go to other apps. A request URL
 * that matches the accepted-scheme pattern stays in the page. Any other URL is parsed as an intent
 * URI and stripped of its component, selector and URI-grant flags. It is then started if some
 * activity resolves it; if none does, the store page for the intent's package is opened. When an
 * outside app starts and the view's context is an Activity, that Activity is finished.
 */
package com.example.forum.view.cmoneyweb

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import java.util.regex.Pattern

class CMoneyWebClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null view or null request skips the custom rules and gets the default handling.
        view ?: return super.shouldOverrideUrlLoading(view, request)
        request ?: return super.shouldOverrideUrlLoading(view, request as WebResourceRequest?)
        val url: String = request.url.toString()
        return shouldOverrideUrlLoadingByAppInternal(view, url)
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)
    }

    private fun shouldOverrideUrlLoadingByAppInternal(view: WebView, url: String): Boolean {
        // Returning false lets the WebView load the URL itself.
        if (isAcceptedScheme(url)) return false
        val context = view.context

        // 從Url把Intent拆出來
        val intent: Intent = try {
            // If the URL cannot be parsed as an intent URI, the method returns false and the
            // WebView tries to load it.
            Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
        } catch (e: Exception) {
            return false
        }
        // With the category added and the component and selector cleared, the target app is chosen
        // only by action, data and categories, and only among browsable activities.
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        // ANDing with the inverse clears just the four URI-grant bits and keeps every other flag.
        intent.flags = intent.flags and (
            Intent.FLAG_GRANT_READ_URI_PERMISSION or
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
            ).inv()

        // 嘗試執行
        return if (context.packageManager.resolveActivity(intent, 0) == null) {
            // No activity resolves the intent, so the market fallback is tried instead.
            tryHandleByMarket(context, intent)
        } else {
            try {
                context.startActivity(intent)
                (context as? Activity)?.finish()
                // Returning true stops the WebView from loading the URL itself.
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    private fun tryHandleByMarket(context: Context, intent: Intent): Boolean {
        return intent.`package`?.let { packageName ->
            val installItent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            try {
                context.startActivity(installItent)
                (context as? Activity)?.finish()
                true
            } catch (e: Exception) {
                false
            }
        } ?: false
    }

    private fun isAcceptedScheme(url: String): Boolean {
        return ACCEPTED_URI_SCHEME.matcher(url.lowercase()).matches()
    }

    companion object {
        private val ACCEPTED_URI_SCHEME: Pattern = Pattern.compile(
                "(?i)" + "((?:http|https|ftp|file)://|(?:inline|data|about|javascript):|(?:.*:.*@))(.*)"
        )
    }
}
