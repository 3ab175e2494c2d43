/*
 * Part of the stand-in backend server (see StandInServer.kt): the forum ("ocean") service that backend2's
 * OceanService calls (/api/ocean/...), over the articles, replies, likes, bookmarks, follows, blocks and
 * reports in State: article lists of stocks (latest by id, popular by interaction) and of channels, one
 * article with its replies, reply pages, delete, report, bookmark, the block list, the create-article
 * white list, members' phone authentication and club announcements. A member's channel is their member
 * id; an article's board is the stock code (or channel id) it is posted to. Articles are filled with the
 * fields the request's need info names. The data file's published articles are served beside State's.
 * Also the shared pieces the mobileocean routes use.
 */
package com.privovio.standin.server.routes

import com.privovio.standin.server.Article
import com.privovio.standin.server.ArticleReply
import com.privovio.standin.server.HttpError
import com.privovio.standin.server.Member
import com.privovio.standin.server.Reply
import com.privovio.standin.server.Req
import com.privovio.standin.server.StandInServer
import com.privovio.standin.server.State
import java.util.WeakHashMap

/** The error code of an article that does not exist (or was deleted), as the app reads it. */
const val ARTICLE_NOT_FOUND = 701035

/** The error code of a member who may not speak yet (no bound phone, not white-listed). */
const val SPEAK_NOT_ALLOWED = 267992

const val KIND_ARTICLE = "article"
const val KIND_QUESTION = "question"
const val TARGET_ARTICLE = "article"
const val TARGET_REPLY = "reply"
const val ANONYMOUS_NAME = "匿名"

private val articleWhiteLists = WeakHashMap<State, MutableSet<Long>>()
private val anonymousQuestionSets = WeakHashMap<State, MutableSet<Long>>()

/** Members who may post without a bound phone (the create-article white list). */
val StandInServer.articleWhiteList: MutableSet<Long>
    get() = synchronized(articleWhiteLists) { articleWhiteLists.getOrPut(state) { HashSet() } }

/** The questions asked anonymously. */
val StandInServer.anonymousQuestions: MutableSet<Long>
    get() = synchronized(anonymousQuestionSets) { anonymousQuestionSets.getOrPut(state) { HashSet() } }

/**
 * Whether [member] may post and reply: a signed-up member with a bound phone, on the white list, or whose
 * e-mail ends with an entry of the published `forumEmailWhitelist` (comma-separated, as the app reads it).
 */
fun StandInServer.maySpeak(member: Member): Boolean =
    !member.guest && (member.phoneBound || member.id in articleWhiteList ||
        state.remoteConfig["forumEmailWhitelist"].orEmpty().split(",").any { it.isNotEmpty() && member.email.orEmpty().endsWith(it) })

/** Neither member has blocked the other. */
fun StandInServer.visible(authorId: Long, viewer: Member?): Boolean =
    viewer == null || ((viewer.id to authorId) !in state.blocks && (authorId to viewer.id) !in state.blocks)

/** A member's level: one for every five posts, from 1 to 10. */
fun StandInServer.level(memberId: Long): Int =
    (1 + (state.articles.values.count { it.authorId == memberId } + state.replies.values.count { it.authorId == memberId }) / 5)
        .coerceAtMost(10)

fun StandInServer.stockName(code: String): String = market.stock(code)?.name ?: code

fun StandInServer.article(id: Long): Article? = (state.articles[id] ?: published[id])?.takeUnless { it.deleted }

/** A member's nickname, or the name of one of the data file's authors. */
fun StandInServer.authorName(id: Long): String = state.members[id]?.nickname ?: market.authors[id].orEmpty()

/** The article [id], or an error answer the app reads as "not found". */
fun StandInServer.requireArticle(id: Long?): Article =
    id?.let { article(it) } ?: throw HttpError(404, "article not found")

/** Answers an error body carrying the app's not-found code. */
fun Req.articleNotFound(): Reply = reply(mapOf("code" to ARTICLE_NOT_FOUND, "message" to "文章不存在"), 404)

/** Answered for each author: an anonymous question shows no one (but its own author still sees it is theirs). */
private fun StandInServer.authorInfo(authorId: Long, viewer: Member?, anonymous: Boolean): Map<String, Any?> {
    val member = state.members[authorId]
    if (anonymous) {
        return mapOf("channelId" to if (viewer?.id == authorId) authorId else 0L, "channelName" to ANONYMOUS_NAME, "image" to "",
            "levelInfo" to mapOf("currentLevel" to 0))
    }
    return mapOf(
        "channelId" to authorId,
        "channelName" to authorName(authorId),
        "image" to member?.avatarUrl.orEmpty(),
        "levelInfo" to mapOf("currentLevel" to level(authorId))
    )
}

fun StandInServer.replyCount(article: Article, viewer: Member?): Int =
    state.repliesOf(article.id, null).count { visible(it.authorId, viewer) }

fun StandInServer.collectCount(article: Article): Int = state.bookmarks.count { it.second == article.id }

fun StandInServer.isAnonymous(article: Article): Boolean = article.id in anonymousQuestions

/**
 * The ocean service's article: id, type and time always, the other fields as [needs] names them
 * (all of them when [needs] is null).
 */
fun StandInServer.oceanArticle(article: Article, viewer: Member?, needs: Set<String>?): Map<String, Any?> {
    fun need(name: String) = needs == null || name in needs
    val anonymous = isAnonymous(article)
    val map = linkedMapOf<String, Any?>(
        "articleId" to article.id,
        "articleType" to if (article.kind == KIND_QUESTION) "Question" else "Article",
        "createTime" to article.createdAt / 1000
    )
    if (need("Title")) map["title"] = article.title.orEmpty()
    if (need("Content")) map["content"] = article.text
    if (need("ContentImage")) map["contentImage"] = article.images.firstOrNull()
    if (need("MultipleImages")) map["multipleImages"] = article.images
    if (need("ContentVideoUrl")) map["contentVideoUrl"] = article.videoUrl
    if (need("SourceUrl")) map["sourceUrl"] = ""
    if (need("StockTags")) map["stockTags"] = article.stockTags.map { mapOf("commKey" to it.code, "commName" to stockName(it.code)) }
    if (need("AuthorInfo")) map["authorInfo"] = authorInfo(article.authorId, viewer, anonymous)
    if (need("LikeCount")) map["likeCount"] = state.likeCount(TARGET_ARTICLE, article.id)
    if (need("ReplyCount")) map["replyCount"] = replyCount(article, viewer)
    if (need("RetweetCount")) map["retweetCount"] = 0
    if (need("ClickCount")) map["clickCount"] = 0
    if (need("CollectCount")) map["collectCount"] = collectCount(article)
    if (need("IsLikedAndIsDisliked")) map["isLiked"] = viewer != null && state.likedBy(viewer.id, TARGET_ARTICLE, article.id)
    if (need("IsCollected")) map["isCollected"] = viewer != null && (viewer.id to article.id) in state.bookmarks
    if (need("IsFollowedAuthor")) map["isFollowedAuthor"] = viewer != null && (viewer.id to article.authorId) in state.follows
    if (need("AskInfo") && article.kind == KIND_QUESTION) map["askInfo"] = askInfo(article)
    if (need("IsAnonymous")) map["isAnonymous"] = anonymous
    // The channel it is posted in (its author's own for a stock's board), under its author's name.
    if (need("LocationChannelInfo")) map["locationChannelInfo"] = authorInfo(article.authorId, viewer, anonymous).let {
        mapOf("channelId" to (article.board.takeIf { b -> market.stock(b) == null }?.toLongOrNull() ?: it["channelId"]),
            "channelName" to it["channelName"])
    }
    return map
}

/**
 * A question's bonus, its best answer (the most liked answer, once it has a like) and how many want to
 * know the answer (the members who keep the question).
 */
fun StandInServer.askInfo(article: Article): Map<String, Any?> {
    val best = state.repliesOf(article.id, null)
        .map { it to state.likeCount(TARGET_REPLY, it.id) }
        .filter { it.second > 0 }
        .maxByOrNull { it.second }?.first
    return mapOf(
        "totalPoint" to article.bonus,
        "bestAnswerArticleId" to (best?.id ?: 0L),
        "interestedCount" to state.bookmarks.count { it.second == article.id }
    )
}

/** A reply as the ocean service lists it. */
fun StandInServer.oceanComment(reply: ArticleReply, article: Article, viewer: Member?): Map<String, Any?> = mapOf(
    "articleId" to reply.id,
    "articleType" to if (article.kind == KIND_QUESTION) "QuestionReply" else "ArticleReply",
    "authorInfo" to authorInfo(reply.authorId, viewer, false),
    "content" to reply.text,
    "contentImage" to reply.images.firstOrNull(),
    "contentVideoUrl" to "",
    "createTime" to reply.createdAt / 1000,
    "isLike" to (viewer != null && state.likedBy(viewer.id, TARGET_REPLY, reply.id)),
    "likeCount" to state.likeCount(TARGET_REPLY, reply.id)
)

/** Articles and questions (the discussion kinds) that [viewer] may see, newest first. */
fun StandInServer.discussArticles(viewer: Member?, filter: (Article) -> Boolean): List<Article> =
    state.articlesOf(null, null, also = published.values)
        .filter { (it.kind == KIND_ARTICLE || it.kind == KIND_QUESTION) && visible(it.authorId, viewer) && filter(it) }
        .sortedWith(compareByDescending<Article> { it.pinned }.thenByDescending { it.id })

/** The page after [baseArticleId] (older articles; the newest when it is 0) of at most [fetchCount]. */
fun List<Article>.latestPage(baseArticleId: Long, fetchCount: Int): List<Article> =
    filter { baseArticleId <= 0 || it.id < baseArticleId }.take(fetchCount.coerceIn(0, 100))

private fun Req.ids(name: String): List<String> = query(name).orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }

private fun Req.needs(): Set<String>? = query("needInfo")?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }?.toSet()

private fun StandInServer.onStocks(article: Article, stockIds: List<String>): Boolean =
    article.board in stockIds || article.stockTags.any { it.code in stockIds }

fun StandInServer.oceanRoutes() {
    route("GET", "/api/ocean/stock/articles/latest") { req ->
        val viewer = req.member
        val stockIds = req.ids("stockIds")
        val page = discussArticles(viewer) { onStocks(it, stockIds) }
            .latestPage(req.queryLong("baseArticleId") ?: 0L, req.queryInt("fetchCount") ?: 20)
        req.reply(mapOf("articles" to page.map { oceanArticle(it, viewer, req.needs()) }))
    }

    // Popular: most interaction (likes, twice the replies, bookmarks) first, newer first among equals.
    route("GET", "/api/ocean/stock/articles/popular") { req ->
        val viewer = req.member
        val stockIds = req.ids("stockIds")
        val page = discussArticles(viewer) { onStocks(it, stockIds) }
            .sortedWith(compareByDescending<Article> {
                state.likeCount(TARGET_ARTICLE, it.id) + 2 * replyCount(it, viewer) + collectCount(it)
            }.thenByDescending { it.id })
            .drop(req.queryInt("skipCount") ?: 0)
            .take((req.queryInt("fetchCount") ?: 20).coerceIn(0, 100))
        req.reply(mapOf("articles" to page.map { oceanArticle(it, viewer, req.needs()) }))
    }

    // A channel's articles: those its member wrote and those posted to it (a club).
    route("GET", "/api/ocean/channel/articles") { req ->
        val viewer = req.member
        val channelIds = req.ids("channelIds")
        val page = discussArticles(viewer) { it.authorId.toString() in channelIds || it.board in channelIds }
            .latestPage(req.queryLong("baseArticleId") ?: 0L, req.queryInt("fetchCount") ?: 20)
        req.reply(mapOf("articles" to page.map { oceanArticle(it, viewer, req.needs()) }))
    }

    // One article with its newest replies (20).
    route("GET", "/api/ocean/article") { req ->
        val viewer = req.member
        val article = article(req.queryLong("articleId") ?: -1L)?.takeIf { visible(it.authorId, viewer) }
            ?: return@route req.articleNotFound()
        val comments = state.repliesOf(article.id, null).filter { visible(it.authorId, viewer) }
            .sortedByDescending { it.id }.take(COMMENT_PAGE)
        req.reply(mapOf("data" to mapOf(
            "article" to oceanArticle(article, viewer, req.needs()),
            "commentResult" to comments.map { oceanComment(it, article, viewer) }
        )))
    }

    // A page of replies older than upperBoundArticleId (the newest when it is 0), newest first.
    route("GET", "/api/ocean/article/comments") { req ->
        val viewer = req.member
        val article = article(req.queryLong("articleId") ?: -1L) ?: return@route req.articleNotFound()
        val upperBound = req.queryLong("upperBoundArticleId") ?: 0L
        val comments = state.repliesOf(article.id, null)
            .filter { visible(it.authorId, viewer) && (upperBound <= 0 || it.id < upperBound) }
            .sortedByDescending { it.id }
            .take((req.queryInt("fetchCount") ?: COMMENT_PAGE).coerceIn(0, 100))
        req.reply(mapOf("data" to comments.map { oceanComment(it, article, viewer) }))
    }

    // For each asked article, its latest replies (oldest of them first).
    route("GET", "/api/ocean/articles/relevant-comments") { req ->
        val viewer = req.member
        val count = (req.queryLong("fetchCount") ?: 3L).toInt().coerceIn(0, 100)
        val data = req.ids("articleIds").mapNotNull { it.toLongOrNull()?.let { id -> article(id) } }.map { article ->
            val comments = state.repliesOf(article.id, null).filter { visible(it.authorId, viewer) }.takeLast(count)
            mapOf("headArticleId" to article.id, "comments" to comments.map {
                mapOf("id" to it.id, "memberChannelId" to it.authorId, "content" to it.text,
                    "imageUrl" to it.images.firstOrNull(), "cTime" to it.createdAt / 1000)
            })
        }
        req.reply(mapOf("data" to data))
    }

    route("GET", "/api/ocean/channels/simple") { req ->
        val info = req.ids("channelIds").mapNotNull { it.toLongOrNull() }.mapNotNull { state.members[it] }.map {
            mapOf("channelId" to it.id, "channelName" to it.nickname, "image" to it.avatarUrl.orEmpty())
        }
        req.reply(mapOf("channelInfo" to info))
    }

    // A channel is run by its own member; no one else manages it.
    route("GET", "/api/ocean/channel/managers") { req ->
        val owner = req.queryLong("channelId")?.let { state.members[it] }
        req.reply(mapOf(
            "creator" to owner?.let { mapOf("channelId" to it.id, "channelName" to it.nickname, "image" to it.avatarUrl.orEmpty()) },
            "managers" to emptyList<Any>()
        ))
    }

    // An author deletes their article or reply.
    route("DELETE", "/api/ocean/article") { req ->
        val member = req.requireMember()
        val id = req.queryLong("articleId") ?: throw HttpError(400, "no articleId")
        val article = article(id)
        val reply = state.replies[id]?.takeUnless { it.deleted }
        when {
            article != null -> {
                if (article.authorId != member.id) throw HttpError(403, "not the author")
                article.deleted = true
            }
            reply != null -> {
                if (reply.authorId != member.id) throw HttpError(403, "not the author")
                reply.deleted = true
            }
            else -> return@route req.articleNotFound()
        }
        req.reply(mapOf("isSuccess" to true))
    }

    route("POST", "/api/ocean/article/impeach") { req ->
        val member = req.requireMember()
        val id = req.field("articleId")?.toLongOrNull() ?: throw HttpError(400, "no articleId")
        val kind = if (state.replies.containsKey(id)) TARGET_REPLY else TARGET_ARTICLE
        if (kind == TARGET_ARTICLE) requireArticle(id)
        state.addReport(member.id, kind, id, req.field("description").orEmpty())
        req.reply(mapOf("isSuccess" to true))
    }

    route("POST", "/api/ocean/article/collect") { req ->
        val member = req.requireMember()
        val article = requireArticle(req.field("articleId")?.toLongOrNull())
        if (req.field("isCollect")?.toBoolean() == true) {
            state.bookmarks.add(member.id to article.id)
        } else {
            state.bookmarks.remove(member.id to article.id)
        }
        req.reply(mapOf("isSuccess" to true))
    }

    route("GET", "/api/ocean/blacklist") { req ->
        val member = req.requireMember()
        req.reply(mapOf("channelIds" to state.blocks.filter { it.first == member.id }.map { it.second }))
    }

    route("POST", "/api/ocean/blacklist") { req ->
        val member = req.requireMember()
        val channelId = req.field("channelId")?.toLongOrNull() ?: throw HttpError(400, "no channelId")
        if (channelId == member.id) throw HttpError(400, "can't block oneself")
        state.blocks.add(member.id to channelId)
        req.reply(mapOf("isSuccess" to true))
    }

    route("DELETE", "/api/ocean/blacklist") { req ->
        val member = req.requireMember()
        val channelId = req.queryLong("channelId") ?: throw HttpError(400, "no channelId")
        req.reply(mapOf("isSuccess" to state.blocks.remove(member.id to channelId)))
    }

    route("GET", "/api/ocean/article/whitelist") { req ->
        val member = req.requireMember()
        req.reply(mapOf("isInWhiteList" to (member.id in articleWhiteList)))
    }

    route("GET", "/api/ocean/channels/phone-authentication") { req ->
        val data = req.ids("channelIds").mapNotNull { it.toLongOrNull() }.map { id ->
            mapOf("channelId" to id, "hadPhoneAuthentication" to (state.members[id]?.phoneBound == true))
        }
        req.reply(mapOf("data" to data))
    }

    // A member is in a club (a channel) that is theirs or that they follow.
    route("GET", "/api/ocean/club/joined") { req ->
        val member = req.requireMember()
        val channelId = req.queryLong("channelId") ?: throw HttpError(400, "no channelId")
        req.reply(mapOf("isJoin" to (channelId == member.id || (member.id to channelId) in state.follows)))
    }

    // Announcements of a club are its pinned articles; only the club's own member pins them.
    route("POST", "/api/ocean/club/announcement") { req ->
        val member = req.requireMember()
        val channelId = req.field("channelId")?.toLongOrNull() ?: throw HttpError(400, "no channelId")
        if (channelId != member.id) throw HttpError(403, "not the club's manager")
        val article = requireArticle(req.field("articleId")?.toLongOrNull())
        article.pinned = req.field("isPinned")?.toBoolean() == true
        req.reply(mapOf("isSuccess" to true))
    }

    route("GET", "/api/ocean/club/announcements") { req ->
        val channelId = req.queryLong("channelId")?.toString() ?: throw HttpError(400, "no channelId")
        val viewer = req.member
        val pinned = state.articlesOf(channelId, null).filter { it.pinned }
        req.reply(mapOf("list" to pinned.map {
            mapOf("article" to oceanArticle(it, viewer, null), "isPinned" to true, "pinnedTime" to it.updatedAt)
        }))
    }

    route("DELETE", "/api/ocean/club/announcement") { req ->
        val member = req.requireMember()
        if (req.queryLong("channelId") != member.id) throw HttpError(403, "not the club's manager")
        val article = requireArticle(req.queryLong("articleId"))
        article.pinned = false
        req.reply(mapOf("isSuccess" to true))
    }
}

private const val COMMENT_PAGE = 20
