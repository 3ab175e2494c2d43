/*
 * Shows a paged, refreshable forum list with an inline input box for writing a post, and turns the
 * list's taps, menus and input gestures into view-model calls or new screens. Settings are kept in
 * the fragment arguments, which the companion factory and the public setters write; onViewCreated
 * reads them back and hands the list type to ForumViewModel. Input gestures first ask the view
 * model for permission through inputActionRequest, and the reply on memberPermissionTypeAction
 * decides whether the box expands, PostActivity opens, the ask page opens, or a sign-up or
 * bind-phone dialog appears. View state drives the adapter, the refresh spinner and the error and
 * empty layouts, while one-shot events drive toasts and the posting snackbar.
 */
package com.privovio.discussblock.view.list

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.privovio.discussblock.R
import com.privovio.discussblock.extension.addDividerItemDecoration
import com.privovio.discussblock.extension.hideKeyboard
import com.privovio.discussblock.extension.oneShotVibrate
import com.privovio.discussblock.extension.showKeyboard
import com.privovio.discussblock.model.event.EventObserver
import com.privovio.discussblock.model.repository.analytics.AskAction
import com.privovio.discussblock.model.repository.analytics.DiscussBlockAnalyticsRepository
import com.privovio.discussblock.model.repository.forum.ForumStockTagRepository
import com.privovio.discussblock.model.speakpermission.MemberPermissionTypeAction
import com.privovio.discussblock.model.usecase.forum.Article
import com.privovio.discussblock.model.usecase.forum.imageview.ImageViewUseCase
import com.privovio.discussblock.model.usecase.forum.webview.WebViewUseCase
import com.privovio.discussblock.model.vo.DiscussFrom
import com.privovio.discussblock.model.vo.MenuAction
import com.privovio.discussblock.model.vo.WorkingState
import com.privovio.discussblock.view.animation.LikeButtonClickAnimation
import com.privovio.discussblock.view.article.ArticleActivity
import com.privovio.discussblock.view.ask.AskQuestionActivity
import com.privovio.discussblock.view.dialog.SpeakPermissionNoPassAction
import com.privovio.discussblock.view.list.viewholder.ForumListEvent
import com.privovio.discussblock.view.list.viewstate.ForumEvent
import com.privovio.discussblock.view.list.viewstate.ForumViewState
import com.privovio.discussblock.view.post.OpenAction
import com.privovio.discussblock.view.post.PostActivity
import com.privovio.discussblock.view.post.PostParameter
import com.privovio.discussblock.view.post.StockTagItem
import com.privovio.discussblock.view.question.QuestionActivity
import com.privovio.discussblock.view.recyclerview.EndlessRecyclerViewScrollListener
import com.privovio.discussblock.view.showBlockDialog
import com.privovio.discussblock.view.showReportDialog
import com.google.android.material.snackbar.Snackbar
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 相關留言版的頁面
 */
class ForumFragment : Fragment(R.layout.fragment_forum) {

    /**
     * 從哪裡進來此界面
     */
    private val from by lazy {
        // A missing argument falls back to NOT_DEFINE; the stored string has to be a DiscussFrom
        // constant name, because newInstance writes it with from.name.
        val value = arguments?.getString(ARG_FROM)
            ?: DiscussFrom.NOT_DEFINE.name
        DiscussFrom.valueOf(value)
    }

    /**
     * 是否包含受邀問答
     */
    private val isIncludeLimitedAskArticle: Boolean? by lazy {
        // When the key is absent the default is true, which matches newInstance's default for this
        // flag.
        arguments?.getBoolean(ARG_IS_INCLUDE_LIMITED_ASK_ARTICLE, true)
    }

    private val isNeedScrollTopEvent: Boolean? by lazy {
        // Missing key reads as false, so the scroll-top observer is not registered and the context
        // is never cast to ForumListScrollTopEventProvider.
        arguments?.getBoolean(ARG_IS_NEED_SCROLL_TOP_EVENT, false)
    }

    /**
     * Koin passes the limited-ask flag as a parameter when the ForumViewModel is built.
     */
    private val viewModel: ForumViewModel by viewModel {
        parametersOf(isIncludeLimitedAskArticle)
    }
    /**
     * Cleared in onPause so it can be used again, and disposed only in onDestroy, after which it
     * cannot take new disposables.
     */
    private val disposables = CompositeDisposable()
    /**
     * Lazy because it needs an attached activity; it is first touched from a like tap.
     */
    private val likeAnimator: LikeButtonClickAnimation by lazy {
        LikeButtonClickAnimation(requireActivity())
    }
    /**
     * Built in onViewCreated; setShowTags checks isInitialized because it can be called before the
     * view exists.
     */
    private lateinit var forumListAdapter: ForumListAdapter
    private val imageViewUseCase: ImageViewUseCase by inject()

    private val webViewUseCase: WebViewUseCase by inject()

    private val analyticsRepository: DiscussBlockAnalyticsRepository by inject()

    private val scrollTopEventProvider: ForumListScrollTopEventProvider by lazy {
        // Casts the host context; onCreate has already checked the type whenever
        // isNeedScrollTopEvent is true, and this is only read in that case.
        requireContext() as ForumListScrollTopEventProvider
    }

    /**
     * Set by a successful post or ask and cleared by the commit callback in onViewStateChanged, so
     * the list jumps to the top once the refreshed list has been applied.
     */
    private var scrollToTop: Boolean = false

    private val forumStockTagRepository: ForumStockTagRepository by inject()

    private val speakPermissionNoPassAction: SpeakPermissionNoPassAction by inject()

    /**
     * 要顯示的留言版 list 為何
     */
    private val forumListType: ForumListType?
        get() {
            // Read fresh each time instead of cached, so a value written later by setForumListType
            // is seen by later reads.
            return arguments?.getParcelable<ForumListType>(ARG_FORUM_LIST_TYPE)
        }

    /**
     * 外掛的 empty view
     */
    private val emptyListLayoutResource: Int?
        get() {
            // Bundle.getInt gives 0 for a missing key and arguments is never null here, so the
            // result is 0 rather than null when no layout was set; setEmptyListLayout treats 0 as
            // none.
            return arguments?.getInt(ARG_EMPTY_LIST_LAYOUT_ID)
        }

    /**
     * 是否要顯示股票標籤
     */
    private val showTags: Boolean?
        get() {
            // A missing key reads as false.
            return arguments?.getBoolean(ARG_SHOW_TAG)
        }

    /**
     * Holds the indefinite snackbar shown while a post is sent, so the later success or failure
     * event can dismiss it.
     */
    private var processingSnackbar: Snackbar? = null

    init {
        // Gives every instance a non-null bundle at construction, so the arguments?.put calls in
        // newInstance and the setters always store their values.
        arguments = Bundle()
    }

    /**
     * 設定要顯示的 forum list
     * @see ForumListType
     */
    fun setForumListType(listType: ForumListType) {
        // Stored in the arguments so onViewCreated applies it again when the view is rebuilt; when
        // already added it also goes straight to the view model.
        arguments?.putParcelable(ARG_FORUM_LIST_TYPE, listType)
        if (isAdded) {
            viewModel.setForumListType(listType)
        }
    }

    /**
     * 是否要顯示 tag
     */
    fun setShowTags(showTags: Boolean) {
        arguments?.putBoolean(ARG_SHOW_TAG, showTags)
        // Before the view is created only the argument is written, and onViewCreated passes it to
        // the new adapter.
        if (::forumListAdapter.isInitialized) {
            forumListAdapter.isTagged = showTags
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fails early with IllegalArgumentException when the scroll-top option is on but the host
        // context does not provide the event, instead of failing later on the lazy cast.
        if (isNeedScrollTopEvent == true && requireContext() !is ForumListScrollTopEventProvider) {
            throw IllegalArgumentException("Which Context ${requireContext()} set isNeedScrollTopEvent true must implement ForumLiseScrollTopEventProvider")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Pull to refresh asks for the first page only.
        val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.forum_swipeRefreshLayout)
        refreshLayout.setOnRefreshListener {
            viewModel.refreshContent(requestFirstPageOnly = true)
        }

        // init forum list
        val forumContentRecyclerView = requireView().findViewById<RecyclerView>(R.id.forum_content_recyclerView)
        forumContentRecyclerView.apply {
            // Every row event goes through one listener to onItemEvent, together with the row's
            // item.
            forumListAdapter = ForumListAdapter(
                isTagged = showTags ?: false,
                forumListEventListener = object : ForumListEventListener {
                    override fun onEvent(event: ForumListEvent, item: ForumListItem) {
                        onItemEvent(event, item)
                    }
                }
            )
            adapter = forumListAdapter
        }
        // Reads the layout manager set on the RecyclerView, and casts it to LinearLayoutManager
        // because the endless-scroll listener needs one.
        forumContentRecyclerView.addDividerItemDecoration(R.drawable.forum_divider)
        val linearLayoutManager = forumContentRecyclerView.layoutManager as LinearLayoutManager
        forumContentRecyclerView.addOnScrollListener(object :
            EndlessRecyclerViewScrollListener(linearLayoutManager) {
            override fun onLoadMore(
                page: Int,
                totalItemsCount: Int,
                view: RecyclerView?
            ) {
                // The page number and item count given by the listener are not used; the view
                // model keeps track of paging.
                viewModel.loadMore()
            }
        })

        // Retry button on the failed-load layout; it does the same first-page refresh as pull to
        // refresh.
        requireView().findViewById<TextView>(R.id.refresh_button_textView)
            .setOnClickListener {
                viewModel.refreshContent(requestFirstPageOnly = true)
            }

        // Sending happens on ACTION_DOWN with the current text trimmed of nothing; empty or null
        // text sends nothing but the touch is still consumed. Returning true on DOWN lets the view
        // receive the rest of the gesture, which is then ignored.
        @SuppressLint("ClickableViewAccessibility")
        requireView().findViewById<ImageView>(R.id.create_article_imageView)
            .setOnTouchListener { _, motionEvent ->
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        requireView().findViewById<EditText>(R.id.article_input_editText).text?.toString()
                            .takeIf { !it.isNullOrEmpty() }
                            ?.let {
                                viewModel.createArticle(it)
                            }
                        true
                    }

                    MotionEvent.ACTION_UP -> {
                        false
                    }
                    else -> false
                }
            }
        // Only afterTextChanged does work: it swaps the send icon to match whether the box holds
        // text.
        requireView().findViewById<EditText>(R.id.article_input_editText).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    updateCreateArticleButton(s)
                }
            })

        // Gaining focus does not show the keyboard directly; it asks for permission, and the
        // ShowKeyboard response below expands the box. Losing focus hides the keyboard right away.
        requireView().findViewById<EditText>(R.id.article_input_editText)
            .setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus)
                    viewModel.inputActionRequest(MemberPermissionTypeAction.Request.ShowKeyboard)
                else activity?.let {
                    it.hideKeyboard()
                }
            }

        requireView().findViewById<TextView>(R.id.ask_question_textView)
            .setOnClickListener {
                // The ask page also waits for the permission reply, which arrives as
                // JumpToAskQuestionPage.
                viewModel.inputActionRequest(MemberPermissionTypeAction.Request.JumpToAskQuestionPage)
            }
        // With no layout set the value is 0, which clears the empty container and inflates
        // nothing.
        emptyListLayoutResource?.let {
            setEmptyListLayout(it)
        }

        forumListType?.let {
            // Pushes the stored list type before the observers are added, so the first state they
            // receive already reflects it.
            viewModel.setForumListType(it)
        }

        // Full state: list contents, refresh spinner, error and empty layouts.
        viewModel.state.observe(viewLifecycleOwner, Observer(::onViewStateChanged))

        // Mapped and passed through distinctUntilChanged, so input visibility and the touch
        // listeners are reset only when the list type itself changes, not on every list update.
        viewModel.state
            .map { it.forumListType }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner, Observer {
                onForumListTypeChanged(it)
            })

        // EventObserver delivers one-shot events from the view model to onViewEvent.
        viewModel.event.observe(viewLifecycleOwner, EventObserver(::onViewEvent))

        viewModel.memberPermissionTypeAction.observe(viewLifecycleOwner, Observer {

            // Each permission response matches a request sent above or in onForumListTypeChanged;
            // a response not listed here is ignored.
            if (it == MemberPermissionTypeAction.Response.ShowKeyboard) {
                val targetEditText = requireView().findViewById<EditText>(R.id.article_input_editText)
                setEditTextFocusSetting(targetEditText)
            } else if (it == MemberPermissionTypeAction.Response.PickImage) {
                // The three granted media and expand replies all open PostActivity, with the open
                // action taken from the tapped view.
                setOpenAction(requireView().findViewById(R.id.pick_image_imageView))
            } else if (it == MemberPermissionTypeAction.Response.PickVideo) {
                setOpenAction(requireView().findViewById(R.id.pick_video_imageView))
            } else if (it == MemberPermissionTypeAction.Response.SetFullPageSpeakBox) {
                setOpenAction(requireView().findViewById(R.id.expand_imageView))
            } else if (it == MemberPermissionTypeAction.Response.JumpToAskQuestionPage) {
                jumpToAskQuestionPage()
            } else if (it == MemberPermissionTypeAction.Response.SignUpDialog) {
                // Clearing focus fires the focus listener, which hides the keyboard before the
                // dialog is shown. A guest is asked to sign up; the two refusals below ask to bind
                // a phone.
                requireView().findViewById<EditText>(R.id.article_input_editText).clearFocus()
                speakPermissionNoPassAction.addSignUpDialog(requireContext(), from)
            } else if (it == MemberPermissionTypeAction.Response.BindPhoneDialog) {
                requireView().findViewById<EditText>(R.id.article_input_editText).clearFocus()
                speakPermissionNoPassAction.addBindPhoneDialog(requireContext(), from)
            } else if (it == MemberPermissionTypeAction.Response.ConfirmationFailed) {
                requireView().findViewById<EditText>(R.id.article_input_editText).clearFocus()
                speakPermissionNoPassAction.addBindPhoneDialog(requireContext(), from)
            }
        })

        //收到事件時滑到列表頂端
        if (isNeedScrollTopEvent == true) {
            // NONE does nothing; only TO_TOP goes on to scroll.
            scrollTopEventProvider.scrollTopEvent.observe(viewLifecycleOwner, Observer {
                when (it) {
                    ScrollTopEvent.NONE -> {
                        return@Observer
                    }
                    ScrollTopEvent.TO_TOP -> Unit
                }

                val layoutManager = requireView().findViewById<RecyclerView>(R.id.forum_content_recyclerView).layoutManager

                // Falls back to 0 when the layout manager is not linear; an empty list gives
                // RecyclerView.NO_POSITION (-1), which is below 8.
                val firstItem = (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0

                // Choosing by distance: first visible row 5 gives an animated scroll to row 0,
                // while row 20 jumps there with no animation.
                if (firstItem < 8) {
                    requireView().findViewById<RecyclerView>(R.id.forum_content_recyclerView).smoothScrollToPosition(0)
                } else {
                    requireView().findViewById<RecyclerView>(R.id.forum_content_recyclerView).scrollToPosition(0)
                }
            })
        }

    }

    override fun onPause() {
        disposables.clear()
        super.onPause()
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the two request codes this fragment starts with are handled; a cancelled or failed
        // result leaves the typed text in place.
        if (requestCode == REQUEST_CODE_POST_ARTICLE || requestCode == REQUEST_CODE_ASK_QUESTION) {
            if (resultCode == Activity.RESULT_OK) {
                // Clears the typed draft, sets the scroll flag and refreshes, so the new post
                // shows at the top once the new list is applied.
                requireView().findViewById<EditText>(R.id.article_input_editText).setText("")
                scrollToTop = true
                viewModel.refreshContent(requestFirstPageOnly = true)
            }
        }
    }

    private fun updateCreateArticleButton(s: Editable?) {
        // Null or empty text shows the plain send icon; any text shows the active one.
        if (s.isNullOrEmpty()) {
            requireView().findViewById<ImageView>(R.id.create_article_imageView)
                .setImageResource(R.drawable.ic_send)
        } else {
            requireView().findViewById<ImageView>(R.id.create_article_imageView)
                .setImageResource(R.drawable.ic_send_actived)
        }
    }


    /**
     * 處理 item 被點選事件
     */
    private fun onItemEvent(event: ForumListEvent, item: ForumListItem) {
        // Null for rows that are not article rows, which turns every article branch below into a
        // no-op; only the two stock branches work without it.
        val forumArticle = (item as? ForumListItem.Article)?.article
        // Without an attached context the event is dropped before analytics is logged.
        val context = context ?: return
        // Every event that gets past the context check is logged, before the action itself runs.
        analyticsRepository.logListEvent(event, item, from)
        when (event) {
            ForumListEvent.ViewPersonalChannel -> {
                forumArticle?.let { article ->
                    (article as? Article.Question)?.isAnonymous
                }
            }
            is ForumListEvent.ViewFullContent.Article -> {
                // Opens the article screen for the tapped article, passing the entry source and
                // true as the last argument.
                forumArticle?.let { article ->
                    startActivity(
                        ArticleActivity.createIntent(
                            context,
                            article.articleId,
                            from,
                            true
                        )
                    )
                }
            }
            is ForumListEvent.ViewFullContent.Question -> {
                forumArticle?.let { article ->
                    startActivity(
                        QuestionActivity.createIntent(
                            context,
                            article.articleId,
                            from
                        )
                    )
                }
            }
            ForumListEvent.PlayYoutubeVideo -> {
                // Opens the article's video URL in a web view with an empty title and no login.
                forumArticle?.let { article ->
                    webViewUseCase.viewUrl(
                        context = requireContext(),
                        url = article.contentVideoUrl,
                        title = "",
                        isNeedLogin = false,
                        isShowVipIcon = false,
                        from = from
                    )
                }
            }
            ForumListEvent.BookmarkArticle -> {
                // Toggles: a bookmarked article is unbookmarked and an unbookmarked one is
                // bookmarked, based on the flag held by the row item.
                forumArticle?.let { article ->
                    if (article.isBookmark) {
                        viewModel.cancelBookmark(article.articleId)

                    } else {
                        viewModel.bookmark(article.articleId)
                    }
                }
            }
            // Both events open the same question screen for the article.
            ForumListEvent.AnswerQuestion, ForumListEvent.InterestedInQuestion -> {
                forumArticle?.let { article ->
                    QuestionActivity.createIntent(
                        context = context,
                        articleId = article.articleId,
                        from = from
                    ).let {
                        startActivity(it)
                    }
                }
            }
            ForumListEvent.ViewRetweetSource -> {
                // nothing
            }
            is ForumListEvent.LikeArticle -> {
                // Sends the like to the view model and then plays the like animation on the tapped
                // icon.
                forumArticle?.let { article ->
                    viewModel.clickLike(article.articleId)
                    startLikeClickAnimation(event.likeImageView, article)
                }
            }
            is ForumListEvent.ShowActionMenu -> {
                forumArticle?.let { article ->
                    showActionMenu(
                        context = context,
                        event = event,
                        item = article
                    )
                }
            }
            is ForumListEvent.ViewContentImage -> {
                forumArticle?.let {
                    // Opens the tapped image by index with a shared-element pair of the image view
                    // and the transition name string.
                    imageViewUseCase.viewImage(
                        requireActivity(),
                        it.contentImage[event.imageIndex],
                        false,
                        event.imageView to getString(R.string.image_transition)
                    )
                }
            }
            is ForumListEvent.ViewStock -> {
                // Stock tag taps carry their own key and name, so no article is needed.
                forumStockTagRepository.redirectStockTag(
                    context,
                    event.commKey,
                    event.commName,
                    from
                )
            }
            is ForumListEvent.ViewRelatedStock -> {
                val index = event.index
                // The index is looked up with getOrNull on a related-stock row, so an index out of
                // range or a row of another kind does nothing.
                val relatedStocks = (item as? ForumListItem.RelatedStock)?.relatedStocks
                val relatedStock = relatedStocks?.getOrNull(index)
                relatedStock?.apply {
                    forumStockTagRepository.redirectStockTag(context, id, name, from)
                }
            }
        }
    }

    private fun showActionMenu(
        context: Context,
        event: ForumListEvent.ShowActionMenu,
        item: Article
    ) {
        // Menu item visibility is set inside also, before show() is called on the returned
        // PopupMenu.
        PopupMenu(context, event.anchor).also {
            it.menuInflater.inflate(R.menu.menu_article, it.menu)
            it.setOnMenuItemClickListener { menuItem ->
                val channelId = item.author.channelId
                val articleId = item.articleId
                // An item id unknown to MenuAction maps to null: it is not logged and falls to the
                // null branch, which does nothing.
                val action = MenuAction.fromId(menuItem.itemId)
                if (action != null) {
                    analyticsRepository.logMenuAction(action, from)
                }
                when (action) {
                    MenuAction.MENU_BOOKMARK_ARTICLE_ID -> {
                        viewModel.bookmark(articleId)
                    }
                    MenuAction.MENU_BLOCK_USER_ID -> {
                        // A channel id of 0 opens no block dialog.
                        if (channelId != 0L) {
                            showBlockDialog(context) {
                                viewModel.blockUser(channelId)
                            }
                        }
                    }
                    MenuAction.MENU_REPORT_ARTICLE_ID -> {
                        // The report dialog supplies the reason chosen by the user, which is
                        // forwarded with the article id.
                        showReportDialog(context) { reason ->
                            viewModel.reportArticle(
                                articleId,
                                reason
                            )
                        }
                    }
                    MenuAction.MENU_CANCEL_BOOKMARK_ARTICLE_ID -> {
                        viewModel.cancelBookmark(articleId)
                    }
                    null -> Unit
                }

                // Every click is reported as handled, including unknown ids.
                true
            }

            val isFromUserItself = item.isFromUser
            // The author's own article hides block and report.
            it.menu.findItem(MenuAction.MENU_BLOCK_USER_ID.itemId)?.isVisible = !isFromUserItself
            it.menu.findItem(MenuAction.MENU_REPORT_ARTICLE_ID.itemId)?.isVisible = !isFromUserItself

            val isBookmarked = item.isBookmark
            // Only one of bookmark and cancel bookmark is shown, matching the article's current
            // bookmark state.
            it.menu.findItem(MenuAction.MENU_BOOKMARK_ARTICLE_ID.itemId)?.isVisible = !isBookmarked
            it.menu.findItem(MenuAction.MENU_CANCEL_BOOKMARK_ARTICLE_ID.itemId)?.isVisible = isBookmarked
        }.show()
    }

    /**
     * 處理 viewModel Event
     */
    private fun onViewEvent(forumEvent: ForumEvent) {
        // Every event is logged first, including toasts and empty branches.
        analyticsRepository.logForumEvent(forumEvent, from)
        // Toasts are handled before the when, so the Toast branch inside it only keeps the when
        // exhaustive.
        if (forumEvent is ForumEvent.Toast) {
            context?.let { forumEvent.show(it) }
        } else when (forumEvent) {
            ForumEvent.CreatingArticle -> {
                // Stays on screen until a success or failure event dismisses it, as it uses
                // LENGTH_INDEFINITE.
                processingSnackbar = Snackbar.make(
                    requireView().findViewById<CoordinatorLayout>(R.id.snackbar_coodinatorLayout),
                    "留言傳送中，請稍後...",
                    Snackbar.LENGTH_INDEFINITE
                )
                processingSnackbar?.show()

            }
            is ForumEvent.CreateArticleSuccess -> {
                // Clearing the text also fires afterTextChanged, which sets the send icon back to
                // inactive.
                scrollToTop = true
                requireView().findViewById<EditText>(R.id.article_input_editText).setText("")
                processingSnackbar?.dismiss()
            }
            is ForumEvent.CreateArticleFailed -> {
                // A failure keeps the typed text so it can be sent again, and shows the failure
                // with the entry source.
                context?.let { forumEvent.show(it, from) }
                processingSnackbar?.dismiss()
            }
            is ForumEvent.ShowInviteAppRating -> {
            }
            is ForumEvent.Toast -> Unit
        }
    }

    /**
     * 收到 viewModel state 改變
     * @param viewState 新的 state
     */
    private fun onViewStateChanged(viewState: ForumViewState) {
        //是否滾到頂端
        val onCommitCallback =
            if (viewState.forumList == forumListAdapter.currentList) null else Runnable {
                // Runs after the adapter has committed the new list, so row 0 is already the new
                // content when the list scrolls.
                if (scrollToTop) {
                    view?.findViewById<RecyclerView>(R.id.forum_content_recyclerView)?.scrollToPosition(0)
                    scrollToTop = false
                }
            }

        // When the new list equals the current one no callback is passed, so a pending scrollToTop
        // waits for a state that really changes the list; for example a spinner-only change leaves
        // the flag set.
        forumListAdapter.submitList(viewState.forumList, onCommitCallback)

        // The spinner is on only while the state is Loading, so Finished or Error turns off a
        // pull-to-refresh.
        requireView().findViewById<SwipeRefreshLayout>(R.id.forum_swipeRefreshLayout).isRefreshing =
            (viewState.workingState == WorkingState.Loading)

        // set error layout
        setErrorLayout(viewState)

    }

    /**
     * 顯示 fetch error or empty layout
     */
    private fun setErrorLayout(viewState: ForumViewState) {
        // The failed layout needs both an Error state and an empty list; an error while rows are
        // already shown, say 3 rows, keeps both layouts hidden and the rows visible.
        requireView().findViewById<View>(R.id.loading_failed_layout)
            .setVisibility(
                if ((viewState.workingState is WorkingState.Error) && viewState.forumList.isEmpty()) View.VISIBLE else View.GONE
            )
        // The empty layout needs Finished with no rows, so it stays hidden while loading or after
        // an error.
        requireView().findViewById<FrameLayout>(R.id.empty_list_frameLayout)
            .setVisibility(
                if ((viewState.workingState == WorkingState.Finished) && viewState.forumList.isEmpty()) View.VISIBLE else View.GONE
            )
    }

    /**
     * 開始編輯 留言 Activity
     *
     * @param from 進入方式
     * @param openAction 進入留言後要執行的 action
     * @param enabledTagEditing 是否可以編輯 tag
     */
    fun startPostArticleActivity(
        from: DiscussFrom,
        openAction: OpenAction = OpenAction.NONE,
        enabledTagEditing: Boolean = true
    ) {
        // Does nothing when detached.
        val context = context ?: return
        // Preset stock tags come from the current list type, or none when no type is set.
        val stockTags = forumListType?.let {
            it.stocks
        } ?: emptyList()

        // The draft in the inline box is carried into the full editor as its starting content.
        val parameter = PostParameter.Builder()
            .setStockTags(stockTags.map { StockTagItem.StockTag(it.id, it.name) })
            .setContent(requireView().findViewById<EditText>(R.id.article_input_editText).text.toString())
            .build()
        val intent = PostActivity.createIntent(
            context = context,
            postFrom = from,
            parameter = parameter,
            openAction = openAction,
            enabledTagEditing = enabledTagEditing
        )

        // Started for a result so a successful post clears the box and refreshes the list in
        // onActivityResult.
        startActivityForResult(intent, REQUEST_CODE_POST_ARTICLE)
    }

    /**
     * 監聽頁面內容改變
     */
    fun onChanged(listType: ForumListType) {
        // Public entry that behaves exactly like setForumListType.
        setForumListType(listType)
    }

    /**
     * 設定 forum list 要 show 的內容
     * @param listType 要設定的內容
     */
    private fun onForumListTypeChanged(listType: ForumListType) {
        // The input box and ask group are shown or hidden by the list type.
        requireView().findViewById<View>(R.id.create_carticle_input_include)
            .isVisible = listType.showInput
        requireView().findViewById<Group>(R.id.ask_question_group).isVisible = listType.showAsk

        // One listener is shared by three icons and told apart by comparing the touched view with
        // each icon; any view that is neither the image nor the video icon, in practice the expand
        // icon, requests the full-page box.
        val listener = View.OnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {

                viewModel.inputActionRequest(
                    when (view) {
                        requireView().findViewById<ImageView>(R.id.pick_image_imageView) -> MemberPermissionTypeAction.Request.PickImage
                        requireView().findViewById<ImageView>(R.id.pick_video_imageView) -> MemberPermissionTypeAction.Request.PickVideo
                        else -> MemberPermissionTypeAction.Request.SetFullPageSpeakBox
                    }
                )
                // Only ACTION_DOWN sends a request and is consumed; other actions return false.
                true
            } else false
        }
        requireView().findViewById<ImageView>(R.id.pick_image_imageView).setOnTouchListener(listener)
        requireView().findViewById<ImageView>(R.id.pick_video_imageView).setOnTouchListener(listener)
        requireView().findViewById<ImageView>(R.id.expand_imageView).setOnTouchListener(listener)
    }

    /**
     * 設定點選圖片按鈕後要做的事情
     */
    private fun setOpenAction(v: ImageView) {

        // Maps the tapped icon back to an open action; the expand icon gives NONE, which opens the
        // editor with no picker.
        val openAction = when (v) {
            requireView().findViewById<ImageView>(R.id.pick_image_imageView) -> OpenAction.PICK_PICTURE
            requireView().findViewById<ImageView>(R.id.pick_video_imageView) -> OpenAction.PICK_VIDEO
            else -> OpenAction.NONE
        }
        // Tag editing is off when the editor is opened from these inline icons.
        startPostArticleActivity(
            from = from,
            openAction = openAction,
            enabledTagEditing = false
        )
    }

    /**
     * 按讚動畫
     *
     * @param likeImageView click imageView
     * @param article 按讚的留言
     */
    private fun startLikeClickAnimation(likeImageView: ImageView, article: Article) {
        // The article id is converted with toInt before it is passed to the animator.
        likeAnimator.ContinuousClick(likeImageView, article.articleId.toInt())
        requireContext().oneShotVibrate(100)
    }

    /**
     * 決定 list empty 內要顯示的 view
     */
    private fun setEmptyListLayout(@LayoutRes layoutResourceId: Int) {
        // Removing the old views first keeps repeated calls from stacking layouts, and 0 leaves
        // the container empty.
        requireView().findViewById<FrameLayout>(R.id.empty_list_frameLayout).removeAllViews()
        if (layoutResourceId != 0) {
            layoutInflater.inflate(
                layoutResourceId,
                requireView().findViewById<FrameLayout>(R.id.empty_list_frameLayout)
            )
        }
    }

    /**
     * 設定輸入框放大縮小的比例
     */
    private fun setEditTextFocusSetting(view: EditText) {
        // Layout choice comes from the box's current focus: focused picks the expanded
        // constraints, otherwise the collapsed ones.
        val layoutID =
            if (view.hasFocus()) R.layout.layout_create_article_input_expand else R.layout.layout_create_article_input_collapse

        // The cast needs the included input layout's root to be a ConstraintLayout; the
        // constraints are cloned from the chosen layout file and applied to it.
        val constraintLayout = requireView().findViewById<View>(R.id.create_carticle_input_include) as ConstraintLayout
        ConstraintSet()
            .also {
                it.clone(view.context, layoutID)
                it.applyTo(constraintLayout)
            }

        activity?.let {
            // The keyboard follows the same focus check as the layout, so both always agree.
            if (view.hasFocus()) {
                showKeyboard(it, requireView().findViewById(R.id.article_input_editText))
            } else it.hideKeyboard()
        }

    }

    /**
     * 到問答的界面
     */
    private fun jumpToAskQuestionPage() {
        val context = context ?: return
        val forumListType = forumListType
        // singleOrNull gives a stock id only when the list type holds exactly one stock; no stocks
        // or two stocks give null and nothing happens.
        val stockId = forumListType?.let {
            it.stocks
        }?.singleOrNull()?.id
        // An empty id is also skipped, so the ask page opens, and the ask is logged, only for one
        // stock with a non-empty id.
        if (!stockId.isNullOrEmpty()) {
            analyticsRepository.logAskAction(AskAction.AskQuestion(stockId), from)
            startActivityForResult(
                AskQuestionActivity.createIntent(
                    context,
                    stockId,
                    from
                ), REQUEST_CODE_ASK_QUESTION
            )
        }
    }

    companion object {
        /**
         * Public tag for callers that add or find this fragment.
         */
        const val TAG = "ForumFragment"

        /**
         * Keys of the argument bundle, shared by the factory, the setters and the getters above.
         */
        private const val ARG_FROM = "argFrom"
        private const val ARG_FORUM_LIST_TYPE = "argForumListType"
        private const val ARG_EMPTY_LIST_LAYOUT_ID = "argEmptyListLayoutId"
        private const val ARG_SHOW_TAG = "argShowTag"
        private const val ARG_IS_INCLUDE_LIMITED_ASK_ARTICLE = "argIsIncludeLimitedAskArticle"
        private const val ARG_IS_NEED_SCROLL_TOP_EVENT = "argIsNeedScrollTopEvent"

        /**
         * Request codes told apart in onActivityResult; both lead to the same clear-and-refresh
         * when the result is OK.
         */
        private const val REQUEST_CODE_POST_ARTICLE: Int = 6223
        private const val REQUEST_CODE_ASK_QUESTION: Int = 6325

        /**
         * JvmOverloads gives Java callers overloads for the two defaulted flags.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            from: DiscussFrom,
            isIncludeLimitedAskArticle: Boolean = true,
            isNeedScrollTopEvent: Boolean = false
        ): ForumFragment {
            // The bundle created in init is written directly; the list type, tags and empty layout
            // are set later through the setters or arguments.
            return ForumFragment().also {
                it.arguments?.putString(ARG_FROM, from.name)
                it.arguments?.putBoolean(
                    ARG_IS_INCLUDE_LIMITED_ASK_ARTICLE,
                    isIncludeLimitedAskArticle
                )
                it.arguments?.putBoolean(
                    ARG_IS_NEED_SCROLL_TOP_EVENT,
                    isNeedScrollTopEvent
                )
            }
        }
    }
}
