/*
 * Detail, like, reply and bookmark calls for a post, all on the IO dispatcher. The mobile data
 * source reports through callbacks; each method stores the callback's Result in a local variable
 * and maps it after the call returns. Bookmarks go through the other data source, which returns a
 * Result directly.
 */
package com.privovio.community.model.postdetail

import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.mobileocean.service.api.getsinglearticle.GetSingleArticleResponse
import com.privovio.backend2.mobileocean.service.api.likearticle.LikeArticleResponse
import com.privovio.backend2.mobileocean.service.api.replyarticle.ReplyArticleResponse
import com.privovio.community.source.remote.service.mobile.ocean.OceanMobileDataSource
import com.privovio.community.source.remote.service.ocean.OceanDataSource
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.message.Image
import com.privovio.community.variable.postdetail.PostDetail
import com.privovio.community.variable.postdetail.Reply
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PostDetailProRepository(
    private val remoteDataSource: OceanMobileDataSource,
    private val oceanDataSource: OceanDataSource,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : PostDetailRepository {

    override suspend fun fetchDetail(post: ForumPost): Result<PostDetail> = withContext(ioDispatcher) {
        var result: Result<GetSingleArticleResponse>? = null
        // The callback must have run before fetchDetail returns; otherwise requireNotNull throws,
        // outside the Result.
        remoteDataSource.fetchDetail(post.id) { result = it }
        requireNotNull(result).map { article ->
            val replyBuilder = Reply.Builder()
            PostDetail(
                post = post.copy(
                    footer = post.footer.copy(
                        likeCount = article.likeCount ?: post.footer.likeCount,
                        isLiked = article.isLiked ?: post.footer.isLiked,
                        replyCount = article.replyCount ?: post.footer.replyCount,
                        isBookmark = article.isCollected ?: post.footer.isBookmark
                    )
                ),
                replies = article.replyList.orEmpty()
                    .mapNotNull { replyBuilder.build(it) }
                    .sortedBy { it.createTime.timeInMillis }
            )
        }
    }

    override suspend fun likeArticle(articleId: Long): Result<Unit> = withContext(ioDispatcher) {
        var result: Result<LikeArticleResponse>? = null
        remoteDataSource.likeArticle(articleId) { result = it }
        // A null or false isSuccess turns the call into a failure with ServerException(-1, "Like
        // Fail").
        requireNotNull(result).mapCatching {
            if (it.isSuccess != true) throw ServerException(-1, "Like Fail")
        }
    }

    override suspend fun replyPost(
        post: ForumPost,
        content: String,
        images: List<Image>
    ): Result<Long?> = withContext(ioDispatcher) {
        var result: Result<ReplyArticleResponse>? = null
        remoteDataSource.replyArticle(post.id, content, images) { result = it }
        requireNotNull(result).mapCatching {
            // The server's code and message are carried into the failure; a null message becomes
            // "".
            if (it.isSuccess != true) throw ServerException(it.errorCode, it.errorMessage.orEmpty())
            // The new id may be null, which still counts as a success.
            it.newArticleId
        }
    }

    override suspend fun bookmarkPost(articleId: Long, isBookmark: Boolean): Result<Unit> =
        withContext(ioDispatcher) {
            // map { } drops the response and keeps only success or failure.
            oceanDataSource.updateBookmarkPost(articleId, isBookmark).map { }
        }
}
