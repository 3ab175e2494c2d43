/*
 * Shows a forum article list and wires a view model's events to a RecyclerView adapter,
 * pull-to-refresh, over-scroll loading of older posts, a new-post button and a panel shown when
 * content can't be read. Setup comes in through the arguments built by newInstance: the
 * ForumSettingInfo is sent to the view model as an InitSetting intent, its host listeners are kept
 * in fields, and an optional AnalyzeNode drives page-event logging. Three lazily built callback
 * objects handle row clicks; they call the view model, gate replying and image picking behind
 * checkAuth, log events, and open the preview, detail and new-post activities. Results come back
 * as LiveData events and flows that resubmit the adapter list, and through onActivityResult, which
 * updates or deletes articles returned by the detail and new-post screens. The adapter is created
 * in initRecyclerView, which runs from the settings collector, so list events rely on that
 * collector having emitted at least once.
 */
package com.example.forum.view.forum

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult
import com.privovio.tools_android.extension.hideKeyBoard
import com.example.forum.R
import com.example.forum.databinding.ForumFragmentArticleListBinding
import com.example.forum.di.ARTICLE_CLICK_MORE_ACTION
import com.example.forum.model.callback.ArticleClickAction
import com.example.forum.model.callback.ArticleReplyCallback
import com.example.forum.model.callback.ForumWhiteListResultListener
import com.example.forum.model.callback.PickImageResult
import com.example.forum.model.callback.ReplyArticleClickAction
import com.example.forum.model.callback.StockTagClickAction
import com.example.forum.model.data.Article
import com.example.forum.model.data.Author
import com.example.forum.model.data.ForumSettingInfo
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
import com.example.forum.model.pageevent.ArticleListPageEvent
import com.example.forum.model.pageevent.LoadStateEvent
import com.example.forum.model.pageevent.SingleArticlePageEvent
import com.example.forum.model.pageintent.ForumPageIntent
import com.example.forum.utils.extfun.setPreventDoubleClickListener
import com.example.forum.view.SupportViewBindingFragment
import com.example.forum.view.addablebottomdialog.AddableBottomSheetDialogFragment
import com.example.forum.view.addablebottomdialog.ClickBottomSheetButtonIntent
import com.example.forum.view.customview.ProgressingDialogFragment
import com.example.forum.view.forum.detail.ArticleDetailActivity
import com.example.forum.view.forum.newpost.NewPostActivity
import com.example.forum.view.imagepreview.ImagePreviewActivity
import com.example.forum.view.viewmodel.CommonViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel
import kotlin.LazyThreadSafetyMode

class ForumFragment : SupportViewBindingFragment<ForumFragmentArticleListBinding>() {

    /**
     * Resolved with the ARTICLE_CLICK_MORE_ACTION qualifier and observed in observeClickMoreAction
     * for Delete, Impeach and Share intents; NONE skips lazy synchronization, so the first access
     * has to come from a single thread, here the main thread.
     */
    private val articleMoreActionViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<CommonViewModel<ClickBottomSheetButtonIntent>>(ARTICLE_CLICK_MORE_ACTION)
    }

    /**
     * This and the next two fields are copied from ForumSettingInfo in
     * initForumSettingByArguments; until that coroutine runs they are null, and stock tag clicks,
     * page logging and white-list callbacks are skipped.
     */
    private var stockTagClickAction: StockTagClickAction? = null
    private var forumLoggerListener: ForumLoggerListener? = null
    private var forumWhiteListResultListener: ForumWhiteListResultListener? = null

    /**
     * Assigned only in initRecyclerView, which runs on every settings emission, so each emission
     * replaces the adapter; the submitList calls in the event observers depend on it being
     * assigned first.
     */
    private lateinit var forumPostAdapter: ForumPostAdapter
    /**
     * Read once from the arguments; it is null when newInstance got no tag, and logEvent then
     * drops every event.
     */
    internal val analyzeNode: AnalyzeNode? by lazy {
        arguments?.getParcelable<AnalyzeNode>(ANALYZE_NODE_KEY)
    }

    override val viewBindingFactory: (inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean) -> ForumFragmentArticleListBinding
        get() = ForumFragmentArticleListBinding::inflate

    internal val forumViewModel: ForumViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel()
    }

    /**
     * Handlers for reply rows inside an article: liking one reply and opening its images full
     * screen.
     */
    private val replyClickAction: ReplyArticleClickAction by lazy {
        object : ReplyArticleClickAction {
            override fun setLikeClickArticleAction(mainArticle: Article.Regular, reply: Article.Reply) {
                forumViewModel.likeReply(mainArticle, reply)
            }

            override fun setImageClickAction(imageList: List<Image>, position: Int, view: View) {
                startActivity(
                    ImagePreviewActivity.createIntent(
                        requireContext(),
                        imageList,
                        position
                    )
                )
                // 調整 activity 切換方式
                activity?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }

        }
    }

    /**
     * Handlers for the inline reply box; the image and send actions run their work only when
     * checkAuth reports CanTalk.
     */
    private val articleReplyCallback: ArticleReplyCallback by lazy {
        object : ArticleReplyCallback {
            override fun setReplyImageClickAction(pickImageResult: PickImageResult) {
                // Declared as a local function so it can be passed to checkAuth as a function
                // reference.
                fun onResult(result: WhiteListInspectorResult) {
                    if (result == WhiteListInspectorResult.CanTalk) {
                        // The callback is registered before the picker starts; the picker's result
                        // comes back through onActivityResult, which forwards it to StorageManager
                        // at its end.
                        StorageManager.getInstance().apply {
                            registerCallback(pickImageResult)
                            startGetStoragePhoto(this@ForumFragment)
                        }
                    }
                }
                forumViewModel.checkAuth(::onResult)
            }

            override fun setEditTextFocusChangeAction(view: View) {
                forumViewModel.checkAuth {
                    // Anyone not allowed to talk has the keyboard hidden and the focus cleared, so
                    // they can't type into the reply box.
                    if (it != WhiteListInspectorResult.CanTalk) {
                        requireActivity().hideKeyBoard()
                        view.clearFocus()
                    }
                }
                // Logged whatever the permission check returns.
                logEvent(analyzeNode, ForumEvent.EditTextClick, forumLoggerListener)
            }

            override fun setSendReplyButtonClickAction(article: Article.Regular, reply: Article.Reply) {
                // The reply attempt is logged before the permission check, so it is recorded even
                // when replying is then refused.
                ForumLogger.logEvent(
                    ForumLoggerEvent.ForumLogger.Detail.ReplyArticle(
                        AccessType.getType(forumViewModel.isProUser()),
                        article.articleId
                    )
                )

                fun onResult(result: WhiteListInspectorResult) {
                    if (result == WhiteListInspectorResult.CanTalk) {
                        // The progress dialog stays up until observeSingleForumEvent hides it on
                        // the next single-article event.
                        ProgressingDialogFragment.showDialogFragment(parentFragmentManager)
                        // replyArticle needs a Context; when the fragment is detached no request
                        // is sent.
                        context?.let {
                            forumViewModel.replyArticle(article, reply, it)
                        }
                    }
                }
                forumViewModel.checkAuth(::onResult)
            }
        }
    }

    /**
     * Handlers for the article rows themselves: images, stock tags, likes, unfolding, opening the
     * detail page and the more-options sheet.
     */
    private val forumClickAction: ArticleClickAction by lazy {
        object : ArticleClickAction {

            override fun setImageClickAction(imageList: List<Image>, position: Int, view: View) {

                startActivity(
                    ImagePreviewActivity.createIntent(
                        requireContext(),
                        imageList,
                        position
                    )
                )
                // 調整 activity 切換方式
                activity?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }

            override fun setStockTagClickAction(commKey: String, stockName: String, view: View) {
                logEvent(analyzeNode, ForumEvent.StockTagClick(commKey), forumLoggerListener)
                // The host-supplied action does the navigation; when none was given the click only
                // logs.
                stockTagClickAction?.onClick(commKey, stockName, requireActivity())
            }

            override fun setLikeClickArticleAction(data: Article.Regular) {
                forumViewModel.likeForumPost(data)
                ForumLogger.logEvent(
                    ForumLoggerEvent.ForumLogger.LikePost(
                        AccessType.getType(forumViewModel.isProUser()),
                        data.articleId,
                        ForumPageFrom.FORUM
                    )
                )
            }

            override fun setReadMoreClickAction(data: Article.Regular) {
                // The unfolded list returns as an UnFoldResponse event and is resubmitted in
                // observeSingleForumEvent.
                forumViewModel.unfoldForumData(data)

                // Same guard as logEvent, written inline: both the node and the listener must be
                // present.
                val node = analyzeNode ?: return
                val loggerListener = forumLoggerListener ?: return
                loggerListener.logForumEvent(ForumEvent.PostClick(data.articleId), node)
            }

            override fun setReplyClickAction(data: Article.Regular, transformView: View) {
                // Reads the current settings snapshot; unlike the other handlers, the access type
                // here comes from canReadContent instead of isProUser.
                val settingInfo = forumViewModel.settingInfoChannel.value
                ForumLogger.logEvent(
                    ForumLoggerEvent.ForumLogger.ClickToPostDetail(
                        AccessType.getType(settingInfo.canReadContent),
                        data.articleId
                    )
                )
                logEvent(analyzeNode, ForumEvent.ToNextPageByReplyButton, forumLoggerListener)
                // The detail screen gets the listeners and this page's node so it can keep
                // logging, and whatever it returns is handled under
                // CREATE_POST_DETAIL_REQUEST_CODE in onActivityResult.
                val intent = ArticleDetailActivity.createIntent(
                    context = requireContext(),
                    article = data,
                    author = settingInfo.author,
                    stockTagClickAction = stockTagClickAction,
                    isProUser = settingInfo.canReadContent,
                    whiteListEmailDomainList = forumViewModel.getWhiteListEmailDomain(),
                    forumWhiteListResultListener = forumWhiteListResultListener,
                    listener = forumLoggerListener,
                    preNode = analyzeNode
                )
                startActivityForResult(intent, CREATE_POST_DETAIL_REQUEST_CODE)
            }

            /**
             * Same as setReplyClickAction except for the ForumEvent that is logged.
             */
            override fun setReplyCountAction(data: Article.Regular, transformView: View) {
                val settingInfo = forumViewModel.settingInfoChannel.value
                ForumLogger.logEvent(
                    ForumLoggerEvent.ForumLogger.ClickToPostDetail(
                        AccessType.getType(settingInfo.canReadContent),
                        data.articleId
                    )
                )
                logEvent(analyzeNode, ForumEvent.ToNextPageByCount, forumLoggerListener)
                val intent = ArticleDetailActivity.createIntent(
                    context = requireContext(),
                    article = data,
                    author = settingInfo.author,
                    stockTagClickAction = stockTagClickAction,
                    isProUser = settingInfo.canReadContent,
                    whiteListEmailDomainList = forumViewModel.getWhiteListEmailDomain(),
                    forumWhiteListResultListener = forumWhiteListResultListener,
                    listener = forumLoggerListener,
                    preNode = analyzeNode,
                )
                startActivityForResult(intent, CREATE_POST_DETAIL_REQUEST_CODE)
            }

            override fun setClickMoreAction(data: Article.Regular) {
                ForumLogger.logEvent(
                    ForumLoggerEvent.ForumLogger.ClickMoreOption(
                        AccessType.getType(forumViewModel.isProUser()),
                        data.articleId,
                        ForumPageFrom.FORUM
                    )
                )
                // The buttons come from getButtonSetting for this article, and the sheet is built
                // and shown only while a Context is attached.
                AddableBottomSheetDialogFragment.Builder(
                    R.color.forum_click_more_action_text_color,
                    R.color.forum_click_more_action_background_color
                ).apply {
                    context?.let {
                        forumViewModel.getButtonSetting(data, it).forEach {
                            addButton(it)
                        }
                        build().show(childFragmentManager, "AddableBottomSheetDialogFragment")
                    }
                }

            }
        }
    }

    /**
     * Forwards the event only when both node and listener exist; for example, a fragment made by
     * newInstance without a tag has a null node, so nothing is logged.
     */
    internal fun logEvent(
        analyzeNode: AnalyzeNode?,
        event: ForumEvent,
        loggerListener: ForumLoggerListener?
    ) {
        analyzeNode ?: return
        loggerListener ?: return
        loggerListener.logForumEvent(event, analyzeNode)
    }

    /**
     * All observers are attached before initForumSettingByArguments sends the InitSetting intent,
     * so the first responses to that intent already have collectors.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        settingSwipeRefreshLayout()
        observeAuthState()
        observeForumListState()
        observeSingleForumEvent()
        observeWhiteListEvent()
        handleLoadingState()
        initForumSettingByArguments()
        observeClickMoreAction()
    }

    private fun observeWhiteListEvent() {
        forumViewModel.getWhiteListEvent().observe(viewLifecycleOwner, Observer {
            // Each white-list check result is handed to the host listener together with a Context.
            forumWhiteListResultListener?.onCheck(requireContext(), it)
        })
    }

    private fun showDeleteArticleCheckDialog(article: Article.Regular) {
        // Cancel does nothing; only confirm calls deleteArticle, and the updated list returns as a
        // DeleteArticle event.
        AlertDialog.Builder(requireContext()).setTitle(getString(R.string.forum_delete_check))
            .setNegativeButton(getString(R.string.forum_cancel)) { _, _ -> }
            .setPositiveButton(getString(R.string.forum_confirm)) { _, _ -> forumViewModel.deleteArticle(article) }.setCancelable(true).show()
    }

    private fun showImpeachArticleDialog(article: Article.Regular) {
        // Starts at 0, so the first reason is preselected; confirming without touching the list
        // reports items[0].
        var selectPosition = 0
        // Labels follow the ImpeachReason declaration order, so the index the dialog reports maps
        // straight back into items.
        val items = ImpeachReason.values().map { it.message }.toTypedArray()
        AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(items, selectPosition) { _, which ->
                selectPosition = which
            }.setPositiveButton(getString(R.string.forum_dialog_impeach)) { dialog, id ->
                forumViewModel.impeachArticle(
                    article = article,
                    reason = items[selectPosition].toString()
                )
            }.setNegativeButton(getString(R.string.forum_cancel)) { _, _ -> }.setCancelable(true).show()
    }

    private fun shareArticle(article: Article.Regular) {
        ForumLogger.logEvent(
            ForumLoggerEvent.ForumLogger.SharePost(
                AccessType.getType(forumViewModel.isProUser()),
                article.articleId,
                ForumPageFrom.FORUM
            )
        )
        // The share link is a formatted string resource filled with the article id.
        val url = getString(R.string.forum_share_article_url, article.articleId)
        // A plain-text ACTION_SEND wrapped in a chooser, so the user picks the receiving app.
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, url)
            type = "text/plain"
        }
        val shareIntent = Intent.createChooser(sendIntent, getString(R.string.forum_share_article_title))
        startActivity(shareIntent)
    }

    private fun observeClickMoreAction() {
        // Routes each intent from the shared more-actions view model to its dialog or share flow.
        articleMoreActionViewModel.observe {
            when (it) {
                is ClickBottomSheetButtonIntent.Delete -> {
                    showDeleteArticleCheckDialog(it.article)
                }
                is ClickBottomSheetButtonIntent.Impeach -> {
                    showImpeachArticleDialog(it.article)
                }
                is ClickBottomSheetButtonIntent.Share -> {
                    shareArticle(it.article)
                }
            }
        }
    }

    internal fun initNewPostButton(settingInfo: ForumSettingInfo) {

        // Local function capturing the settingInfo of the CreateDefault event that built the
        // button.
        fun createArticle(view: View) {
            ForumLogger.logEvent(ForumLoggerEvent.ForumLogger.ClickToNewPost(AccessType.getType(forumViewModel.isProUser())))
            val intent = NewPostActivity.createIntent(
                context = view.context,
                channelId = settingInfo.forumChannelId,
                author = settingInfo.author,
                isPro = settingInfo.canReadContent,
                searchStyleSetting = settingInfo.stockTagChoose,
            )
            startActivityForResult(intent, CREATE_ARTICLE_REQUEST_CODE)
        }
        binding.newPostButton.apply {
            val author = settingInfo.author
            val isAuthorChannelId = author.channelId == settingInfo.forumChannelId
            // && binds tighter than ||, so a reader who can read and may post sees the button, and
            // so does the author in their own channel even without reading rights; with
            // canReadContent false, userCanPost true and matching channel ids, the button is
            // shown.
            if (settingInfo.canReadContent && settingInfo.userCanPost || isAuthorChannelId) {
                binding.newPostButton.startAnimation(
                    AnimationUtils.loadAnimation(requireContext(), R.anim.new_post_button_anim)
                )
                this.visibility = View.VISIBLE
            } else {
                this.visibility = View.GONE
            }
            // The click handler is bound together with the range over the recycler view within
            // which the button can move.
            binding.newPostButton.bindButtonMoveRangeAndClickAction(binding.forumRecyclerView) { view ->
                createArticle(view)
            }
        }

        binding.newPostButton.setText(getString(R.string.forum_new_post))
    }

    /**
     * Builds a fresh adapter with the given author and the three handler objects; called on every
     * settings emission.
     */
    internal fun initRecyclerView(author: Author) {
        binding.forumRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = ForumPostAdapter(
                clickAction = forumClickAction,
                replyClickAction = replyClickAction,
                userAuthor = author,
                articleReplyCallback = articleReplyCallback
            ).also {
                forumPostAdapter = it
            }
            // The RecyclerView outlives each call, so the decoration is added only once even
            // though the adapter is replaced.
            if (itemDecorationCount == 0) {
                addItemDecoration(ArticleListItemDecoration(requireContext()))
            }
            // With no item animator, list resubmissions update rows without change animations.
            itemAnimator = null
        }
    }

    /**
     * Collected in the view's lifecycle scope, so collection stops when the view is destroyed and
     * restarts with a new view.
     */
    private fun observeAuthState() = viewLifecycleOwner.lifecycleScope.launch {
        forumViewModel.settingInfoChannel.asFlow().collect {
            initRecyclerView(it.author)
            // Exactly one of the article list and the no-permission panel is visible, chosen by
            // canReadContent.
            binding.articleSwipeRefreshLayout.isGone = !it.canReadContent
            binding.noAuthConstraintLayout.isGone = it.canReadContent
            // Re-bound on every emission so the click runs the action of the latest settings.
            binding.noAuthButton.setPreventDoubleClickListener { view ->
                it.noAuthButtonClickAction.onClick(requireActivity())
            }
        }
    }

    private fun observeSingleForumEvent() {
        // Hides the progress dialog shown by a reply send on any single-article event, including
        // an error.
        forumViewModel.getSingleArticlePagePostEvent().observe(viewLifecycleOwner, Observer { event ->
            ProgressingDialogFragment.hideDialogFragment(parentFragmentManager)
            when (event) {
                is SingleArticlePageEvent.LikeResponse -> {
                    forumPostAdapter.submitList(event.list)
                }
                is SingleArticlePageEvent.UnFoldResponse -> {
                    forumPostAdapter.submitList(event.list)
                }
                is SingleArticlePageEvent.ReplyArticle -> {
                    ForumLogger.logEvent(
                        ForumLoggerEvent.ForumLogger.Detail.ReplySuccess(
                            AccessType.getType(forumViewModel.isProUser())
                        )
                    )
                    forumPostAdapter.submitList(event.list)
                }
                is SingleArticlePageEvent.SingleArticlePageError -> {
                }
                is SingleArticlePageEvent.DeleteArticle -> {
                    ForumLogger.logEvent(
                        ForumLoggerEvent.ForumLogger.DeletePost(
                            AccessType.getType(forumViewModel.isProUser()),
                            ForumPageFrom.FORUM
                        )
                    )
                    forumPostAdapter.submitList(event.list)
                }
                is SingleArticlePageEvent.ImpeachArticle -> {
                    ForumLogger.logEvent(
                        ForumLoggerEvent.ForumLogger.ImpeachPost(
                            AccessType.getType(forumViewModel.isProUser()),
                            ForumPageFrom.FORUM
                        )
                    )
                    forumPostAdapter.submitList(event.list)
                }
                is SingleArticlePageEvent.LikeReply -> {
                    forumPostAdapter.submitList(event.list)
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled; a cancelled result also skips the StorageManager
        // forward at the end.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            // The new-post screen returns the published article under this key, and updateArticle
            // merges it into the list.
            CREATE_ARTICLE_REQUEST_CODE -> data?.apply {
                val result = data.getParcelableExtra<Article.Regular>("publish_article_result_key")
                result?.let {
                    forumViewModel.updateArticle(it)
                }
            }
            CREATE_POST_DETAIL_REQUEST_CODE -> {
                // The detail screen returns either an edited article, which is updated and ends
                // the method before the StorageManager forward, or a base article, which is passed
                // to deleteArticle.
                data?.getParcelableExtra<Article.Regular>("post_detail_back_result_article_key")?.let {
                    forumViewModel.updateArticle(it)
                    return
                }
                data?.getParcelableExtra<Article.Regular>("post_detail_back_result_base_article_key")?.let {
                    forumViewModel.deleteArticle(it)
                }
            }
        }
        // Reached for request codes not matched above, such as the photo pick started through
        // StorageManager.
        StorageManager.getInstance().onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Runs in the fragment's own lifecycle scope rather than the view's; send suspends, so the
     * listener fields are assigned only after the intent is accepted.
     */
    private fun initForumSettingByArguments() = lifecycleScope.launch {
        arguments?.getParcelable<ForumSettingInfo>(FORUM_V2_SETTING_INFO_KEY)?.let { settingInfo ->
            forumViewModel.commonIntentChannel.send(ForumPageIntent.InitSetting(settingInfo))
            stockTagClickAction = settingInfo.stockTagClickAction
            forumLoggerListener = settingInfo.forumLoggerListener
            forumWhiteListResultListener = settingInfo.forumWhiteListResultListener
        }
    }

    private fun observeForumListState() {
        // CreateDefault builds the new-post button; the refresh and error events stop the
        // spinners.
        forumViewModel.getArticleListPageEvent().observe(viewLifecycleOwner, Observer { event ->
            when (event) {
                is ArticleListPageEvent.CreateDefault -> {
                    initNewPostButton(settingInfo = event.settingInfo)
                }
                is ArticleListPageEvent.RefreshedArticleListPage -> {
                    forumPostAdapter.submitList(event.list)
                    binding.articleSwipeRefreshLayout.isRefreshing = false
                }
                is ArticleListPageEvent.ArticleListPageError -> {
                    binding.overScrollLayout.isLoading = false
                    binding.articleSwipeRefreshLayout.isRefreshing = false
                }
                is ArticleListPageEvent.LoadPreviousArticleListPage -> {
                    // Waits 400 ms before clearing the over-scroll indicator and showing the older
                    // page.
                    lifecycleScope.launch {
                        delay(400)
                        binding.overScrollLayout.isLoading = false
                        forumPostAdapter.submitList(event.list)
                    }
                }
            }
        })
    }

    /**
     * Loading events switch the pull-to-refresh spinner on, and the end event clears both
     * indicators.
     */
    private fun handleLoadingState() = viewLifecycleOwner.lifecycleScope.launch {
        forumViewModel.getLoadingStateEvent().collect {
            when (it) {
                is LoadStateEvent.IsLoading -> {
                    binding.articleSwipeRefreshLayout.isRefreshing = true
                }
                is LoadStateEvent.EndLoading -> {
                    binding.articleSwipeRefreshLayout.isRefreshing = false
                    binding.overScrollLayout.isLoading = false
                }
            }
        }
    }

    private fun settingSwipeRefreshLayout() {
        // Pull-to-refresh asks the view model for the latest articles; the spinner is cleared by
        // later list or loading events.
        binding.articleSwipeRefreshLayout.setOnRefreshListener {
            forumViewModel.refreshLatestArticle()
        }
        binding.overScrollLayout.apply {
            // The over-scroll layout tracks the recycler view; reaching its loading point clears
            // the indicator at once and requests the previous page.
            bindRecyclerView(binding.forumRecyclerView)
            setOnLoadingListener {
                binding.overScrollLayout.isLoading = false
                forumViewModel.loadPreviousArticle()
            }
        }
    }

    companion object {
        /**
         * The two request codes tell the new-post and detail results apart in onActivityResult.
         */
        private const val CREATE_ARTICLE_REQUEST_CODE = 1006
        private const val CREATE_POST_DETAIL_REQUEST_CODE = 1009
        /**
         * Bundle keys shared by newInstance and the argument readers in this fragment.
         */
        private const val FORUM_V2_SETTING_INFO_KEY = "forum_setting_v2_key"
        private const val ANALYZE_NODE_KEY = "analyze_node_key"


        /**
         * Exposed as a static method for Java callers.
         */
        @JvmStatic
        fun newInstance(
            forumSettingInfo: ForumSettingInfo,
            tag: String? = null,
            preNode: AnalyzeNode? = null,
        ) = ForumFragment().apply {
            // With no tag the node entry is null; with a tag, a FRAGMENT-type AnalyzeNode is made
            // with preNode as its predecessor, so logging links to the calling page.
            arguments = bundleOf(
                FORUM_V2_SETTING_INFO_KEY to forumSettingInfo,
                ANALYZE_NODE_KEY to tag?.let {
                    AnalyzeNode(preNode, it, AnalyzeNode.Type.FRAGMENT)
                }
            )
        }

    }
}
