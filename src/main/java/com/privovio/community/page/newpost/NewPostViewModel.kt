/*
 * Keeps the state of a new-post screen as one immutable NewPostPage in LiveData and swaps in a
 * modified copy whenever the text, stock tags or images change. Stock tags live in two places,
 * header.stockTags and newPost.mentionTags, and both the add and the cancel paths write the same
 * list to each. sendNewPost passes a snapshot of the current NewPostNormal to the repository. The
 * repository's callback result is turned, on the main dispatcher, into sendResult and sendError
 * events plus analytics logging. One-shot events also report image errors, the stock selection
 * result and requests to close the stock search.
 */
package com.privovio.community.page.newpost

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.mobileocean.service.api.createarticle.responsebody.CreateArticleResponse
import com.privovio.community.model.analytics.AccessType
import com.privovio.community.model.analytics.CommunityLogger
import com.privovio.community.model.analytics.event.CommunityEvent
import com.privovio.community.model.newpost.NewPostRepository
import com.privovio.community.source.CommunityError
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.utils.Event
import com.privovio.community.utils.MutableEvent
import com.privovio.community.utils.camara.CameraManager
import com.privovio.community.variable.User
import com.privovio.community.variable.forum.post.head.PostHeader
import com.privovio.community.variable.forum.post.head.StockTag
import com.privovio.community.variable.forum.post.message.Image
import com.privovio.community.variable.labelstock.LabelStockResult
import com.privovio.community.variable.newpost.NewPostNormal
import com.privovio.community.variable.newpost.NewPostPage
import com.privovio.community.variable.newpost.NewPostType
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewPostViewModel constructor(
    val user: User,
    private val cameraManager: CameraManager,
    private val sharedPreferences: CommunitySharedPreferences,
    private val repository: NewPostRepository
) : ViewModel() {

    /**
     * 主要提供個股按鈕和頭像 & 文字發文, 圖片prove
     */
    private val _newPostPage: MutableLiveData<NewPostPage> by lazy {
        // Starts with empty content, NORMAL type and null tags and images. Because newPostPage
        // below reads this delegate during construction, the channel id is read from preferences
        // when the view model is built.
        MutableLiveData<NewPostPage>().apply {
            value = NewPostPage(
                header = PostHeader(
                    author = user.author,
                    stockTags = null
                ),
                newPost = NewPostNormal(
                    clubChannelId = sharedPreferences.communityChannelId,
                    content = "",
                    type = NewPostType.NORMAL,
                    mentionTags = null,
                    images = null
                )
            )
        }
    }

    /**
     * Initialising this property forces the lazy delegate, so a page value exists before any
     * observer attaches.
     */
    val newPostPage: LiveData<NewPostPage> = _newPostPage

    /**
     * 出現錯誤事件
     */
    private val _error: MutableEvent<CommunityError> by lazy {
        MutableEvent<CommunityError>()
    }
    /**
     * Like the other public events, this reads its lazy backing field during construction, so
     * every event object is created up front.
     */
    val error: Event<CommunityError> = _error

    /**
     * 發文成功與否事件
     */
    private val _sendResult: MutableEvent<Boolean> by lazy {
        MutableEvent<Boolean>()
    }
    val sendResult: Event<Boolean> = _sendResult

    /**
     * 發文失敗原因
     */
    private val _sendError: MutableEvent<Throwable> by lazy {
        MutableEvent<Throwable>()
    }
    val sendError: Event<Throwable> = _sendError

    /**
     * 關閉添加個股頁面事件
     */
    private val _closeLabelStock: MutableEvent<Boolean> by lazy {
        MutableEvent<Boolean>()
    }
    val closeLabelStock: Event<Boolean> = _closeLabelStock

    /**
     * 返回選擇個股結果
     */
    private val _labelStockResult: MutableEvent<LabelStockResult> by lazy {
        MutableEvent<LabelStockResult>()
    }
    val labelStockResult: Event<LabelStockResult> = _labelStockResult

    /**
     * 提供新增個股
     */
    fun labelStock(stock: StockTag) {
        val calendar = Calendar.getInstance(Locale.TAIWAN)
        val currentTime = calendar.timeInMillis
        // Runs on viewModelScope, so the update is dropped if the view model is cleared before the
        // coroutine runs.
        viewModelScope.launch {
            dealLabelStock(stock)
        }
    }

    /**
     * 處理個股選單並回傳
     */
    private suspend fun dealLabelStock(
        stock: StockTag
    ): NewPostPage? {
        // Switches to Main so that LiveData.value can be set directly. It returns the page as it
        // was before the update, or null when there is no page, and in that case nothing changes
        // and no event fires.
        return withContext(Dispatchers.Main) {
            var newPostPage: NewPostPage? = null
            _newPostPage.value?.let {
                newPostPage = it
                // Duplicates are detected with StockTag equality. With tags [A], adding A again
                // leaves [A] but still replaces the page.
                val stockTags = it.header.stockTags?.toMutableList() ?: mutableListOf()
                if (!stockTags.contains(stock)) {
                    stockTags.add(stock)
                }
                // The header tags and the mention tags are set to the same list, so they stay in
                // step after each addition.
                _newPostPage.value = it.copy(
                    header = it.header.copy(
                        stockTags = stockTags
                    ),
                    newPost = NewPostNormal(
                        clubChannelId = it.newPost.clubChannelId,
                        content = it.newPost.content,
                        type = it.newPost.type,
                        mentionTags = stockTags,
                        images = it.newPost.images
                    )
                )
                // Fires with isNewAdd = true even when the tag was already in the list.
                _labelStockResult.value = LabelStockResult(
                    isNewAdd = true,
                    stockTag = stock
                )
            }
            newPostPage
        }
    }

    /**
     * 提供圖片URI
     * image.uri = 原始圖片uri
     */
    fun uploadImage(result: Result<Uri>) {
        viewModelScope.launch {
            // Only CommunityError failures are forwarded to the error event. Any other failure
            // type produces no event.
            result.onFailure { error: Throwable? ->
                when (error) {
                    is CommunityError -> {
                        _error.value = error
                    }
                }
            }
            result.onSuccess { uri: Uri ->
                _newPostPage.value?.let {
                    // Appends an Image carrying only the picked URI. The same URI is not checked
                    // for, so picking it twice adds two entries.
                    val images = it.newPost.images?.toMutableList() ?: mutableListOf()
                    images.add(
                        Image(null, null, uri, null)
                    )
                    _newPostPage.value = it.copy(
                        newPost = NewPostNormal(
                            clubChannelId = it.newPost.clubChannelId,
                            content = it.newPost.content,
                            type = it.newPost.type,
                            mentionTags = it.newPost.mentionTags,
                            images = images
                        )
                    )
                }
            }
        }
    }

    /**
     * 發文內容
     */
    fun onTextChange(content: String) {
        viewModelScope.launch {
            // Each text change replaces the whole page while keeping the channel, type, tags and
            // images.
            _newPostPage.value?.let {
                _newPostPage.value = it.copy(
                    newPost = NewPostNormal(
                        clubChannelId = it.newPost.clubChannelId,
                        content = content,
                        type = it.newPost.type,
                        mentionTags = it.newPost.mentionTags,
                        images = it.newPost.images
                    )
                )
            }
        }
    }

    /**
     * 送出發文
     */
    fun sendNewPost() {
        // Sends the post as it is at call time, so later edits do not change this request. With no
        // page, nothing is sent and no result event fires.
        newPostPage.value?.newPost?.let {
            viewModelScope.launch {
                // The repository reports its outcome through the callback rather than a return
                // value, so the result is handled inside dealNewPostResult.
                repository.newPost(
                    it,
                    { result: Result<CreateArticleResponse> ->
                        dealNewPostResult(result)
                    }
                )
            }
        }
    }

    /**
     * 處理發文結果
     */
    private suspend fun dealNewPostResult(
        result: Result<CreateArticleResponse>
    ) {
        // Result handling sets LiveData values, so it runs on the main dispatcher whatever thread
        // the repository called back on.
        withContext(Dispatchers.Main) {
            // On failure, sendResult gets false before sendError gets the cause, so observers of
            // both see the result first.
            result.onFailure { error: Throwable? ->
                _sendResult.value = false
                when (error) {
                    is ServerException -> {
                        // A ServerException keeps its own code and message in the failure log and
                        // in the error event.
                        CommunityLogger.logEvent(
                            CommunityEvent.NewPost.NewPostFail(
                                accessType = AccessType.getType(sharedPreferences.isProUser),
                                channelId = user.author.id,
                                code = error.code,
                                message = error.message
                            )
                        )
                        _sendError.value = error
                    }
                    else -> {
                        // Any other failure is replaced by a ServerException with code -1 and a
                        // fixed message, so sendError observers always receive a ServerException.
                        val serverException = ServerException(-1, "發佈失敗:請稍後再試！")
                        CommunityLogger.logEvent(
                            CommunityEvent.NewPost.NewPostFail(
                                accessType = AccessType.getType(sharedPreferences.isProUser),
                                channelId = user.author.id,
                                code = serverException.code,
                                message = serverException.message
                            )
                        )
                        _sendError.value = serverException
                    }
                }
            }
            // On success, only the access type and the author id are logged. No sendError event is
            // emitted.
            result.onSuccess { response: CreateArticleResponse ->
                _sendResult.value = true

                CommunityLogger.logEvent(
                    CommunityEvent.NewPost.NewPostSuccess(
                        accessType = AccessType.getType(sharedPreferences.isProUser),
                        channelId = user.author.id
                    )
                )
            }
        }
    }

    /**
     * 取消個股
     */
    fun cancelLabelStock(stock: StockTag) {
        viewModelScope.launch {
            _newPostPage.value?.let {
                // Filters the mention tags, not the header tags, by stockKey, and then writes the
                // result to both. With [A(key 1), B(key 2)], cancelling key 1 leaves [B]. A null
                // list becomes an empty list.
                val stockTags = it.newPost.mentionTags
                val newTags = stockTags?.filter { oldTag -> oldTag.stockKey != stock.stockKey } ?: mutableListOf()
                _newPostPage.value = it.copy(
                    header = it.header.copy(stockTags = newTags),
                    newPost = NewPostNormal(
                        clubChannelId = it.newPost.clubChannelId,
                        content = it.newPost.content,
                        type = it.newPost.type,
                        mentionTags = newTags,
                        images = it.newPost.images
                    )
                )
            }
        }
    }

    /**
     * 取消上傳圖片
     */
    fun cancelUploadImage(image: Image) {
        viewModelScope.launch {
            _newPostPage.value?.let {
                val images = it.newPost.images
                // Removes every image equal to the given one. If images was null, the post ends up
                // with an empty list instead of null.
                val newImages = images?.filter { oldImage -> oldImage != image } ?: mutableListOf()
                _newPostPage.value = it.copy(
                    newPost = NewPostNormal(
                        clubChannelId = it.newPost.clubChannelId,
                        content = it.newPost.content,
                        type = it.newPost.type,
                        mentionTags = it.newPost.mentionTags,
                        images = newImages
                    )
                )
            }
        }
    }

    /**
     * 關閉添加個股頁面
     */
    fun closeLabelStockSearch() {
        // Emits true on every call, even if the search page is already closed.
        viewModelScope.launch {
            _closeLabelStock.value = true
        }
    }

    /**
     * Clears the camera's cached photos before the base class finishes clearing the view model.
     */
    override fun onCleared() {
        cameraManager.clearCachePhoto()
        super.onCleared()
    }
}
