/*
 * Backs a single question screen. It loads the question and its answers through
 * singleArticleUseCase, turns them into an ordered list of view items, and exposes that list with
 * a working state through one QuestionViewState LiveData. User actions such as replying, liking,
 * bookmarking, following, deleting and reporting call the matching RxJava use case. On the main
 * thread, each action then copies a new state or emits a one-shot QuestionViewEvent. Every change
 * reads currentState and replaces it whole, so every state write must run on the main thread.
 * Reloads go through fetchArticle, which also clears the shared CompositeDisposable.
 */
package com.privovio.discussblock.view.question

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
import com.privovio.discussblock.model.usecase.forum.operation.ArticleOperationUseCase
import com.privovio.discussblock.model.usecase.forum.replyarticle.ReplyArticleUseCase
import com.privovio.discussblock.model.usecase.forum.replyarticle.UseCaseReplyArticleParam
import com.privovio.discussblock.model.usecase.forum.singlearticle.SingleArticleUseCase
import com.privovio.discussblock.model.usecase.rating.AppRatingUseCase
import com.privovio.discussblock.model.usecase.rating.TriggerFrom
import com.privovio.discussblock.model.usecase.suggestion.SendUsSuggestionUseCase
import com.privovio.discussblock.model.usecase.forum.Article as ForumArticle
import com.privovio.discussblock.model.vo.SingleLiveEvent
import com.privovio.discussblock.model.vo.WorkingState
import com.privovio.discussblock.view.cleanupTemporaryImage
import com.privovio.discussblock.view.getForumErrorCode
import com.privovio.discussblock.view.getImage
import com.privovio.discussblock.view.getTransportableImage
import com.privovio.discussblock.view.isImageTransportable
import com.privovio.discussblock.view.question.viewitem.AnswerArticle
import com.privovio.discussblock.view.question.viewitem.AnswerHeader
import com.privovio.discussblock.view.question.viewitem.Article
import com.privovio.discussblock.view.question.viewitem.NotifyUser
import com.privovio.discussblock.view.question.viewitem.QuestionArticle
import com.privovio.discussblock.view.question.viewitem.QuestionListItem
import com.privovio.discussblock.view.question.viewstate.QuestionViewEvent
import com.privovio.discussblock.view.question.viewstate.QuestionViewState
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch

/**
 * articleId is the question shown on this screen; it is also the id whose stored reply count
 * changes after a reply or an answer deletion.
 */
class QuestionViewModel(
    private val articleId: Long,
    application: Application,
    private val singleArticleUseCase: SingleArticleUseCase,
    private val replyArticleUseCase: ReplyArticleUseCase,
    private val channelOperationUseCase: ChannelOperationUseCase,
    private val articleOperationUseCase: ArticleOperationUseCase,
    private val appRatingUseCase: AppRatingUseCase,
    private val sendUsSuggestionUseCase: SendUsSuggestionUseCase,
    private val userModifyRepository: UserModifyRepository,
    private val memberPermissionTypeManager: MemberPermissionTypeManager,
) : AndroidViewModel(application) {

    companion object {
        /**
         * interestedInQuestion maps a ServerException with this code to NotEnoughPoint; any other
         * failure there becomes InterestedInFailed.
         */
        private const val ERROR_CODE_NOT_ENOUGH_POINTS = 106

        /** Get article failed error code. */
        private const val GET_ARTICLE_FAILED_ERROR_CODE = 701035
    }

    /**
     * Holds the subscriptions of one-off operations; fetchArticle clears it, which disposes any
     * like, bookmark, reply or other request still in flight.
     */
    private val disposables = CompositeDisposable()
    /**
     * Starts from a default QuestionViewState, which is why currentState can apply !! to the
     * value.
     */
    private val _state by lazy { MutableLiveData(QuestionViewState()) }
    val state: LiveData<QuestionViewState> get() = _state
    private val _event by lazy { MutableLiveData<Event<QuestionViewEvent>>() }
    val event: LiveData<Event<QuestionViewEvent>> get() = _event
    /**
     * Kept apart from disposables so the clear() in fetchArticle does not end the rating
     * subscription; it is disposed only in onCleared.
     */
    private val appRatingDisposable: Disposable
    /**
     * Holds the permission responses produced by inputActionRequest.
     */
    private val _memberPermissionTypeAction by
        lazy { SingleLiveEvent<MemberPermissionTypeAction.Response>() }
    val memberPermissionTypeAction: LiveData<MemberPermissionTypeAction.Response>
        get() = _memberPermissionTypeAction

    private val currentState: QuestionViewState get() = state.value!!

    init {
        // Only changes of isNeedTrigger reach the state; considerTriggerAppRating later reads this
        // stored flag instead of asking the use case.
        appRatingDisposable =
            appRatingUseCase.isNeedTrigger.distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { isNeedAppRating ->
                    _state.value = currentState.copy(
                        isNeedAppRating = isNeedAppRating
                    )
                })

        // The first load passes forceFromNetwork = false; refreshContent is the path that passes
        // true.
        fetchArticle(forceFromNetwork = false)
    }

    /**
     * Empties the list and sets Pending before fetchArticle moves the state to Loading, so
     * observers briefly see an empty list.
     */
    fun refreshContent() {
        clearContent()
        fetchArticle(forceFromNetwork = true)
    }

    /** Reply article. */
    fun answerQuestion(content: String) {
        // The replying event goes out before any image work, so the view can react while the image
        // is prepared.
        sendEvent(QuestionViewEvent.ReplyingArticle)
        val originImageFile = getImage(getApplication(), currentState.selectedImagePath)
        // A converted copy is made only when an image was found and isImageTransportable rejects
        // it; otherwise the original file, or no file, is sent.
        val transportableImageFile =
            if (originImageFile != null && isImageTransportable(originImageFile).not()) {
                getTransportableImage(getApplication(), originImageFile)
            } else null
        // listOfNotNull yields an empty list when no image was found, or one file: the converted
        // copy if present, else the original. On success the stored reply count becomes replyCount
        // plus one, e.g. 3 becomes 4, before the switch to the main thread.
        replyArticleUseCase.replyArticle(
            UseCaseReplyArticleParam(
                "",
                articleId,
                content,
                listOfNotNull(transportableImageFile ?: originImageFile),
                null,
            )
        )
            .doFinally {
                // Runs on success, error or dispose, so the temporary converted copy is removed in
                // every case, while the original file is left untouched.
                transportableImageFile?.cleanupTemporaryImage()
            }
            .doOnSuccess { userModifyRepository.setArticleReplyCount(articleId, replyCount + 1) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // After success the selected image path is cleared and the page reloads;
                // refreshContent clears disposables, which also disposes this subscription.
                sendEvent(QuestionViewEvent.ReplyArticleSuccess)
                _state.value = currentState.copy(selectedImagePath = "")
                refreshContent()
                considerTriggerAppRating(TriggerFrom.PostArticle)
            }, {
                // The forum error code derived from the throwable goes to the view inside the
                // failure event.
                val serverErrorCode = it.getForumErrorCode()
                sendEvent(QuestionViewEvent.ReplyArticleFailed(serverErrorCode))
            }).addTo(disposables)
    }

    /**
     * Returns the first loaded Article with this id, or null when none matches, for example while
     * the list is empty during a reload.
     */
    private fun getTargetArticle(articleId: Long): Article? {
        return currentState.questionList.filterIsInstance<Article>()
            .find { it.articleId == articleId }
    }

    /**
     * Reply count of the loaded question item itself, falling back to 0 when that item is not in
     * the current list.
     */
    private val replyCount: Int
        get() {
            val target = getTargetArticle(articleId)
            return target?.replyCount ?: 0
        }

    /** Like article. */
    fun likeAnswer(articleId: Long) {
        val findTarget = getTargetArticle(articleId)
        // Only an article that is loaded and not yet liked is changed. The count is raised locally
        // before the request, and put back if the request fails.
        if (findTarget != null && findTarget.isLiked.not()) {
            // Only question and answer items are copied with the new flag; for any other Article
            // newQuestion is null, the list stays unchanged and the request is still sent.
            val newQuestion = when (findTarget) {
                is QuestionArticle -> {
                    findTarget.copy(
                        isLiked = true, likeCount = findTarget.likeCount + 1
                    )
                }
                is AnswerArticle -> {
                    findTarget.copy(
                        isLiked = true, likeCount = findTarget.likeCount + 1
                    )
                }
                else -> null
            }
            if (newQuestion != null) {
                _state.value = currentState.copy(
                    questionList = currentState.questionList.map {
                        // Items are matched by equality with the original target, so every item
                        // equal to it is replaced.
                        if (it == findTarget) {
                            newQuestion
                        } else {
                            it
                        }
                    }
                )
            }

            // The rollback swaps the updated item back for findTarget; if the list was rebuilt
            // meanwhile, no item equals newQuestion and nothing changes.
            sendLikeArticle(articleId) {
                if (newQuestion != null) {
                    _state.value = currentState.copy(questionList = currentState.questionList.map {
                        if (it == newQuestion) findTarget else it
                    })
                }
            }
        }
        // The rating invite is considered on every call, even when the item was missing or already
        // liked.
        considerTriggerAppRating(TriggerFrom.Like)
    }

    /**
     * The next answerQuestion call reads this path, and a successful reply clears it.
     */
    fun selectImage(imagePath: String) {
        _state.value = currentState.copy(selectedImagePath = imagePath)
    }

    /** Delete article. */
    fun deleteArticle(targetArticleId: Long) {
        // Deleting an answer lowers the question's stored reply count by one, e.g. 4 becomes 3;
        // deleting the question itself leaves the count alone. The count is written on the main
        // thread before the page reloads.
        articleOperationUseCase.deleteArticle(targetArticleId)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                if (targetArticleId != articleId) {
                    userModifyRepository.setArticleReplyCount(articleId, replyCount - 1)
                }
            }
            .subscribeBy(onError = {
                sendEvent(QuestionViewEvent.Toast("刪除文章失敗"))
            }, onComplete = {
                refreshContent()
                sendEvent(QuestionViewEvent.Toast("刪除文章成功"))
            }).addTo(disposables)
    }

    /**
     * Only a failure reaches the view; success produces no event.
     */
    fun reportArticle(articleId: Long, reason: String) {
        articleOperationUseCase.reportArticle(articleId, reason)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

            }, {
                sendEvent(QuestionViewEvent.Toast("檢舉文章錯誤"))
            }).addTo(disposables)
    }

    /** Bookmark article. */
    fun bookmark(articleId: Long) {
        // The rating invite follows the bookmark request at once, without waiting for its result.
        changeBookmarkState(articleId, true)
        considerTriggerAppRating(TriggerFrom.Bookmark)
    }

    fun cancelBookmark(articleId: Long) {
        changeBookmarkState(articleId, false)
    }

    /**
     * The Single emits Result.success(true) from the io scheduler, so the success branch refreshes
     * the content. The error branch tells a ServerException with ERROR_CODE_NOT_ENOUGH_POINTS
     * apart from other failures.
     */
    fun interestedInQuestion() {
        Single.fromCallable {
            Result.success(true)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { throwable ->
                if (throwable is ServerException && throwable.code == ERROR_CODE_NOT_ENOUGH_POINTS) {
                    sendEvent(QuestionViewEvent.NotEnoughPoint)
                } else {
                    sendEvent(QuestionViewEvent.InterestedInFailed)
                }
            }, onSuccess = { success ->
                if (success.isSuccess) {
                    refreshContent()
                } else {
                    sendEvent(QuestionViewEvent.InterestedInFailed)
                }
            }).addTo(disposables)
    }

    /** Block channel. */
    fun blockUser(channelId: Long) {
        // The result is reported only as a toast; the list is neither changed nor reloaded.
        channelOperationUseCase.blockChannel(channelId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                sendEvent(QuestionViewEvent.Toast("封鎖用戶錯誤"))
            }, onComplete = {
                sendEvent(QuestionViewEvent.Toast("封鎖用戶成功"))
            }).addTo(disposables)
    }

    fun logHint(hint: String) {

    }

    /** Unfollow channel. */
    fun unfollowChannel(channelId: Long) {
        // On success every QuestionArticle in the list gets isFollowing = false, whatever
        // channelId was passed.
        channelOperationUseCase.unfollowChannel(channelId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                sendEvent(QuestionViewEvent.UnfollowFailed)
            }, onComplete = {
                _state.value = currentState.copy(questionList = currentState.questionList.map {
                    if (it is QuestionArticle) {
                        it.copy(isFollowing = false)
                    } else {
                        it
                    }
                })
            }).addTo(disposables)
    }

    /** Follow channel. */
    fun followChannel(channelId: Long) {
        // On success every QuestionArticle gets isFollowing = true regardless of channelId, and
        // the rating invite is then considered.
        channelOperationUseCase.followChannel(channelId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    sendEvent(QuestionViewEvent.FollowFailed)
                },
                onComplete = {
                    _state.value = currentState.copy(questionList = currentState.questionList.map {
                        if (it is QuestionArticle) {
                            it.copy(isFollowing = true)
                        } else {
                            it
                        }
                    })
                    considerTriggerAppRating(TriggerFrom.Follow)
                })
            .addTo(disposables)
    }

    /**
     * Passes the flag straight to appRatingUseCase.
     */
    fun doNotRemindAppRating(goRating: Boolean) {
        appRatingUseCase.setDoNotRemindUser(goRating)
    }

    /**
     * Errors are ignored and no result reaches the view; the subscription still joins disposables,
     * so a later fetch can dispose it.
     */
    fun sendSuggestion(suggest: String) {
        sendUsSuggestionUseCase.invoke(suggest)
            .subscribeBy(onError = {})
            .addTo(disposables)
    }

    /**
     * Both holders are disposed here, since the rating subscription is not part of disposables.
     */
    override fun onCleared() {
        appRatingDisposable.dispose()
        disposables.dispose()
    }

    /**
     * Shared by bookmark and cancelBookmark: isBookmark picks the request and both toast texts.
     */
    private fun changeBookmarkState(articleId: Long, isBookmark: Boolean) {
        val toastTips = if (isBookmark) {
            "已收藏至個人頁"
        } else {
            "取消收藏文章成功"
        }
        val errorText = if (isBookmark) {
            "收藏文章錯誤"
        } else {
            "取消收藏文章錯誤"
        }
        val api = if (isBookmark) {
            articleOperationUseCase.bookmarkArticle(articleId)
        } else {
            articleOperationUseCase.cancelBookmarkArticle(articleId)
        }

        api.observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = {
            sendEvent(QuestionViewEvent.Toast(errorText))
        }, onComplete = {
            _state.value = currentState.copy(questionList = currentState.questionList.map {
                // Only the question item with the matching id is updated; answer items keep their
                // bookmark field.
                if (it is QuestionArticle && it.articleId == articleId) {
                    it.copy(isBookmark = isBookmark)
                } else {
                    it
                }
            })
            sendEvent(QuestionViewEvent.Toast(toastTips))
        }).addTo(disposables)
    }

    /** Fetch article list and its reply list. */
    private fun fetchArticle(forceFromNetwork: Boolean) {
        // Loading is set before disposables.clear(), which disposes every pending operation,
        // including an earlier fetch whose result could otherwise overwrite this one.
        _state.value = currentState.copy(workingState = WorkingState.Loading)
        disposables.clear()
        // Mapping to view items runs on the io scheduler; the result or error is handled on the
        // main thread.
        singleArticleUseCase(articleId, forceFromNetwork)
            .map { articleList -> articleList.toQuestionItems() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                setError(it)
            },
                onSuccess = { result ->
                    setFinish(result)
                })
            .addTo(disposables)
    }

    /**
     * Success is ignored; onFailed runs on the main thread so the rollback can write state.
     */
    private fun sendLikeArticle(articleId: Long, onFailed: () -> Unit) {
        articleOperationUseCase.likeArticle(articleId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

            }, {
                onFailed()
            }).addTo(disposables)
    }

    /**
     * A fresh QuestionViewState replaces the current one, so the list, the selected image path and
     * isNeedAppRating also return to their defaults, not only the working state.
     */
    private fun setArticleNotFound() {
        // 清空資料
        _state.value = QuestionViewState(
            workingState = WorkingState.Finished
        )
        sendEvent(QuestionViewEvent.ArticleNotFound)
    }

    private fun setError(throwable: Throwable) {
        // Only a ServerException with GET_ARTICLE_FAILED_ERROR_CODE counts as not found; any other
        // error keeps the list and stores its message, or an empty one when the throwable has
        // none.
        if (throwable is ServerException && throwable.code == GET_ARTICLE_FAILED_ERROR_CODE) {
            setArticleNotFound()
        } else {
            _state.value = currentState.copy(
                workingState = WorkingState.Error(throwable.message.orEmpty(), throwable)
            )
        }
    }

    /**
     * Replaces the whole list with the newly built items.
     */
    private fun setFinish(questionList: List<QuestionListItem>) {
        _state.value = currentState.copy(
            workingState = WorkingState.Finished, questionList = questionList
        )
    }

    private fun clearContent() {
        _state.value = currentState.copy(
            workingState = WorkingState.Pending, questionList = listOf()
        )
    }

    /**
     * Uses setValue, so it must run on the main thread; each event is wrapped in a new Event.
     */
    private fun sendEvent(questionViewEvent: QuestionViewEvent) {
        _event.value = Event(questionViewEvent)
    }

    /**
     * Reads the flag stored from appRatingUseCase.isNeedTrigger; when it is false nothing is sent.
     */
    private fun considerTriggerAppRating(triggerFrom: TriggerFrom) {
        if (currentState.isNeedAppRating) {
            sendEvent(QuestionViewEvent.ShowInviteAppRating(triggerFrom))
        }
    }

    /**
     * Transform Article to [QuestionListItem].
     */
    private fun List<ForumArticle>.toQuestionItems(): List<QuestionListItem> {
        // Orders answers with the best answer first, then unlocked answers by ascending articleId,
        // then locked ones by ascending articleId, where only the first locked answer gets true as
        // the first flag. Example: locked 5, unlocked 3, best 7, locked 4 with bestAnswerArticleId
        // 7 gives 7, 3, 4 (flag true), 5.
        fun sortAnswerList(
            answerList: List<ForumArticle>,
            bestAnswerArticleId: Long,
        ): List<AnswerArticle> {
            val temp = mutableListOf<AnswerArticle>()

            // Items that are not ForumArticle.Answer are dropped here, although AnswerHeader has
            // already counted them.
            val answerArticles = answerList.filterIsInstance<ForumArticle.Answer>()
            val bestAnswer = answerArticles.find { answer ->
                answer.articleId == bestAnswerArticleId
            }
            bestAnswer?.let { nonNullBestAnswer ->
                temp.add(
                    AnswerArticle(nonNullBestAnswer, false, true)
                )
            }
            // groupBy keeps the sorted order inside each group; a group with no members has no
            // key, and the ?.let calls skip it.
            val onLockAnswers = answerArticles.filter { answer ->
                answer != bestAnswer
            }.sortedBy { it.articleId }.groupBy { it.isUnlock }

            onLockAnswers[true]?.let { unlockAnswers ->
                temp.addAll(
                    unlockAnswers.map { answer ->
                        AnswerArticle(answer, false, false)
                    }
                )
            }

            onLockAnswers[false]?.let { lockedAnswers ->
                temp.addAll(
                    lockedAnswers.mapIndexed { index, answer ->
                        AnswerArticle(answer, index == 0, false)
                    }
                )
            }
            return temp.toList()
        }

        val questionArticleList = mutableListOf<QuestionListItem>()
        // 問題只有一篇
        val question = this.firstOrNull() as? ForumArticle.Question

        // The first element becomes the question item even when it is not a Question, in which
        // case QuestionArticle receives null.
        questionArticleList.add(
            QuestionArticle(question)
        )
        // 所有解答
        val list = if (this.size > 1) {
            // Every element after the first is treated as an answer candidate.
            this.subList(1, this.size)
        } else {
            listOf()
        }
        // Without a question, the answers count as locked for the header and the empty notice.
        val isQuestionUnlocked = question?.isUnlock ?: false

        // 有多少解答
        questionArticleList.add(
            AnswerHeader(list.size, isQuestionUnlocked)
        )
        // With no candidates, a NotifyUser item follows the header in place of answers.
        if (list.isEmpty()) {
            questionArticleList.add(
                NotifyUser(isQuestionUnlocked)
            )
        } else {
            // A missing question or question state falls back to best answer id 0L, so only an
            // answer with id 0 could be placed first.
            questionArticleList.addAll(
                sortAnswerList(
                    answerList = list,
                    bestAnswerArticleId = question?.questionState?.bestAnswerArticleId ?: 0L
                )
            )
        }
        return questionArticleList.toList()
    }

    /**
     * Runs in viewModelScope, which is cancelled when the ViewModel is cleared; the response from
     * getAction is delivered through the SingleLiveEvent.
     */
    fun inputActionRequest(memberPermissionTypeAction: MemberPermissionTypeAction.Request) {
        viewModelScope.launch {
            _memberPermissionTypeAction.value =
                memberPermissionTypeManager.getAction(memberPermissionTypeAction)
        }
    }
}
