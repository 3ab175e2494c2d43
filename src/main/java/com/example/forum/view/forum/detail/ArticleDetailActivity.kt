/*
 * Shows one forum article with its replies and lets the user like it, reply with text and at most
 * one image, and open a bottom sheet to delete, report or share it. A caller builds the launch
 * Intent with createIntent. Its extras feed the Koin-built ArticleDetailViewModel, whose page
 * events are handled by a single observer that renders the article, updates the reply list and
 * logs analytics. The first Default event must be handled before any reply-list event, because it
 * creates the reply adapter. Closing goes through the view model: finish() asks it for the cached
 * result article, and the FinishPage event sets RESULT_OK with both articles before the activity
 * really finishes. Photo picking runs through the StorageManager singleton, which holds the
 * registered callback and receives this activity's forwarded results.
 */
package com.example.forum.view.forum.detail

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult
import com.privovio.tools_android.extension.hideKeyBoard
import com.example.forum.R
import com.example.forum.databinding.ForumActivityPostDetailBinding
import com.example.forum.di.ARTICLE_CLICK_MORE_ACTION
import com.example.forum.model.callback.CancelUploadImage
import com.example.forum.model.callback.ForumWhiteListResultListener
import com.example.forum.model.callback.PickImageResult
import com.example.forum.model.callback.ReplyArticleClickAction
import com.example.forum.model.callback.StockTagClickAction
import com.example.forum.model.data.Article
import com.example.forum.model.data.Author
import com.example.forum.model.data.Image
import com.example.forum.model.enumtype.ImpeachReason
import com.example.forum.model.logger.AccessType
import com.example.forum.model.logger.AnalyzeNode
import com.example.forum.model.logger.ForumLogger
import com.example.forum.model.logger.ForumLoggerEvent
import com.example.forum.model.logger.ForumLoggerListener
import com.example.forum.model.logger.ForumPageFrom
import com.example.forum.model.logger.event.ForumEvent
import com.example.forum.model.manager.StorageManager
import com.example.forum.model.pageevent.ArticleDetailPageEvent
import com.example.forum.utils.RecyclerLoadMoreUtil
import com.example.forum.utils.extfun.setPreventDoubleClickListener
import com.example.forum.utils.extfun.setText
import com.example.forum.utils.extfun.toTimeString
import com.example.forum.view.SupportViewBindingActivity
import com.example.forum.view.addablebottomdialog.AddableBottomSheetDialogFragment
import com.example.forum.view.addablebottomdialog.ClickBottomSheetButtonIntent
import com.example.forum.view.cmoneyweb.CMoneyWebActivity
import com.example.forum.view.customview.ProgressingDialogFragment
import com.example.forum.view.forum.stocktag.ForumStockTagView
import com.example.forum.view.imagepreview.ImagePreviewActivity
import com.example.forum.view.newpostimages.NewPostImagesAdapter
import com.example.forum.view.viewmodel.CommonViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class ArticleDetailActivity : SupportViewBindingActivity<ForumActivityPostDetailBinding>() {

    /**
     * Created in initAdapter, and only when a Default event arrives. UpdateViewDataArticle,
     * UpdateReply and ReplaySuccess all use it, so they must come after Default or the lateinit
     * access throws.
     */
    private lateinit var replyAdapter: ReplyArticleAdapter

    /**
     * Preview list for the reply image. AddImage replaces its contents with a one-element list,
     * CancelImage and ReplaySuccess empty it, and its currentList is what replyPost sends.
     */
    private val imagesUploadPreviewAdapter by lazy {
        NewPostImagesAdapter(cancelAction)
    }

    private val articleMoreActionViewModel: CommonViewModel<ClickBottomSheetButtonIntent> by lazy(
        LazyThreadSafetyMode.NONE
    ) {
        getViewModel<CommonViewModel<ClickBottomSheetButtonIntent>>(
            qualifier = ARTICLE_CLICK_MORE_ACTION
        )
    }

    /**
     * Passed to the preview adapter. The image argument is ignored and the view model is simply
     * told to cancel its image.
     */
    private val cancelAction by lazy {
        object : CancelUploadImage {
            override fun cancelUpload(image: Image) {
                postDetailViewModel.cancelImage()
            }
        }
    }

    /**
     * Lazy because it needs binding.replyRecyclerView, which is first touched in initAdapter.
     * UpdateViewDataArticle calls setIsLoading(false) once a page of replies has arrived.
     */
    private val loadMoreReplyUtil by lazy {
        RecyclerLoadMoreUtil(binding.replyRecyclerView)
    }

    private val requestManager by lazy {
        Glide.with(this)
    }

    /**
     * Registered with the StorageManager singleton in onCreate. A picked photo URI is wrapped in
     * an Image and handed to addImage.
     */
    private val pickImageResult by lazy {
        object : PickImageResult {
            override fun onSuccess(uri: Uri) {
                postDetailViewModel.addImage(
                    Image(
                        filePath = uri
                    )
                )
            }
        }
    }

    /**
     * Handed to ReplyArticleAdapter. A like on a reply goes to likeReply and mainArticle is not
     * used. Tapping an image opens the full-screen preview at the tapped index with a fade.
     */
    private val clickAction by lazy {
        object : ReplyArticleClickAction {
            override fun setLikeClickArticleAction(mainArticle: Article.Regular, reply: Article.Reply) {
                postDetailViewModel.likeReply(reply)
            }

            override fun setImageClickAction(imageList: List<Image>, position: Int, view: View) {
                val intent = ImagePreviewActivity.createIntent(
                    this@ArticleDetailActivity,
                    imageList,
                    position
                )
                startActivity(intent)
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        }
    }

    /**
     * Built on first access with Koin parameters read from the launch extras. Koin passes them in
     * this order, so it must match the parameters the view model's definition expects. Each value
     * is null when extras are absent, the Boolean included. NONE laziness assumes the view model
     * is only touched from the main thread.
     */
    private val postDetailViewModel: ArticleDetailViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<ArticleDetailViewModel> {
            parametersOf(
                intent.extras?.getParcelable<Article.Regular>(SINGLE_ARTICLE_KEY),
                intent.extras?.getParcelable<Author>(AUTHOR_KEY),
                intent.extras?.getBoolean(IS_PRO_KEY),
                intent.extras?.getStringArrayList(WHITE_LIST_EMAIL_DOMAIN_LIST_KEY)?.toList()
            )
        }
    }

    /**
     * Optional. When present, it is told about every white-list check result before this screen
     * reacts to it.
     */
    private val whiteListResultListener: ForumWhiteListResultListener? by lazy {
        intent.extras?.getParcelable(WHITE_LIST_RESULT_LISTENER_KEY)
    }

    /**
     * Analytics node for this screen. When it is null, stock-tag and input-focus events are not
     * logged.
     */
    internal val analyzeNode: AnalyzeNode? by lazy {
        intent.extras?.getParcelable(ANALYZE_NODE_KEY)
    }

    /**
     * Receives those analytics events. Null leaves them unlogged.
     */
    internal val forumLoggerListener: ForumLoggerListener? by lazy {
        intent.extras?.getParcelable(FORUM_LOGGER_LISTENER_KEY)
    }

    override val viewBindingFactory: (LayoutInflater) -> ForumActivityPostDetailBinding
        get() = ForumActivityPostDetailBinding::inflate

    /**
     * The view model is created here, on its first use inside observeDetailState. The observer is
     * therefore in place before any page event is handled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeDetailState()
        setBackButton()
        initReply()
        initImagesRecyclerView()
        observeClickMoreAction()
        // The callback is registered on a process-wide singleton. The same singleton is fed this
        // activity's results in onActivityResult.
        StorageManager.getInstance().registerCallback(pickImageResult)
        observeWhiteListEvent()
    }

    private fun observeWhiteListEvent() {
        // The listener sees every result. For the two results that block replying, the keyboard is
        // hidden and the reply box loses focus, so the next tap on the box gains focus again and
        // reruns checkAuth.
        postDetailViewModel.whiteListEvent.observe(this) { result ->
            whiteListResultListener?.onCheck(context = this, whiteListInspectorResult = result)
            when (result) {
                WhiteListInspectorResult.CanTalk -> Unit
                WhiteListInspectorResult.NeedLoginOrRegister -> {
                    hideKeyBoard()
                    binding.inputReplyEditText.clearFocus()
                }
                WhiteListInspectorResult.NeedBindCellphone -> {
                    hideKeyBoard()
                    binding.inputReplyEditText.clearFocus()
                }
            }
        }
    }

    private fun observeClickMoreAction() {
        // Receives ClickBottomSheetButtonIntent values through the view model shared under the
        // ARTICLE_CLICK_MORE_ACTION qualifier. Each one is routed to its dialog or to sharing.
        articleMoreActionViewModel.observe {
            when (it) {
                is ClickBottomSheetButtonIntent.Delete -> showDeleteArticleCheckDialog(it.article)
                is ClickBottomSheetButtonIntent.Impeach -> showImpeachArticleDialog(it.article)
                is ClickBottomSheetButtonIntent.Share -> shareArticle(it.article)
            }
        }
    }

    /**
     * Deletion happens only on confirm. Cancel, back or tapping outside (cancelable) make no call.
     */
    private fun showDeleteArticleCheckDialog(article: Article.Regular) {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.forum_delete_check))
            .setNegativeButton(getString(R.string.forum_cancel)) { dialog, id -> }
            .setPositiveButton(getString(R.string.forum_confirm)) { dialog, id ->
                postDetailViewModel.deleteArticle(article)
            }
            .setCancelable(true)
            .show()
    }

    private fun showImpeachArticleDialog(article: Article.Regular) {
        // Tracks the checked row. It starts at 0, so confirming without tapping sends the first
        // reason. Example: tapping the third row sets it to 2, and impeachArticle gets
        // impeachReasonMessageArray[2].
        var selectPosition = 0
        val impeachReasonList = ImpeachReason.values()
        // The reason's message text, not the enum value, is what reaches impeachArticle.
        val impeachReasonMessageArray = impeachReasonList.map {
            it.message
        }.toTypedArray()
        AlertDialog.Builder(this)
            .setSingleChoiceItems(impeachReasonMessageArray, selectPosition) { _, position ->
                selectPosition = position
            }
            .setPositiveButton(getString(R.string.forum_dialog_impeach)) { _, _ ->
                postDetailViewModel.impeachArticle(
                    article,
                    impeachReasonMessageArray[selectPosition]
                )
            }
            .setNegativeButton(getString(R.string.forum_cancel)) { _, _ -> }
            .setCancelable(true)
            .show()
    }

    private fun shareArticle(article: Article.Regular) {
        // Logged before the chooser opens, so the share is counted even if the user backs out of
        // the chooser.
        val logEvent = ForumLoggerEvent.ForumLogger.SharePost(
            accessType = AccessType.getType(postDetailViewModel.isPro()),
            articleId = article.articleId,
            from = ForumPageFrom.FORUM
        )
        ForumLogger.logEvent(logEvent)
        // The article ID is formatted into a string resource to make the shared text, and only
        // plain text is sent.
        val shareText = getString(R.string.forum_share_article_url, article.articleId)
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, shareText)
            type = "text/plain"
        }
        startActivity(
            Intent.createChooser(
                intent,
                getString(R.string.forum_share_article_title)
            )
        )
    }

    /**
     * Runs on each Default event and replaces the adapter and the load-more listener. The adapter
     * keeps the main article for its clicks, and reaching the end of the list asks for more
     * replies through fetchComment.
     */
    private fun initAdapter(article: Article.Regular) {
        replyAdapter = ReplyArticleAdapter(clickAction, article)
        binding.replyRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@ArticleDetailActivity)
            adapter = replyAdapter
            loadMoreReplyUtil.setLoadMoreListener(
                object : RecyclerLoadMoreUtil.LoadMoreListener {
                    override fun onLoadMore() {
                        postDetailViewModel.fetchComment()
                    }
                }
            )
        }
    }

    /**
     * Single dispatcher for all page events; any event type without a branch is ignored.
     */
    private fun observeDetailState() {
        postDetailViewModel.articleArticleDetailState.observe(this) {
            when (it) {
                is ArticleDetailPageEvent.Default -> {
                    // The adapter comes first because later events submit to replyAdapter. The
                    // passed article is shown right away, while fetchArticleDetail loads the full
                    // detail.
                    initAdapter(it.article)
                    setMainArticle(it.article)
                    postDetailViewModel.fetchArticleDetail()
                }
                is ArticleDetailPageEvent.Error -> {
                    // A ServerException contributes its own code. Any other error is logged with
                    // code -1, and a null message becomes an empty string.
                    when (val error = it.error) {
                        is ServerException -> {
                            val logEvent = ForumLoggerEvent.ForumLogger.Detail.ReplyFail(
                                accessType = AccessType.getType(postDetailViewModel.isPro()),
                                code = error.code,
                                message = error.message.orEmpty()
                            )
                            ForumLogger.logEvent(logEvent)
                        }
                        else -> {
                            val logEvent = ForumLoggerEvent.ForumLogger.Detail.ReplyFail(
                                accessType = AccessType.getType(postDetailViewModel.isPro()),
                                code = -1,
                                message = error.message.orEmpty()
                            )
                            ForumLogger.logEvent(logEvent)
                        }
                    }
                    // This calls the overridden finish(), so the screen closes through the view
                    // model rather than directly.
                    finish()
                }
                is ArticleDetailPageEvent.UpdateViewDataArticle -> {
                    replyAdapter.submitList(it.article.replyList)
                    // The empty-state text shows exactly when the list is empty, for example with
                    // zero replies.
                    binding.noReplyTextView.isVisible = it.article.replyList.isEmpty()
                    loadMoreReplyUtil.setIsLoading(false)
                }
                is ArticleDetailPageEvent.LikeClicked -> {
                    val logEvent = ForumLoggerEvent.ForumLogger.LikePost(
                        accessType = AccessType.getType(postDetailViewModel.isPro()),
                        articleId = it.article.articleId,
                        from = ForumPageFrom.POST_DETAIL_PAGE
                    )
                    ForumLogger.logEvent(logEvent)
                    // Re-renders the whole main article. This rebuilds its stock tags and
                    // refreshes the like icon, the count and the click handler.
                    setMainArticle(it.article)
                }
                is ArticleDetailPageEvent.UpdateReply -> {
                    val logEvent = ForumLoggerEvent.ForumLogger.Detail.LikeReply(
                        accessType = AccessType.getType(postDetailViewModel.isPro()),
                        articleId = it.article.articleId
                    )
                    ForumLogger.logEvent(logEvent)
                    // Unlike UpdateViewDataArticle, this branch leaves the empty-state text and
                    // the loading flag alone.
                    replyAdapter.submitList(it.article.replyList)
                }
                is ArticleDetailPageEvent.Loading -> {
                    // The progress dialog is shown here and hidden in FinishLoading, both through
                    // the fragment manager.
                    ProgressingDialogFragment.showDialogFragment(supportFragmentManager)
                }
                is ArticleDetailPageEvent.FinishLoading -> {
                    ProgressingDialogFragment.hideDialogFragment(supportFragmentManager)
                }
                is ArticleDetailPageEvent.CancelImage -> {
                    imagesUploadPreviewAdapter.submitList(emptyList())
                }
                is ArticleDetailPageEvent.AddImage -> {
                    // Replaces any previous preview, so at most one image is attached.
                    imagesUploadPreviewAdapter.submitList(listOf(it.image))
                }
                is ArticleDetailPageEvent.ReplaySuccess -> {
                    val logEvent = ForumLoggerEvent.ForumLogger.Detail.ReplySuccess(
                        accessType = AccessType.getType(postDetailViewModel.isPro())
                    )
                    ForumLogger.logEvent(logEvent)
                    // After a reply is accepted, the list, empty state and counts refresh, and the
                    // attached image and typed text are cleared for the next reply.
                    replyAdapter.submitList(it.article.replyList)
                    binding.noReplyTextView.isVisible = it.article.replyList.isEmpty()
                    setLikeAndReply(it.article)
                    imagesUploadPreviewAdapter.submitList(emptyList())
                    binding.inputReplyEditText.setText(null)
                }
                is ArticleDetailPageEvent.ImpeachArticle -> {
                    // Logged when the view model reports the article as reported; the page then
                    // closes.
                    val logEvent = ForumLoggerEvent.ForumLogger.ImpeachPost(
                        accessType = AccessType.getType(postDetailViewModel.isPro()),
                        from = ForumPageFrom.FORUM
                    )
                    ForumLogger.logEvent(logEvent)
                    finishAfterTransition()
                }
                is ArticleDetailPageEvent.DeleteArticle -> {
                    val logEvent = ForumLoggerEvent.ForumLogger.DeletePost(
                        accessType = AccessType.getType(postDetailViewModel.isPro()),
                        from = ForumPageFrom.POST_DETAIL_PAGE
                    )
                    ForumLogger.logEvent(logEvent)
                    finishAfterTransition()
                }
                is ArticleDetailPageEvent.FinishPage -> {
                    // Hands the updated article and the base article back to the caller under the
                    // public result keys. It then calls super.finish(), which skips the override
                    // below.
                    setResult(
                        Activity.RESULT_OK,
                        Intent()
                            .putExtra(POST_DETAIL_BACK_RESULT_ARTICLE_KEY, it.article)
                            .putExtra(POST_DETAIL_BACK_RESULT_BASE_ARTICLE_KEY, it.baseArticle)
                    )
                    super.finish()
                }
                else -> Unit
            }
        }
    }

    override fun finish() {
        // FinishPage sets the result and then finishes, so the result reaches the caller.
        postDetailViewModel.getResultArticleFromCache()
    }

    /**
     * Called for both Default and LikeClicked, so each helper must tolerate running again. That is
     * why setStockTags clears its layout first.
     */
    private fun setMainArticle(data: Article.Regular) {
        setAuthorInfo(data)
        setStockTags(data)
        setContent(data)
        setMoreAction(data)
        setImageView(data)
        setLikeAndReply(data)
    }

    private fun setAuthorInfo(data: Article.Regular) {
        with(binding) {
            authorNameTextView.text = data.author.channelName
            // The avatar is circle-cropped by Glide through requestManager, which is bound to this
            // activity.
            requestManager
                .load(data.author.image)
                .apply(RequestOptions.circleCropTransform())
                .into(headImageView)
            createTimeTextview.text = data.createTime.toTimeString()
            // The author's level supplies the string resource ID of its display name.
            authRankingTextView.text = getString(data.author.level.showNameResId)
        }
    }

    private fun setStockTags(data: Article.Regular) {
        // Read from the extras on every render. When it is null, tag taps do nothing beyond
        // optional logging.
        val stockTagClickAction =
            intent.extras?.getParcelable<StockTagClickAction>(STOCK_TAG_CLICK_ACTION_KEY)
        val views = data.stockTags.map { stockTag ->
            val stockId = stockTag.stockId
            val stockName = stockTag.stockName
            val view = ForumStockTagView(binding.stockTagsFlexboxLayout.context).apply {
                setStock(stockId)
                setStockName(stockName)
                setOnClickListener {
                    // Copied into a local so the null check and the call use the same value.
                    // Logging needs both a node and a listener.
                    val node = analyzeNode
                    if (node != null) {
                        forumLoggerListener?.logForumEvent(
                            ForumEvent.StockTagClick(stockId),
                            node
                        )
                    }
                    stockTagClickAction?.onClick(stockId, stockName, this@ArticleDetailActivity)
                }
            }
            view
        }

        binding.apply {
            // Old tag views are removed first, so repeated renders do not stack duplicate tags.
            stockTagsFlexboxLayout.removeAllViewsInLayout()
            views.forEach {
                stockTagsFlexboxLayout.addView(it)
            }
        }
    }

    private fun setImageView(data: Article.Regular) {
        val imageSourceList = data.imageSourceList
        binding.run {
            // Tapping image N opens the preview at index N with a fade. The view stays hidden when
            // the article has no images.
            contentMutableImageView.setImage(imageSourceList) { view, position ->
                val intent = ImagePreviewActivity.createIntent(
                    context = this@ArticleDetailActivity,
                    imageList = imageSourceList,
                    startPosition = position
                )
                startActivity(intent)
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
            contentMutableImageView.isVisible = imageSourceList.isNotEmpty()
        }
    }

    private fun setLikeAndReply(data: Article.Regular) {

        // Liked icon when isLiked is true, the plain like icon otherwise.
        val likeImageResId =
            if (data.isLiked) R.drawable.forum_ic_liked else R.drawable.forum_ic_like

        binding.apply {
            likeImageView.setImageResource(likeImageResId)
            likeCountTextView.text = data.likeCount.toString()
            // Count and label are joined with no separator. For example, 12 becomes "12" followed
            // directly by the forum_replay text.
            replyCountTextView.text =
                data.replyCount.toString() + this.root.context.getString(R.string.forum_replay)
            // The listener is replaced on every render, so likeArticle always gets the article as
            // last drawn.
            likeButtonFrameLayout.setOnClickListener {
                postDetailViewModel.likeArticle(data)
            }
        }
    }

    private fun setMoreAction(article: Article.Regular) {
        // Guarded against double taps. Each tap logs with the base article's ID, then builds a
        // fresh sheet whose buttons come from getButtonSetting for this article.
        binding.moreImageView.setPreventDoubleClickListener {
            val logEvent = ForumLoggerEvent.ForumLogger.ClickMoreOption(
                accessType = AccessType.getType(postDetailViewModel.isPro()),
                articleId = postDetailViewModel.baseArticle.articleId,
                from = ForumPageFrom.POST_DETAIL_PAGE
            )
            ForumLogger.logEvent(logEvent)
            val builder = AddableBottomSheetDialogFragment.Builder(
                textColor = R.color.forum_click_more_action_text_color,
                backgroundColor = R.color.forum_click_more_action_background_color
            )
            postDetailViewModel.getButtonSetting(article, this).forEach {
                builder.addButton(it)
            }
            // The tag lets the fragment manager identify the sheet.
            builder.build()
                .show(supportFragmentManager, "AddableBottomSheetDialogFragment")
        }
    }

    private fun setContent(data: Article.Regular) {
        // Links in the content open in the in-app web view, and the URL also serves as the page
        // title.
        binding.contentTextView.setText(data.content) { url ->
            goToWebView(url, url)
        }
    }

    private fun goToWebView(title: String, url: String) {
        startActivity(
            CMoneyWebActivity.createIntent(
                context = this,
                titleString = title,
                targetUrl = url
            )
        )
    }

    private fun setBackButton() {
        binding.backImageView.setOnClickListener {
            // Uses the normal back handling.
            onBackPressed()
        }
    }

    private fun initReply() {
        // The photo picker starts only from inside checkAuth's block.
        binding.uploadImageView.setPreventDoubleClickListener {
            postDetailViewModel.checkAuth {
                StorageManager.getInstance().startGetStoragePhoto(this)
            }
        }
        // On gaining focus, checkAuth runs for its check alone, since its block is empty. The
        // focus is also logged when a node exists.
        binding.inputReplyEditText.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                postDetailViewModel.checkAuth { }
                analyzeNode?.let { forumLoggerListener?.logForumEvent(ForumEvent.EditTextClick, it) }
            }
        }
        // Sending also goes through checkAuth. Empty or whitespace-only text sends nothing, even
        // with an image attached.
        binding.sendImageView.setPreventDoubleClickListener { view ->
            postDetailViewModel.checkAuth {
                val text = binding.inputReplyEditText.text.toString()
                if (text.isBlank()) return@checkAuth

                // The limit is inclusive: 600 characters are sent, while 601 show the limit dialog
                // and keep the text in the box.
                if (text.length > MAXIMUM_COUNT_LENGTH) {
                    AlertDialog.Builder(view.context)
                        .setPositiveButton(getString(R.string.forum_confirm), null)
                        .setTitle(
                            getString(
                                R.string.forum_content_reach_maximum_number,
                                MAXIMUM_COUNT_LENGTH
                            )
                        )
                        .show()
                } else {
                    // The attempt is logged with the base article's ID before the request. Success
                    // and failure are logged in the ReplaySuccess and Error branches.
                    ForumLogger.logEvent(
                        ForumLoggerEvent.ForumLogger.Detail.ReplyArticle(
                            accessType = AccessType.getType(postDetailViewModel.isPro()),
                            articleId = postDetailViewModel.baseArticle.articleId
                        )
                    )
                    // Holds zero or one image, taken from the preview adapter.
                    val imageList = imagesUploadPreviewAdapter.currentList
                    postDetailViewModel.replyPost(text, imageList, this@ArticleDetailActivity)
                }
            }
        }
    }

    private fun initImagesRecyclerView() {
        // Two-column grid with the overscroll effect turned off.
        binding.replyImagesPreviewRecyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        val layoutManager: RecyclerView.LayoutManager = GridLayoutManager(this, 2)
        binding.replyImagesPreviewRecyclerView.layoutManager = layoutManager
        binding.replyImagesPreviewRecyclerView.adapter = imagesUploadPreviewAdapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every activity result to StorageManager, which starts the photo pick in
        // initReply.
        StorageManager.getInstance().onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * Names this screen in the AnalyzeNode built by createIntent.
         */
        val tag: String = ArticleDetailActivity::class.java.simpleName
        const val REQUEST_CODE = 1009
        /**
         * Public keys that a caller reads from the RESULT_OK intent set in the FinishPage branch.
         */
        const val POST_DETAIL_BACK_RESULT_ARTICLE_KEY = "post_detail_back_result_article_key"
        const val POST_DETAIL_BACK_RESULT_BASE_ARTICLE_KEY =
            "post_detail_back_result_base_article_key"
        /**
         * Private keys shared by createIntent and the extras reads above, so both sides must use
         * the same constant.
         */
        private const val SINGLE_ARTICLE_KEY = "single_article_key"
        private const val AUTHOR_KEY = "author_key"
        private const val STOCK_TAG_CLICK_ACTION_KEY = "stock_tag_click_action_key"
        private const val IS_PRO_KEY = "is_pro_key"
        private const val FORUM_LOGGER_LISTENER_KEY = "forum_logger_listener_key"
        private const val ANALYZE_NODE_KEY = "analyze_node_key"
        private const val WHITE_LIST_EMAIL_DOMAIN_LIST_KEY = "white_list_email_domain_list_key"
        private const val WHITE_LIST_RESULT_LISTENER_KEY = "white_list_result_listener"
        /**
         * Longest reply text, in characters, that the send button accepts.
         */
        const val MAXIMUM_COUNT_LENGTH = 600
        /**
         * Builds the launch Intent whose extras this screen reads. The logger listener and
         * previous node default to null, which turns off tag and focus logging.
         */
        fun createIntent(
            context: Context,
            article: Article.Regular,
            author: Author,
            stockTagClickAction: StockTagClickAction?,
            isProUser: Boolean,
            whiteListEmailDomainList: List<String>?,
            forumWhiteListResultListener: ForumWhiteListResultListener?,
            listener: ForumLoggerListener? = null,
            preNode: AnalyzeNode? = null
        ): Intent {
            // Links this screen's node to the caller's node, which is null when there is none.
            val analyzeNode = AnalyzeNode(preNode, tag, AnalyzeNode.Type.ACTIVITY)
            // Copied into an ArrayList so the activity can read it back with getStringArrayList;
            // null stays null.
            val internalWhiteListEmailDomainList = whiteListEmailDomainList?.let { ArrayList(it) }

            return Intent(context, ArticleDetailActivity::class.java).apply {
                putExtras(
                    bundleOf(
                        SINGLE_ARTICLE_KEY to article,
                        AUTHOR_KEY to author,
                        STOCK_TAG_CLICK_ACTION_KEY to stockTagClickAction,
                        IS_PRO_KEY to isProUser,
                        FORUM_LOGGER_LISTENER_KEY to listener,
                        ANALYZE_NODE_KEY to analyzeNode,
                        WHITE_LIST_EMAIL_DOMAIN_LIST_KEY to internalWhiteListEmailDomainList,
                        WHITE_LIST_RESULT_LISTENER_KEY to forumWhiteListResultListener
                    )
                )
            }
        }
    }
}
