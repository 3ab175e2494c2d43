/*
 * Backs the article list page and the actions on single articles. Forum settings arrive on
 * commonIntentChannel as an InitSetting intent and are stored in settingInfoChannel. That triggers
 * a manager list update followed by a refresh of the newest articles. Paging uses lastArticleId,
 * which each refresh or load of older articles sets from the last article it received. Results
 * reach the UI as LiveData events for the list page, the single article page and whitelist checks,
 * plus a StateFlow loading state. Most actions launch in viewModelScope and turn the use case
 * Result into either a success event or an error event.
 */
package com.example.forum.view.forum

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo
import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult
import com.example.forum.R
import com.example.forum.model.data.Article.Regular
import com.example.forum.model.data.Article.Reply
import com.example.forum.model.data.AuthorLevel
import com.example.forum.model.data.ForumSettingInfo
import com.example.forum.model.data.UserInfo
import com.example.forum.model.pageevent.ArticleListPageEvent
import com.example.forum.model.pageevent.LoadStateEvent
import com.example.forum.model.pageevent.SingleArticlePageEvent
import com.example.forum.model.pageintent.ForumPageIntent
import com.example.forum.usecase.model.ForumUseCase
import com.example.forum.view.addablebottomdialog.ButtonSetting
import com.example.forum.view.addablebottomdialog.ClickBottomSheetButtonIntent
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * 進入看板後,的論壇列表頁,與其ViewModel
 */
class ForumViewModel(
    private val forumUseCase: ForumUseCase,
    private val articleNeedInfo: ArticleNeedInfo
) : ViewModel() {

    /**
     * 最後已抓取到的文章id
     */
    private var lastArticleId = 0L

    /**
     * 論壇設定資訊
     */
    val settingInfoChannel = ConflatedBroadcastChannel<ForumSettingInfo>()

    /**
     * 論壇頁共通的PageIntent(接收外部進入此論壇頁的傳值)
     */
    val commonIntentChannel =
        ConflatedBroadcastChannel<ForumPageIntent>(ForumPageIntent.EnterPostDefault)

    /**
     * 論壇列表頁的事件[ArticleListPageEvent]
     */
    internal val _forumPostListEvent = MutableLiveData<ArticleListPageEvent>()

    /**
     * 單篇論壇頁的事件[SingleArticlePageEvent]
     */
    private val _singleForumPostEvent = MutableLiveData<SingleArticlePageEvent>()

    /**
     * 取得用戶Email驗證狀態事件
     */
    private val _whiteListEvent = MutableLiveData<WhiteListInspectorResult>()

    /**
     * Loading狀態
     */
    internal val _loadingStateEvent = MutableStateFlow<LoadStateEvent>(LoadStateEvent.EndLoading)

    /**
     * 是否為Pro使用者
     */
    fun isProUser(): Boolean {
        // Before any settings arrive, valueOrNull is null and the user is treated as not pro.
        val canReadContent = settingInfoChannel.valueOrNull?.canReadContent
        return canReadContent ?: false
    }

    /**
     * 取得使用者資訊
     */
    fun getUserInfo(): UserInfo? {
        // Stays null until an InitSetting intent has stored settings.
        return settingInfoChannel.valueOrNull?.userInfo
    }

    /**
     * 取得允許的Email網域
     */
    fun getWhiteListEmailDomain(): List<String>? =
        settingInfoChannel.valueOrNull?.whiteListEmailDomainList

    /**
     * The collector starts as soon as the view model is built, so it first receives the default
     * EnterPostDefault intent. Because the channel is conflated, a collector that falls behind
     * sees only the newest intent.
     */
    init {
        handleCommonIntent()
    }

    /**
     * 論壇頁共通的PageIntent
     */
    private fun handleCommonIntent() = viewModelScope.launch {
        commonIntentChannel.asFlow().collect { pageIntent ->
            when (pageIntent) {
                // The default intent needs no work.
                ForumPageIntent.EnterPostDefault -> {
                }

                is ForumPageIntent.InitSetting -> {
                    val settingInfo = pageIntent.settingInfo
                    // Settings are stored first. This releases any refresh or older-article load
                    // that is already waiting for the first value of settingInfoChannel.
                    settingInfoChannel.send(settingInfo)

                    //創建論壇
                    _forumPostListEvent.value = ArticleListPageEvent.CreateDefault(settingInfo)
                    // The refresh runs after the manager list call returns, whether that call
                    // succeeded or failed.
                    fetchChannelManagerList(settingInfo.forumChannelId) {
                        refreshLatestArticle()
                    }
                }
            }
        }
    }

    /**
     * 更新板主列表
     */
    private fun fetchChannelManagerList(channelId: Long, onCompel: () -> Unit) =
        viewModelScope.launch {
            // Both branches end in onCompel, so the caller's next step runs even when the manager
            // list update fails.
            val fetchChannelManagerListResult = forumUseCase.updateManagerList(channelId = channelId)
            if (fetchChannelManagerListResult.exceptionOrNull() == null) {
                fetchChannelManagerListResult.getOrThrow()
                onCompel()
            } else {
                onCompel()
            }
        }

    /**
     * 取得論壇列表事件監聽
     */
    fun getArticleListPageEvent(): LiveData<ArticleListPageEvent> {
        return _forumPostListEvent
    }

    /**
     * 取得單篇論壇頁事件監聽
     */
    fun getSingleArticlePagePostEvent(): LiveData<SingleArticlePageEvent> {
        return _singleForumPostEvent
    }

    /**
     * 取得用戶Email驗證狀態事件
     */
    fun getWhiteListEvent(): LiveData<WhiteListInspectorResult> {
        return _whiteListEvent
    }

    /**
     * 取得Loading狀態事件
     */
    fun getLoadingStateEvent(): StateFlow<LoadStateEvent> = _loadingStateEvent

    /**
     * 重新整理文章
     */
    fun refreshLatestArticle() = viewModelScope.launch {
        // Reading the conflated channel first delivers the current settings, or suspends until
        // the first InitSetting if none exist yet. Each call fetches once and then ends.
        settingInfoChannel.asFlow().first().let { settingInfo ->
            _loadingStateEvent.value = LoadStateEvent.IsLoading
            //取得看板資訊
            val channelId = settingInfo.forumChannelId
            val articleList =
                forumUseCase.refreshArticle(channelId = channelId, articleNeedInfo = articleNeedInfo)
            // The loading state is IsLoading during the fetch and goes back to EndLoading on both
            // outcomes, before the list event is posted.
            when (val exception = articleList.exceptionOrNull()) {
                null -> {
                    val data = articleList.getOrThrow()
                    // An empty result resets lastArticleId to 0, and the next loadPreviousArticle
                    // sends that as its base id. For example, a list ending with article 812 sets
                    // it to 812.
                    lastArticleId = data.lastOrNull()?.articleId ?: 0
                    _loadingStateEvent.value = LoadStateEvent.EndLoading
                    _forumPostListEvent.value =
                        ArticleListPageEvent.RefreshedArticleListPage(list = data)
                }
                else -> {
                    _loadingStateEvent.value = LoadStateEvent.EndLoading
                    _forumPostListEvent.value =
                        ArticleListPageEvent.ArticleListPageError(throwable = exception)
                }
            }
        }
    }

    /**
     * 載入過去的文章
     */
    fun loadPreviousArticle() = viewModelScope.launch {
        // Same settings read as refresh. Each call loads one page, using whatever lastArticleId
        // holds at that moment.
        settingInfoChannel.asFlow().first().let { settingInfo ->
            //取得看板資訊
            val channelId = settingInfo.forumChannelId
            // Older articles are requested relative to lastArticleId. Unlike a refresh, this does
            // not change the loading state.
            val articleList = forumUseCase.loadPreviousArticle(
                channelId = channelId,
                baseArticleId = lastArticleId,
                articleNeedInfo = articleNeedInfo
            )
            when (val exception = articleList.exceptionOrNull()) {
                null -> {
                    val data = articleList.getOrThrow()
                    // Each page moves the cursor to its own last article, so calls made one after
                    // another go further back through the list.
                    lastArticleId = data.lastOrNull()?.articleId ?: 0
                    _forumPostListEvent.value =
                        ArticleListPageEvent.LoadPreviousArticleListPage(list = data)
                }
                else -> {
                    _forumPostListEvent.value =
                        ArticleListPageEvent.ArticleListPageError(throwable = exception)
                }
            }
        }
    }

    /**
     * 為論壇文章按讚
     */
    fun likeForumPost(data: Regular) = viewModelScope.launch {
        val result = forumUseCase.likeForumPost(forumPostData = data)
        val exception = result.exceptionOrNull()
        // On failure an error event is posted and the coroutine returns early, so a like response
        // is built only from a successful result.
        if (exception != null) {
            _singleForumPostEvent.value =
                SingleArticlePageEvent.SingleArticlePageError(error = exception)
            return@launch
        }
        val response = result.getOrThrow()
        _singleForumPostEvent.value = SingleArticlePageEvent.LikeResponse(list = response.getAll())
    }

    /**
     * 為論壇文章的回復按讚
     */
    fun likeReply(article: Regular, reply: Reply) =
        viewModelScope.launch {
            val data = forumUseCase.likeReply(article.articleId, reply)
            // A failed like on a reply posts no event, so the page is left as it was.
            if (data.exceptionOrNull() != null) return@launch
            val result = data.getOrThrow()
            _singleForumPostEvent.value =
                SingleArticlePageEvent.LikeReply(list = result.getAll())
        }

    /**
     *  回復文章
     */
    fun replyArticle(article: Regular, reply: Reply, context: Context) =
        viewModelScope.launch {
            val data = forumUseCase.replyArticleFromList(article.articleId, reply, context = context)

            // On success the event carries the use case's returned value as its list; otherwise
            // the exception becomes an error event.
            when (val exception = data.exceptionOrNull()) {
                null -> {
                    val result = data.getOrThrow()
                    _singleForumPostEvent.value = SingleArticlePageEvent.ReplyArticle(list = result)
                }
                else -> {
                    _singleForumPostEvent.value =
                        SingleArticlePageEvent.SingleArticlePageError(error = exception)
                }
            }
        }

    /**
     * 身份驗證
     */
    fun checkAuth(action: (WhiteListInspectorResult) -> Unit) {
        viewModelScope.launch {
            val userInfo = getUserInfo()
            val whiteListEmailDomain = getWhiteListEmailDomain()

            // If there is no user info or no allowed domain list, which is the case before
            // settings arrive, nothing is checked and action is never called.
            if (userInfo == null) {
                return@launch
            }

            if (whiteListEmailDomain == null) {
                return@launch
            }

            val result = forumUseCase.checkAuth()
            // The result is posted as an event first and then passed to the caller's action.
            _whiteListEvent.value = result

            action(result)
        }
    }

    /**
     * 刪除文章
     */
    fun deleteArticle(article: Regular) = viewModelScope.launch {
        // The loading state covers the whole delete request. On both outcomes the page event is
        // posted before EndLoading.
        _loadingStateEvent.value = LoadStateEvent.IsLoading
        val articleList = forumUseCase.deleteArticle(article)
        when (val exception = articleList.exceptionOrNull()) {
            null -> {
                val data = articleList.getOrThrow()
                _singleForumPostEvent.value = SingleArticlePageEvent.DeleteArticle(list = data)
                _loadingStateEvent.value = LoadStateEvent.EndLoading
            }
            else -> {
                _singleForumPostEvent.value =
                    SingleArticlePageEvent.SingleArticlePageError(error = exception)
                _loadingStateEvent.value = LoadStateEvent.EndLoading
            }
        }
    }

    /**
     * 檢舉文章
     */
    fun impeachArticle(article: Regular, reason: String) = viewModelScope.launch {
        // Uses the same loading and event order as deleteArticle, and passes the reason through to
        // the use case.
        _loadingStateEvent.value = LoadStateEvent.IsLoading
        val articleList = forumUseCase.impeachArticle(article, reason)
        when (val exception = articleList.exceptionOrNull()) {
            null -> {
                val data = articleList.getOrThrow()
                _singleForumPostEvent.value = SingleArticlePageEvent.ImpeachArticle(list = data)
                _loadingStateEvent.value = LoadStateEvent.EndLoading
            }
            else -> {
                _singleForumPostEvent.value =
                    SingleArticlePageEvent.SingleArticlePageError(error = exception)
                _loadingStateEvent.value = LoadStateEvent.EndLoading
            }
        }
    }

    /**
     * 展開論壇文章，讓他的焦點為文章詳細
     * @param data : 選擇要載入的文章
     */
    fun unfoldForumData(data: Regular) = viewModelScope.launch {
        // Unfolding does not change the loading state; the result goes only to the single article
        // page.
        val result = forumUseCase.unFoldForumData(forumPostData = data)
        when (val exception = result.exceptionOrNull()) {
            null -> {
                val forumData = result.getOrThrow()
                _singleForumPostEvent.value =
                    SingleArticlePageEvent.UnFoldResponse(list = forumData)
            }
            else -> {
                _singleForumPostEvent.value =
                    SingleArticlePageEvent.SingleArticlePageError(error = exception)
            }
        }
    }

    /**
     * 更新文章
     */
    fun updateArticle(article: Regular) = viewModelScope.launch {
        val result = forumUseCase.updateByCreateArticle(article)
        // Only success is handled: the returned list is posted to the list page as a refresh
        // event, and a failure posts nothing.
        if (result.isSuccess) {
            val data = result.getOrThrow()
            _forumPostListEvent.value =
                ArticleListPageEvent.RefreshedArticleListPage(list = data)
        }
    }

    /**
     * Dialog BottomSheet 的按鈕屬性
     */
    fun getButtonSetting(article: Regular, context: Context): List<ButtonSetting> {
        // Without stored settings, no buttons are offered.
        val setting = settingInfoChannel.valueOrNull
        return if (setting != null) {
            val buttonSettingList = mutableListOf<ButtonSetting>()
            // Delete is offered only on the user's own article, matched by channel id, or to an
            // OWNER or SUPERVISOR. For example, a regular user viewing someone else's article gets
            // only Impeach and Share.
            if (article.author.channelId == setting.author.channelId || setting.author.level == AuthorLevel.OWNER || setting.author.level == AuthorLevel.SUPERVISOR) {
                buttonSettingList.add(
                    // ButtonText
                    ButtonSetting(
                        buttonText = context.getString(R.string.forum_forum_delete),
                        buttonType = ClickBottomSheetButtonIntent.Delete(article)
                    )
                )
            }
            // Impeach and Share are added for every article, after any Delete button, which fixes
            // the order in the sheet.
            buttonSettingList.add(
                // ButtonText
                ButtonSetting(
                    buttonText = context.getString(R.string.forum_forum_impeach),
                    buttonType = ClickBottomSheetButtonIntent.Impeach(article)
                )
            )
            buttonSettingList.add(
                ButtonSetting(
                    buttonText = context.getString(R.string.forum_share),
                    buttonType = ClickBottomSheetButtonIntent.Share(article)
                )
            )
            buttonSettingList
        } else {
            emptyList()
        }
    }
}
