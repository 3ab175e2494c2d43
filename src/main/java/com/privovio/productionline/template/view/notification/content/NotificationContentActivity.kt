/*
 * Hosts three fragments for one article in their own frames: the article content, the comment list
 * and the comment input. The article id comes from the extra that createIntent puts on the intent,
 * and all three fragments receive it. The comment input fragment also receives the comment list
 * fragment instance itself. Tapping the back icon runs the normal back handling.
 */
package com.privovio.productionline.template.view.notification.content

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateActivityNotificationTargetBinding
import com.privovio.productionline.template.view.notification.comment.CommentListFragment
import com.privovio.productionline.template.view.notification.create.CreateCommentFragment

class NotificationContentActivity : AppCompatActivity() {

    /**
     * Inflated lazily on first access, which happens in onCreate after super.onCreate.
     */
    private val binding: TemplateActivityNotificationTargetBinding by lazy {
        TemplateActivityNotificationTargetBinding.inflate(layoutInflater)
    }

    companion object {
        private const val ARTICLE_ID_KEY = "article_id_key"

        private const val TARGET_ARTICLE_FRAGMENT_TAG = "target_article_fragment_tag"

        private const val COMMENT_LIST_FRAGMENT_TAG = "comment_list_fragment_tag"

        private const val SEND_COMMENT_FRAGMENT_TAG = "send_comment_fragment_tag"

        fun createIntent(context: Context, articleId: Long) =
            Intent(context, NotificationContentActivity::class.java).apply {
                // The key is private, so callers must use createIntent to pass the id.
                putExtra(ARTICLE_ID_KEY, articleId)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        // If the extra is missing, the id falls back to 0 and that value still reaches all three
        // fragments.
        val articleId = intent.getLongExtra(ARTICLE_ID_KEY, 0)
        initBackImage()
        initFragment(articleId)
    }

    private fun initBackImage() {
        binding.templateBackImageView.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Runs on every onCreate; on recreation the fragments restored by the fragment manager are kept.
     */
    private fun initFragment(articleId: Long) {
        // Only the comment list tag is checked; if that fragment already exists, all three are
        // assumed to be restored together, so no new transaction is made.
        if (supportFragmentManager.findFragmentByTag(COMMENT_LIST_FRAGMENT_TAG) != null) return
        val articleTemplateFragment = NotificationContentFragment.newInstance(articleId)
        val commentListFragment = CommentListFragment.newInstance(articleId)
        // The input fragment holds this exact list instance, so it must be created after
        // commentListFragment and committed in the same transaction.
        val createCommentFragment =
            CreateCommentFragment.newInstance(articleId, commentListFragment)
        //顯示貼文內容、留言列表、留言輸入框
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.template_target_article_frameLayout,
                articleTemplateFragment,
                TARGET_ARTICLE_FRAGMENT_TAG
            )
            .replace(
                R.id.template_comment_list_frameLayout,
                commentListFragment,
                COMMENT_LIST_FRAGMENT_TAG
            )
            .replace(
                R.id.template_send_comment_frameLayout,
                createCommentFragment,
                SEND_COMMENT_FRAGMENT_TAG
            )
            .commit()
    }
}
