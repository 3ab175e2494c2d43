/*
 * Shows a writing's page in a WebView and lets the user read, count and post comments on it. The
 * caller builds the launch intent with createIntent, which parcels the id and url under one key.
 * initData restores that parcel into the view model before onCreate asks the view model for the
 * URL to load and for the comment count. Links whose scheme starts with http stay in the WebView,
 * while other schemes are parsed into intents and sent to other apps. Posting, the comment dialog
 * and the count badge all go through the Koin-injected view model, whose LiveData results are
 * observed to reset the input and update the badge.
 */
package com.privovio.community.page.writingdetail

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.privovio.community.R
import com.privovio.community.databinding.CommunityActivityWritingDetailBinding
import com.privovio.community.extension.hideKeyBoard
import com.privovio.community.extension.toast
import com.privovio.community.model.analytics.CommunityLogger
import com.privovio.community.model.analytics.event.CommunityEvent
import com.privovio.community.page.writingdetail.comment.CommentDialogFragment
import com.privovio.community.page.writingdetail.comment.data.CreateCommentEvent
import com.privovio.community.page.writingdetail.data.WritingDetailBundle
import org.koin.androidx.viewmodel.ext.android.viewModel

class WritingDetailActivity : AppCompatActivity() {

    companion object {
        private const val WRITING_DETAIL_BUNDLE = "writing_detail_bundle"
        /**
         * Counts above this show as "99+" in the badge; see commentUpperLimit.
         */
        private const val COMMENT_COUNT_MAX = 99

        /**
         * initData reads the parcel back with the same WRITING_DETAIL_BUNDLE key.
         */
        fun createIntent(context: Context, id: Long, url: String): Intent {
            return Intent(context, WritingDetailActivity::class.java).apply {
                putExtra(WRITING_DETAIL_BUNDLE, WritingDetailBundle(id, url))
            }
        }
    }

    /**
     * Assigned first in onCreate; every init step after it touches the views through this binding.
     */
    private lateinit var binding: CommunityActivityWritingDetailBinding

    private val viewModel: WritingDetailViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CommunityActivityWritingDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs before loadUrl and getCommentCountByNoteIds, so the view model already holds the
        // bundle from the intent when they run.
        initData()
        initView()
        initReply()
        initObserver()

        binding.contentWebView.requestFocus()
        binding.contentWebView.loadUrl(viewModel.getWritingUrl())
        // The result reaches the badge through the commentCount observer that initObserver
        // registered just above.
        viewModel.getCommentCountByNoteIds()
    }

    override fun onResume() {
        super.onResume()
        binding.contentWebView.onResume()
    }

    private fun initData() {
        // If the extra is missing, the view model's bundle is left unassigned.
        intent.getParcelableExtra<WritingDetailBundle>(WRITING_DETAIL_BUNDLE)?.let { bundle ->
            viewModel.writingDetailBundle = bundle
        }
    }

    private fun initView() {
        binding.replyEditText.setOnClickListener {
            CommunityLogger.logEvent(CommunityEvent.WritingDetail.MessageType)
        }
        binding.backImageView.setOnClickListener {
            onBackPressed()
        }
        initWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        with(binding.contentWebView) {
            settings.apply {
                javaScriptEnabled = true
                // Scripts and DOM storage are on for the page, but media still waits for a user
                // tap.
                mediaPlaybackRequiresUserGesture = true
                domStorageEnabled = true
            }
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest?
                ): Boolean {
                    // Both public overloads funnel into the private Uri version; any exception
                    // falls back to false, which lets the WebView load the URL itself.
                    return runCatching {
                        shouldOverrideUrlLoading(view, request?.url)
                    }.onFailure {
                        it.printStackTrace()
                    }.getOrDefault(false)
                }

                @Suppress("OverridingDeprecatedMember")
                override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                    return runCatching {
                        shouldOverrideUrlLoading(view, Uri.parse(url))
                    }.onFailure {
                        it.printStackTrace()
                    }.getOrDefault(false)
                }

                // Non-http schemes are handed to other apps instead of the WebView
                private fun shouldOverrideUrlLoading(view: WebView, url: Uri?): Boolean {
                    val isHandleByWebView = url?.scheme?.startsWith("http") == true
                    // A null URL returns false before handleUrlIntent is reached.
                    return url != null && isHandleByWebView.not() && handleUrlIntent(url)
                }

                // The page's link reaches only browsable activities, never a component it names.
                private fun handleUrlIntent(url: Uri?): Boolean {
                    runCatching {
                        // Flag 0 parses the URI string as given, so an "intent:" URI turns into
                        // its described intent and other schemes become a view intent for that
                        // URI.
                        val intent = Intent.parseUri(url?.toString().orEmpty(), 0)
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.component = null
                        intent.selector = null
                        startActivity(intent)
                    }.onFailure {
                        Toast.makeText(
                            this@WritingDetailActivity,
                            R.string.community_app_not_installed,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    // Returns true even when starting the activity failed, so the WebView does not
                    // try to load the non-http URL; the user gets the toast instead.
                    return true
                }
            }
            webChromeClient = WebChromeClient()
        }
    }

    override fun onBackPressed() {
        // Back steps through the WebView's history first and only leaves the activity once there
        // is nothing to go back to.
        if (binding.contentWebView.canGoBack()) {
            binding.contentWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    private fun initReply() {
        binding.replyCommentImageButton.setOnClickListener {
            CommunityLogger.logEvent(CommunityEvent.WritingDetail.MessageIcon)
            // Drops focus and the keyboard from the inline field before the dialog opens over it.
            if (binding.replyEditText.isFocused) {
                binding.replyEditText.clearFocus()
                hideKeyBoard()
            }

            val fragment =
                supportFragmentManager.findFragmentByTag(CommentDialogFragment.TAG)
            if (fragment != null && fragment is CommentDialogFragment) {
                //已經開起 CommentDialogFragment 就不在開第二個
                if (fragment.dialog?.isShowing == true && !fragment.isRemoving)
                    return@setOnClickListener
            }

            val commentFragment = CommentDialogFragment.newInstance(
                writingId = viewModel.getWritingId(),
                comment = binding.replyEditText.text.toString(),
                commentCount = viewModel.commentCount.value ?: 0
            )
            // When the dialog closes, its comment count and unsent text are copied back into the
            // view model and the inline field.
            commentFragment.onCloseClick = { text, commentCount ->
                viewModel.setCommentCount(commentCount)
                binding.replyEditText.setText(text)
            }
            commentFragment.show(supportFragmentManager, CommentDialogFragment.TAG)
        }

        binding.replySendImageView.setOnClickListener {
            val comment = binding.replyEditText.text.toString()
            // Empty text is ignored, but text made only of spaces still passes this check.
            if (comment.isNotEmpty()) {
                CommunityLogger.logEvent(CommunityEvent.WritingDetail.SendMessage)
                viewModel.createComment(comment)
            }
        }
    }

    private fun initObserver() {
        viewModel.createCommentEvent.observe(this) { event ->
            when (event) {
                is CreateCommentEvent.Success -> {
                    // A successful post tints the comment button and clears the draft.
                    binding.replyCommentImageButton.setColorFilter(
                        ContextCompat.getColor(
                            this,
                            R.color.community_color_ffb13c
                        )
                    )
                    binding.replyEditText.setText("")
                    binding.replyEditText.clearFocus()
                    hideKeyBoard()
                    toast(R.string.community_comment_add_success_info)
                }
                is CreateCommentEvent.Failure -> {
                    toast(R.string.community_comment_add_failure_info)
                }
            }
        }

        // The badge text is rebuilt each time the count changes.
        viewModel.commentCount.observe(this) { data ->
            binding.replyCommentCountTextView.text = data.commentUpperLimit()
        }
    }

    /**
     * For example, 100 becomes "99+", while 99 stays "99".
     */
    private fun Int.commentUpperLimit(): String {
        return if (this > COMMENT_COUNT_MAX) "99+"
        else toString()
    }
}
