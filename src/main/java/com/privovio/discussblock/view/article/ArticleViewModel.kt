/*
 * Drives the screen that shows one article and its replies. A reactive pipeline loads the article,
 * turns the raw article list into screen items, and publishes them as a LiveData state, while
 * one-shot events go out on a second LiveData. loadStartEvent triggers a reload and loadMoreEvent
 * triggers paging; every reload restarts paging and clears pending one-off operations. User
 * actions such as reply, like, delete, bookmark, follow, block and report call their use cases,
 * patch the current state on the main thread, and report outcomes as events, some of which also
 * notify forumListUseCase. setError sorts failures into not-found, redirect-to-question, or an
 * error state.
 */
package com.privovio.discussblock.view.article

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.discussblock.model.event.Event
import com.privovio.discussblock.model.repository.usermodify.UserModifyRepository
import com.privovio.discussblock.model.speakpermission.MemberPermissionTypeAction
import com.privovio.discussblock.model.speakpermission.MemberPermissionTypeManager
import com.privovio.discussblock.model.usecase.channel.ChannelOperationUseCase
import com.privovio.discussblock.model.usecase.forum.Article as ForumArticle
import com.privovio.discussblock.model.usecase.forum.forumlist.ForumListUseCase
import com.privovio.discussblock.model.usecase.forum.forumlist.ForumOperation
import com.privovio.discussblock.model.usecase.forum.operation.ArticleOperationUseCase
import com.privovio.discussblock.model.usecase.forum.replyarticle.ReplyArticleUseCase
import com.privovio.discussblock.model.usecase.forum.replyarticle.UseCaseReplyArticleParam
import com.privovio.discussblock.model.usecase.forum.singlearticle.SingleArticleUseCase
import com.privovio.discussblock.model.usecase.rating.AppRatingUseCase
import com.privovio.discussblock.model.usecase.rating.TriggerFrom
import com.privovio.discussblock.model.usecase.suggestion.SendUsSuggestionUseCase
import com.privovio.discussblock.model.vo.SingleLiveEvent
import com.privovio.discussblock.model.vo.WorkingState
import com.privovio.discussblock.view.cleanupTemporaryImage
import com.privovio.discussblock.view.getForumErrorCode
import com.privovio.discussblock.view.getImage
import com.privovio.discussblock.view.getTransportableImage
import com.privovio.discussblock.view.isImageTransportable
import com.privovio.discussblock.view.article.viewitem.Article
import com.privovio.discussblock.view.article.viewitem.ArticleListItem
import com.privovio.discussblock.view.article.viewitem.EmptyReply
import com.privovio.discussblock.view.article.viewitem.MainArticle
import com.privovio.discussblock.view.article.viewitem.Reply
import com.privovio.discussblock.view.article.viewitem.ReplyHeader
import com.privovio.discussblock.view.article.viewstate.ArticleViewEvent
import com.privovio.discussblock.view.article.viewstate.ArticleViewState
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch

/**
 * articleId is the main article this instance shows and never changes. Methods that take their own
 * articleId act on either the main article or a single reply. Every state change is written to
 * _state and read back through currentState.
 */
class ArticleViewModel(
    private val articleId: Long,
    application: Application,
    private val singleArticleUseCase: SingleArticleUseCase,
    private val replyArticleUseCase: ReplyArticleUseCase,
    private val channelOperationUseCase: ChannelOperationUseCase,
    private val articleOperationUseCase: ArticleOperationUseCase,
    private val appRatingUseCase: AppRatingUseCase,
    private val sendUsSuggestionUseCase: SendUsSuggestionUseCase,
    internal val forumListUseCase: ForumListUseCase,
    private val userModifyRepository: UserModifyRepository,
    private val memberPermissionTypeManager: MemberPermissionTypeManager
) : AndroidViewModel(application) {

    /**
     * Holds the one-off operations: reply, delete, like, bookmark, follow, block, report and
     * suggestion. It is cleared each time a reload starts, which disposes whatever is still
     * pending, and it is disposed in onCleared.
     */
    private val disposables = CompositeDisposable()

    /**
     * Starts with a default ArticleViewState and is only ever assigned non-null states, which is
     * what lets currentState use !! without failing.
     */
    private val _state: MutableLiveData<ArticleViewState> by lazy {
        MutableLiveData(
            ArticleViewState()
        )
    }
    val state: LiveData<ArticleViewState>
        get() = _state

    /**
     * Snapshot of the latest state. Updates copy it, so fields not named in a copy, such as
     * isNeedAppRating and selectedImagePath, carry over.
     */
    private val currentState: ArticleViewState
        get() {
            return _state.value!!
        }

    /**
     * Each event is wrapped in Event so the view can consume it once; LiveData keeps only the
     * latest one.
     */
    private val _event: MutableLiveData<Event<ArticleViewEvent>> by lazy {
        MutableLiveData<Event<ArticleViewEvent>>()
    }
    val event: LiveData<Event<ArticleViewEvent>>
        get() = _event

    /**
     * Receives the responses requested through inputActionRequest, delivered once each.
     */
    private val _memberPermissionTypeAction by lazy { SingleLiveEvent<MemberPermissionTypeAction.Response>() }
    val memberPermissionTypeAction: LiveData<MemberPermissionTypeAction.Response>
        get() = _memberPermissionTypeAction

    /**
     * Each FetchStart restarts the whole load and drops any pages accumulated so far; skipCache
     * and targetId come from the caller.
     */
    private val loadStartEvent: PublishProcessor<FetchEvent.FetchStart> by lazy {
        PublishProcessor.create<FetchEvent.FetchStart>()
    }

    /**
     * Feeds paging into the load that is currently active; defineArticleFlow turns each item into
     * a function that extends the list.
     */
    private val loadMoreEvent: PublishProcessor<FetchEvent.FetchMore> by lazy {
        PublishProcessor.create<FetchEvent.FetchMore>()
    }
    private val appRatingDisposable: Disposable
    private val fetchDisposable: Disposable

    init {
        // Mirrors the rating flag into the state, only when it changes, so
        // considerTriggerAppRating can read it synchronously.
        appRatingDisposable = appRatingUseCase.isNeedTrigger
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    _state.value = currentState.copy(isNeedAppRating = it)
                }
            )

        // Subscribes at once, so the first load, with the cache allowed, starts when the ViewModel
        // is created.
        fetchDisposable = defineArticleFlow()
    }

    /**
     * loadMore()執行運算：
     * 1出現第一次請求：true
     * 2執行loadMore()：false
     */
    private fun defineArticleFlow(): Disposable {
        // Each loadMore becomes a (false, function) pair whose function fetches the next page for
        // a given list and blocks until it arrives. The stream starts with (true, identity) on
        // every subscription, so each fresh load's first emission is marked as first and left
        // unchanged.
        val loadMoreMapper = loadMoreEvent.map {
            false to Function<List<ForumArticle>, List<ForumArticle>> { oldArticles ->
                getFirstOrComments(oldArticles, it).blockingGet()
            }
        }.startWith(
            true to Function { list: List<ForumArticle> -> list }
        )

        // startWith supplies the initial FetchStart, so the first load needs no outside call.
        return loadStartEvent.startWith(FetchEvent.FetchStart(skipCache = false))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Resets to the default state at subscription time.
                _state.value = ArticleViewState()
            }
            .doOnNext {
                // Every FetchStart shows loading and drops any scroll target. Clearing disposables
                // here cancels pending one-off operations, so an action still in flight when a
                // reload starts gets no callback.
                _state.value = currentState.copy(workingState = WorkingState.Loading, articlePosition = null)
                disposables.clear()
            }
            .observeOn(Schedulers.io())
            .switchMap { start ->
                Flowable.combineLatest<List<ForumArticle>, Pair<Boolean, Function<List<ForumArticle>, List<ForumArticle>>>, Pair<List<ForumArticle>, Pair<Boolean, Function<List<ForumArticle>, List<ForumArticle>>>>>(
                    getFirstOrComments(emptyList(), start).toFlowable(),
                    loadMoreMapper,
                    { article, isFirstWithFunc ->
                        Pair(article, isFirstWithFunc)
                    }
                ).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .scan { article1, article2 ->
                        val newArticle = article1.first
                        // scan passes the first combined pair through unchanged. For each later
                        // pair it applies that pair's function to the accumulated list
                        // (article1.first) and ignores the initial fetch result in article2.first.
                        // Example: a first load gives [M, R3, R2]; a loadMore extends that to [M,
                        // R3, R2, R1], and the next loadMore extends this result, not the
                        // original.
                        val isFirstWithFunc = article2.second
                        val isFirst = isFirstWithFunc.first
                        val func = isFirstWithFunc.second
                        Pair(func.apply(newArticle), isFirst to func)
                    }.map { article ->
                        val articles = article.first
                        val actionFirst = article.second.first
                        // Only the first emission of a load that has a target searches the view
                        // list; a targetId of -1, as sent when no new id came back, skips the
                        // search. Later loadMore emissions keep the null articlePosition from
                        // toViewState, and if the reply is missing, no position is set.
                        val viewState = if (actionFirst && start.targetId != -1L) {
                            val viewState = articles.toViewState()
                            val findReplyIndex =
                                viewState.articleList.indexOfFirst { it is Reply && it.articleId == start.targetId }
                            if (findReplyIndex != -1) {
                                viewState.copy(articlePosition = findReplyIndex)
                            } else {
                                viewState
                            }
                        } else {
                            articles.toViewState()
                        }
                        Result.success(viewState)
                    }.onErrorReturn {
                        // Errors thrown by toViewState or by a page fetch become Result.failure.
                        // onErrorReturn then ends this inner load, so further loadMore calls do
                        // nothing until the next FetchStart.
                        Result.failure(it)
                    }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    val viewState = it.getOrNull()
                    val viewEx = it.exceptionOrNull()
                    if (viewEx == null) {
                        // A successful Result always carries a view state, so the !! holds.
                        setViewState(viewState!!)
                    } else {
                        setError(viewEx)
                    }
                },
                onError = {
                    setError(it)
                },
                onComplete = {}
            )
    }

    /**
     * Has an effect only while a load is active and has not failed. Each call fetches one more
     * page, with the cache allowed.
     */
    fun loadMore() {
        loadMoreEvent.onNext(FetchEvent.FetchMore(skipCache = false))
    }

    fun refreshContent() {
        // Blanking the state drops the old list before the cache-skipping reload. The rating flag
        // and the picked image are kept.
        _state.value = ArticleViewState(
            isNeedAppRating = currentState.isNeedAppRating,
            selectedImagePath = currentState.selectedImagePath
        )
        loadStartEvent.onNext(FetchEvent.FetchStart(skipCache = true))
    }

    /**
     * 先記住圖片暫存狀態，送出articleId後再移除
     */
    fun selectImage(imagePath: String) {
        _state.value = currentState.copy(
            selectedImagePath = imagePath
        )
    }

    fun replyArticle(content: String) {
        sendEvent(ArticleViewEvent.ReplyingArticle)

        // The image is looked up from the path stored by selectImage.
        val image = getImage(getApplication(), currentState.selectedImagePath)

        // Only an image that is not already transportable gets a converted copy. Only that copy is
        // cleaned up, on success, failure or disposal alike.
        val transportableImage = if (image != null && !isImageTransportable(image)) {
            getTransportableImage(getApplication(), image)
        } else {
            null
        }

        // file is the converted copy if one was made, otherwise the original image or null;
        // listOfNotNull sends an empty list when there is none.
        val file = transportableImage ?: image

        replyArticleUseCase.replyArticle(
            UseCaseReplyArticleParam("", articleId, content, listOfNotNull(file), null)
        ).doFinally {
            transportableImage?.cleanupTemporaryImage()
        }
            .doOnSuccess {
                // Runs before observeOn, on whatever thread the use case emits on. replyCount is
                // the main article's count as currently listed, so 5 is stored as 6.
                userModifyRepository.setArticleReplyCount(articleId, replyCount + 1)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ replyResult ->
                _state.value = currentState.copy(selectedImagePath = "")
                // Reloads with the cache skipped and the new reply's id as target, so the first
                // emitted state carries articlePosition pointing at that reply. A null id maps to
                // -1, which skips the search.
                loadStartEvent.onNext(
                    FetchEvent.FetchStart(
                        skipCache = true,
                        targetId = replyResult.newArticleId ?: -1
                    )
                )
                // The success event carries 0 when no id came back, and sendEvent also reports the
                // reply to forumListUseCase.
                sendEvent(
                    ArticleViewEvent.ReplyArticleSuccess(
                        articleId,
                        replyResult.newArticleId ?: 0
                    )
                )
                considerTriggerAppRating(TriggerFrom.PostArticle)
            }, {
                // On failure selectedImagePath is not cleared, so the picked image stays attached
                // for another try.
                val errorCode = it.getForumErrorCode()
                sendEvent(ArticleViewEvent.ReplyArticleFailed(errorCode))
            }).addTo(disposables)
    }

    //finds the main article or a reply with this id
    private fun getTargetArticle(articleId: Long): Article? {
        // Items that are not Article, such as the header and the empty placeholder, are skipped.
        // Returns null when no item has the id.
        return currentState.articleList.filterIsInstance<Article>().firstOrNull {
            it.articleId == articleId
        }
    }

    fun deleteArticle(articleId: Long) {
        articleOperationUseCase.deleteArticle(articleId)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                // doOnComplete runs before the subscriber's onComplete, so replyCount still reads
                // the count from before the list is filtered: deleting a reply when it is 5 stores
                // 4. Deleting the main article leaves the stored count alone.
                if (articleId != this.articleId) {
                    //是在刪除REPLY所以主文要減一
                    userModifyRepository.setArticleReplyCount(this.articleId, replyCount - 1)
                }
            }
            .doOnError {
                // The failure event carries this.articleId. The empty onError below only keeps the
                // error away from RxJava's global handler, since doOnError has already reacted to
                // it.
                sendEvent(ArticleViewEvent.Delete.Failed(this.articleId))
            }.subscribeBy(
                onError = {},
                onComplete = {
                    //Send delete success event so the forum list can follow up.
                    if (articleId == this.articleId) {
                        sendEvent(ArticleViewEvent.Delete.Success.Main(this.articleId))
                    } else {
                        // Both success events carry this.articleId rather than the deleted id.
                        sendEvent(ArticleViewEvent.Delete.Success.Reply(this.articleId))
                    }

                    val tempList = currentState.articleList.toMutableList()
                        .filter {
                            // Removes the item whose id matches, whether it is the main article or
                            // a reply.
                            it.id != articleId
                        }.toMutableList()

                    //更新在這裡頁面的reply number
                    tempList.firstOrNull()?.let {
                        // After a reply is removed, the main article is still first and its
                        // replyCount drops by one, for example from 3 to 2. If the main article
                        // itself was removed, the first item is the ReplyHeader and nothing
                        // changes here.
                        if (it is MainArticle) {
                            tempList[0] = it.copy(replyCount = it.replyCount - 1)
                        }
                    }
                    try {
                        // toViewSate rebuilds the header and the placeholder. When the main
                        // article is gone it throws the ARTICLE_DELETE message, which setError
                        // turns into the not-found state and event.
                        setViewState(tempList.toViewSate())
                    } catch (e: Throwable) {
                        setError(e)
                    }
                }
            ).addTo(disposables)
    }

    /**
     * Reply count of the main article as currently shown. It is 0 when the list has no main
     * article yet, for example before the first load finishes.
     */
    private val replyCount: Int
        get() {
            return getTargetArticle(articleId)?.let { mainArticle ->
                (mainArticle as? MainArticle)?.replyCount
            } ?: 0
        }

    fun reportArticle(articleId: Long, reason: String) {
        // Success is ignored; only a failure produces a toast.
        articleOperationUseCase.reportArticle(articleId, reason)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { sendEvent(ArticleViewEvent.Toast("檢舉文章錯誤")) })
            .addTo(disposables)
    }

    fun likeArticle(articleId: Long) {
        // Updates the list optimistically before the request and rolls back on failure. An article
        // that is missing or already liked is left alone and no request is sent.
        getTargetArticle(articleId)?.let { oldArticle ->
            if (oldArticle.isLiked.not()) {
                // Only MainArticle and Reply have a count to bump. Any other Article type yields
                // null, which leaves the list alone while the request is still sent.
                val newArticle: Article? = when (oldArticle) {
                    is MainArticle -> oldArticle.copy(
                        likeCount = oldArticle.likeCount + 1,
                        isLiked = true
                    )
                    is Reply -> oldArticle.copy(
                        likeCount = oldArticle.likeCount + 1,
                        isLiked = true
                    )
                    else -> null
                }
                newArticle?.let { new ->
                    _state.value =
                        currentState.copy(articleList = currentState.articleList.map {
                            // Items are matched by equality with the old item, not by id.
                            if (it == oldArticle) new else it
                        })
                }

                articleOperationUseCase
                    .likeArticle(articleId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = {
                            if (newArticle != null) {
                                // The rollback finds the item by equality with the optimistic
                                // copy. If the list was replaced in the meantime, for example by a
                                // reload, no item matches and nothing is rolled back.
                                _state.value =
                                    currentState.copy(articleList = currentState.articleList.map {
                                        if (it == newArticle) oldArticle else it
                                    })
                            }
                        },
                        onComplete = {
                            viewModelScope.launch {
                                // Only a like the server confirmed is reported to the forum list.
                                forumListUseCase.doAfterOperation(
                                    ForumOperation.Like(articleId)
                                )
                            }
                        }
                    ).addTo(disposables)
            }
        }
        // Runs even when the article was missing or already liked.
        considerTriggerAppRating(TriggerFrom.Like)
    }

    fun blockUser(channelId: Long) {
        // The outcome is shown only as a toast; the list does not change.
        channelOperationUseCase.blockChannel(channelId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    sendEvent(ArticleViewEvent.Toast("封鎖用戶錯誤"))
                },
                onComplete = {
                    sendEvent(ArticleViewEvent.Toast("封鎖用戶成功"))
                }
            )
            .addTo(disposables)
    }

    fun bookmark(articleId: Long) {
        // Only adding a bookmark may prompt for an app rating.
        changeBookmarkState(articleId, true)
        considerTriggerAppRating(TriggerFrom.Bookmark)
    }

    fun cancelBookmark(articleId: Long) {
        changeBookmarkState(articleId, false)
    }

    fun unfollowChannel(channelId: Long) {
        // channelId goes only to the use case. On success every MainArticle in the list is marked
        // as not followed, and replies are untouched.
        channelOperationUseCase.unfollowChannel(channelId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    sendEvent(ArticleViewEvent.UnfollowFailed)
                },
                onComplete = {
                    _state.value =
                        currentState.copy(articleList = currentState.articleList.map { article ->
                            if (article is MainArticle) {
                                article.copy(isFollowing = false)
                            } else {
                                article
                            }
                        })
                }
            )
            .addTo(disposables)
    }

    fun followChannel(channelId: Long) {
        // Mirrors unfollowChannel, but success sets isFollowing to true and may prompt for an app
        // rating.
        channelOperationUseCase.followChannel(channelId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    sendEvent(ArticleViewEvent.FollowFailed)
                },
                onComplete = {
                    _state.value =
                        currentState.copy(articleList = currentState.articleList.map { article ->
                            if (article is MainArticle) {
                                article.copy(isFollowing = true)
                            } else {
                                article
                            }
                        })

                    considerTriggerAppRating(TriggerFrom.Follow)
                }
            )
            .addTo(disposables)
    }

    fun doNotRemindAppRating(goRating: Boolean) {
        // Passes goRating straight to the rating use case; the state is not touched here.
        appRatingUseCase.setDoNotRemindUser(goRating)
    }

    fun sendSuggestion(suggest: String) {
        // Both outcomes are ignored. The subscription is kept in disposables, so a reload or
        // onCleared cancels it.
        sendUsSuggestionUseCase(suggest)
            .subscribe({}, {})
            .addTo(disposables)
    }

    /**
     * Returns the full list to show next: a fresh fetch for FetchStart, or the shown list extended
     * by one page for FetchMore.
     */
    internal fun getFirstOrComments(
        nowShowArticles: List<ForumArticle>,
        event: FetchEvent
    ): Single<List<ForumArticle>> {
        return when (event) {
            is FetchEvent.FetchMore -> {
                // A FetchMore with nothing shown falls back to a full first fetch.
                if (nowShowArticles.isEmpty()) {
                    singleArticleUseCase(
                        articleId,
                        event.skipCache
                    )
                } else {
                    // With only the main article shown, the paging cursor is 0; otherwise it is
                    // the articleId of the last item in the list.
                    val lastItem = if (nowShowArticles.size == 1) {
                        0L
                    } else {
                        nowShowArticles.last().articleId
                    }
                    singleArticleUseCase.getMoreComments(
                        articleId,
                        lastItem,
                        event.skipCache
                    ).map { moreComments ->
                        val willShowComments = moreComments.sortedByDescending { it.articleId }

                        // New comments are sorted highest id first and appended, then duplicates
                        // are dropped by articleId, keeping the copy already shown. Example: shown
                        // ids [10, 30, 25] and fetched [22, 25, 24] give [10, 30, 25, 24, 22].
                        val seen = HashSet<Long>()
                        (nowShowArticles + willShowComments).filter {
                            seen.add(it.articleId)
                        }
                    }
                }
            }
            is FetchEvent.FetchStart -> {
                // FetchStart fetches from scratch; the list passed in is not used.
                singleArticleUseCase(
                    articleId,
                    event.skipCache
                )
            }
        }
    }

    /**
     * Replaces the whole state, not just the list.
     */
    private fun setViewState(viewState: ArticleViewState) {
        _state.value = viewState
    }

    private fun setArticleNotFound() {
        // Replaces the state with a finished default, dropping the list and every other field,
        // then tells the view.
        _state.value = ArticleViewState(workingState = WorkingState.Finished)
        sendEvent(ArticleViewEvent.ArticleNotFound)
    }

    private fun setError(throwable: Throwable) {
        //文章不存在則等同文章已刪除
        if (throwable.message == ARTICLE_DELETE.toString() ||
            throwable is ServerException &&
            throwable.code == ARTICLE_DELETE
        ) {
            // The converters throw ARTICLE_DELETE as message text and the server reports it as a
            // code; either route ends up here.
            setArticleNotFound()
        } else if (throwable.message == ARTICLE_IS_QUESTION) {
            // The question case only sends a redirect event; the state stays as it was, for
            // example still loading.
            sendEvent(ArticleViewEvent.RedirectQuestion)
        } else {
            // Any other error keeps the current list and marks the state as failed, with an empty
            // message.
            setViewState(
                currentState.copy(
                    workingState = WorkingState.Error("", throwable)
                )
            )
        }
    }

    private fun sendEvent(articleViewEvent: ArticleViewEvent) {
        // Uses setValue, so callers must be on the main thread; the observeOn calls before each
        // caller make sure of that.
        _event.value = Event(articleViewEvent)

        //Do operation after event
        viewModelScope.launch {
            // Only reply success and the two delete successes are forwarded, each carrying
            // this.articleId, the article this screen shows.
            when (articleViewEvent) {
                is ArticleViewEvent.ReplyArticleSuccess -> {
                    forumListUseCase.doAfterOperation(
                        ForumOperation.Reply(articleId)
                    )
                }
                is ArticleViewEvent.Delete.Success.Main -> {
                    forumListUseCase.doAfterOperation(
                        ForumOperation.Delete.Main(articleId)
                    )
                }
                is ArticleViewEvent.Delete.Success.Reply -> {
                    forumListUseCase.doAfterOperation(
                        ForumOperation.Delete.Reply(articleId)
                    )
                }
                else -> {
                    //Ignore.
                }
            }
        }
    }

    /**
     * @param articleId 對此文章加收藏/取消收藏
     * @param isBookmark 要對此貼文加為收藏為true 取消收藏為false
     */
    private fun changeBookmarkState(articleId: Long, isBookmark: Boolean) {

        // The request and both toast texts are fixed by the branch below before anything
        // subscribes.
        val successText: String
        val errorText: String

        val completable: Completable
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
                onError = {
                    sendEvent(ArticleViewEvent.Toast(errorText))
                },
                onComplete = {
                    _state.value =
                        currentState.copy(articleList = currentState.articleList.map {
                            // Only the main article with the matching id changes. A reply id
                            // leaves the list as it is but still toasts success.
                            if (it is MainArticle && it.articleId == articleId) {
                                it.copy(isBookmark = isBookmark)
                            } else {
                                it
                            }
                        })
                    sendEvent(ArticleViewEvent.Toast(successText))
                }
            ).addTo(disposables)
    }

    private fun considerTriggerAppRating(triggerFrom: TriggerFrom) {
        // Reads the flag kept current by the init subscription; when it is false, nothing happens.
        if (currentState.isNeedAppRating) {
            sendEvent(
                ArticleViewEvent.ShowInviteAppRating(triggerFrom)
            )
        }
    }

    /**
     * 將文章列表轉為畫面狀態，主文為問題時拋出例外
     */
    internal fun List<ForumArticle>.toViewState(): ArticleViewState {
        // Expects the main article first and its replies after it.
        val mainArticle = firstOrNull()

        // A question throws the ARTICLE_IS_QUESTION message, which setError turns into a redirect
        // event.
        if (mainArticle is ForumArticle.Question) {
            throw IllegalArgumentException(ARTICLE_IS_QUESTION)
        }

        // An empty list or any other type throws the ARTICLE_DELETE message, which setError treats
        // as a deleted article.
        val main = when (mainArticle) {
            is ForumArticle.Regular -> MainArticle(mainArticle)
            is ForumArticle.Retweet -> MainArticle(mainArticle)
            is ForumArticle.Reply -> MainArticle(mainArticle)
            else -> throw IllegalArgumentException(ARTICLE_DELETE.toString())
        }
        //including main article and replies
        val articleDetailList: MutableList<ArticleListItem> = mutableListOf()
        articleDetailList.add(main)

        // Everything after index 0 is treated as a reply.
        val replyList = if (size > 1) {
            subList(1, size)
        } else {
            emptyList()
        }
        // The header shows the main article's replyCount, not the number of loaded replies: with
        // 12 replies and 5 loaded, it still shows 12.
        articleDetailList.add(ReplyHeader(main.replyCount))
        if (replyList.isEmpty()) {
            articleDetailList.add(EmptyReply)
        } else {
            // Replies are sorted highest id first, whatever order they arrived in. Each one is
            // passed on as ForumArticle.Reply, or as null when it is not one.
            replyList.sortedByDescending { it.articleId }.forEach {
                articleDetailList.add(
                    Reply(it as? ForumArticle.Reply)
                )
            }
        }
        // Copies currentState so the rating flag and the image path survive. When called from the
        // load pipeline this runs on the computation thread and reads the LiveData value there.
        return currentState.copy(
            workingState = WorkingState.Finished,
            articleList = articleDetailList.toList(),
            articlePosition = null
        )
    }

    /**
     * Rebuilds the state from items already built, after a deletion, assuming the main article is
     * at index 0 and the header at index 1. Example: [Main, Header, R1] with R1 deleted becomes
     * [Main, Header], which is rebuilt as [Main, Header, EmptyReply]. With the main article
     * deleted, the list starts with the header and this throws.
     */
    private fun List<ArticleListItem>.toViewSate(): ArticleViewState {
        val mainArticle = this.firstOrNull()
        if (mainArticle == null || mainArticle is ReplyHeader) {
            throw IllegalArgumentException(ARTICLE_DELETE.toString())
        }
        val articleDetailList: MutableList<ArticleListItem> = mutableListOf()
        articleDetailList.add(mainArticle)

        // Items from index 2 on are the remaining replies, or the old EmptyReply placeholder.
        val replyList = if (size > 2) {
            subList(2, size)
        } else {
            emptyList()
        }

        // The header count is read again from the main article, which may just have been
        // decremented; it is 0 if the first item is not a MainArticle.
        articleDetailList.add(ReplyHeader((mainArticle as? MainArticle)?.replyCount ?: 0))
        if (replyList.isEmpty()) {
            articleDetailList.add(EmptyReply)
        } else {
            replyList.sortedByDescending { it.id }.forEach {
                articleDetailList.add(it)
            }
        }

        return currentState.copy(
            workingState = WorkingState.Finished,
            articleList = articleDetailList.toList(),
            articlePosition = null
        )
    }

    /**
     * Asks the manager for the action in a coroutine and posts the response once to the
     * SingleLiveEvent.
     */
    fun inputActionRequest(memberPermissionTypeAction: MemberPermissionTypeAction.Request) {
        viewModelScope.launch {
            _memberPermissionTypeAction.value = memberPermissionTypeManager.getAction(memberPermissionTypeAction)
        }
    }

    override fun onCleared() {
        // Disposes the two long-lived subscriptions and every pending one-off operation.
        appRatingDisposable.dispose()
        fetchDisposable.dispose()
        disposables.dispose()
    }

    companion object {
        /**
         * Compared both as a server error code and, converted to text, as the message the list
         * converters throw.
         */
        private const val ARTICLE_DELETE = 701035
        /**
         * Message that carries the question case from toViewState to setError.
         */
        private const val ARTICLE_IS_QUESTION = "This article is a question"
    }
}
