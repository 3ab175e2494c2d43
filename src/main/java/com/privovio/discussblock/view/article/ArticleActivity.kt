/*
 * Shows one discussion article and its replies in a list and lets the user reply with text and an
 * optional picked image. The id, source and v2 flag from the Intent go to ArticleViewModel, and
 * each ArticleViewState it emits is drawn by submitting its list to ArticleAdapter and syncing the
 * image controls. Row taps return through the adapter listener to onArticleEvent, which logs them
 * and turns them into view-model calls, menus or other screens. Keyboard and image-pick requests
 * pass the view model's permission check first, and the picked path in selectedImage is written by
 * both the view state and local handlers.
 */
package com.privovio.discussblock.view.article

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.discussblock.R
import com.privovio.discussblock.extension.addDividerItemDecoration
import com.privovio.discussblock.extension.displayImage
import com.privovio.discussblock.extension.hideKeyboard
import com.privovio.discussblock.extension.oneShotVibrate
import com.privovio.discussblock.model.event.EventObserver
import com.privovio.discussblock.model.repository.analytics.DiscussBlockAnalyticsRepository
import com.privovio.discussblock.model.repository.forum.ForumStockTagRepository
import com.privovio.discussblock.model.speakpermission.MemberPermissionTypeAction
import com.privovio.discussblock.model.usecase.forum.imagepick.ImagePickUseCase
import com.privovio.discussblock.model.usecase.forum.imageview.ImageViewUseCase
import com.privovio.discussblock.model.usecase.forum.webview.WebViewUseCase
import com.privovio.discussblock.model.vo.DiscussFrom
import com.privovio.discussblock.model.vo.MenuAction
import com.privovio.discussblock.model.vo.WorkingState
import com.privovio.discussblock.view.animation.LikeButtonClickAnimation
import com.privovio.discussblock.view.article.viewholder.ArticleEvent
import com.privovio.discussblock.view.article.viewitem.Article
import com.privovio.discussblock.view.article.viewitem.ArticleListItem
import com.privovio.discussblock.view.article.viewitem.MainArticle
import com.privovio.discussblock.view.article.viewstate.ArticleViewEvent
import com.privovio.discussblock.view.article.viewstate.ArticleViewState
import com.privovio.discussblock.view.dialog.SpeakPermissionNoPassAction
import com.privovio.discussblock.view.getShareArticleIntent
import com.privovio.discussblock.view.question.QuestionActivity
import com.privovio.discussblock.view.recyclerview.EndlessRecyclerViewScrollListener
import com.privovio.discussblock.view.showBlockDialog
import com.privovio.discussblock.view.showReportDialog
import com.google.android.material.snackbar.Snackbar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.view.ViewStub

/**
 * Screen for one article thread; the layout is passed to the AppCompatActivity constructor, so the
 * lazy view lookups below resolve only after super.onCreate has set the content view.
 */
class ArticleActivity : AppCompatActivity(R.layout.activity_article) {

    // The views of activity_article that the code uses.
    private val article_input_editText: EditText by lazy { findViewById(R.id.article_input_editText) }
    /**
     * A ViewStub is inflated the first time its visibility is set to VISIBLE, which onViewEvent
     * does on ArticleViewEvent.ArticleNotFound.
     */
    private val article_not_found_viewStub: ViewStub by lazy { findViewById(R.id.article_not_found_viewStub) }
    private val article_refresh_swipeRefreshLayout: SwipeRefreshLayout by lazy { findViewById(R.id.article_refresh_swipeRefreshLayout) }
    private val back_imageView: ImageView by lazy { findViewById(R.id.back_imageView) }
    private val clear_pick_image_imageView: ImageView by lazy { findViewById(R.id.clear_pick_image_imageView) }
    private val constraintLayout22: ConstraintLayout by lazy { findViewById(R.id.constraintLayout22) }
    /**
     * Hidden at start and shown by the scroll listener only while the user scrolls back up away
     * from the first row.
     */
    private val go_top_floatingActionButton: ExtendedFloatingActionButton by lazy { findViewById(R.id.go_top_floatingActionButton) }
    private val pick_image_imageView: ImageView by lazy { findViewById(R.id.pick_image_imageView) }
    private val preview_picked_image_constraintLayout: ConstraintLayout by lazy { findViewById(R.id.preview_picked_image_constraintLayout) }
    private val preview_picked_image_imageView: ImageView by lazy { findViewById(R.id.preview_picked_image_imageView) }
    private val reply_article_imageView: ImageView by lazy { findViewById(R.id.reply_article_imageView) }
    private val share_imageView: ImageView by lazy { findViewById(R.id.share_imageView) }
    private val single_article_content_recyclerView: RecyclerView by lazy { findViewById(R.id.single_article_content_recyclerView) }

    companion object {

        /**
         * Extra keys written by createIntent and read back by the lazy properties below; both
         * sides must use the same key strings.
         */
        private const val ARG_ARTICLE_ID = "argArticleId"
        private const val ARG_FROM = "argFrom"
        private const val ARG_USE_SINGLE_ARTICLE_V2 = "argUseSingleArticleV2"

        /**
         * Builds the Intent that opens this screen. The source is stored as the enum name and
         * turned back into a DiscussFrom by the from property. useSingleArticleV2 defaults to
         * false.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            articleId: Long,
            from: DiscussFrom,
            useSingleArticleV2: Boolean = false
        ): Intent {
            return Intent(context, ArticleActivity::class.java).apply {
                putExtra(ARG_ARTICLE_ID, articleId)
                putExtra(ARG_FROM, from.name)
                putExtra(ARG_USE_SINGLE_ARTICLE_V2, useSingleArticleV2)
            }
        }

    }

    /**
     * Created in onCreate before any state is observed, so onViewStateChange and the share button
     * can use it.
     */
    private lateinit var articleAdapter: ArticleAdapter
    /**
     * Holds the indefinite snackbar shown while a reply is being sent, so the success or failure
     * event can dismiss that same instance.
     */
    private var processingSnackbar: Snackbar? = null
    private val useSingleArticleV2: Boolean by lazy {
        intent.getBooleanExtra(ARG_USE_SINGLE_ARTICLE_V2, false)
    }

    /**
     * Falls back to -1 when the extra is missing; this same value is passed to the view model and
     * reused for bookmarking and the question redirect.
     */
    private val articleId: Long by lazy {
        intent.getLongExtra(ARG_ARTICLE_ID, -1)
    }

    /**
     * A missing extra becomes NOT_DEFINE. A name that matches no constant makes Enum.valueOf throw
     * IllegalArgumentException when the property is first read.
     */
    internal val from: DiscussFrom by lazy {
        val name = intent.getStringExtra(ARG_FROM) ?: DiscussFrom.NOT_DEFINE.name
        DiscussFrom.valueOf(name)
    }

    /**
     * Koin creates the view model with articleId and useSingleArticleV2 in that order, so both
     * lazy values are read from the Intent on first access.
     */
    internal val viewModel: ArticleViewModel by viewModel {
        parametersOf(
            articleId,
            useSingleArticleV2
        )
    }
    /**
     * Path of the image picked for the reply, empty when none. It is overwritten by every view
     * state in setPickImage and set locally by onActivityResult and the clear button.
     */
    private var selectedImage = ""

    private val imagePickUseCase: ImagePickUseCase by inject()
    private val imageViewUseCase: ImageViewUseCase by inject()
    private val webViewUseCase: WebViewUseCase by inject()

    /**
     * Collects the share-link subscriptions so onDestroy can dispose any that are still running.
     */
    private val disposables = CompositeDisposable()
    private val likeAnimator: LikeButtonClickAnimation by lazy {
        LikeButtonClickAnimation(this)
    }

    internal val analyticsRepository: DiscussBlockAnalyticsRepository by inject()
    private val forumStockTagRepository: ForumStockTagRepository by inject()
    private val speakPermissionNoPassAction: SpeakPermissionNoPassAction by inject()

    /**
     * The view model is observed last, after the adapter and every listener exist. The first
     * emitted state can then be rendered at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        back_imageView.setOnClickListener {
            finish()
        }
        share_imageView.setOnClickListener {
            // The share button shares only the first row of the list, and only when that row is a
            // MainArticle. Otherwise shareArticle receives null and shows a not-found toast.
            shareArticle(articleAdapter.currentList.firstOrNull() as? MainArticle)
        }
        single_article_content_recyclerView.apply {
            articleAdapter = ArticleAdapter(object : ArticleAdapter.ArticleEventListener {
                override fun onEvent(
                    event: ArticleEvent,
                    articleItem: ArticleListItem,
                    position: Int
                ) {
                    onArticleEvent(event, articleItem, position)
                }
            })
            addDividerItemDecoration(R.drawable.forum_divider)
            // Assumes the RecyclerView's layout manager, set outside this code, is a
            // LinearLayoutManager; any other type makes this cast throw.
            val layoutManager = layoutManager as LinearLayoutManager
            addOnScrollListener(object : EndlessRecyclerViewScrollListener(layoutManager) {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Negative dy means the list is scrolling back toward its start. For example,
                    // scrolling up while row 5 is first shows the button, while scrolling down or
                    // reaching row 0 hides it.
                    if (dy < 0 && layoutManager.findFirstVisibleItemPosition() > 0) {
                        go_top_floatingActionButton.show()
                    } else {
                        go_top_floatingActionButton.hide()
                    }
                }

                override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                    // Paging is left to the view model; the new rows come back through the
                    // observed state.
                    viewModel.loadMore()
                }
            })
            adapter = articleAdapter
        }
        go_top_floatingActionButton.setOnClickListener {
            // With more than 20 rows the list jumps straight to the top, since a smooth scroll
            // over that many rows would be long; shorter lists animate.
            if (articleAdapter.currentList.size > 20) {
                single_article_content_recyclerView.scrollToPosition(0)
            } else {
                single_article_content_recyclerView.smoothScrollToPosition(0)
            }
        }
        go_top_floatingActionButton.hide()

        article_refresh_swipeRefreshLayout.setOnRefreshListener {
            viewModel.refreshContent()
        }

        // The reply is sent on the touch-down itself rather than on a click. Returning true only
        // for ACTION_DOWN consumes that event, so no click is ever dispatched to the view.
        reply_article_imageView.setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Text is trimmed before the check, so a whitespace-only input sends nothing
                    // even though the send icon looks active.
                    val replyContent = article_input_editText.text?.toString()?.trim()
                    if (!replyContent.isNullOrEmpty()) {
                        viewModel.replyArticle(replyContent)
                    }
                }
            }
            event?.action == MotionEvent.ACTION_DOWN
        }

        article_input_editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Only the final text matters here, so the other two TextWatcher callbacks are
                // no-ops.
                updateCreateArticleButton(s)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
        // When the field gains focus, the image preview shows only if an image is already picked.
        // Losing focus, including via dispatchTouchEvent or the permission dialogs, hides the
        // preview and the keyboard.
        article_input_editText.setOnFocusChangeListener { _, b ->
            preview_picked_image_constraintLayout.visibility =
                if (b && selectedImage.isNotEmpty()) View.VISIBLE else View.GONE
            if (b) {
                // request show keyboard
                viewModel.inputActionRequest(MemberPermissionTypeAction.Request.ShowKeyboard)
            } else {
                // hide keyboard
                hideKeyboard()
            }
        }

        pick_image_imageView.setOnClickListener {
            // Picking is not started directly; the view model answers on
            // memberPermissionTypeAction with PickImage, and only then does pickImage run.
            viewModel.inputActionRequest(MemberPermissionTypeAction.Request.PickImage)
        }

        clear_pick_image_imageView.setOnClickListener {
            // Clearing goes through the view model too, so the next state carries an empty path
            // and setPickImage resets the icon and hides the preview.
            selectedImage = ""
            viewModel.selectImage(selectedImage)
        }

        viewModel.state.observe(this, Observer { onViewStateChange(it) })
        // EventObserver wraps one-off events, while state is a plain Observer that redraws from
        // the full ArticleViewState.
        viewModel.event.observe(this, EventObserver(::onViewEvent))
        viewModel.memberPermissionTypeAction.observe(
            this,
            Observer { action ->
                when (action) {
                    // The focus listener has already brought up the keyboard path, so a granted
                    // request needs no further action.
                    MemberPermissionTypeAction.Response.ShowKeyboard -> {
                        // do nothing
                    }
                    MemberPermissionTypeAction.Response.PickImage -> {
                        pickImage()
                    }
                    // A user who may not speak yet loses focus on the input so the keyboard goes
                    // away, and a sign-up dialog opens instead. Every other response leads to the
                    // bind-phone dialog.
                    MemberPermissionTypeAction.Response.SignUpDialog -> {
                        article_input_editText.clearFocus()
                        speakPermissionNoPassAction.addSignUpDialog(this,from)
                    }
                    else -> {
                        article_input_editText.clearFocus()
                        speakPermissionNoPassAction.addBindPhoneDialog(this,from)
                    }
                }
            }
        )
    }

    private fun pickImage() {
        imagePickUseCase.pickImage(this)
    }

    /**
     * Forwards runtime-permission results to the image picker, since it made the request on this
     * activity's behalf.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        imagePickUseCase.onRequestPermissionResult(this, requestCode, permissions, grantResults)
    }

    /**
     * Switches the send icon between idle and active by whether the raw text is empty; trimming is
     * applied only when the reply is sent.
     */
    private fun updateCreateArticleButton(s: Editable?) {
        val isEmpty = s.isNullOrEmpty()
        if (isEmpty) {
            reply_article_imageView.setImageResource(R.drawable.ic_send)
        } else {
            reply_article_imageView.setImageResource(R.drawable.ic_send_actived)
        }
    }

    /**
     * The image picker parses the returned Intent. A failed parse leaves the current selection
     * untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val parseResult =
            imagePickUseCase.onActivityResult(requestCode, resultCode, data)
        if (parseResult.isSuccess) {
            // The path is stored before requestFocus so the focus listener sees a non-empty
            // selectedImage. The preview visibility is set again here in case the field already
            // had focus and no focus change fires.
            selectedImage = parseResult.getOrNull().orEmpty()
            viewModel.selectImage(selectedImage)
            article_input_editText.requestFocus()
            preview_picked_image_constraintLayout.visibility =
                if (selectedImage.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun onDestroy() {
        // Cancels any share-link request still in flight so its callback cannot start an activity
        // or show a toast on a destroyed screen.
        disposables.dispose()
        super.onDestroy()

    }

    /**
     * A touch-down outside the focused EditText's on-screen bounds clears its focus and hides the
     * keyboard. Raw coordinates are used because getGlobalVisibleRect returns screen-relative
     * bounds. The event is still passed on, so the tapped view handles it normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    v.clearFocus()
                    hideKeyboard()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun onViewEvent(articleViewEvent: ArticleViewEvent) {
        // Every view event is logged with its source before it is handled.
        analyticsRepository.logArticleViewEvent(articleViewEvent, from)
        when (articleViewEvent) {
            is ArticleViewEvent.Toast -> {
                Toast.makeText(this, articleViewEvent.message, Toast.LENGTH_SHORT).show()
            }
            ArticleViewEvent.ArticleNotFound -> {
                article_not_found_viewStub.visibility = View.VISIBLE
            }
            ArticleViewEvent.ReplyingArticle -> {
                // LENGTH_INDEFINITE keeps the snackbar up until ReplyArticleSuccess or
                // ReplyArticleFailed dismisses it.
                processingSnackbar = Snackbar.make(constraintLayout22, "留言傳送中，請稍後...", Snackbar.LENGTH_INDEFINITE)
                processingSnackbar?.show()
            }
            is ArticleViewEvent.ReplyArticleSuccess -> {
                // Only success clears the input; on failure the typed text stays so the user can
                // retry.
                article_input_editText.setText("")
                processingSnackbar?.dismiss()
            }
            is ArticleViewEvent.ReplyArticleFailed -> {
                processingSnackbar?.dismiss()
                articleViewEvent.show(this)
            }
            is ArticleViewEvent.RedirectQuestion -> {
                // Opens the same id as a question with the same source and closes this screen so
                // back does not return here.
                startActivity(QuestionActivity.createIntent(this, articleId, from))
                finish()
            }
            is ArticleViewEvent.Delete -> {
                Toast.makeText(this, articleViewEvent.message, Toast.LENGTH_SHORT).show()
            }
            ArticleViewEvent.FollowFailed -> {
                Toast.makeText(this, "追蹤發生錯誤", Toast.LENGTH_SHORT).show()
            }

            ArticleViewEvent.UnfollowFailed -> {
                Toast.makeText(this, "取消追蹤發生錯誤", Toast.LENGTH_SHORT).show()
            }
            is ArticleViewEvent.ShowInviteAppRating -> {
                // do nothing
            }
        }
    }

    private fun onViewStateChange(viewState: ArticleViewState) {
        // The swipe spinner follows the view model's WorkingState; it is on only while Loading.
        article_refresh_swipeRefreshLayout.isRefreshing = viewState.workingState == WorkingState.Loading
        // The scroll runs in submitList's commit callback, after the diff is applied, so the
        // target row exists. A null or -1 articlePosition means no scroll; 3, for example, scrolls
        // row 3 into view.
        articleAdapter.submitList(viewState.articleList) {
            if (viewState.articlePosition != null && viewState.articlePosition != -1) {
                single_article_content_recyclerView?.scrollToPosition(viewState.articlePosition)
            }
        }
        setPickImage(viewState)
    }

    /**
     * Mirrors the state's image path into selectedImage. A non-empty path changes the icon and
     * loads the preview but does not make its container visible; that is left to the focus
     * listener and onActivityResult.
     */
    private fun setPickImage(viewState: ArticleViewState) {
        selectedImage = viewState.selectedImagePath
        if (viewState.selectedImagePath.isNotEmpty()) {
            pick_image_imageView.setImageResource(R.drawable.take_pic_point)
            preview_picked_image_imageView.displayImage(viewState.selectedImagePath)
        } else {
            pick_image_imageView.setImageResource(R.drawable.photo)
            preview_picked_image_constraintLayout.visibility = View.GONE
        }
    }

    /**
     * Handles taps from list rows. Each event is logged with the row and its position first, then
     * mapped to an action; events that need a particular row type do nothing when the row is of
     * another type.
     */
    private fun onArticleEvent(
        event: ArticleEvent,
        articleItem: ArticleListItem,
        position: Int
    ) {
        analyticsRepository.logArticleEvent(event, articleItem, position, from)
        when (event) {
            ArticleEvent.ViewPersonalChannel -> {
                // do nothing
            }
            is ArticleEvent.ShowActionMenu -> {
                (articleItem as? Article)?.let { article ->
                    showActionMenu(this, event, article, position)
                }
            }
            ArticleEvent.BookmarkArticle -> {
                // Bookmarking always targets this screen's articleId, not the tapped row's, and
                // toggles by the MainArticle's current flag.
                if ((articleItem as? MainArticle)?.isBookmark == true) {
                    viewModel.cancelBookmark(articleId)
                } else {
                    viewModel.bookmark(articleId)
                }
            }
            ArticleEvent.PlayYoutubeVideo -> {
                (articleItem as? MainArticle)?.contentVideoUrl?.let { videoUrl ->
                    webViewUseCase.viewUrl(this, videoUrl, "", false, false, from)
                }
            }
            is ArticleEvent.LikeArticle -> {
                // Unlike bookmarking, likes use the tapped row's own id, so a reply row likes that
                // reply. The local articleId shadows the activity property inside this block.
                getArticleId(articleItem)?.let { articleId ->
                    viewModel.likeArticle(articleId)
                    startLikeClickAnimation(event.likeImageView, articleId)
                }
            }
            is ArticleEvent.ViewContentImage -> {
                // A missing image at the given index, or a row that is not an Article, yields null
                // and nothing opens. The tapped ImageView is paired with the transition name for a
                // shared-element animation.
                val imageUrl = getContentImage(articleItem, event.imageIndex)
                imageUrl?.let {
                    imageViewUseCase.viewImage(
                        this,
                        it,
                        false,
                        event.imageView to getString(R.string.image_transition)
                    )
                }
            }
            is ArticleEvent.ViewStock -> {
                forumStockTagRepository.redirectStockTag(this, event.stockId, event.stockName, from)
            }
            // Follow state is read from the MainArticle row and toggled on its author's channel
            // id.
            ArticleEvent.ToggleFollowState -> {
                (articleItem as? MainArticle)?.let { main ->
                    if (main.isFollowing) {
                        viewModel.unfollowChannel(main.authorChannelId)
                    } else {
                        viewModel.followChannel(main.authorChannelId)
                    }
                }
            }
        }
    }

    /**
     * Builds and shows the overflow menu for one Article row, anchored to the tapped view. Item
     * visibility depends on who wrote the article and whether it is a bookmarked MainArticle.
     */
    private fun showActionMenu(
        context: Context,
        event: ArticleEvent.ShowActionMenu,
        article: Article,
        position: Int
    ) {
        val anchor = event.anchor
        val popupMenu = PopupMenu(context, anchor)
        val menuInflater = popupMenu.menuInflater
        menuInflater.inflate(R.menu.menu_article, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(menuItem: MenuItem): Boolean {
                val authorChannelId = article.authorChannelId
                val articleId = article.articleId
                // Item ids not known to MenuAction give null, so such taps are neither logged nor
                // acted on.
                val menuAction = MenuAction.fromId(menuItem.itemId)
                menuAction?.let {
                    analyticsRepository.logMenuAction(it, from)
                }
                menuAction?.let {
                    when (it) {
                        MenuAction.MENU_BLOCK_USER_ID -> {
                            // A channel id of 0 skips the block dialog entirely.
                            if (authorChannelId != 0L) {
                                showBlockDialog(context) {
                                    viewModel.blockUser(authorChannelId)
                                }
                            }
                        }
                        MenuAction.MENU_REPORT_ARTICLE_ID -> {
                            showReportDialog(context) { reason ->
                                viewModel.reportArticle(articleId, reason)
                            }
                        }
                        MenuAction.MENU_BOOKMARK_ARTICLE_ID ->
                            viewModel.bookmark(articleId)
                        MenuAction.MENU_CANCEL_BOOKMARK_ARTICLE_ID ->
                            viewModel.cancelBookmark(articleId)
                        else -> Unit
                    }
                }
                // Returning true marks every item tap as handled, known or not.
                return true
            }
        })
        val isFromUser = article.isFromUser
        // Users cannot block or report their own articles, so both items are hidden when
        // isFromUser is true.
        popupMenu.menu.findItem(MenuAction.MENU_BLOCK_USER_ID.itemId)?.isVisible =
            !isFromUser
        popupMenu.menu.findItem(MenuAction.MENU_REPORT_ARTICLE_ID.itemId)?.isVisible =
            !isFromUser
        // False for anything that is not a MainArticle.
        val isBookmark = (article as? MainArticle)?.let {
            it.isBookmark
        } ?: false
        // Exactly one of bookmark and cancel-bookmark is visible for a MainArticle, chosen by
        // isBookmark; for other rows both are hidden.
        popupMenu.menu.findItem(MenuAction.MENU_BOOKMARK_ARTICLE_ID.itemId)?.isVisible =
            (article as? MainArticle) != null && !isBookmark
        popupMenu.menu.findItem(MenuAction.MENU_CANCEL_BOOKMARK_ARTICLE_ID.itemId)?.isVisible =
            (article as? MainArticle) != null && isBookmark
        popupMenu.show()
    }

    /**
     * Builds a share Intent for the main article and starts it. A null article shows a toast, and
     * an articleId of 0 does nothing.
     */
    private fun shareArticle(article: MainArticle?) {
        if (article == null) {
            Toast.makeText(this, R.string.article_not_found, Toast.LENGTH_SHORT).show()
            return
        }
        if (article.articleId != 0L) {
            val tag = article.tags.firstOrNull()
            val commName = tag?.commName.orEmpty()
            val contentImages = article.contentImage
            val reviewContent = article.content
            // Picks the share image in order: first content image, else the author's image, else
            // null. For example, no content images and a non-empty author image share the author
            // image.
            val image = if (contentImages.isNotEmpty()) {
                contentImages.first()
            } else if (article.authorImage.isNotEmpty()) {
                article.authorImage
            } else {
                null
            }
            // The share Intent is built on the io scheduler and delivered on the main thread. An
            // error only shows a toast, and the subscription is held in disposables until
            // onDestroy.
            getShareArticleIntent(
                article.articleId,
                commName,
                reviewContent,
                image
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        Toast.makeText(this, R.string.article_share_link_get_failed, Toast.LENGTH_SHORT).show()
                    },
                    onSuccess = {
                        startActivity(it)
                    }
                )
                .addTo(disposables)
        }
    }

    /**
     * Null for any list item that is not an Article.
     */
    private fun getArticleId(articleItem: ArticleListItem): Long? {
        return (articleItem as? Article)?.articleId
    }

    /**
     * getOrNull returns null for an out-of-range index instead of throwing.
     */
    private fun getContentImage(articleItem: ArticleListItem, index: Int): String? {
        return (articleItem as? Article)?.contentImage?.getOrNull(index)
    }

    /**
     * Passes the article id as an Int to the like animator along with the tapped icon, then
     * vibrates once.
     */
    private fun startLikeClickAnimation(likeImageView: ImageView, articleId: Long) {
        likeAnimator.ContinuousClick(likeImageView, articleId.toInt())
        oneShotVibrate(100)
    }

}
