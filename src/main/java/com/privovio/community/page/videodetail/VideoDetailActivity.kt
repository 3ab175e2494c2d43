/*
 * Shows a video page in a WebView. It copies the title, preview image, media id and style from the
 * launch Intent into VideoDetailModel, builds and styles the toolbar, then shows a progress dialog
 * and asks the model for the video URL. On success the dialog is dismissed and the URL is loaded;
 * on error the dialog is dismissed and a toast is shown. initData must run before setStyle,
 * because webStyle is lateinit and is set only in initData. A chrome client places full-screen
 * custom views on the window decor, and orientation changes switch the window's full-screen flags.
 */
package com.privovio.community.page.videodetail

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.webkit.WebViewClientCompat
import com.privovio.community.R
import com.privovio.community.extension.toast
import com.privovio.community.page.main.dialog.ProgressingDialogFragment
import com.privovio.community.style.web.CommunityWebStyle
import com.orhanobut.logger.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel

class VideoDetailActivity :
    AppCompatActivity(R.layout.community_activity_video_detail) {

    companion object {
        private const val TITLE = "title"
        private const val PREVIEW_URL = "preview_url"
        private const val MEDIA_ID = "media_id"
        private const val WEB_STYLE_KEY = "community_web_style_key"

        /**
         * Builds the launch Intent; the style goes in as a Parcelable extra and initData reads it
         * back under the same key.
         */
        fun createIntent(
            context: Context,
            title: String,
            previewUrl: String,
            mediaId: Long,
            style: CommunityWebStyle
        ): Intent {
            val intent = Intent(context, VideoDetailActivity::class.java)
            intent.putExtra(TITLE, title)
            intent.putExtra(PREVIEW_URL, previewUrl)
            intent.putExtra(MEDIA_ID, mediaId)
            intent.putExtra(WEB_STYLE_KEY, style)
            return intent
        }
    }

    private lateinit var webStyle: CommunityWebStyle

    private val viewModel: VideoDetailModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        initView()
        setStyle()
        observeViewModel()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape clears the force-not-fullscreen flag and adds FLAG_FULLSCREEN; portrait does
        // the reverse so the status bar returns; other orientations leave the window unchanged.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                window.apply {
                    clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                    addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                }
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                window.apply {
                    clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                }
            }
            else -> Unit
        }
    }

    override fun onResume() {
        super.onResume()
        // The WebView is resumed and paused with the activity, so the page's processing stops
        // while the screen is in the background.
        findViewById<WebView>(R.id.webView).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<WebView>(R.id.webView).onPause()
    }

    private fun setStyle() {
        findViewById<ConstraintLayout>(R.id.video_detail_container_constraintLayout).setBackgroundColor(
            ContextCompat.getColor(
                this,
                webStyle.backgroundColor
            )
        )
        findViewById<ImageView>(R.id.back_imageView).setImageResource(webStyle.backIcon)
        // This title overwrites the text initToolbar took from the model, because setStyle runs
        // after initView.
        findViewById<TextView>(R.id.toolbar_title_textView).setText(webStyle.title)
        findViewById<TextView>(R.id.toolbar_title_textView).setTextColor(
            ContextCompat.getColor(
                this,
                webStyle.titleTextColor
            )
        )
    }

    private fun observeViewModel() {
        viewModel.getVideoEvent.observe(this, Observer { event ->
            when (event) {
                is VideoDetailModel.GetVideoEvent.Success -> {
                    hideProgress()
                    findViewById<WebView>(R.id.webView).loadUrl(event.url)
                }
                is VideoDetailModel.GetVideoEvent.Error -> {
                    hideProgress()
                    toast(R.string.community_video_url_get_error)
                }
            }
        })
        // The dialog is shown after the observer is registered and is tagged "Progressing", which
        // is how hideProgress finds it again.
        ProgressingDialogFragment.newInstance()
            .show(supportFragmentManager, "Progressing")
        viewModel.getVideoUrl()
    }

    private fun hideProgress() {
        val progressingFragment =
            supportFragmentManager.findFragmentByTag("Progressing")
        // The as? cast yields null when no fragment carries the tag, so dismiss is simply skipped.
        val progressingDialog = (progressingFragment as? DialogFragment)
        progressingDialog?.dismiss()
    }

    private fun initView() {
        initToolbar()
        // A separate overlay view passes every touch on to the WebView and returns the WebView's
        // result as whether the touch was consumed.
        findViewById<View>(R.id.webView_touch_view).setOnTouchListener { _, event ->
            findViewById<WebView>(R.id.webView).onTouchEvent(event)
        }

        findViewById<WebView>(R.id.webView).apply {
            settings.apply {
                javaScriptEnabled = true
                // A wide viewport with overview mode scales the page to fit the screen width.
                useWideViewPort = true
                loadWithOverviewMode = true
                allowFileAccess = true
                setAppCacheEnabled(true)
                javaScriptCanOpenWindowsAutomatically = true
            }
            webViewClient = MyWebViewClient()
            webChromeClient = MyWbChromeClient()
        }
    }

    private fun initToolbar() {
        findViewById<TextView>(R.id.toolbar_title_textView).text = viewModel.title
        findViewById<ImageView>(R.id.back_imageView).setOnClickListener {
            onBackPressed()
        }
    }

    private fun initData() {
        intent?.apply {
            getStringExtra(TITLE)?.let { viewModel.title = it }
            getStringExtra(PREVIEW_URL)?.let { viewModel.previewImage = it }
            // A media id of 0 or less, including a missing extra that defaults to 0, is not
            // copied, so the model keeps its own value.
            getLongExtra(MEDIA_ID, 0).takeIf { it > 0 }?.let { viewModel.mediaId = it }
            // Falls back to the default style when the extra is absent; the run branch covers a
            // null intent, so webStyle is set on both paths before setStyle reads it.
            webStyle = intent.getParcelableExtra(WEB_STYLE_KEY) ?: CommunityWebStyle()
        } ?: run {
            webStyle = CommunityWebStyle()
        }
    }

    private class MyWebViewClient : WebViewClientCompat() {
        /**
         * Every link is loaded inside this same WebView instead of another app; returning true
         * tells the WebView the load has been handled here.
         */
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            webView.loadUrl(url)
            return true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            Logger.d("onPageFinished:${url}")
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            Logger.d("onPageStarted:${url}")
        }
    }

    private inner class MyWbChromeClient : WebChromeClient() {

        /**
         * Holds the full-screen view so onHideCustomView removes the same view that was added.
         */
        private var customView: View? = null

        override fun onHideCustomView() {
            (window.decorView as FrameLayout).removeView(customView)
            customView = null
        }

        override fun onShowCustomView(
            paramView: View,
            paramCustomViewCallback: CustomViewCallback
        ) {
            // Keeps the view for later removal and adds it to the decor at MATCH_PARENT (-1) in
            // both directions, covering the whole window.
            customView = paramView
            (window.decorView as FrameLayout).addView(
                paramView,
                FrameLayout.LayoutParams(-1, -1)
            )
        }
    }
}
