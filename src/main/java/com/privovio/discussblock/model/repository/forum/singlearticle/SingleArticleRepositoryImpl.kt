/*
 * Loads a forum article with its replies as one flat list of Article, from a disk cache when
 * allowed and otherwise from the MobileOceanWeb single-article call. getArticle chooses the
 * source, and the network path shares one cached Single per cache key among concurrent callers.
 * That path writes the result to disk for one minute and drops the shared entry once the request
 * ends. toArticles converts the response: the main post comes first, then its replies, which
 * become answers when the main post is a question and plain replies otherwise. Missing response
 * fields fall back to zero, false or empty values rather than failing.
 */
package com.privovio.discussblock.model.repository.forum.singlearticle

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import com.privovio.backend2.mobileocean.service.api.common.ArticleType
import com.privovio.backend2.mobileocean.service.api.getsinglearticle.GetSingleArticleResponse
import com.privovio.discussblock.model.repository.forum.Article
import com.privovio.discussblock.model.repository.forum.Author
import com.privovio.discussblock.model.repository.forum.MentionTag
import com.privovio.discussblock.model.repository.forum.QuestionState
import com.privovio.discussblock.model.vo.CacheKey
import com.privovio.discussblock.model.vo.DiskCache
import com.privovio.discussblock.model.vo.ListOf
import com.privovio.discussblock.model.vo.User
import com.privovio.discussblock.model.vo.getExpirable
import com.privovio.discussblock.model.vo.putExpirable
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.rx2.rxSingle

/**
 * diskCache may be null; then every disk read comes back empty and every disk write is skipped, so
 * each non-forced call goes to the network.
 */
class SingleArticleRepositoryImpl(
    private val mobileOceanWeb: MobileOceanWeb,
    private val diskCache: DiskCache?,
    private val user: User,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : SingleArticleRepository {

    // Requests still in flight, shared by cache key so that concurrent callers reuse one request
    private val cacheMap = ConcurrentHashMap<String, Single<List<Article>>>()

    /**
     * With forceFromNetwork the disk is skipped entirely; otherwise a disk miss, seen as an empty
     * Maybe, falls through to the network Single.
     */
    override fun getArticle(articleId: Long, forceFromNetwork: Boolean): Single<List<Article>> {
        return if (forceFromNetwork) {
            getDataFromNetwork(articleId)
        } else {
            getDataFromCache(articleId)
                .switchIfEmpty(getDataFromNetwork(articleId))
        }
    }

    private fun getDataFromCache(articleId: Long): Maybe<List<Article>> {
        val cacheKey = getCacheKey(articleId)
        // fromCallable completes empty when the callable returns null, so a null diskCache, a
        // missing entry or an expired one all lead to the network path; the read runs at
        // subscription time, not when this method is called.
        return Maybe.fromCallable {
            diskCache?.getExpirable(cacheKey, ListOf(Article::class.java))
        }
    }

    private fun getDataFromNetwork(articleId: Long): Single<List<Article>> {
        val cacheKey = getCacheKey(articleId)
        // Fast lock-free check; the second check inside synchronized stops two threads that both
        // missed here from each creating a request for the same key.
        cacheMap[cacheKey]?.let { return it }
        synchronized(this) {
            cacheMap[cacheKey]?.let { return it }
            // getOrThrow turns a failed call into an error of the Single, so nothing is written to
            // disk and the error reaches every subscriber sharing this request.
            return rxSingle(dispatcher.compute()) { mobileOceanWeb.getSingleArticle(articleId).getOrThrow().toArticles() }
                .doOnSuccess {
                    // Entries expire after one minute; after that getDataFromCache returns empty
                    // and the next non-forced call goes to the network again.
                    diskCache?.putExpirable(cacheKey, it, ListOf(Article::class.java), 1, TimeUnit.MINUTES)
                }
                .doFinally {
                    // Placed before cache() so the removal happens once, when the single upstream
                    // request succeeds or fails; callers arriving afterwards start a new request
                    // instead of replaying an old result or error.
                    cacheMap.remove(cacheKey)
                }
                .cache()
                .also { cacheMap[cacheKey] = it }
        }
    }

    /**
     * Main article first, then replies; if the main post has no id it is left out and only the
     * replies are returned. Example: a question with two valid replies gives [Question, Answer,
     * Answer].
     */
    private fun GetSingleArticleResponse.toArticles(): List<Article> = mutableListOf<Article>().also {
        val mainArticle: Article? = parseMainArticle()
        val replyList: List<Article> = parseReply(isQuestion = mainArticle?.type == com.privovio.discussblock.model.repository.forum.ArticleType.Question)
        mainArticle?.let { item -> it.add(item) }
        it.addAll(replyList)
    }

    private fun GetSingleArticleResponse.parseMainArticle(): Article? {
        // Without an id the whole main article is dropped, and toArticles then returns the replies
        // alone.
        val articleId = articleId ?: return null
        val content = content ?: ""
        val createdTime = createTime ?: 0
        // Falls back to the single content image only when there are no multiple images
        val images = if (multipleImages.isNullOrEmpty().not()) {
            // Null entries are removed, so [null, "a.jpg"] yields ["a.jpg"]; a list holding only
            // nulls yields an empty list without falling back to contentImage.
            multipleImages!!.filterNotNull()
        } else {
            contentImage?.takeIf { it.isNotEmpty() }?.let { listOf(it) } ?: listOf()
        }
        val contentVideoPath = contentVideoPath ?: ""
        // Tags missing either key or name are skipped rather than filled with defaults; a null
        // stockTags gives an empty list.
        val mentionTags = stockTags?.mapNotNull {
            val tagId = it?.commKey
            val tagName = it?.commName
            if (tagId == null || tagName == null) {
                null
            } else {
                MentionTag(tagId, tagName)
            }
        } ?: listOf()
        val likeCount = likeCount ?: 0
        val replyCount = replyCount ?: 0
        val isLiked = isLiked ?: false
        val isCollected = isCollected ?: false
        val level = levelInfo?.currentLevel ?: 0
        val author = Author(
            id = authorChannelId ?: 0L,
            nickname = authorName ?: "",
            icon = authorImage ?: "",
            level = level,
            isFollowed = isFollowedAuthor ?: false
        )
        // The raw type is narrowed to a Byte before lookup; a null or unrecognised value is
        // treated as a general article.
        val type = articleType?.let { getArticleType(it.toByte()) } ?: ArticleType.GeneralArticle
        // The four non-question types all become Regular; only the Question branch sets
        // questionState, isAnonymous and hasAuthToRead.
        return when (type) {
            ArticleType.GeneralArticle,
            ArticleType.RetweetArticle,
            ArticleType.GeneralCommet,
            ArticleType.QuestionCommet -> Article(
                id = articleId,
                type = com.privovio.discussblock.model.repository.forum.ArticleType.Regular,
                content = content,
                createdTime = createdTime,
                imageUrls = images,
                videoUrl = contentVideoPath,
                tags = mentionTags,
                likeCount = likeCount,
                replyCount = replyCount,
                isLiked = isLiked,
                isCollected = isCollected,
                author = author
            )
            // Reward, best answer id and interested count fall back to 0 when askInfo or any of
            // its fields is absent.
            ArticleType.Question -> Article(
                id = articleId,
                type = com.privovio.discussblock.model.repository.forum.ArticleType.Question,
                content = content,
                createdTime = createdTime,
                imageUrls = images,
                videoUrl = contentVideoPath,
                tags = mentionTags,
                likeCount = likeCount,
                replyCount = replyCount,
                isLiked = isLiked,
                isCollected = isCollected,
                author = author,
                questionState = QuestionState(
                    reward = askInfo?.totalPoint ?: 0,
                    bestAnswerArticleId = askInfo?.bestAnswerArticleId ?: 0,
                    numberOfInterestedUsers = askInfo?.interestedCount ?: 0
                ),
                isAnonymous = authorName == ANONYMOUS_AUTHOR_NAME,
                hasAuthToRead = this.hasAuthToReadReply ?: false
            )
        }
    }

    /**
     * Compares against each enum's value byte; null or unmatched bytes map to GeneralArticle, the
     * same result as a missing articleType.
     */
    private fun getArticleType(value: Byte?): ArticleType {
        return when (value) {
            ArticleType.GeneralCommet.value -> ArticleType.GeneralCommet
            ArticleType.QuestionCommet.value -> ArticleType.QuestionCommet
            ArticleType.RetweetArticle.value -> ArticleType.RetweetArticle
            ArticleType.GeneralArticle.value -> ArticleType.GeneralArticle
            ArticleType.Question.value -> ArticleType.Question
            else -> ArticleType.GeneralArticle
        }
    }

    private fun GetSingleArticleResponse.parseReply(isQuestion: Boolean): List<Article> {
        // A null or empty replyList gives no replies. isQuestion comes from the main article, so a
        // response whose main post has no id always has its replies parsed as plain replies.
        return if (replyList.isNullOrEmpty()) {
            emptyList()
        } else if (isQuestion) {
            toAnswers(this)
        } else {
            toReplies(this)
        }
    }

    private fun toAnswers(singleArticle: GetSingleArticleResponse): List<Article> {
        // Replies that are null or lack an id are dropped rather than given a default id.
        return singleArticle.replyList?.mapNotNull { reply ->
            val articleId = reply?.articleId
            if (reply == null || articleId == null) {
                null
            } else {
                val content = reply.content ?: ""
                val createdTime = reply.createTime ?: 0
                // A reply is readable if either the reply itself or the parent question grants
                // access; example: reply false and parent true gives true, while null on both
                // gives false.
                val hasAuthToRead = reply.ableToReadReply == true || singleArticle.hasAuthToReadReply == true
                val contentImage = reply.contentImage
                // A null or empty contentImage gives no images; answers read only the single
                // content image, never a multiple-image list.
                val imageUrls = if (contentImage.isNullOrEmpty()) {
                    listOf()
                } else {
                    listOf(contentImage)
                }
                val contentVideoPath = reply.contentVideoPath ?: ""
                val likeCount = reply.likeCount ?: 0
                val isLiked = reply.isLiked ?: false
                val author = Author(
                    id = reply.authorChannelId ?: 0,
                    nickname = reply.authorName ?: "",
                    icon = reply.authorImage ?: "",
                    level = reply.levelInfo?.currentLevel ?: 0,
                    isFollowed = reply.isFollowedAuthor ?: false
                )
                // Answers always carry no tags, a reply count of 0 and isCollected false, whatever
                // the reply contains.
                Article(
                    id = articleId,
                    type = com.privovio.discussblock.model.repository.forum.ArticleType.Answer,
                    content = content,
                    createdTime = createdTime,
                    imageUrls = imageUrls,
                    videoUrl = contentVideoPath,
                    tags = listOf(),
                    likeCount = likeCount,
                    replyCount = 0,
                    isLiked = isLiked,
                    isCollected = false,
                    author = author,
                    hasAuthToRead = hasAuthToRead
                )
            }
        } ?: listOf()
    }

    /**
     * Same conversion as toAnswers, but typed Reply and without setting hasAuthToRead.
     */
    private fun toReplies(singleArticle: GetSingleArticleResponse): List<Article> {
        return singleArticle.replyList?.mapNotNull { reply ->
            val articleId = reply?.articleId
            if (reply == null || articleId == null) {
                null
            } else {
                val content = reply.content ?: ""
                val createdTime = reply.createTime ?: 0
                val contentImage = reply.contentImage
                val imageUrls = if (contentImage.isNullOrEmpty()) {
                    listOf()
                } else {
                    listOf(contentImage)
                }
                val contentVideoPath = reply.contentVideoPath ?: ""
                val likeCount = reply.likeCount ?: 0
                val isLiked = reply.isLiked ?: false
                val author = Author(
                    id = reply.authorChannelId ?: 0,
                    nickname = reply.authorName ?: "",
                    icon = reply.authorImage ?: "",
                    level = reply.levelInfo?.currentLevel ?: 0,
                    isFollowed = reply.isFollowedAuthor ?: false
                )
                Article(
                    id = articleId,
                    type = com.privovio.discussblock.model.repository.forum.ArticleType.Reply,
                    content = content,
                    createdTime = createdTime,
                    imageUrls = imageUrls,
                    videoUrl = contentVideoPath,
                    tags = listOf(),
                    likeCount = likeCount,
                    replyCount = 0,
                    isLiked = isLiked,
                    isCollected = false,
                    author = author
                )
            }
        } ?: listOf()
    }

    /**
     * One key per article id, used both for the disk cache and for the in-flight map, so a disk
     * write and the shared request always refer to the same article.
     */
    private fun getCacheKey(articleId: Long): String =
        CacheKey.SingleArticle.getCacheKey(articleId.toString())

    companion object {
        // Compared for an exact match with authorName; any other name, including null, marks the
        // question as not anonymous.
        private const val ANONYMOUS_AUTHOR_NAME = "匿名"
    }
}
