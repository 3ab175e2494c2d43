package com.privovio.discussblock.view.list

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.privovio.discussblock.model.event.Event
import com.privovio.discussblock.model.repository.usermodify.UserModifyRepository
import com.privovio.discussblock.model.speakpermission.MemberPermissionTypeAction
import com.privovio.discussblock.model.speakpermission.MemberPermissionTypeManager
import com.privovio.discussblock.model.usecase.channel.ChannelOperationUseCase
import com.privovio.discussblock.model.usecase.forum.Article
import com.privovio.discussblock.model.usecase.forum.combinedWithModifiedData
import com.privovio.discussblock.model.usecase.forum.createarticle.CreateArticleUseCase
import com.privovio.discussblock.model.usecase.forum.createarticle.UseCaseCreateArticleParam
import com.privovio.discussblock.model.usecase.forum.forumlist.ForumListUseCase
import com.privovio.discussblock.model.usecase.forum.forumlist.ForumOperation
import com.privovio.discussblock.model.usecase.forum.forumlist.ForumRequest
import com.privovio.discussblock.model.usecase.forum.operation.ArticleOperationUseCase
import com.privovio.discussblock.model.usecase.rating.AppRatingUseCase
import com.privovio.discussblock.model.usecase.rating.TriggerFrom
import com.privovio.discussblock.model.usecase.relatedstock.RelatedStockUseCase
import com.privovio.discussblock.model.usecase.suggestion.SendUsSuggestionUseCase
import com.privovio.discussblock.model.vo.SingleLiveEvent
import com.privovio.discussblock.model.vo.WorkingState
import com.privovio.discussblock.view.getForumErrorCode
import com.privovio.discussblock.view.list.viewstate.ForumEvent
import com.privovio.discussblock.view.list.viewstate.ForumViewState
import com.privovio.discussblock.view.post.PostMentionTag
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch

/**
 * The article list of a stock, an index, channels or the user's followed channels and bookmarks:
 * pages of articles (newest first, or most popular), the related-stocks row of a single stock, the
 * quick post box and the row actions (like, bookmark, block, report).
 *
 * @param fetchListType whether the lists include questions limited to invited answerers
 */
class ForumViewModel(
    application: Application,
    private val fetchListType: Boolean,
    private val forumListUseCase: ForumListUseCase,
    private val createArticleUseCase: CreateArticleUseCase,
    private val articleOperationUseCase: ArticleOperationUseCase,
    private val channelOperationUseCase: ChannelOperationUseCase,
    private val appRatingUseCase: AppRatingUseCase,
    private val sendUsSuggestionUseCase: SendUsSuggestionUseCase,
    private val relatedStockUseCase: RelatedStockUseCase,
    private val userModifyRepository: UserModifyRepository,
    private val memberPermissionTypeManager: MemberPermissionTypeManager
) : AndroidViewModel(application) {

    private val disposables = CompositeDisposable()

    private val _state = MutableLiveData(ForumViewState())
    val state: LiveData<ForumViewState>
        get() = _state

    /**
     * Never null: the state starts with a value and is only ever replaced by copies.
     */
    private val currentState: ForumViewState
        get() = _state.value!!

    private val _event = MutableLiveData<Event<ForumEvent>>()
    val event: LiveData<Event<ForumEvent>>
        get() = _event

    private val _memberPermissionTypeAction = SingleLiveEvent<MemberPermissionTypeAction.Response>()
    val memberPermissionTypeAction: LiveData<MemberPermissionTypeAction.Response>
        get() = _memberPermissionTypeAction

    /**
     * The articles loaded so far, in the order the service gave them.
     */
    private var articles: List<ForumListItem.Article> = emptyList()

    /**
     * The related-stocks row of a single-stock list, when the service named any.
     */
    private var relatedStock: ForumListItem.RelatedStock? = null

    /**
     * False once a page came back shorter than asked, i.e. there is nothing older to load.
     */
    private var hasMore = true

    private var fetchDisposable: Disposable? = null
    private var relatedStockDisposable: Disposable? = null

    /**
     * Likes, replies and deletes made on the article page come back through the list use case;
     * the shown rows take the user's changes from the modify repository.
     */
    private val operationObserver = Observer<ForumOperation> { operation ->
        val deletedId = (operation as? ForumOperation.Delete.Main)?.mainArticleId
        val modifyData = userModifyRepository.getModifyData()
        articles = articles
            .filter { it.article.articleId != deletedId && !modifyData.articleDeleteState.containsKey(it.article.articleId) }
            .map { it.copy(article = it.article.combinedWithModifiedData(modifyData)) }
        publishList()
    }

    init {
        appRatingUseCase.isNeedTrigger
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { _state.value = currentState.copy(isNeedAppRating = it) })
            .addTo(disposables)
        forumListUseCase.operationEvent.observeForever(operationObserver)
    }

    /**
     * Shows [listType]: the list starts over from its first page, loaded from the service (a cached
     * list may predate articles posted since). Setting the list already shown keeps it as it is.
     */
    fun setForumListType(listType: ForumListType) {
        if (listType == currentState.forumListType && currentState.workingState != WorkingState.Pending) {
            return
        }
        fetchDisposable?.dispose()
        relatedStockDisposable?.dispose()
        articles = emptyList()
        relatedStock = null
        hasMore = true
        _state.value = currentState.copy(forumListType = listType, forumList = emptyList(), workingState = WorkingState.Pending)
        fetch(FetchEvent.LoadNew(skipCache = true))
        fetchRelatedStock(listType)
    }

    /**
     * Loads the list again from the service (not from the cache): only its first page when
     * [requestFirstPageOnly], else as many articles as are shown now.
     */
    fun refreshContent(requestFirstPageOnly: Boolean) {
        val event = FetchEvent.LoadNew(skipCache = true)
        fetch(event, if (requestFirstPageOnly) event.fetchCount else maxOf(event.fetchCount, articles.size))
    }

    /**
     * Loads the next page, unless one is loading or the last page has been reached.
     */
    fun loadMore() {
        if (hasMore && currentState.workingState != WorkingState.Loading && articles.isNotEmpty()) {
            fetch(FetchEvent.LoadMore)
        }
    }

    private fun fetch(event: FetchEvent, fetchCount: Int = event.fetchCount) {
        val request = currentState.forumListType.toRequest(event, fetchCount)
        if (request == null) {
            _state.value = currentState.copy(forumList = emptyList(), workingState = WorkingState.Finished)
            return
        }
        fetchDisposable?.dispose()
        _state.value = currentState.copy(workingState = WorkingState.Loading)
        fetchDisposable = Single.defer { forumListUseCase(request) }
            .map<FetchResult> { list -> FetchResult.Success(list.map { ForumListItem.Article(it) }) }
            .onErrorReturn { FetchResult.Error(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result -> onFetched(event, fetchCount, result) }
    }

    private fun onFetched(event: FetchEvent, fetchCount: Int, result: FetchResult) {
        when (result) {
            is FetchResult.Success -> {
                @Suppress("UNCHECKED_CAST")
                val page = result.response as List<ForumListItem.Article>
                articles = if (event is FetchEvent.LoadMore) {
                    (articles + page).distinctBy { it.article.articleId }
                } else {
                    page
                }
                hasMore = page.size >= fetchCount
                _state.value = currentState.copy(workingState = WorkingState.Finished)
                publishList()
            }
            is FetchResult.Error -> {
                _state.value = currentState.copy(
                    workingState = WorkingState.Error(result.throwable.message.orEmpty(), result.throwable)
                )
            }
        }
    }

    /**
     * The request for the page [event] asks for: the first page, or the one after the articles
     * shown (older than the last one for latest lists, skipping those shown for popular ones).
     * An empty list type asks for nothing.
     */
    private fun ForumListType.toRequest(event: FetchEvent, fetchCount: Int): ForumRequest? {
        val isLoadMore = event is FetchEvent.LoadMore
        val skipCache = (event as? FetchEvent.LoadNew)?.skipCache ?: false
        val baseArticleId = if (isLoadMore) articles.lastOrNull()?.article?.articleId ?: 0L else 0L
        val skipCount = if (isLoadMore) articles.size else 0
        return when (this) {
            is ForumListType.Latest.Stock -> ForumRequest.Stock.LatestArticle(
                stockIds = stocks.map { it.id }, baseArticleId = baseArticleId, fetchCount = fetchCount,
                skipCache = skipCache, isIncludeLimitedAskArticle = fetchListType
            )
            is ForumListType.Popular.Stock -> ForumRequest.Stock.PopularArticle(
                stockIds = stocks.map { it.id }, skipCount = skipCount, fetchCount = fetchCount,
                skipCache = skipCache, isIncludeLimitedAskArticle = fetchListType
            )
            is ForumListType.Latest.Channel -> ForumRequest.Channel.LatestArticle(
                channelIds = channelIds, baseArticleId = baseArticleId, fetchCount = fetchCount,
                skipCache = skipCache, isIncludeLimitedAskArticle = fetchListType
            )
            is ForumListType.Popular.Channel -> ForumRequest.Channel.PopularArticle(
                channelIds = channelIds, skipCount = skipCount, fetchCount = fetchCount,
                skipCache = skipCache, isIncludeLimitedAskArticle = fetchListType
            )
            ForumListType.Latest.FollowedChannel -> ForumRequest.FollowedChannel.LatestArticle(
                baseArticleId = baseArticleId, fetchCount = fetchCount, skipCache = skipCache,
                isIncludeLimitedAskArticle = fetchListType
            )
            ForumListType.Latest.Bookmark -> ForumRequest.Bookmark(
                skipCount = skipCount, fetchCount = fetchCount, skipCache = skipCache,
                isIncludeLimitedAskArticle = fetchListType
            )
            ForumListType.Empty -> null
        }
    }

    /**
     * A list of exactly one stock shows the stocks related to it; a failed lookup shows none.
     */
    private fun fetchRelatedStock(listType: ForumListType) {
        val stock = listType.stocks.singleOrNull() ?: return
        relatedStockDisposable = relatedStockUseCase(stock.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { stocks ->
                    relatedStock = stocks.takeIf { it.isNotEmpty() }?.let {
                        ForumListItem.RelatedStock(stock.id, stock.name, it)
                    }
                    publishList()
                },
                onError = { relatedStock = null }
            )
    }

    /**
     * The rows: the articles, with the related-stocks row after the first few of them (a list with
     * no article shows no row at all, so that its empty view shows).
     */
    private fun publishList() {
        val related = relatedStock
        val rows: List<ForumListItem> = if (related == null || articles.isEmpty()) {
            articles
        } else {
            articles.take(RELATED_STOCK_POSITION) + related + articles.drop(RELATED_STOCK_POSITION)
        }
        _state.value = currentState.copy(forumList = rows)
    }

    /**
     * Posts [content] from the quick post box, tagged with the list's stocks.
     */
    fun createArticle(content: String) {
        val stocks = currentState.forumListType.stocks
        sendEvent(ForumEvent.CreatingArticle)
        createArticleUseCase.createArticle(
            UseCaseCreateArticleParam.UseCaseCreateRegularArticleParam(
                content,
                stocks.singleOrNull()?.id,
                stocks.map { PostMentionTag(it.id, PostMentionTag.BullBear.Neutral) },
                emptyList(),
                null
            )
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { result ->
                    sendEvent(ForumEvent.CreateArticleSuccess(result.newArticleId ?: 0L))
                    refreshContent(requestFirstPageOnly = true)
                    considerTriggerAppRating(TriggerFrom.PostArticle)
                },
                onError = { sendEvent(ForumEvent.CreateArticleFailed(it.getForumErrorCode())) }
            )
            .addTo(disposables)
    }

    /**
     * Likes the article (shown at once); an article already liked stays as it is.
     */
    fun clickLike(articleId: Long) {
        findArticle(articleId)?.takeIf { !it.isLiked }?.let { article ->
            updateArticle(article.getUpdateState(article.author.isFollowing, article.isBookmark, true, article.replyCount))
            articleOperationUseCase.likeArticle(articleId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        findArticle(articleId)?.let { shown ->
                            updateArticle(shown.getUpdateState(shown.author.isFollowing, shown.isBookmark, false, shown.replyCount))
                        }
                        sendEvent(ForumEvent.Toast("按讚文章錯誤"))
                    },
                    onComplete = {}
                )
                .addTo(disposables)
        }
        considerTriggerAppRating(TriggerFrom.Like)
    }

    fun bookmark(articleId: Long) {
        changeBookmarkState(articleId, true)
        considerTriggerAppRating(TriggerFrom.Bookmark)
    }

    fun cancelBookmark(articleId: Long) {
        changeBookmarkState(articleId, false)
    }

    private fun changeBookmarkState(articleId: Long, isBookmark: Boolean) {
        val completable: Completable
        val successText: String
        val errorText: String
        if (isBookmark) {
            completable = articleOperationUseCase.bookmarkArticle(articleId)
            successText = "已收藏至個人頁"
            errorText = "收藏文章錯誤"
        } else {
            completable = articleOperationUseCase.cancelBookmarkArticle(articleId)
            successText = "取消收藏文章成功"
            errorText = "取消收藏文章錯誤"
        }
        completable.observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { sendEvent(ForumEvent.Toast(errorText)) },
                onComplete = {
                    findArticle(articleId)?.let { article ->
                        updateArticle(article.getUpdateState(article.author.isFollowing, isBookmark, article.isLiked, article.replyCount))
                    }
                    sendEvent(ForumEvent.Toast(successText))
                    viewModelScope.launch {
                        forumListUseCase.doAfterOperation(
                            if (isBookmark) ForumOperation.Bookmark.Did(articleId) else ForumOperation.Bookmark.Cancel(articleId)
                        )
                    }
                }
            )
            .addTo(disposables)
    }

    /**
     * Blocks the author's channel; their articles leave the list.
     */
    fun blockUser(channelId: Long) {
        channelOperationUseCase.blockChannel(channelId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { sendEvent(ForumEvent.Toast("封鎖用戶錯誤")) },
                onComplete = {
                    articles = articles.filter { it.article.author.channelId != channelId }
                    publishList()
                    sendEvent(ForumEvent.Toast("封鎖用戶成功"))
                }
            )
            .addTo(disposables)
    }

    fun reportArticle(articleId: Long, reason: String) {
        articleOperationUseCase.reportArticle(articleId, reason)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { sendEvent(ForumEvent.Toast("檢舉文章錯誤")) })
            .addTo(disposables)
    }

    /**
     * Asks whether the user may speak before [request] (show the keyboard, pick an image, …); the
     * answer comes once through [memberPermissionTypeAction].
     */
    fun inputActionRequest(request: MemberPermissionTypeAction.Request) {
        viewModelScope.launch {
            _memberPermissionTypeAction.value = memberPermissionTypeManager.getAction(request)
        }
    }

    private fun findArticle(articleId: Long): Article? =
        articles.firstOrNull { it.article.articleId == articleId }?.article

    private fun updateArticle(article: Article) {
        articles = articles.map { if (it.article.articleId == article.articleId) ForumListItem.Article(article) else it }
        publishList()
    }

    private fun sendEvent(forumEvent: ForumEvent) {
        _event.value = Event(forumEvent)
    }

    private fun considerTriggerAppRating(triggerFrom: TriggerFrom) {
        if (currentState.isNeedAppRating) {
            sendEvent(ForumEvent.ShowInviteAppRating(triggerFrom))
        }
    }

    override fun onCleared() {
        forumListUseCase.operationEvent.removeObserver(operationObserver)
        fetchDisposable?.dispose()
        relatedStockDisposable?.dispose()
        disposables.dispose()
    }

    companion object {
        /**
         * The related-stocks row follows the first three articles.
         */
        private const val RELATED_STOCK_POSITION = 3
    }
}
