/*
 * Shows a web page that needs an access token. Once the view exists, it asks CMoneyWebViewModel
 * for a token and observes the resulting events. Loading shows a dialog. Success builds the final
 * URL from the token and the URL given to newInstance, then loads it into the WebView. Failure
 * only closes the dialog and leaves the WebView empty.
 */
package com.privovio.productionline.template.view.web.cmoneyweb

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateFragmentCmoneyWebBinding
import com.privovio.productionline.template.view.login.LoadingDialogFragment
import com.privovio.productionline.template.view.web.cmoneyweb.data.CMoneyWebEvent
import org.koin.androidx.viewmodel.ext.android.viewModel

class CMoneyWebFragment : Fragment() {

    companion object {
        private const val ARG_TARGET_WEBURL = "target_web_url_key"
        fun newInstance(targetWebUrl: String): CMoneyWebFragment =
            CMoneyWebFragment().apply {
                arguments = bundleOf(ARG_TARGET_WEBURL to targetWebUrl)
            }
    }

    private val viewModel: CMoneyWebViewModel by viewModel()

    /**
     * Set in onCreateView and cleared in onDestroy. Because initWebView reaches the WebView
     * through ?., a token that arrives with no binding loads nothing.
     */
    private var binding: TemplateFragmentCmoneyWebBinding? = null

    private var loadingDialog: LoadingDialogFragment? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.template_fragment_cmoney_web, container, false)
        binding = TemplateFragmentCmoneyWebBinding.bind(view)
        return view
    }

    override fun onDestroy() {
        binding = null
        loadingDialog = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is registered before the load starts. LiveData delivers to it only once the
        // view lifecycle is started, so the dialog created below already exists when Loading
        // arrives.
        observeData()
        viewModel.loadAccessToken()
        loadingDialog = LoadingDialogFragment.newInstance()
    }

    private fun observeData() {
        viewModel.accessToken.observe(viewLifecycleOwner) { data ->
            when (data) {
                CMoneyWebEvent.Loading -> {
                    loadingDialog?.show(childFragmentManager)
                }
                is CMoneyWebEvent.LoadTokenSuccess -> {
                    // A missing argument becomes an empty string, which is still inserted into the
                    // format.
                    initWebView(getTargetUrl(data.accessToken, arguments?.getString(ARG_TARGET_WEBURL) ?: ""))
                    loadingDialog?.dismiss()
                }
                CMoneyWebEvent.LoadTokenFailure -> {
                    loadingDialog?.dismiss()
                }
            }
        }
    }

    private fun getTargetUrl(accessToken: String, targetWebUrl: String): String {
        // The token fills the first placeholder of the string resource and the target URL fills
        // the second.
        return getString(R.string.template_member_target_url_format, accessToken, targetWebUrl)
    }

    /**
     * JavaScript, DOM storage and file access are on, mixed content follows compatibility mode,
     * and media waits for a user gesture. The client is set before loadUrl so that navigations
     * started from the page go through it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(url: String) {
        binding?.templateWebView?.apply {
            settings.apply {
                javaScriptEnabled = true
                mediaPlaybackRequiresUserGesture = true
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                domStorageEnabled = true
                useWideViewPort = true
                allowFileAccess = true
            }
            webViewClient = CMoneyWebClient()
            this.webChromeClient = WebChromeClient()
            requestFocus()
            loadUrl(url)
        }
    }
}
