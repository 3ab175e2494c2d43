/*
 * Shows a video inside a WebView for a media id passed through the launching intent. createIntent
 * packs title, preview URL and id into extras; onCreate copies them into VideoDetailViewModel,
 * builds the toolbar and WebView, then asks the view model for the video URL. The view model
 * answers through videoDetailEvent: Loading shows a dialog, Success loads the URL into the
 * WebView, and Failure shows a toast. VideoWebChromeClient adds the WebView's custom view to the
 * window's decor view and removes it again.
 */
package com.privovio.productionline.template.view.web.videoweb

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.privovio.community.R
import com.privovio.productionline.template.databinding.TemplateActicvityVideoDetailBinding
import com.privovio.productionline.template.tools.view.SupportViewBindingActivity
import com.privovio.productionline.template.view.login.LoadingDialogFragment
import com.privovio.productionline.template.view.web.videoweb.data.VideoDetailEvent
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 影片 webview
 */
class VideoDetailActivity : SupportViewBindingActivity<TemplateActicvityVideoDetailBinding>() {

    /**
     * 傳遞的標題
     */
    private val titleFromExtra: String?
        get() = intent.extras?.getString(TITLE_KEY)

    /**
     * 傳遞的預覽圖片
     */
    private val previewUrlFromExtra: String?
        get() = intent.extras?.getString(PREVIEW_URL_KEY)

    /**
     * 傳遞媒體 id
     */
    private val mediaIdFromExtra: Long?
        get() = intent.extras?.getLong(MEDIA_ID_KEY)

    /**
     * Resolved by Koin and scoped to this activity, so the fields set in initData live in the view
     * model rather than the activity.
     */
    private val viewModel by viewModel<VideoDetailViewModel>()

    /**
     * Loading 視窗
     */
    private var loadingDialog: LoadingDialogFragment? = null

    override fun getViewBindingFactory(): (LayoutInflater) -> TemplateActicvityVideoDetailBinding {
        return TemplateActicvityVideoDetailBinding::inflate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initData must run before initView, because initToolbar reads viewModel.title, which
        // initData fills from the extras.
        initData()
        initView()
        // The loading dialog is created in initView before the observer is registered, so a
        // Loading event always finds a dialog to show.
        observeData()
        // If no media id reached the view model, this call emits no event, so no dialog, page or
        // toast appears.
        viewModel.loadVideoUrl()
    }

    private fun initData() {
        viewModel.apply {
            mediaId = mediaIdFromExtra
            previewUrl = previewUrlFromExtra
            title = titleFromExtra
        }
    }

    /**
     * Initial view
     */
    private fun initView() {
        initToolbar()
        initWebView()
        loadingDialog = LoadingDialogFragment.newInstance()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initWebView() {
        // A transparent overlay view takes the touches and forwards each one to the WebView; the
        // WebView's onTouchEvent result becomes the consumed flag.
        binding.webViewTouchView.setOnTouchListener { view, event ->
            view.performClick()
            binding.webView.onTouchEvent(event)
        }
        binding.webView.apply {
            settings.apply {
                // JavaScript and automatic window opening are enabled so the loaded page can run
                // its script.
                javaScriptEnabled = true
                useWideViewPort = true
                loadWithOverviewMode = true
                allowFileAccess = true
                javaScriptCanOpenWindowsAutomatically = true
            }
            webViewClient = VideoWebViewClient()
            webChromeClient = VideoWebChromeClient()
        }
    }

    private fun initToolbar() {
        binding.toolbarTitleTextView.text = viewModel.title
        binding.backImageView.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * 訂閱資訊
     */
    private fun observeData() {
        observeEvent()
    }

    /**
     * 訂閱事件
     */
    private fun observeEvent() {
        viewModel.videoDetailEvent.observe(
            this,
            Observer {
                when (it) {
                    is VideoDetailEvent.Success -> {
                        // The dialog is dismissed only after the URL is handed to the WebView;
                        // page loading then continues in the background.
                        binding.webView.loadUrl(it.mediaUrl)
                        loadingDialog?.dismiss()
                    }
                    VideoDetailEvent.Failure -> {
                        Toast.makeText(
                            this,
                            R.string.community_video_url_get_error,
                            Toast.LENGTH_SHORT
                        ).show()
                        loadingDialog?.dismiss()
                    }
                    VideoDetailEvent.Loading -> {
                        // Shown on every Loading event, which is emitted once per loadVideoUrl
                        // call that has a media id.
                        loadingDialog?.show(supportFragmentManager)
                    }
                }
            }
        )
    }
    
    /**
     * Inner class so it can reach the activity's window; customView holds whatever view the
     * WebView asked to show, until the WebView asks to hide it.
     */
    inner class VideoWebChromeClient : WebChromeClient() {

        private var customView: View? = null

        override fun onHideCustomView() {
            (window.decorView as FrameLayout).removeView(customView)
            customView = null
        }

        /**
         * The -1, -1 layout params are MATCH_PARENT in both directions, so the custom view covers
         * the whole decor view; the callback is not kept.
         */
        override fun onShowCustomView(paramView: View, paramCustomViewCallback: CustomViewCallback) {
            customView = paramView
            (window.decorView as? FrameLayout)?.addView(
                paramView,
                FrameLayout.LayoutParams(-1, -1)
            )
        }
    }

    companion object {
        /**
         * 影片 id 的 key
         */
        private const val MEDIA_ID_KEY = "media_id"

        /**
         * 影片預覽圖的 key
         */
        private const val PREVIEW_URL_KEY = "preview_url"

        /**
         * 影片標題的 key
         */
        private const val TITLE_KEY = "title"

        /**
         * id is required while title and previewUrl default to null; the keys are private, so this
         * is the way to build extras the getters above can read.
         */
        fun createIntent(
            context: Context,
            title: String? = null,
            previewUrl: String? = null,
            id: Long
        ): Intent {
            return Intent(
                context,
                VideoDetailActivity::class.java
            )
                .putExtras(
                    bundleOf(
                        TITLE_KEY to title,
                        PREVIEW_URL_KEY to previewUrl,
                        MEDIA_ID_KEY to id
                    )
                )
        }
    }
}
