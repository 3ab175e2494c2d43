/*
 * Shows a web page under a title bar with a back button. A caller builds the launch Intent with
 * createIntent. onCreate then shows the title from the Intent's extras and places a
 * CMoneyWebFragment, given the target URL, in the frame container. The extras keys are private, so
 * createIntent is the only shown way to supply them.
 */
package com.privovio.productionline.template.view.web.cmoneyweb

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateActivityCmoneyWebBinding

class CMoneyWebActivity : AppCompatActivity() {

    companion object {
        private const val TARGET_URL_KEY = "target_url_key"
        private const val TITLE_STRING_KEY = "title_string_key"

        /**
         * Both values travel as String extras. If either is missing when the Activity starts, the
         * title shows nothing and the fragment gets an empty URL.
         */
        fun createIntent(context: Context, targetUrl: String, titleString: String): Intent {
            return Intent(context, CMoneyWebActivity::class.java).putExtras(
                bundleOf(
                    TARGET_URL_KEY to targetUrl,
                    TITLE_STRING_KEY to titleString
                )
            )
        }
    }

    private val binding by lazy {
        TemplateActivityCmoneyWebBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        binding.templateWebFrameLayout
    }

    /**
     * 螢幕畫面初始
     */
    private fun initView() {
        initTitle()
        initWebFrameLayout()
        initBack()
    }

    /**
     * 後退按鈕設定
     */
    private fun initBack() {
        binding.templateBackImageView.setOnClickListener {
            this.onBackPressed()
        }
    }

    /**
     * 設定Title
     */
    private fun initTitle() {
        binding.templateTitleTextView.text = intent.extras?.getString(TITLE_STRING_KEY)
    }

    /**
     * 設定Web View
     */
    private fun initWebFrameLayout() {
        // This runs on every onCreate, including after recreation, so any fragment restored into
        // the container is replaced by a fresh one built from the same extras.
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.template_web_frameLayout,
                CMoneyWebFragment.newInstance(intent.extras?.getString(TARGET_URL_KEY) ?: "")
            )
            .commit()
    }
}
