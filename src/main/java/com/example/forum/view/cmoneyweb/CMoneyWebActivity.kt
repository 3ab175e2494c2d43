/*
 * Hosts a full-screen web page. Callers build the launch Intent with createIntent, which puts a
 * target URL and a title into the extras. onCreate inflates the view binding, sets it as the
 * content view, and then places a CMoneyWebFragment built from that URL into the web frame layout.
 */
package com.example.forum.view.cmoneyweb

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import com.example.forum.R
import com.example.forum.databinding.ForumActivityCmoneyWebBinding
import com.example.forum.view.SupportViewBindingActivity

/**
 * 主要 WebView 頁面
 * 建議用[createIntent]產出Intent => 打開Activity
 */
class CMoneyWebActivity : SupportViewBindingActivity<ForumActivityCmoneyWebBinding>() {

    override val viewBindingFactory: (LayoutInflater) -> ForumActivityCmoneyWebBinding
        get() = ForumActivityCmoneyWebBinding::inflate

    companion object {
        private const val TARGET_URL_KEY = "target_url_key"
        private const val TITLE_STRING_KEY = "title_string_key"

        /**
         * Both values are stored as string extras under this class's private keys, so they can
         * only be read back through those same keys.
         */
        fun createIntent(context: Context, targetUrl: String, titleString: String): Intent {
            return Intent(context, CMoneyWebActivity::class.java).apply {
                putExtras(
                    bundleOf(
                        TARGET_URL_KEY to targetUrl,
                        TITLE_STRING_KEY to titleString
                    )
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initWebFrameLayout()
        val webFrameLayout = binding.webFrameLayout
    }

    private fun initWebFrameLayout() {
        // A missing extras bundle or a missing key falls back to an empty string, and that empty
        // string is still handed to the fragment.
        val targetUrl = intent.extras?.getString(TARGET_URL_KEY) ?: ""
        val cmoneyWebFragment = CMoneyWebFragment.newInstance(targetUrl)
        // replace removes whatever fragment is already in the container, so running onCreate again
        // after recreation swaps in a new fragment instead of stacking a second one.
        supportFragmentManager.beginTransaction()
            .replace(R.id.web_frameLayout, cmoneyWebFragment)
            .commit()
    }
}
