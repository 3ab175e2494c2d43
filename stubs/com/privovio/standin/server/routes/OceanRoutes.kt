/*
 * Part of the stand-in backend server (see StandInServer.kt): the forum ("ocean") service's routes,
 * matching backend2's OceanService paths. Articles, replies, likes and reports live in State; a
 * member's channel id is the member's id, and a club channel's creator is the member whose channel
 * it is. Times are sent in seconds.
 */
package com.privovio.standin.server.routes

import com.privovio.standin.server.Article
import com.privovio.standin.server.ArticleReply
import com.privovio.standin.server.HttpError
import com.privovio.standin.server.Member
import com.privovio.standin.server.Req
import com.privovio.standin.server.StandInServer

fun StandInServer.oceanRoutes() {
    route("GET", "/api/ocean/channel/articles") { req ->
        val channels = req.idList("channelIds").map { it.toString() }.toSet()
        val base = req.queryLong("baseArticleId") ?: 0L
        val viewer = req.member
        val articles = state.articlesOf(null, viewer?.id)
            .filter { it.board in channels && (base <= 0L || it.id < base) }
            .take(req.queryInt("fetchCount") ?: 20)
        req.reply(mapOf("articles" to articles.map { articleJson(it, viewer) }))
    }
    route("GET", "/api/ocean/article") { req ->
        val article = visibleArticle(req.queryLong("articleId"))
        val viewer = req.member
        val comments = state.repliesOf(article.id, viewer?.id).sortedByDescending { it.id }.take(SINGLE_ARTICLE_COMMENTS)
        req.reply(mapOf("data" to mapOf("article" to articleJson(article, viewer), "commentResult" to comments.map { commentJson(it, viewer) })))
    }
    // Replies older than upperBoundArticleId (all when it is 0), newest first.
    route("GET", "/api/ocean/article/comments") { req ->
        val article = visibleArticle(req.queryLong("articleId"))
        val upper = req.queryLong("upperBoundArticleId") ?: 0L
        val viewer = req.member
        val comments = state.repliesOf(article.id, viewer?.id)
            .filter { upper <= 0L || it.id < upper }
            .sortedByDescending { it.id }
            .take(req.queryInt("fetchCount") ?: 20)
        req.reply(mapOf("data" to comments.map { commentJson(it, viewer) }))
    }
    // The latest replies to each article asked for.
    route("GET", "/api/ocean/articles/relevant-comments") { req ->
        val count = req.queryInt("fetchCount") ?: 5
        val viewer = req.member
        val data = req.idList("articleIds").filter { state.articles[it]?.deleted == false }.map { id ->
            mapOf(
                "headArticleId" to id,
                "comments" to state.repliesOf(id, viewer?.id).sortedByDescending { it.id }.take(count).map {
                    mapOf("id" to it.id, "memberChannelId" to it.authorId, "content" to it.text,
                        "imageUrl" to it.images.firstOrNull(), "cTime" to it.createdAt / 1000)
                }
            )
        }
        req.reply(mapOf("data" to data))
    }
    route("GET", "/api/ocean/channels/simple") { req ->
        req.reply(mapOf("channelInfo" to req.idList("channelIds").mapNotNull { state.members[it] }.map { channelJson(it) }))
    }
    route("GET", "/api/ocean/channel/managers") { req ->
        val creator = req.queryLong("channelId")?.let { state.members[it] }
        req.reply(mapOf("creator" to creator?.let { channelJson(it) }, "managers" to emptyList<Any>()))
    }
    // The author, or the creator of the channel it is posted in, may delete an article.
    route("DELETE", "/api/ocean/article") { req ->
        val member = req.requireMember()
        val article = visibleArticle(req.queryLong("articleId"))
        if (article.authorId != member.id && article.board != member.id.toString()) throw HttpError(403, "not the author")
        article.deleted = true
        req.reply(mapOf("isSuccess" to true))
    }
    route("POST", "/api/ocean/article/impeach") { req ->
        val member = req.requireMember()
        val article = visibleArticle(req.field("articleId")?.toLongOrNull())
        state.addReport(member.id, "article", article.id, req.field("description").orEmpty())
        req.reply(mapOf("isSuccess" to true))
    }
    route("GET", "/api/ocean/article/whitelist") { req ->
        req.reply(mapOf("isInWhiteList" to (req.requireMember().id in state.articleWhiteList)))
    }
    route("GET", "/api/ocean/channels/phone-authentication") { req ->
        req.reply(mapOf("data" to req.idList("channelIds").mapNotNull { state.members[it] }.map {
            mapOf("channelId" to it.id, "hadPhoneAuthentication" to it.phoneBound)
        }))
    }
}

private const val SINGLE_ARTICLE_COMMENTS = 20

/** A comma-separated list of ids in the query. */
internal fun Req.idList(name: String): List<Long> =
    query(name).orEmpty().split(',').mapNotNull { it.trim().toLongOrNull() }

private fun StandInServer.visibleArticle(id: Long?): Article =
    id?.let { state.articles[it] }?.takeIf { !it.deleted } ?: throw HttpError(404, "no such article")

internal fun StandInServer.channelJson(member: Member): Map<String, Any?> =
    mapOf("channelId" to member.id, "channelName" to member.nickname, "image" to member.avatarUrl.orEmpty())

private fun StandInServer.authorJson(memberId: Long): Map<String, Any?>? = state.members[memberId]?.let { channelJson(it) }

private fun StandInServer.articleJson(article: Article, viewer: Member?): Map<String, Any?> = mapOf(
    "articleId" to article.id,
    "articleType" to if (article.kind == "question") "Question" else "Article",
    "title" to article.title,
    "content" to article.text,
    "contentImage" to article.images.firstOrNull(),
    "multipleImages" to article.images,
    "contentVideoUrl" to article.videoUrl,
    "createTime" to article.createdAt / 1000,
    "stockTags" to article.stockTags.map { mapOf("commKey" to it.code, "commName" to (market.stock(it.code)?.name ?: it.code)) },
    "authorInfo" to authorJson(article.authorId),
    "likeCount" to state.likeCount("article", article.id),
    "replyCount" to state.repliesOf(article.id, null).size,
    "isLiked" to (viewer != null && state.likedBy(viewer.id, "article", article.id)),
    "isCollected" to (viewer != null && (viewer.id to article.id) in state.bookmarks),
    "isFollowedAuthor" to (viewer != null && (viewer.id to article.authorId) in state.follows)
)

private fun StandInServer.commentJson(reply: ArticleReply, viewer: Member?): Map<String, Any?> = mapOf(
    "articleId" to reply.id,
    "articleType" to "ArticleReply",
    "authorInfo" to authorJson(reply.authorId),
    "content" to reply.text,
    "contentImage" to reply.images.firstOrNull(),
    "createTime" to reply.createdAt / 1000,
    "isLike" to (viewer != null && state.likedBy(viewer.id, "reply", reply.id)),
    "likeCount" to state.likeCount("reply", reply.id)
)
