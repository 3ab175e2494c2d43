/*
 * Decides, for each navigation inside the WebView, whether the page loads it or another app
 * handles it. URLs matching the accepted-scheme pattern stay in the WebView. Any other URL is
 * parsed as an intent URI, limited to browsable activities with no explicit target, and started if
 * an activity resolves it; otherwise the store page for the intent's package is opened. Launching
 * an external app or the store finishes the hosting Activity.
 */
package com.privovio.productionline.template.view.web.cmoneyweb

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import java.net.URISyntaxException
import java.util.Locale
import java.util.regex.Pattern

class CMoneyWebClient : WebViewClient() {
    companion object {
        /**
         * Matches http, https, ftp and file followed by //, and inline, data, about and javascript
         * followed by a colon. It also matches any text with a colon before an @, so
         * mailto:someone@host passes through the third branch and stays in the WebView.
         */
        private val ACCEPTED_URI_SCHEME = Pattern.compile(
            "(?i)" +  // switch on case insensitive matching
                    "(" +  // begin group for scheme
                    "(?:http|https|ftp|file)://" +
                    "|(?:inline|data|about|javascript):" +
                    "|(?:.*:.*@)" +
                    ")" +
                    "(.*)"
        )
    }

    /**
     * Returning false lets the WebView load the URL itself, and true means the app handled it.
     * Null arguments fall back to the default behavior.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (view != null && request != null) {
            return shouldOverrideUrlLoadingByAppInternal(view, request.url.toString())
        }

        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)
    }

    private fun shouldOverrideUrlLoadingByAppInternal(view: WebView, urlStr: String): Boolean {
        // Accept normal scheme
        if (isAcceptedScheme(urlStr)) {
            return false
        }
        val context: Context = view.context
        val intent: Intent
        intent = try {
            Intent.parseUri(urlStr, Intent.URI_INTENT_SCHEME)
        } catch (e: URISyntaxException) {
            return false //不明URL
        } catch (e: java.lang.Exception) {
            return false
        }
        // Adding the browsable category and clearing the component and selector means the URL
        // cannot name a specific component. Only activities whose filters accept a browsable
        // launch of this action and data can receive it.
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null // 不明IntentはアプリからStartで起動しない
        intent.selector = null // cut off
        if (context.packageManager.resolveActivity(intent, 0) == null) {
            // cannot handle by browser, show "install app" screen

            return tryHandleByMarket(context, intent)
        }
        try {
            context.startActivity(intent)
            (context as? Activity)?.finish()
            return true
        } catch (ex: ActivityNotFoundException) {
            return false
        } catch (ex: java.lang.Exception) {
            return false
        }
    }

    private fun tryHandleByMarket(context: Context, intent: Intent): Boolean {
        // If the parsed intent names no package, there is no store page to open, so false lets the
        // WebView handle the URL.
        val packageName = intent.getPackage() ?: return false
        val intentMarket =
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        try {
            context.startActivity(intentMarket)
            (context as? Activity)?.finish()
            return true
        } catch (e: Exception) {
        }
        return false
    }


    private fun isAcceptedScheme(url: String): Boolean {
        return ACCEPTED_URI_SCHEME.matcher(url.lowercase(Locale.ROOT)).matches()
    }

}
