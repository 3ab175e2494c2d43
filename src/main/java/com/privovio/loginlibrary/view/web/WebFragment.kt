/*
 * Shows a web page, such as terms of service or a privacy policy, under a toolbar. The URL and
 * title come from the arguments bundle that newInstance builds and are read in onViewCreated.
 */
package com.privovio.loginlibrary.view.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.privovio.loginlibrary.databinding.FragmentWebLoginlibraryBinding
import com.privovio.loginlibrary.util.LoginLibraryCommandMethod
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity

/**
 * A web page (terms of service, privacy policy) under the page's toolbar.
 */
class WebFragment : Fragment() {

    private var _binding: FragmentWebLoginlibraryBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentWebLoginlibraryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host is passed to setToolbar only when it is a LoginLibraryMainActivity; for any
        // other host the as? cast passes null. A missing title becomes empty.
        LoginLibraryCommandMethod.setToolbar(
            requireArguments().getString(ARG_TITLE).orEmpty(),
            activity as? LoginLibraryMainActivity,
            binding.toolbarInclude.normalToolbar,
            binding.toolbarInclude.toolbarTitleTextView
        )
        // Without a WebViewClient, tapped links would be handed to another app. With this plain
        // client they load in this WebView.
        binding.showUrlWebView.webViewClient = WebViewClient()
        binding.showUrlWebView.loadUrl(requireArguments().getString(ARG_URL).orEmpty())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        private const val ARG_URL = "argument_url"
        private const val ARG_TITLE = "argument_title"

        /**
         * This is the only place that sets the URL and title arguments. A fragment built directly
         * has no arguments, so requireArguments throws in onViewCreated.
         */
        fun newInstance(url: String, title: String): WebFragment = WebFragment().apply {
            arguments = bundleOf(ARG_URL to url, ARG_TITLE to title)
        }
    }
}
