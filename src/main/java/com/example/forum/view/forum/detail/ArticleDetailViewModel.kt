/*
 * ViewModel behind an article's detail page that turns forum use-case calls into page events.
 * Almost every outcome is written as an ArticleDetailPageEvent into one LiveData stream the page
 * observes, while chat-permission checks go to a second stream. Construction starts the use case's
 * single-article setup and emits a Default event carrying the base article. Reply pages are
 * fetched through a cursor kept between calls, and an image can be staged or cleared before
 * replying.
 */
package com.example.forum.view.forum.detail

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult
import com.example.forum.R
import com.example.forum.model.data.Article
import com.example.forum.model.data.Author
import com.example.forum.model.data.AuthorLevel
import com.example.forum.model.data.Image
import com.example.forum.model.interfacemodel.WhiteListUseCase
import com.example.forum.model.pageevent.ArticleDetailPageEvent
import com.example.forum.usecase.model.ForumUseCase
import com.example.forum.view.addablebottomdialog.ButtonSetting
import com.example.forum.view.addablebottomdialog.ClickBottomSheetButtonIntent
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 文章細節頁
 */
class ArticleDetailViewModel(
    val baseArticle: Article.Regular,
    private val author: Author,
    private val forumUseCase: ForumUseCase,
    private val isPro: Boolean,
    private val whiteListUseCase: WhiteListUseCase,
) : ViewModel() {
    /**
     * Several methods write FinishLoading and then a result in a row; on the main thread setValue
     * dispatches each value at once, so an active observer receives both in order.
     */
    private val _articleDetailState = MutableLiveData<ArticleDetailPageEvent>()
    /**
     * Holds the image picked by addImage until cancelImage clears it; replyPost takes its image
     * from its own list argument instead.
     */
    private var imageStockPile: Image? = null

    fun isPro(): Boolean = isPro
    /**
     * Receives every permission result from checkAuth, whether or not the action ran.
     */
    private val _whiteListEvent = MutableLiveData<WhiteListInspectorResult>()
    val whiteListEvent: LiveData<WhiteListInspectorResult> = _whiteListEvent

    /**
     * Reply paging cursor: 0 before the first fetch, then the articleId of the last reply in the
     * latest successful page, passed as the upper bound of the next request.
     */
    private var latestReplyArticleId: Long = 0L

    /**
     * The action runs only when the check returns CanTalk, and it runs before the result is
     * published, so observers see the event after the action has started.
     */
    fun checkAuth(action: () -> Unit) {
        viewModelScope.launch {
            val authResult = whiteListUseCase.invoke()
            if (authResult == WhiteListInspectorResult.CanTalk) {
                action.invoke()
            }
            _whiteListEvent.value = authResult
        }
    }

    /**
     * The Default event is set synchronously, so the page can show the base article without
     * waiting for the use-case setup.
     */
    init {
        viewModelScope.launch {
            forumUseCase.initSingleArticle(baseArticle)
        }
        _articleDetailState.value = ArticleDetailPageEvent.Default(baseArticle)
    }

    val articleArticleDetailState: LiveData<ArticleDetailPageEvent> = _articleDetailState

    /**
     * 1. 取得文章
     */
    fun fetchArticleDetail() = viewModelScope.launch {
        // fetchComment starts its own coroutine in viewModelScope, so the Job returned here does
        // not wait for the comments to arrive.
        _articleDetailState.value = ArticleDetailPageEvent.Loading
        fetchComment()
    }

    /**
     * On failure the cursor is left unchanged, so calling again requests the same page.
     */
    fun fetchComment() = viewModelScope.launch {
        forumUseCase.fetchComment(
            baseArticle = baseArticle,
            upperBoundArticleId = latestReplyArticleId
        ).onFailure {
            _articleDetailState.value = ArticleDetailPageEvent.FinishLoading
            _articleDetailState.value = ArticleDetailPageEvent.Error(it)
        }.onSuccess {
            // Example: replies with ids 120, 115 and 110 move the cursor to 110; an empty reply
            // list keeps the previous cursor.
            latestReplyArticleId = it.replyList.lastOrNull()?.articleId ?: latestReplyArticleId
            _articleDetailState.value = ArticleDetailPageEvent.FinishLoading
            _articleDetailState.value =
                ArticleDetailPageEvent.UpdateViewDataArticle(article = it)
        }
    }

    /**
     * 按讚
     */
    fun likeArticle(article: Article.Regular) = viewModelScope.launch {
        // No Loading event is sent here; the success value is unwrapped with getSingle before it
        // is emitted.
        forumUseCase.likeForumPost(article).onFailure {
            _articleDetailState.value = ArticleDetailPageEvent.Error(it)
        }.onSuccess {
            _articleDetailState.value = ArticleDetailPageEvent.LikeClicked(article = it.getSingle())
        }
    }

    /**
     * 回復如果按讚
     */
    fun likeReply(reply: Article.Reply) = viewModelScope.launch {
        // The like is sent together with the base article's id, so the use case knows which thread
        // the reply belongs to.
        forumUseCase.likeReply(baseArticle.articleId, reply).onFailure {
            _articleDetailState.value = ArticleDetailPageEvent.Error(it)
        }.onSuccess {
            _articleDetailState.value =
                ArticleDetailPageEvent.UpdateReply(article = it.getSingle())
        }
    }

    /**
     * 在被點選加入影像的時候，影像暫時存在這之後，按下回覆才確定發出
     */

    fun addImage(image: Image) = viewModelScope.launch {
        // The field is set before the event is sent, so a later cancelImage always clears the
        // current pick.
        this@ArticleDetailViewModel.imageStockPile = image

        if (imageStockPile != null) {
            _articleDetailState.value = ArticleDetailPageEvent.AddImage(imageStockPile!!)
        }
    }

    /**
     * Clears the staged image and tells the page to remove its preview.
     */
    fun cancelImage() = viewModelScope.launch {
        imageStockPile = null
        _articleDetailState.value = ArticleDetailPageEvent.CancelImage
    }

    /**
     * 回復文章
     */
    fun replyPost(content: String, imageList: List<Image>, context: Context) =
        viewModelScope.launch {
            _articleDetailState.value = ArticleDetailPageEvent.Loading

            // 一次回復只可以發出一張影像
            val imageStockPile = imageList.firstOrNull()
            // Converts the current instant from milliseconds to whole seconds: 1234567 ms gives
            // 1234. The locale has no effect on timeInMillis.
            val timeStamp = Calendar.getInstance(Locale.TAIWAN).timeInMillis / 1000

            // articleId 0 is used because the reply has no id yet. An empty Image() is sent when
            // no image was given, since only the first image in the list is used.
            val reply = Article.Reply(
                articleId = 0,
                author = author,
                content = content,
                createTime = timeStamp,
                isLiked = false,
                image = imageStockPile ?: Image()
            )

            forumUseCase.replyArticle(
                articleId = baseArticle.articleId,
                reply = reply,
                context = context
            ).onFailure {
                _articleDetailState.value = ArticleDetailPageEvent.FinishLoading
                _articleDetailState.value = ArticleDetailPageEvent.Error(it)
            }.onSuccess {
                _articleDetailState.value = ArticleDetailPageEvent.FinishLoading
                _articleDetailState.value = ArticleDetailPageEvent.ReplaySuccess(it)
            }
        }

    /**
     * 取得按鈕設定
     */
    fun getButtonSetting(article: Article.Regular, context: Context): List<ButtonSetting> {
        val author = article.author
        val bottomSettings = mutableListOf<ButtonSetting>()

        // 判斷這篇文章的作者是不是目前登入的人
        val isSelfArticle = this@ArticleDetailViewModel.author.channelId == author.channelId

        // The delete button is added only when the current user wrote the article or has
        // SUPERVISOR level.
        if (isSelfArticle ||
            this@ArticleDetailViewModel.author.level == AuthorLevel.SUPERVISOR ||
            this@ArticleDetailViewModel.author.level == AuthorLevel.SUPERVISOR
        ) {
            val deleteSetting = ButtonSetting(
                buttonText = context.getString(R.string.forum_forum_delete),
                buttonType = ClickBottomSheetButtonIntent.Delete(baseArticle)
            )

            bottomSettings.add(
                deleteSetting
            )
        }

        // 檢舉

        val reportSetting = ButtonSetting(
            buttonText = context.getString(R.string.forum_forum_impeach),
            buttonType = ClickBottomSheetButtonIntent.Impeach(baseArticle)
        )

        // Report and share are always added, so the list reads delete (when allowed), report,
        // share.
        bottomSettings.add(reportSetting)

        val shareSettings = ButtonSetting(
            buttonText = context.getString(R.string.forum_share),
            buttonType = ClickBottomSheetButtonIntent.Share(baseArticle)
        )

        bottomSettings.add(shareSettings)


        return bottomSettings
    }

    /**
     * 刪除文章
     */
    fun deleteArticle(article: Article.Regular) = viewModelScope.launch {
        _articleDetailState.value = ArticleDetailPageEvent.Loading

        // Loading is closed with FinishLoading on both paths before the result event, so the
        // page's progress state ends either way.
        forumUseCase.deleteArticle(article).onFailure {
            _articleDetailState.value = ArticleDetailPageEvent.FinishLoading
            _articleDetailState.value = ArticleDetailPageEvent.Error(it)
        }.onSuccess {
            _articleDetailState.value = ArticleDetailPageEvent.FinishLoading
            _articleDetailState.value = ArticleDetailPageEvent.DeleteArticle
        }
    }

    /**
     * 舉報文章
     */
    fun impeachArticle(article: Article.Regular, reason: String) = viewModelScope.launch {
        // FinishLoading is emitted on both paths, then Error or ImpeachArticle.
        forumUseCase.impeachArticle(article, reason).onFailure {
            _articleDetailState.value = ArticleDetailPageEvent.FinishLoading
            _articleDetailState.value = ArticleDetailPageEvent.Error(it)
        }.onSuccess {
            _articleDetailState.value = ArticleDetailPageEvent.FinishLoading
            _articleDetailState.value = ArticleDetailPageEvent.ImpeachArticle
        }
    }

    /**
     * 取得文章 from cache
     */
    fun getResultArticleFromCache() = viewModelScope.launch {
        // A cache miss still emits FinishPage, with a null article, so the page can close using
        // baseArticle alone.
        forumUseCase.getSingleArticleFromCache(baseArticle.articleId).onFailure {
            _articleDetailState.value = ArticleDetailPageEvent.FinishPage(
                article = null,
                baseArticle = baseArticle
            )
        }.onSuccess {
            _articleDetailState.value = ArticleDetailPageEvent.FinishPage(
                article = it,
                baseArticle = baseArticle
            )
        }
    }
}
