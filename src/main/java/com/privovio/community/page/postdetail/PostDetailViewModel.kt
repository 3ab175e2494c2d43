/*
 * Holds the state of the post detail page: the post, its replies, a rank map built from the club's
 * owner and supervisors, and the picked reply image. Each action edits the stored post or replies
 * and then calls publish(), which rebuilds PostDetail with ranks overlaid, so a later
 * updateUserRank relabels authors without a new fetch. Network actions run in viewModelScope and
 * report failures through one event per action, leaving the stored state unchanged.
 * hasDoSomethingWithPost records whether a like, bookmark or reply changed the post.
 */
package com.privovio.community.page.postdetail

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.community.model.postdetail.PostDetailRepository
import com.privovio.community.source.CommunityError
import com.privovio.community.utils.Event
import com.privovio.community.utils.MutableEvent
import com.privovio.community.variable.Community
import com.privovio.community.variable.User
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.forum.post.message.Image
import com.privovio.community.variable.postdetail.PostDetail
import com.privovio.community.variable.postdetail.Reply
import kotlinx.coroutines.launch

/**
 * 貼文詳細頁: 貼文與回覆, 按讚, 收藏, 回覆 (文字與一張圖).
 *
 * @property forumPost 目前顯示的貼文 (含這頁做過的變更)
 */
class PostDetailViewModel(
    userAssets: User,
    private val repository: PostDetailRepository,
    forumPost: ForumPost
) : ViewModel() {

    val user: User = userAssets

    /**
     * Ranks from rankMap are applied only to the copies publish() emits, not to this stored post.
     */
    var forumPost: ForumPost = forumPost
        private set

    /**
     * Empty until the first successful fetch.
     */
    private var replies: List<Reply> = emptyList()

    /** 這頁改過貼文 (讚, 收藏, 回覆), 回到列表時要更新 */
    var hasDoSomethingWithPost: Boolean = false
        private set

    /** 社團的版主與管理員, 用來標示作者身份 */
    private var rankMap: Map<Long, Author.UserRanking> = emptyMap()

    private val _postDetail = MutableLiveData<PostDetail?>()
    val postDetail: LiveData<PostDetail?> = _postDetail

    /**
     * Starts empty; uploadImage keeps at most one image in it.
     */
    private val _images = MutableLiveData<List<Image>>(emptyList())
    val images: LiveData<List<Image>> = _images

    /**
     * Emits true after a reply is sent and false after it fails.
     */
    private val _replyResult = MutableEvent<Boolean>()
    val replyResult: Event<Boolean> = _replyResult

    private val _fetchDetailError = MutableEvent<Throwable>()
    val fetchDetailError: Event<Throwable> = _fetchDetailError

    private val _expandError = MutableEvent<Throwable>()
    val expandError: Event<Throwable> = _expandError

    private val _likeReplyError = MutableEvent<Throwable>()
    val likeReplyError: Event<Throwable> = _likeReplyError

    private val _replyPostError = MutableEvent<Throwable>()
    val replyPostError: Event<Throwable> = _replyPostError

    private val _likePostError = MutableEvent<Throwable>()
    val likePostError: Event<Throwable> = _likePostError

    private val _updateUserRankError = MutableEvent<Throwable>()
    val updateUserRankError: Event<Throwable> = _updateUserRankError

    private val _uploadImageError = MutableEvent<Throwable>()
    val uploadImageError: Event<Throwable> = _uploadImageError

    private val _bookmarkPostError = MutableEvent<Throwable>()
    val bookmarkPostError: Event<Throwable> = _bookmarkPostError

    fun fetchDetail() {
        // Publishing first shows the post handed in while the fetch runs, with no replies on the
        // first call.
        publish()
        viewModelScope.launch {
            repository.fetchDetail(forumPost)
                .onSuccess { detail ->
                    // The page's own expansion of the text is kept over the server's copy.
                    forumPost = detail.post.copy(message = detail.post.message.copy(hasExpanded = forumPost.message.hasExpanded))
                    replies = detail.replies
                    publish()
                }
                .onFailure { _fetchDetailError.value = it }
        }
    }

    /**
     * Marks the user, the post's author and the repliers as owner or supervisor of the club.
     */
    fun updateUserRank(community: Community) {
        // An owner id of zero or less is refused with an error event, and the previous rank map
        // stays in force.
        if (community.owner.id <= 0L) {
            _updateUserRankError.value = IllegalArgumentException("Community without owner")
            return
        }
        // The owner pair is added last and overwrites a supervisor entry: supervisors 5 and 7 with
        // owner 5 give {5: Owner, 7: Supervisor}.
        rankMap = community.supervisor.associate { it.id to Author.UserRanking.Supervisor } +
            (community.owner.id to Author.UserRanking.Owner)
        // The user's own author object is changed in place rather than copied.
        user.author.ranking = rankOf(user.author)
        publish()
    }

    fun expandPost(post: ForumPost) {
        // Only the page's own post can be expanded; another id sends an error event and changes
        // nothing.
        if (post.id != forumPost.id) {
            _expandError.value = IllegalArgumentException("Not this page's post")
            return
        }
        forumPost = forumPost.copy(message = forumPost.message.copy(hasExpanded = true))
        publish()
    }

    fun likePost(post: ForumPost) {
        // A post already liked sends no request; there is no unlike path.
        if (post.footer.isLiked) return
        viewModelScope.launch {
            repository.likeArticle(post.id)
                .onSuccess {
                    // The count is raised locally without a refetch, for example 4 becomes 5.
                    forumPost = forumPost.copy(
                        footer = forumPost.footer.copy(likeCount = forumPost.footer.likeCount + 1, isLiked = true)
                    )
                    hasDoSomethingWithPost = true
                    publish()
                }
                .onFailure { _likePostError.value = it }
        }
    }

    fun bookmarkPost(post: ForumPost) {
        // The new flag is fixed before the request, so request and stored state agree: a
        // bookmarked post is sent false and stored as false.
        val isBookmark = !post.footer.isBookmark
        viewModelScope.launch {
            repository.bookmarkPost(post.id, isBookmark)
                .onSuccess {
                    forumPost = forumPost.copy(footer = forumPost.footer.copy(isBookmark = isBookmark))
                    hasDoSomethingWithPost = true
                    publish()
                }
                .onFailure { _bookmarkPostError.value = it }
        }
    }

    fun likeReply(reply: Reply) {
        // A reply already liked sends no request.
        if (reply.isLiked) return
        viewModelScope.launch {
            // Replies and posts are liked through the same repository call, keyed by id.
            repository.likeArticle(reply.id)
                .onSuccess {
                    // Only the reply with the matching id is replaced; if it is no longer in the
                    // list, nothing changes but the page is still republished.
                    replies = replies.map {
                        if (it.id == reply.id) it.copy(likeCount = it.likeCount + 1, isLiked = true) else it
                    }
                    publish()
                }
                .onFailure { _likeReplyError.value = it }
        }
    }

    fun replyPost(content: String, images: List<Image>, post: ForumPost) {
        viewModelScope.launch {
            repository.replyPost(post, content, images)
                .onSuccess {
                    hasDoSomethingWithPost = true
                    // The picked image is dropped only after the reply succeeds.
                    _images.value = emptyList()
                    _replyResult.value = true
                    // The new reply appears through a full refetch, which also publishes.
                    fetchDetail()
                }
                .onFailure {
                    // On failure the picked image stays in place.
                    _replyResult.value = false
                    _replyPostError.value = it
                }
        }
    }

    /**
     * A reply carries one image: a picked image takes the place of the one before. A cancelled
     * pick changes nothing.
     */
    fun uploadImage(uriResult: Result<Uri>) {
        uriResult
            .onSuccess { uri -> _images.value = listOf(Image(null, null, uri, null)) }
            .onFailure { error ->
                if ((error as? CommunityError)?.code != CommunityError.Code.CANCEL) {
                    // Every failure except a CommunityError with code CANCEL is reported,
                    // including errors of other classes, for which the cast yields null.
                    _uploadImageError.value = error
                }
            }
    }

    fun cancelUploadImage(image: Image) {
        // Removes every entry equal to the given image; a null list counts as empty.
        _images.value = _images.value.orEmpty().filter { it != image }
    }

    private fun publish() {
        // Ranks are looked up again on every publish, from the current rankMap.
        val post = forumPost.copy(
            header = forumPost.header.copy(author = forumPost.header.author.copy(ranking = rankOf(forumPost.header.author)))
        )
        _postDetail.value = PostDetail(
            post = post,
            replies = replies.map { it.copy(author = it.author.copy(ranking = rankOf(it.author))) }
        )
    }

    /**
     * Authors missing from the map, and every author before updateUserRank succeeds, rank Normal.
     */
    private fun rankOf(author: Author): Author.UserRanking =
        rankMap[author.id] ?: Author.UserRanking.Normal
}
