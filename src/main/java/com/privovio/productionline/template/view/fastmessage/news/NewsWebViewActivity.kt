/*
 * Shows one news article in a full-screen WebView with a back button and a title bar. Callers
 * build the launch Intent with createIntent, which packs the title and URL as extras; onCreate
 * reads them back and loads the URL. Navigation to http or https links stays inside the WebView,
 * while any other scheme is parsed into an Intent and started as an external browsable activity.
 * The WebView is resumed and paused along with the activity.
 */
package com.privovio.productionline.template.view.fastmessage.news

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.privovio.productionline.template.databinding.TemplateActivityNewsWebViewBinding

class NewsWebViewActivity : AppCompatActivity() {

    companion object {
        private const val NEWS_TITLE_TEXT = "news_title_text"
        private const val NEWS_URL = "news_url"

        /**
         * The title and URL go in under private keys, so this is the only way to supply them.
         */
        fun createIntent(
            context: Context,
            title: String,
            url: String,
        ): Intent {
            return Intent(context, NewsWebViewActivity::class.java).putExtras(
                bundleOf(
                    NEWS_TITLE_TEXT to title,
                    NEWS_URL to url
                )
            )
        }
    }

    private val binding by lazy {
        TemplateActivityNewsWebViewBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initView()
    }

    private fun initView() {
        // A missing extra becomes an empty string, so the title is blank and an empty URL is
        // loaded rather than crashing.
        val title = intent.extras?.getString(NEWS_TITLE_TEXT).orEmpty()

        val url = intent.extras?.getString(NEWS_URL).orEmpty()

        binding.apply {
            templateBackImageView.setOnClickListener {
                onBackPressed()
            }
            templateTitleTextView.text = title

            templateNewsWebView.apply {
                settings.apply {
                    // JavaScript and DOM storage are on for pages that need scripts and local
                    // storage; media still waits for a user tap.
                    javaScriptEnabled = true
                    mediaPlaybackRequiresUserGesture = true
                    domStorageEnabled = true // 開啟 DOM storage API
                    // Appends the token straight onto the default user agent with no separator.
                    userAgentString = userAgentString + "CMoney"
                }
                webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(
                        view: WebView, request: WebResourceRequest?
                    ): Boolean {
                        // Both override variants feed one helper; if parsing or handling throws,
                        // false lets the WebView load the link itself.
                        return try {
                            shouldOverrideUrlLoading(view, request?.url)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            false
                        }
                    }

                    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                        return try {
                            shouldOverrideUrlLoading(view, Uri.parse(url))
                        } catch (e: Exception) {
                            e.printStackTrace()
                            false
                        }
                    }

                    // Non-http(s) links are handed to other apps
                    private fun shouldOverrideUrlLoading(view: WebView, uri: Uri?): Boolean {
                        // Returning false keeps the page in the WebView: a null URI, or a scheme
                        // such as "https" that starts with "http". A link like "tel:123" has
                        // scheme "tel" and goes to handleUrlIntent.
                        return if (uri == null || uri.scheme?.startsWith("http") == true) {
                            false
                        } else {
                            handleUrlIntent(uri)
                        }
                    }

                    private fun handleUrlIntent(uri: Uri?): Boolean {
                        // Intent.parseUri with flags 0 also accepts "intent:" URIs, so a page can
                        // describe an action, data and extras.
                        try {
                            val intent = Intent.parseUri(uri?.toString().orEmpty(), 0)
                            // Only browsable targets, chosen by action, data and category alone,
                            // never a component or selector the page names.
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            intent.component = null
                            intent.selector = null
                            // If no app can handle it, the exception is caught and only logged.
                            startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Always reports the link as handled, even on failure, so the WebView
                        // never tries to load a non-http scheme itself.
                        return true
                    }
                }
                // A default chrome client lets the page use browser UI hooks such as JavaScript
                // dialogs.
                webChromeClient = WebChromeClient()
                requestFocus()
                loadUrl(url)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Resuming and pausing the WebView with the activity stops page work while the screen is
        // in the background.
        binding.templateNewsWebView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.templateNewsWebView.onPause()
    }
}
