/*
 * Hosts the notification list screen: a title bar with a back icon above a frame holding
 * NotificationListFragment. The list fragment is added only on the first creation; after
 * recreation the one the fragment manager restored is kept.
 */
package com.privovio.productionline.template.view.notification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateActivityNotificationBinding
import com.privovio.productionline.template.view.notification.list.NotificationListFragment

/**
 * 通知列表頁：標題、返回鍵，內容為 [NotificationListFragment]
 */
class NotificationActivity : AppCompatActivity() {

    companion object {
        /**
         * Tag under which the list fragment is added to the frame, so it can be found by tag.
         */
        private const val NOTIFICATION_LIST_FRAGMENT_TAG = "notification_list_fragment_tag"

        fun createIntent(context: Context) = Intent(context, NotificationActivity::class.java)
    }

    /**
     * Inflated on first use, which is setContentView in onCreate, before initView reads its views.
     */
    private val binding: TemplateActivityNotificationBinding by lazy {
        TemplateActivityNotificationBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        // After recreation the fragment manager restores the list itself.
        if (savedInstanceState == null) {
            initFragment()
        }
    }

    private fun initView() {
        binding.templateTitleTextView.setText(R.string.template_notification_title)
        // The back icon behaves the same as a system back press.
        binding.templateBackImageView.setOnClickListener {
            onBackPressed()
        }
    }

    private fun initFragment() {
        // replace removes whatever the frame holds, so it holds exactly one list fragment; commit
        // runs later on the main thread, so the fragment attaches after onCreate returns.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.template_notification_frameLayout,
                NotificationListFragment.newInstance(),
                NOTIFICATION_LIST_FRAGMENT_TAG
            )
            .commit()
    }
}
