/*
 * Shows one web page under a toolbar, with the URL and title passed through the arguments bundle
 * that newInstance builds and read back in onViewCreated.
 */
package com.privovio.loginlibrary.view.visitbind

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.privovio.loginlibrary.databinding.VisitBindFragmentWebBinding
import com.privovio.loginlibrary.util.LoginLibraryCommandMethod

/**
 * 訪客綁定: a policy web page.
 */
class VisitBindWebFragment : Fragment() {

    private var _binding: VisitBindFragmentWebBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = VisitBindFragmentWebBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing title becomes an empty one, but requireArguments throws if the fragment was
        // made without any arguments.
        LoginLibraryCommandMethod.setToolbar(
            requireArguments().getString(ARG_TITLE).orEmpty(),
            activity as? AppCompatActivity,
            binding.toolbarInclude.normalToolbar,
            binding.toolbarInclude.toolbarTitleTextView
        )
        // Setting a plain WebViewClient makes links load inside this WebView instead of being
        // handed to another app.
        binding.showUrlWebView.webViewClient = WebViewClient()
        // A missing URL argument becomes an empty string rather than a failure.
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
         * Both values go into one bundle under private keys, so this factory is the only way to
         * supply them.
         */
        fun newInstance(url: String, title: String) = VisitBindWebFragment().apply {
            arguments = bundleOf(ARG_URL to url, ARG_TITLE to title)
        }
    }
}
