/*
 * Drives a community forum screen: the post page, an announcement board and the post actions of
 * reporting, liking, bookmarking, deleting and pinning. Every repository call takes the channel id
 * from shared preferences. Page results come back through callbacks that dealResult or
 * dealDeletePostResult handle on the main thread. Those handlers push each new page into a
 * conflated channel and report failures through one-shot events. Announcements live in a separate
 * conflated channel that is edited in place after each successful create or remove.
 * forumPageMediatorLiveData combines the page, the announcements and the visibility flag into one
 * value, and it emits only after all three have a value.
 */
package com.privovio.community.page.forum

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo
import com.privovio.community.model.forum.ForumRepository
import com.privovio.community.source.CommunityError
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.utils.Event
import com.privovio.community.utils.MutableEvent
import com.privovio.community.variable.Community
import com.privovio.community.variable.User
import com.privovio.community.variable.forum.CommunityForumPage
import com.privovio.community.variable.forum.ImpeachReason
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.forum.promotion.CommunityForumPageWithAnnouncement
import com.orhanobut.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn

/**
 * The ranking field of user.author is written by refreshUserRanking and read by the guards in
 * cancelAnnouncement, createOrUpdateAnnouncement and deletePost, so that call decides which of
 * them may act.
 */
class ForumViewModel(
    val user: User,
    private val repository: ForumRepository,
    private val sharedPreferences: CommunitySharedPreferences
) : ViewModel() {

    /**
     * 社群互動版面資料，提供所有存取資料接口，透過 [Flow] 傳遞資料
     */
    private val forumPageChannel = ConflatedBroadcastChannel<CommunityForumPage>()
    /**
     * Because the channel is conflated, a new collector first gets the latest page sent. It gets
     * nothing until the first send.
     */
    val forumPage: Flow<CommunityForumPage> = forumPageChannel.asFlow()

    /**
     * 當動態消息作業出錯時，透過此事件通知外部，根據錯誤資訊訊息作反應動作
     */
    private val _error by lazy { MutableEvent<CommunityError>() }
    val error: Event<CommunityError> = _error

    /**
     * 用來決定畫面要不要顯示載入中狀態
     */
    private val _isLoading by lazy { MutableLiveData<Boolean>() }
    val isLoading: LiveData<Boolean> = _isLoading

    /**
     * 檢舉文章錯誤回應
     */
    private val _impeachError by lazy { MutableEvent<Throwable>() }
    val impeachError: Event<Throwable> = _impeachError

    /**
     * 刪除文章錯誤回應
     */
    private val _deletePostError by lazy { MutableEvent<Throwable>() }
    val deletePostError: Event<Throwable> = _deletePostError

    /**
     * 檢舉文章成功回應
     */
    private val _impeachSuccess by lazy { MutableEvent<Unit>() }
    val impeachSuccess: Event<Unit> = _impeachSuccess

    /**
     * 刪除文章成功回應
     */
    private val _deletePostSuccess by lazy { MutableEvent<Unit>() }
    val deletePostSuccess: Event<Unit> = _deletePostSuccess

    /**
     * true 表示已加入，false 表示尚未加入
     */
    private val _isJoin = MutableEvent<Boolean>()

    /**
     * Set by updateIsJoinClub from sharedPreferences.isProUser before any fetch starts.
     */
    val isJoin: Event<Boolean> = _isJoin

    /**
     * 公告
     */
    private val announcementListChannel = ConflatedBroadcastChannel<List<ForumPost>>()

    /**
     * 取公告失敗
     */
    private val _announcementError = MutableEvent<Throwable>()

    /**
     * 是否顯示公布欄
     */
    private val isShowAnnouncementChannel = ConflatedBroadcastChannel<Boolean>(true)

    /**
     *  新增或修改公告成功
     */
    private val _createOrUpdateAnnouncementSuccess by lazy { MutableEvent<Unit>() }

    /**
     *  新增或修改公告失敗
     */
    private val _createAnnouncementError by lazy { MutableEvent<Throwable>() }

    /**
     *  移除公告成功
     */
    private val _removeAnnouncementSuccess by lazy { MutableEvent<Unit>() }

    /**
     *  移除公告失敗
     */
    private val _removeAnnouncementError by lazy { MutableEvent<Throwable>() }

    /**
     * 社群互動主畫面頁面資訊
     */
    val forumPageMediatorLiveData: LiveData<CommunityForumPageWithAnnouncement>
        get() = combine(
            forumPageChannel.asFlow(),
            announcementListChannel.asFlow(),
            isShowAnnouncementChannel.asFlow()
        ) { forumPage, announcementPageList, isShowAnnouncement ->
            CommunityForumPageWithAnnouncement(
                communityForumPage = forumPage,
                announcementForumList = announcementPageList,
                isShowAnnouncement = isShowAnnouncement
            )
        }.flowOn(context = Dispatchers.IO).asLiveData()

    /**
     *  新增或修改公告成功
     */
    val createOrUpdateAnnouncementSuccess: Event<Unit>
        get() = _createOrUpdateAnnouncementSuccess

    /**
     *  新增或修改公告失敗
     */
    val createAnnouncementError: Event<Throwable>
        get() = _createAnnouncementError

    /**
     *  移除公告成功
     */
    val removeAnnouncementSuccess: Event<Unit>
        get() = _removeAnnouncementSuccess

    /**
     *  移除公告失敗
     */
    val removeAnnouncementError: Event<Throwable>
        get() = _removeAnnouncementError

    /**
     *  通知有沒有加入，已加入則載入社群資料與公告
     */
    fun updateIsJoinClub() {
        // The preference read is moved to IO, while the event and the fetches below are started
        // back on the scope's main dispatcher.
        viewModelScope.launch {
            val isJoinClub = withContext(Dispatchers.IO) { sharedPreferences.isProUser }
            _isJoin.value = isJoinClub
            if (isJoinClub) {
                // Both fetches launch their own coroutines and run at the same time. Each sets
                // isLoading to true and later to false, so whichever finishes first clears the
                // flag.
                fetchLatestForumPage()
                fetchAnnouncement()
            }
        }
    }

    /**
     *  取得公布欄先前已訂閱社群的資料
     */
    fun fetchAnnouncement() {
        // Set before launching, on the calling thread, so the loading state shows at once.
        _isLoading.value = true
        viewModelScope.launch {
            repository.getAllAnnouncement(sharedPreferences.communityChannelId).onFailure {
                _announcementError.value = it
                // An empty list is sent only if no list has arrived yet. A list that is already
                // shown survives a failed refresh, and the combined LiveData still gets a value
                // from this channel so it can emit.
                if (announcementListChannel.valueOrNull == null) {
                    announcementListChannel.send(emptyList())
                }
                _isLoading.value = false
            }.onSuccess { list ->
                // 通知資料有更新
                announcementListChannel.send(list)
                _isLoading.value = false
            }
        }
    }

    /**
     * 加載社群的資料
     */
    fun fetchLatestForumPage() {
        _isLoading.value = true
        viewModelScope.launch {
            // The block callback hands the result to dealResult and then clears isLoading on the
            // main thread. Success and failure both clear the flag.
            repository.getForumPage(
                channelId = sharedPreferences.communityChannelId,
                baseArticleId = -1L,
                fetchCount = DEFAULT_FETCH_COUNT,
                needInfo = ArticleNeedInfo().apply {
                    // The same four info flags are requested in fetchOldPosts. If one list
                    // changes, the other should change too, so both pages carry the same fields.
                    addArticleContentAppendInfo()
                    addAuthorInfo()
                    addArticleViewerInfo()
                    addArticleInteractAppendInfo()
                },
                block = { result ->
                    dealResult(result)
                    withContext(Dispatchers.Main) { _isLoading.value = false }
                }
            )
        }
    }

    /**
     * Pages from the given baseArticleId with the same size and info as the latest fetch. It does
     * not touch isLoading, and its page replaces whatever forumPageChannel held.
     */
    fun fetchOldPosts(baseArticleId: Long) {
        viewModelScope.launch {
            repository.getOldForumPosts(
                channelId = sharedPreferences.communityChannelId,
                baseArticleId = baseArticleId,
                fetchCount = DEFAULT_FETCH_COUNT,
                needInfo = ArticleNeedInfo().apply {
                    addArticleContentAppendInfo()
                    addAuthorInfo()
                    addArticleViewerInfo()
                    addArticleInteractAppendInfo()
                },
                block = { dealResult(it) }
            )
        }
    }

    fun expandPost(data: ForumPost) {
        viewModelScope.launch {
            // The repository returns a whole CommunityForumPage, and dealResult sends it as the
            // new page.
            repository.expandForumPost(data) { dealResult(it) }
        }
    }

    fun likePost(data: ForumPost) {
        viewModelScope.launch {
            // The like result also arrives as a full page and replaces the current one.
            repository.likePost(data) { dealResult(it) }
        }
    }

    fun fetchLatestPromotion() {
        viewModelScope.launch {
            // Asks for 6 items, not DEFAULT_FETCH_COUNT. The result goes through dealResult like
            // any other page.
            repository.getPromotion(
                channelId = sharedPreferences.communityChannelId,
                baseArticleId = 0L,
                fetchCount = 6,
                block = { dealResult(it) }
            )
        }
    }

    /**
     * 處理加呼通訊結果，有成功/失敗，分別作不同動作
     *
     * @param result 加呼通訊結果
     */
    private suspend fun dealResult(result: Result<CommunityForumPage>) =
        withContext(Dispatchers.Main) {
            // Only a CommunityError reaches the error event. For any other throwable the if yields
            // Unit, the elvis branch is skipped and nothing is emitted. On success exceptionOrNull
            // is null, so getOrThrow cannot throw.
            result.exceptionOrNull()?.let { throwable ->
                if (throwable is CommunityError) {
                    _error.value = throwable
                }
            } ?: result.getOrThrow().let { communityForumPage ->
                forumPageChannel.send(communityForumPage)
            }
        }

    /**
     * 更新使用者身份
     *
     * @param community 要取得已登入使用者身份的社群
     */
    fun refreshUserRanking(community: Community) {
        viewModelScope.launch {
            // The signed-in user is the owner or a supervisor when the community names them.
            when {
                // The owner is checked first, so an owner who is also listed as a supervisor gets
                // Owner. If neither matches, the ranking keeps its previous value.
                community.owner.id == user.author.id -> user.author.ranking = Author.UserRanking.Owner
                community.supervisor.any { it.id == user.author.id } -> user.author.ranking = Author.UserRanking.Supervisor
            }
            // The owner and supervisor list go to the repository, and the page it returns goes
            // through dealResult.
            repository.updateUserRankMap(community.owner, community.supervisor) { dealResult(it) }
        }
    }

    /**
     * 檢舉這篇文章
     *
     * @param forumPost 你要檢舉的文章
     * @param reason 檢舉的原因
     */
    fun impeach(forumPost: ForumPost, reason: ImpeachReason) {
        // The whole post and reason are logged through its toString.
        Logger.d("Impeach $forumPost, reason: $reason")
        viewModelScope.launch {
            val postId = forumPost.id
            // Only the post id is sent, and the Result becomes either the success event or the
            // error event.
            repository.impeachPost(postId, reason).onSuccess {
                _impeachSuccess.value = Unit
            }.onFailure {
                _impeachError.value = it
            }
        }
    }

    /**
     * 取消置頂文章置頂
     *
     * @param forumPost 置頂文章
     * @param isPinned 是否要置頂文章
     */
    fun cancelAnnouncement(forumPost: ForumPost, isPinned: Boolean) {
        // 如果尚未登入
        user.author.ranking ?: return
        // 如果不是博主的話
        if (user.author.ranking == Author.UserRanking.Normal) {
            // Only a non-null ranking other than Normal gets past this point. When the guard
            // returns, no event is emitted, so the screen gets no feedback.
            return
        }

        viewModelScope.launch {
            repository.removeAnnouncement(
                isPinned = isPinned,
                channelId = sharedPreferences.communityChannelId,
                articleId = forumPost.id
            ).onSuccess {
                // The Boolean inside the success Result goes to removeAnnouncement. There a false
                // value is still reported as an error.
                removeAnnouncement(isSuccess = it, forumPost = forumPost)
            }.onFailure {
                // A failed call emits the error but leaves isLoading unchanged.
                _removeAnnouncementError.apply { value = it }
            }
        }
    }

    /**
     *  設定選取到的內容為公告
     */
    fun createOrUpdateAnnouncement(forumPost: ForumPost, isPinned: Boolean) {
        // 如果尚未登入
        user.author.ranking ?: return
        // 如果不是博主的話
        if (user.author.ranking == Author.UserRanking.Normal) {
            // Same guard as cancelAnnouncement: a null or Normal ranking makes this a silent
            // no-op.
            return
        }

        viewModelScope.launch {
            repository.createOrUpdateAnnouncement(
                articleId = forumPost.id,
                channelId = sharedPreferences.communityChannelId,
                isPinned = isPinned
            ).onSuccess {
                // Calls the private overload with the post copied as isAnnouncement = true, so the
                // local board shows the flag without refetching.
                createOrUpdateAnnouncement(
                    isSuccess = it,
                    forumPost = forumPost.copy(isAnnouncement = true)
                )
            }.onFailure {
                // A request failure and a false result from the overload both end up in this same
                // error event.
                _createAnnouncementError.apply { value = it }
            }
        }
    }

    /**
     * 刪除該文章
     *
     * @param forumPost 刪除該文章
     */
    fun deletePost(forumPost: ForumPost) {
        // 如果尚未登入
        user.author.ranking ?: return
        // 如果不是博主
        if (user.author.ranking == Author.UserRanking.Normal) {
            // 只有作者是自己才能刪除
            if (user.author.id == forumPost.header.author.id) {
                // A Normal user can delete only their own post. For someone else's post nothing is
                // launched and no event fires.
                viewModelScope.launch {
                    repository.deletePost(forumPost.id) { dealDeletePostResult(it) }
                }
            }
        } else {
            // Owner and Supervisor rankings may delete any post.
            viewModelScope.launch {
                repository.deletePost(forumPost.id) { dealDeletePostResult(it) }
            }
        }
    }

    /**
     *  通知頁面更新公布欄
     */
    private fun createOrUpdateAnnouncement(isSuccess: Boolean, forumPost: ForumPost) {
        // Runs on viewModelScope's main dispatcher, so the LiveData value setters here are
        // allowed.
        viewModelScope.launch {
            if (isSuccess) {
                // 通知
                _createOrUpdateAnnouncementSuccess.value = Unit

                // 更新資料
                val topPosts = announcementListChannel.valueOrNull?.toMutableList()?.apply {
                    // New announcements go to the front. If no announcement list has arrived yet,
                    // valueOrNull is null and a list with only the new post is sent.
                    add(0, forumPost)
                } ?: listOf(forumPost)
                // The new post is put in front. For example, a board of [A, B] becomes [P, A, B].
                // If no list was ever sent, [P] is sent instead.
                announcementListChannel.send(topPosts)
                _isLoading.value = false

            } else {
                // A false result becomes an IllegalStateException so observers handle it like a
                // request failure.
                _createAnnouncementError.apply { value = IllegalStateException("create failed") }
            }
        }
    }

    /**
     *  通知頁面更新公布欄
     */
    private suspend fun removeAnnouncement(isSuccess: Boolean, forumPost: ForumPost) {
        // Switches to main because the callers run inside repository coroutines, and the LiveData
        // values below must be set on the main thread.
        withContext(Dispatchers.Main) {
            _isLoading.value = false
            if (isSuccess) {
                // 更新資料
                val topPosts = announcementListChannel.valueOrNull?.filter { it.id != forumPost.id } ?: emptyList()
                announcementListChannel.send(topPosts)
                _removeAnnouncementSuccess.value = Unit
            } else {
                // The loading flag was already cleared above, so it ends false on both branches.
                _removeAnnouncementError.apply { value = IllegalStateException("remove failed") }
            }

        }
    }

    /**
     * 處理刪除訊息結果
     *
     * @param result 刪除訊息結果
     */
    private suspend fun dealDeletePostResult(result: Result<CommunityForumPage>) =
        withContext(Dispatchers.Main) {
            // Unlike dealResult, every throwable is forwarded here. On success the new page is
            // sent before the success event, so observers that react to the event see the page
            // without the deleted post.
            result.exceptionOrNull()?.let { throwable ->
                _deletePostError.value = throwable
            } ?: result.getOrThrow().let { communityForumPage ->
                forumPageChannel.send(communityForumPage)
                _deletePostSuccess.value = Unit
            }
        }

    /**
     * 取得文章
     */
    fun fetchSingleArticle(postId: Long) {
        viewModelScope.launch {
            // The detail result comes back as a whole page and replaces the current page.
            repository.fetchDetail(postId) { dealResult(it) }
        }
    }

    fun refreshDataFromDetail(post: ForumPost) {
        viewModelScope.launch {
            // Wraps the edited post in a one-item list for the cache update. The page the
            // repository returns is then re-emitted.
            repository.updateCache(listOf(post)) { dealResult(it) }
        }
    }

    fun refreshDataFromCache() {
        viewModelScope.launch {
            // Re-emits the page built by getCachePage without changing any arguments.
            repository.getCachePage { dealResult(it) }
        }
    }

    fun changePostBookmark(post: ForumPost) {
        viewModelScope.launch {
            // Sends the opposite of the current flag, so a bookmarked post, whose flag is true, is
            // sent with false.
            repository.updateBookmarkPost(
                articleId = post.id,
                isBookmark = post.footer.isBookmark.not(),
                block = { dealResult(it) }
            )
        }
    }

    /**
     *  收合/打開 公布欄
     */
    fun updateIsShowAnnouncement(isShow: Boolean) {
        viewModelScope.launch {
            // The conflated channel keeps only the latest flag. The combined LiveData re-emits
            // with the same page and announcements and only the visibility changed.
            isShowAnnouncementChannel.send(isShow)
        }
    }

    /**
     * DEFAULT_FETCH_COUNT is used by fetchLatestForumPage and fetchOldPosts. fetchLatestPromotion
     * uses its own count of 6.
     */
    companion object {
        /**
         * 預設每次拉取的貼文數量
         */
        private const val DEFAULT_FETCH_COUNT = 20
    }
}
