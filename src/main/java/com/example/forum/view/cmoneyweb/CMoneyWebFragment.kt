/*
 * Shows a web page that needs an access token. Once its view exists, it observes the view model's
 * token events and then requests the token. A Loading event shows a progress dialog. A success
 * event builds the final URL from a string-resource format with the token and the URL argument,
 * sets up and loads the WebView, and hides the dialog. A failure event only hides the dialog.
 */
package com.example.forum.view.cmoneyweb

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.example.forum.R
import com.example.forum.databinding.ForumFragmentCmoneyWebBinding
import com.example.forum.view.SupportViewBindingFragment
import com.example.forum.view.cmoneyweb.data.CMoneyWebEvent
import com.example.forum.view.customview.ProgressingDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 因為 [ViewModel] 需要取得 token，所以會 import Koin lib
 * Koin 整合了創建 ViewModel 的方法，因此不需要傳 Factory
 * 若要 ViewModel Scope 綁定 Activity 的話，可使用 [activityViewModel]
 *
 * 建議用[newInstance]產出Fragment繼續處理
 */
class CMoneyWebFragment : SupportViewBindingFragment<ForumFragmentCmoneyWebBinding>() {

    override val viewBindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> ForumFragmentCmoneyWebBinding
        get() = ForumFragmentCmoneyWebBinding::inflate

    /**
     * 由 Koin 提供初始化
     */
    private val viewModel: CMoneyWebViewModel by viewModel()

    companion object {
        private const val ARG_TARGET_WEB_URL = "target_web_url_key"
        // The URL lives in the arguments bundle, which the fragment manager restores when the
        // fragment is recreated.
        fun newInstance(targetWebUrl: String): CMoneyWebFragment {
            val args = bundleOf(
                ARG_TARGET_WEB_URL to targetWebUrl
            )
            return CMoneyWebFragment().apply {
                arguments = args
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeData()
        // LiveData replays its latest event to a new observer, so a recreated view with a cached
        // success sets up the WebView again. This call then fetches again unless a request is
        // still Loading.
        viewModel.loadAccessToken()
    }

    private fun observeData() {
        viewModel.accessToken.observe(viewLifecycleOwner, Observer { _accessToken ->
            when (_accessToken) {
                CMoneyWebEvent.LoadTokenFailure -> {
                    ProgressingDialogFragment.hideDialogFragment(childFragmentManager)
                }
                CMoneyWebEvent.Loading -> {
                    ProgressingDialogFragment.showDialogFragment(childFragmentManager)
                }
                is CMoneyWebEvent.LoadTokenSuccess -> {
                    // A missing argument becomes an empty string inside the formatted URL.
                    val targetWebUrl = arguments?.getString(ARG_TARGET_WEB_URL) ?: ""
                    val targetUrl = getTargetUrl(_accessToken.accessToken, targetWebUrl)
                    initWebView(targetUrl)
                    ProgressingDialogFragment.hideDialogFragment(childFragmentManager)
                }
            }
        })
    }

    private fun getTargetUrl(accessToken: String, targetWebUrl: String): String {
        // The token fills the first format argument and the target URL fills the second.
        return getString(R.string.forum_member_target_url_format, accessToken, targetWebUrl)
    }

    private fun initWebView(url: String) {
        binding.webView.apply {
            this.settings.apply {
                this.javaScriptEnabled = true
                this.mediaPlaybackRequiresUserGesture = true
                // In compatibility mode, the platform decides which insecure subresources may load
                // on a secure page.
                this.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                this.domStorageEnabled = true
                this.useWideViewPort = true
                // File access is turned off, while JavaScript and DOM storage are on for the
                // loaded page.
                this.allowFileAccess = false
            }
            // The client is set before loadUrl, so redirects and links from the first page already
            // pass through its scheme rules.
            this.webViewClient = CMoneyWebClient()
            initWebChromeClient()
            this.requestFocus()
            this.loadUrl(url)
        }
    }

    private fun initWebChromeClient() {
        binding.webView.apply {
            // Receives the non-video layout, the video layout, a null third argument and the web
            // view itself.
            this.webChromeClient = VideoEnabledWebChromeClient(
                binding.nonVideoConstraintLayout,
                binding.videoConstraintLayout,
                null,
                binding.webView
            )
        }
    }
}
