/*
 * Shows one web page in a WebView, taking its URL and toolbar title from the extras that
 * createIntent writes. Links inside the page follow one path: http and https links keep loading in
 * the WebView. Any other scheme is parsed into an intent, limited to browsable targets and handed
 * to the system. The activity finishes in onPause, so it lasts only while it stays in the
 * foreground.
 */
package com.privovio.productionline.template.view.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateActivityMoreAppWebViewBinding

class MoreAppWebActivity : AppCompatActivity() {
    private lateinit var binding: TemplateActivityMoreAppWebViewBinding

    /**
     * Read once, on first use. A missing extra becomes an empty string, which makes initWebView
     * skip loading entirely.
     */
    private val url by lazy { intent.getStringExtra(ARG_URL_TAG) ?: "" }
    private val titleText by lazy { intent.getStringExtra(ARG_TITLE_TAG) ?: "" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TemplateActivityMoreAppWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        initWebView()
    }

    private fun initToolbar() {
        binding.templateOtherToolsToolbar.apply {
            setNavigationIcon(R.drawable.template_icon_arrow_back)
            setNavigationOnClickListener {
                // Goes through the normal back handling, which closes this screen.
                onBackPressed()
            }
        }
    }

    private fun initWebView() {
        binding.templateOtherToolsWebView.settings.let { webSettings ->
            webSettings.javaScriptEnabled = true
            webSettings.mediaPlaybackRequiresUserGesture = true
            webSettings.domStorageEnabled = true
            // Appends a fixed suffix to the WebView's default user agent, so the page sees that
            // default plus the suffix.
            webSettings.userAgentString = webSettings.userAgentString + "CMoney"
        }

        binding.templateOtherToolsWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Both overrides funnel into the private Uri-based helper. An exception is logged
                // and returns false, which lets the WebView load the link itself.
                return try {
                    shouldOverrideUrlLoading(view, request?.url)
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, s: String?): Boolean {
                return try {
                    shouldOverrideUrlLoading(view, Uri.parse(s))
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            }

            /**
             * Non-http(s) urls are handed to the system as intents; http(s) stays in the WebView.
             */
            private fun shouldOverrideUrlLoading(view: WebView?, uri: Uri?): Boolean {
                if (uri == null) {
                    return false
                }
                // A prefix check on the scheme, so both http and https stay in the WebView, while
                // a link such as tel:123 falls through to handleUrlIntent.
                if (uri.scheme?.startsWith("http") == true) {
                    return false
                }

                return handleUrlIntent(uri)
            }

            private fun handleUrlIntent(uri: Uri?): Boolean {
                return try {
                    // With flags 0, a plain URI such as tel:123 without an intent fragment becomes
                    // a view intent whose data is that URI.
                    val intent = Intent.parseUri(uri?.toString() ?: "", 0)
                    // Only allow browsable targets from web content
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    // With the component and selector cleared, the system picks the target only
                    // from action, data and categories.
                    intent.component = null
                    intent.selector = null
                    startActivity(intent)
                    true
                } catch (e: Exception) {
                    e.printStackTrace()
                    // True even on failure, so the WebView never tries to render the non-http link
                    // itself.
                    true
                }
            }
        }

        binding.templateOtherToolsWebView.webChromeClient = WebChromeClient()
        binding.templateOtherToolsWebView.requestFocus()
        if (url.isNotEmpty()) {
            binding.templateOtherToolsWebView.loadUrl(url)
            // The title is set only when there is a URL, so an empty URL leaves both page and
            // title blank.
            binding.templateOtherToolsTitleTextView.text = titleText
        }
    }

    override fun onResume() {
        super.onResume()
        binding.templateOtherToolsWebView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.templateOtherToolsWebView.onPause()
        // Launching an external app from a link also pauses this activity, so the activity closes
        // at that point too.
        finish()
    }

    companion object {
        private const val ARG_URL_TAG = "app_url_tag"
        private const val ARG_TITLE_TAG = "app_title_tag"

        /**
         * Create intent to open this activity.
         *
         * @param url Web url.
         * @param title Web title.
         */
        fun createIntent(context: Context, url: String, title: String): Intent {
            // Writes the two keys that the lazy url and titleText properties read back.
            return Intent(context, MoreAppWebActivity::class.java)
                .putExtra(ARG_URL_TAG, url)
                .putExtra(ARG_TITLE_TAG, title)
        }
    }
}
