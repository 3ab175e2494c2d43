/*
 * Shows one question article with its answers in a list and lets the user send an answer,
 * optionally with a picked image. QuestionViewModel is built from the article id in the launching
 * intent. Its state LiveData drives the list, the refresh spinner and the picked-image preview.
 * Its event LiveData drives snackbars, toasts and dialogs. Its permission LiveData decides whether
 * focusing the input or picking an image may go ahead, or whether a sign-up or phone-binding
 * dialog appears instead. Adapter item events go through onArticleEvent, which logs analytics
 * first and then calls the view model or a use case. selectedImage is shared by the focus
 * listener, the activity result and the view state, and the view state has the last word on its
 * value.
 */
package com.privovio.discussblock.view.question

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.discussblock.R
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
import com.privovio.discussblock.view.getShareArticleIntent
import com.privovio.discussblock.view.showBlockDialog
import com.privovio.discussblock.view.showReportDialog
import com.privovio.discussblock.view.animation.LikeButtonClickAnimation
import com.privovio.discussblock.view.dialog.SpeakPermissionNoPassAction
import com.privovio.discussblock.view.question.viewholder.ArticleEvent
import com.privovio.discussblock.view.question.viewitem.Article
import com.privovio.discussblock.view.question.viewitem.QuestionArticle
import com.privovio.discussblock.view.question.viewitem.QuestionListItem
import com.privovio.discussblock.view.question.viewstate.QuestionViewEvent
import com.privovio.discussblock.view.question.viewstate.QuestionViewState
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
 * 附上留言或答案
 */
class QuestionActivity : AppCompatActivity(R.layout.activity_question) {

    // The views of activity_question that the code uses.
    private val answer_hint_constraintLayout: ConstraintLayout by lazy { findViewById(R.id.answer_hint_constraintLayout) }
    /**
     * Each lookup runs once, on first access. It must happen after super.onCreate has inflated the
     * layout passed to the constructor, or findViewById finds nothing.
     */
    private val answer_input_editText: EditText by lazy { findViewById(R.id.answer_input_editText) }
    private val answer_question_imageView: ImageView by lazy { findViewById(R.id.answer_question_imageView) }
    private val back_imageView: ImageView by lazy { findViewById(R.id.back_imageView) }
    private val clear_pick_image_imageView: ImageView by lazy { findViewById(R.id.clear_pick_image_imageView) }
    private val constraintLayout24: ConstraintLayout by lazy { findViewById(R.id.constraintLayout24) }
    private val go_top_floatingActionButton: ExtendedFloatingActionButton by lazy { findViewById(R.id.go_top_floatingActionButton) }
    private val pick_image_imageView: ImageView by lazy { findViewById(R.id.pick_image_imageView) }
    private val preview_picked_image_constraintLayout: ConstraintLayout by lazy { findViewById(R.id.preview_picked_image_constraintLayout) }
    private val preview_picked_image_imageView: ImageView by lazy { findViewById(R.id.preview_picked_image_imageView) }
    private val question_content_recyclerView: RecyclerView by lazy { findViewById(R.id.question_content_recyclerView) }
    private val question_not_found_viewStub: ViewStub by lazy { findViewById(R.id.question_not_found_viewStub) }
    private val question_refresh_swipeRefreshLayout: SwipeRefreshLayout by lazy { findViewById(R.id.question_refresh_swipeRefreshLayout) }
    private val question_rule_imageView: ImageView by lazy { findViewById(R.id.question_rule_imageView) }
    private val share_imageView: ImageView by lazy { findViewById(R.id.share_imageView) }

    companion object {
        /**
         * This key is shared by createIntent when writing and by the articleId property when
         * reading, so both must use it.
         */
        private const val ARG_ARTICLE_ID = "argArticleId"

        /**
         * Annotated so Java callers can call it as a static method on the class.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            articleId: Long,
            from: DiscussFrom
        ): Intent {
            val intent = Intent(context, QuestionActivity::class.java)
            intent.apply {
                // The id is stored as a Long. The DiscussFrom is stored by its enum name under a
                // literal key that the from property reads back with valueOf.
                putExtra(ARG_ARTICLE_ID, articleId)
                // 以名稱存放，讀取端以字串取出
                putExtra("argFrom", from.name)
            }
            return intent
        }
    }

    /**
     * Falls back to -1 when the intent has no id extra. Being lazy, it is read when first needed,
     * which for the view model's parameter happens after the intent is available.
     */
    private val articleId: Long by lazy {
        intent.getLongExtra(ARG_ARTICLE_ID, -1)
    }

    private val from: DiscussFrom by lazy {
        val fromStr =
            intent.getStringExtra("argFrom") ?: DiscussFrom.NOT_DEFINE.name
        // A missing extra becomes NOT_DEFINE. A string that matches no constant makes valueOf
        // throw IllegalArgumentException.
        DiscussFrom.valueOf(fromStr)
    }

    /**
     * Assigned in onCreate before the state observer is registered, so onViewStateChange can call
     * submitList on it.
     */
    private lateinit var questionAdapter: QuestionAdapter

    /**
     * Koin passes articleId as the constructor parameter, so each screen's view model is tied to
     * the question it was opened for.
     */
    private val viewModel: QuestionViewModel by viewModel {
        parametersOf(articleId)
    }

    /**
     * 選擇圖片路徑
     */
    private var selectedImage: String = ""

    /**
     * Created on the first like, because it needs the activity as its context.
     */
    private val likeAnimator by lazy {
        LikeButtonClickAnimation(this)
    }

    /**
     * Holds the share-link subscriptions, and is disposed in onDestroy so a late result does not
     * start an activity after destruction.
     */
    private val disposables = CompositeDisposable()

    /**
     * Kept as a field because it is shown as indefinite on ReplyingArticle and only a later
     * success or failure event dismisses it.
     */
    private var processingSnackbar: Snackbar? = null

    /**
     * These are resolved lazily by Koin on first use.
     */
    private val pickImageUseCase: ImagePickUseCase by inject()
    private val imageViewUseCase: ImageViewUseCase by inject()
    private val webViewUseCase: WebViewUseCase by inject()
    private val analyticsRepository: DiscussBlockAnalyticsRepository by inject()
    private val forumStockTagRepository: ForumStockTagRepository by inject()
    private val speakPermissionNoPassAction: SpeakPermissionNoPassAction by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //設置返回按鈕
        back_imageView.setOnClickListener {
            finish()
        }
        //設置內容顯示
        val layoutManager = question_content_recyclerView.layoutManager as LinearLayoutManager
        with(question_content_recyclerView) {
            // The adapter reports every item interaction with the item and its position, and all
            // of them funnel into onArticleEvent.
            questionAdapter =
                QuestionAdapter(object : QuestionAdapter.ArticleEventListener {
                    override fun onEvent(
                        event: ArticleEvent,
                        questionItem: QuestionListItem,
                        position: Int
                    ) {
                        onArticleEvent(event, questionItem, position)
                    }
                })
            // A divider is added only if the drawable resolves. It uses the orientation of the
            // layout manager, which is cast from the XML and so throws if the layout declares a
            // different type.
            ContextCompat.getDrawable(
                this@QuestionActivity,
                R.drawable.forum_divider
            )?.let {
                val dividerItemDecoration =
                    DividerItemDecoration(context, layoutManager.orientation)
                dividerItemDecoration.setDrawable(it)
                addItemDecoration(dividerItemDecoration)
            }

            //設置滾動至頂部
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // The button shows only while scrolling up and the first visible item is past
                    // index 0. For example, scrolling up with item 3 at the top shows it;
                    // scrolling down, or reaching item 0, hides it.
                    if (dy < 0 && layoutManager.findFirstVisibleItemPosition() > 0
                    ) {
                        go_top_floatingActionButton.show()
                    } else {
                        go_top_floatingActionButton.hide()
                    }
                }
            })
            // The adapter is attached after the decoration and scroll listener are set up.
            adapter = questionAdapter
        }
        go_top_floatingActionButton.setOnClickListener {
            question_content_recyclerView.smoothScrollToPosition(0)
        }
        // Starts hidden until the user scrolls up away from the top.
        go_top_floatingActionButton.hide()

        //下拉刷新
        question_refresh_swipeRefreshLayout.setOnRefreshListener {
            //刷新畫面
            viewModel.refreshContent()
        }

        //發送回覆
        answer_question_imageView.setOnTouchListener { view: View, motionEvent: MotionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                // The listener acts only on ACTION_DOWN and returns true for it, so the press is
                // consumed even when the text is empty and nothing is sent. The input is not
                // cleared here; it is cleared when ReplyArticleSuccess arrives.
                answer_input_editText.text?.toString()?.let {
                    if (it.isNotEmpty()) {
                        analyticsRepository.logAnswerQuestion(articleId = articleId, from = from)
                        viewModel.answerQuestion(it)
                        // Logs whichever random hint was showing, so analytics can tell the hints
                        // apart.
                        viewModel.logHint(answer_input_editText.hint.toString())
                    }
                }
                true
            } else {
                false
            }
        }

        //監聽輸入文字有無來更改送出按鈕
        answer_input_editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit, including the setText("") on a successful reply, which
                // switches the icon back to inactive.
                updateCreateArticleButton(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // A hint is picked at random in each onCreate, so a recreated activity may show a
        // different one.
        answer_input_editText.hint = getRandomHint()

        //監聽EditText焦點來顯示或隱藏鍵盤
        answer_input_editText.setOnFocusChangeListener { view, focus ->
            preview_picked_image_constraintLayout.visibility =
                if (focus && selectedImage.isNotEmpty())
                    View.VISIBLE
                else
                    View.GONE
            // The preview shows only while the input is focused and an image path is set. Gaining
            // focus asks the view model for keyboard permission; a ShowKeyboard reply does
            // nothing, while any denial clears focus and opens a dialog. Losing focus hides the
            // keyboard.
            if (focus) {
                viewModel.inputActionRequest(MemberPermissionTypeAction.Request.ShowKeyboard)
            } else {
                hideKeyboard()
            }
        }

        //選擇圖片
        pick_image_imageView.setOnClickListener {
            // Picking is not started here. It starts only when the permission observer receives
            // PickImage.
            viewModel.inputActionRequest(MemberPermissionTypeAction.Request.PickImage)
        }
        //清除已選擇的圖片
        clear_pick_image_imageView.setOnClickListener {
            selectedImage = ""
            // Pushing the empty path makes the next view state reset the pick icon and hide the
            // preview.
            viewModel.selectImage(selectedImage)
        }

        //取消Hint
        answer_hint_constraintLayout.setOnClickListener {
            // Hides the hint overlay and moves focus to the input, which triggers the focus
            // listener's permission request.
            analyticsRepository.logClickAnswerHint(articleId = articleId, from = from)
            answer_hint_constraintLayout.visibility = View.GONE
            answer_input_editText.requestFocus()
        }

        //詢問提醒
        question_rule_imageView.setOnClickListener {
            showQuestionRuleDialog(this)
        }

        //分享按鈕事件
        share_imageView.setOnClickListener {
            // Sharing uses only the first list item, and only when that item is a QuestionArticle.
            // Otherwise the click does nothing.
            val articleItem =
                questionAdapter.getCurrentList().firstOrNull() as? QuestionArticle
            articleItem?.let { article ->
                shareArticle(article)
            }
        }

        //設定在Activity的生命週期來設定觀察者
        with(viewModel) {
            // Both observers are bound to this activity's lifecycle, so updates stop once it is
            // destroyed.
            state.observe(this@QuestionActivity, Observer {
                onViewStateChange(it)
            })
            event.observe(this@QuestionActivity, EventObserver {
                onViewEvent(it)
            })

            memberPermissionTypeAction.observe(
                this@QuestionActivity,
                Observer {
                    // This when is the only place image picking is launched, so picking always
                    // passes the permission check first.
                    when (it) {
                        MemberPermissionTypeAction.Response.ShowKeyboard -> {}
                        MemberPermissionTypeAction.Response.PickImage -> pickImage()
                        MemberPermissionTypeAction.Response.SignUpDialog -> {
                            answer_input_editText.clearFocus()
                            speakPermissionNoPassAction.addSignUpDialog(
                                context = this@QuestionActivity,
                                from = from
                            )
                        }
                        else -> {
                            // Any response other than the three matched above is handled as
                            // needing phone binding. Clearing focus first keeps the keyboard from
                            // staying up behind the dialog.
                            answer_input_editText.clearFocus()
                            speakPermissionNoPassAction.addBindPhoneDialog(
                                context = this@QuestionActivity,
                                from = from
                            )
                        }
                    }
                }
            )
        }
    }

    private fun getRandomHint(): CharSequence {
        // The chosen hint is also sent to viewModel.logHint when an answer is sent.
        val hints = listOf("快幫忙解答吧！", "一起角逐最佳解答！", "說說你的想法~")
        return hints.random()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A success with a null path is stored as an empty string. requestFocus fires the focus
        // listener only if focus actually changes, so the preview visibility is also set directly
        // here for the already-focused case.
        pickImageUseCase.onActivityResult(requestCode, resultCode, data).onSuccess {
            selectedImage = it ?: ""
            viewModel.selectImage(selectedImage)
            answer_input_editText.requestFocus()
            preview_picked_image_constraintLayout.visibility =
                if (selectedImage.isNotEmpty())
                    View.VISIBLE
                else
                    View.GONE
        }
    }

    override fun onDestroy() {
        // Disposed before super so pending share requests are cut off while the activity is still
        // valid.
        disposables.dispose()
        super.onDestroy()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // A touch down outside the focused EditText's on-screen bounds clears its focus and hides
        // the keyboard. Raw screen coordinates are compared with the global visible rect, which is
        // in the same space.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (view is EditText) {
                val outRect = Rect()
                view.getGlobalVisibleRect(outRect)
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    view.clearFocus()
                    hideKeyboard()
                }
            }
        }
        // The event is always dispatched normally, so the tap still reaches its target.
        return super.dispatchTouchEvent(event)
    }

    private fun showQuestionRuleDialog(context: Context) {
        // The positive button has no listener; it only closes the dialog.
        AlertDialog.Builder(context)
            .setTitle("問答規則")
            .setMessage(R.string.ask_info)
            .setPositiveButton(R.string.i_know, null)
            .show()
    }

    private fun updateCreateArticleButton(editable: Editable?) {
        // Null and empty text both get the inactive icon, matching the send handler, which ignores
        // empty text.
        if (editable == null || editable.isEmpty()) {
            answer_question_imageView.setImageResource(R.drawable.ic_send)
        } else {
            answer_question_imageView.setImageResource(R.drawable.ic_send_actived)
        }
    }

    private fun pickImage() {
        // The result comes back through onActivityResult, and the permission answer through
        // onRequestPermissionsResult.
        pickImageUseCase.pickImage(context = this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // The whole permission result is forwarded to the image-pick use case. super is not
        // called.
        pickImageUseCase.onRequestPermissionResult(
            context = this,
            requestCode = requestCode,
            permissions = permissions,
            grantResults = grantResults
        )
    }

    /**
     * 文章選項處理
     *
     * @param event 選項
     * @param item 選項對應的文章
     * @param position 文章位置
     */
    private fun onArticleEvent(event: ArticleEvent, item: QuestionListItem, position: Int) {
        //logEvent
        analyticsRepository.logArticleEvent(
            event = event,
            questionItem = item,
            position = position,
            from = from
        )
        // Each branch casts the item to the subtype it needs, and a failed cast silently skips the
        // action.
        when (event) {
            // Only the analytics log above happens for this event.
            ArticleEvent.ViewPersonalChannel -> {

            }
            is ArticleEvent.ViewContentImage -> {
                (item as? Article)?.let {
                    // The event's imageIndex selects from the item's contentImage list, so an
                    // index past its end throws. The image view is paired with the transition name
                    // for the shared-element animation.
                    imageViewUseCase.viewImage(
                        this,
                        it.contentImage[event.imageIndex],
                        false,
                        event.imageView to getString(R.string.image_transition)
                    )
                }
            }
            is ArticleEvent.ShowActionMenu -> {
                (item as? Article)?.let { showActionMenu(this, event, it) }
            }
            is ArticleEvent.BookmarkArticle -> {
                // Toggles based on the item's current flag, but always acts on this screen's
                // articleId rather than on the item's own id.
                if ((item as? QuestionArticle)?.isBookmark == true) {
                    viewModel.cancelBookmark(articleId)
                } else {
                    viewModel.bookmark(articleId)
                }
            }
            ArticleEvent.PlayYoutubeVideo -> {
                (item as? QuestionArticle)?.let {
                    // Opens only when a video URL exists, with an empty title and no login
                    // required.
                    it.contentVideoUrl?.let { url ->
                        webViewUseCase.viewUrl(
                            context = this,
                            url = url,
                            title = "",
                            isNeedLogin = false,
                            isShowVipIcon = false,
                            from = from
                        )
                    }
                }
            }
            is ArticleEvent.LikeAnswer -> {
                (item as? Article)?.let {
                    // The like request and the animation both use the answer's own id rather than
                    // the question's id.
                    viewModel.likeAnswer(it.articleId)
                    startLikeClickAnimation(event.likeImageView, it.articleId)
                }
            }
            ArticleEvent.InterestedInQuestion -> {
                // Both this dialog and the notify dialog below call interestedInQuestion when
                // confirmed.
                showInterestedDialog(this) {
                    viewModel.interestedInQuestion()
                }
            }
            ArticleEvent.NotifyUserWhenAnswered -> {
                showNotifyDialog(this) {
                    viewModel.interestedInQuestion()
                }
            }
            is ArticleEvent.ViewStock -> {
                // The stock id from the event is passed as commKey, together with the display
                // name.
                forumStockTagRepository.redirectStockTag(
                    context = this,
                    commKey = event.stockId,
                    commName = event.stockName,
                    from = from
                )
            }
            ArticleEvent.ToggleFollowState -> {
                (item as? QuestionArticle)?.let { article ->
                    val authorChannelId = article.authorChannelId
                    // Follow or unfollow is chosen from the item's current isFollowing flag.
                    if (article.isFollowing) {
                        viewModel.unfollowChannel(channelId = authorChannelId)
                    } else {
                        viewModel.followChannel(channelId = authorChannelId)
                    }
                }
            }
        }
    }

    private fun showActionMenu(
        context: Context,
        event: ArticleEvent.ShowActionMenu,
        item: Article
    ) {
        // The popup is anchored to the view carried by the event, and its items are filtered below
        // before show.
        val popup = PopupMenu(context, event.anchor)
        val menuInflater = popup.menuInflater
        menuInflater.inflate(R.menu.menu_article, popup.menu)

        popup.setOnMenuItemClickListener { menuItem ->
            val authorChannelId = item.authorChannelId
            val articleId = item.articleId
            // fromId returns null for ids it does not map, and then nothing is logged and no
            // action runs.
            val menuAction = MenuAction.fromId(menuItem.itemId)
            menuAction?.let {
                analyticsRepository.logMenuAction(event = it, from = from)
            }
            menuAction?.let {
                when (it) {
                    MenuAction.MENU_BLOCK_USER_ID -> {
                        // Blocking is skipped when the author channel id is 0.
                        if (authorChannelId != 0L) {
                            showBlockDialog(context) {
                                viewModel.blockUser(authorChannelId)
                            }
                        }
                    }
                    MenuAction.MENU_REPORT_ARTICLE_ID -> {
                        showReportDialog(context) {
                            viewModel.reportArticle(articleId, it)
                        }
                    }
                    MenuAction.MENU_BOOKMARK_ARTICLE_ID -> {
                        viewModel.bookmark(articleId)
                    }
                    MenuAction.MENU_CANCEL_BOOKMARK_ARTICLE_ID -> {
                        viewModel.cancelBookmark(articleId)
                    }
                }
            }
            true
        }
        // Visibility is set after the listener and before show. On the user's own posts, block and
        // report are hidden.
        val isSelf = item.isFromUser
        popup.menu.findItem(MenuAction.MENU_BLOCK_USER_ID.itemId)?.isVisible = !isSelf
        popup.menu.findItem(MenuAction.MENU_REPORT_ARTICLE_ID.itemId)?.isVisible = !isSelf

        // Bookmark items appear only for the question itself, and exactly one of bookmark or
        // cancel bookmark is visible, chosen by isBookmark.
        val isQuestionArticle = item is QuestionArticle
        val isBookmarkArticle = (item as? QuestionArticle)?.isBookmark ?: false
        popup.menu.findItem(MenuAction.MENU_BOOKMARK_ARTICLE_ID.itemId)
            ?.isVisible = isQuestionArticle && !isBookmarkArticle
        popup.menu.findItem(MenuAction.MENU_CANCEL_BOOKMARK_ARTICLE_ID.itemId)
            ?.isVisible = isQuestionArticle && isBookmarkArticle
        popup.show()
    }

    private fun shareArticle(article: QuestionArticle) {
        // An article with id 0 is not shared.
        if (article.articleId != 0L) {
            val commName = article.tags.firstOrNull()?.commName.orEmpty()
            // The thumbnail is the first content image, otherwise the author image, otherwise
            // null.
            val image = when {
                article.contentImage.isNotEmpty() -> article.contentImage.first()
                article.authorImage.isNotEmpty() -> article.authorImage
                else -> null
            }
            // The intent is built on the io scheduler and started on the main thread. A failure
            // shows a toast instead.
            getShareArticleIntent(
                articleId = article.articleId,
                stockId = commName,
                content = article.content,
                thumbnailUrl = image
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        Toast.makeText(this, "取得分享連結錯誤", Toast.LENGTH_SHORT)
                            .show()
                    },
                    onSuccess = {
                        startActivity(it)
                    })
                .addTo(disposables)
        }
    }

    /**
     * Runs the callback only on the positive button; "not now" just closes the dialog.
     */
    private fun showInterestedDialog(context: Context, onInterested: () -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(R.string.interested_in_question_title)
            .setMessage(R.string.interested_in_question_message)
            .setPositiveButton(R.string.alert_dialog_confirm) { _, _ ->
                onInterested()
            }
            .setNegativeButton(R.string.not_now, null)
            .show()
    }

    /**
     * Same shape as showInterestedDialog, with notification texts.
     */
    private fun showNotifyDialog(context: Context, onNotify: () -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(R.string.notify_user_title)
            .setMessage(R.string.notify_user_message)
            .setPositiveButton(R.string.alert_dialog_confirm) { _, _ ->
                onNotify()
            }
            .setNegativeButton(R.string.not_now, null)
            .show()
    }

    private fun onViewEvent(event: QuestionViewEvent) {
        when (event) {
            QuestionViewEvent.ArticleNotFound -> {
                // Making the stub visible inflates its not-found layout.
                question_not_found_viewStub.visibility = View.VISIBLE
            }

            QuestionViewEvent.ReplyingArticle -> {
                // The snackbar is indefinite, so it stays until a ReplyArticleSuccess or
                // ReplyArticleFailed event dismisses it.
                processingSnackbar = Snackbar.make(
                    constraintLayout24,
                    "留言傳送中，請稍後...",
                    Snackbar.LENGTH_INDEFINITE
                )
                processingSnackbar?.show()
            }

            QuestionViewEvent.ReplyArticleSuccess -> {
                // Clearing the text also resets the send icon through the text watcher.
                answer_input_editText.setText("")
                processingSnackbar?.dismiss()
            }

            is QuestionViewEvent.ReplyArticleFailed -> {
                processingSnackbar?.dismiss()
                // The failure event shows its own message after the progress snackbar is
                // dismissed.
                event.show(this)
            }

            is QuestionViewEvent.Toast -> {
                event.show(this)
            }

            QuestionViewEvent.FollowFailed -> {
                Toast.makeText(
                    this,
                    "追蹤發生錯誤",
                    Toast.LENGTH_SHORT
                ).show()
            }

            QuestionViewEvent.UnfollowFailed -> {
                Toast.makeText(
                    this,
                    "取消追蹤發生錯誤",
                    Toast.LENGTH_SHORT
                ).show()
            }

            is QuestionViewEvent.ShowInviteAppRating -> {

            }
            QuestionViewEvent.InterestedInFailed -> {
                Toast.makeText(this, "查看解答發生錯誤", Toast.LENGTH_SHORT)
                    .show()
            }
            QuestionViewEvent.NotEnoughPoint -> {
                // Shown when the view model reports too few points for the requested action.
                showNotEnoughPointDialog()
            }
        }
    }

    private fun showNotEnoughPointDialog() {
        AlertDialog.Builder(this)
            .setTitle("您的P幣不足")
            .setMessage("趕快在討論區幫大家解答賺取P幣吧！")
            .setPositiveButton(
                R.string.i_know,
                null
            ).show()
    }

    private fun onViewStateChange(viewState: QuestionViewState) {
        // The spinner runs only while the state is Loading, so a finished refresh stops it.
        question_refresh_swipeRefreshLayout.isRefreshing =
            viewState.workingState == WorkingState.Loading

        // Every state pushes the whole list to the adapter.
        questionAdapter.submitList(viewState.questionList)
        setPickImage(viewState)
    }

    private fun setPickImage(viewState: QuestionViewState) {
        // The view state overwrites the activity's selectedImage, so the state is the source of
        // truth for the path.
        selectedImage = viewState.selectedImagePath
        if (viewState.selectedImagePath.isNotEmpty()) {
            pick_image_imageView.setImageResource(R.drawable.take_pic_point)
            preview_picked_image_imageView.displayImage(viewState.selectedImagePath)
        } else {
            pick_image_imageView.setImageResource(R.drawable.photo)
            // An empty path hides the preview here, but a non-empty path does not show it. Showing
            // is left to the focus listener and onActivityResult.
            preview_picked_image_constraintLayout.visibility = View.GONE
        }
    }

    private fun startLikeClickAnimation(likeImageView: ImageView, articleId: Long) {
        // The id is passed through toInt, which keeps only its low 32 bits.
        likeAnimator.ContinuousClick(likeImageView, articleId.toInt())
        oneShotVibrate(100)
    }
}
