/*
 * Part of the stand-in backend server (see StandInServer.kt): the mobileocean service that backend2's
 * MobileOceanService calls (/api/mobileocean/...): create an article or a question (multipart: a JSON
 * "param" part and "images" parts, kept as media), reply to one, like an article or a reply, one
 * article with its replies, the articles of followed channels, follow and leave a channel,
 * suggestions sent to the app's board, and the popular stocks. Posting and replying need a member who
 * may speak (OceanRoutes: a bound phone or the white list); others get the app's "bind your phone"
 * error code.
 */
package com.privovio.standin.server.routes

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.privovio.standin.server.Article
import com.privovio.standin.server.ArticleReply
import com.privovio.standin.server.HttpError
import com.privovio.standin.server.Member
import com.privovio.standin.server.Req
import com.privovio.standin.server.StandInServer
import com.privovio.standin.server.StockTag

/** The JSON "param" part of a multipart request. */
private fun Req.jsonParam(): JsonObject {
    val part = parts.firstOrNull { it.name == "param" } ?: throw HttpError(400, "no param part")
    return runCatching { JsonParser.parseString(String(part.bytes, Charsets.UTF_8)).asJsonObject }
        .getOrElse { throw HttpError(400, "bad param") }
}

/** The "images" parts, kept in memory; their URLs in order. */
private fun Req.keepImages(): List<String> =
    parts.filter { it.name == "images" }.map { server.keepMedia(it.bytes, it.contentType) }

private fun JsonObject.str(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString
private fun JsonObject.obj(name: String): JsonObject? = get(name)?.takeUnless { it.isJsonNull }?.asJsonObject
private fun JsonElement.strOf(name: String): String? = (this as? JsonObject)?.str(name)

/** An answer refused because the member may not speak yet. */
private fun Req.speakRefused() = reply(mapOf(
    "isSuccess" to false, "errorCode" to SPEAK_NOT_ALLOWED, "errorMessage" to "請先綁定手機", "newArticleId" to null
))

/** The mobile service's numbers for the kinds: 0 an article, 1 a question. */
private fun Article.typeValue(): Int = if (kind == KIND_QUESTION) 1 else 0

/** An article as the mobile service lists it. */
private fun StandInServer.mobileArticle(article: Article, viewer: Member?): Map<String, Any?> {
    val ocean = oceanArticle(article, viewer, null)
    @Suppress("UNCHECKED_CAST")
    val author = ocean["authorInfo"] as Map<String, Any?>
    return mapOf(
        "articleId" to article.id,
        "articleType" to if (article.kind == KIND_QUESTION) "Question" else "GeneralArticle",
        "content" to article.text,
        "createTime" to article.createdAt / 1000,
        "contentImage" to article.images.firstOrNull(),
        "contentVideoPath" to article.videoUrl,
        "sourceUrl" to "",
        "stockTags" to ocean["stockTags"],
        "likeCount" to ocean["likeCount"],
        "replyCount" to ocean["replyCount"],
        "retweetCount" to 0,
        "isLiked" to ocean["isLiked"],
        "isCollected" to ocean["isCollected"],
        "authorChannelId" to author["channelId"],
        "authorName" to author["channelName"],
        "authorImage" to author["image"],
        "levelInfo" to author["levelInfo"],
        "isFollowedAuthor" to ocean["isFollowedAuthor"],
        "askInfo" to ocean["askInfo"],
        "isAnonymous" to ocean["isAnonymous"]
    )
}

/**
 * Who may read a question's answers: its asker and those who answered it; any other member sees them
 * locked. Other articles' replies are open to all.
 */
private fun StandInServer.mayReadReplies(article: Article, viewer: Member?): Boolean =
    article.kind != KIND_QUESTION ||
        (viewer != null && (viewer.id == article.authorId || state.repliesOf(article.id, null).any { it.authorId == viewer.id }))

private fun StandInServer.mobileReply(reply: ArticleReply, article: Article, viewer: Member?): Map<String, Any?> {
    val member = state.members[reply.authorId]
    return mapOf(
        "articleId" to reply.id,
        "content" to reply.text,
        "createTime" to reply.createdAt / 1000,
        "contentImage" to reply.images.firstOrNull(),
        "contentVideoPath" to "",
        "likeCount" to state.likeCount(TARGET_REPLY, reply.id),
        "isLiked" to (viewer != null && state.likedBy(viewer.id, TARGET_REPLY, reply.id)),
        "authorChannelId" to reply.authorId,
        "authorName" to member?.nickname.orEmpty(),
        "authorImage" to member?.avatarUrl.orEmpty(),
        "levelInfo" to mapOf("currentLevel" to level(reply.authorId)),
        "isFollowedAuthor" to (viewer != null && (viewer.id to reply.authorId) in state.follows),
        "ableToReadReply" to (viewer?.id == reply.authorId || mayReadReplies(article, viewer))
    )
}

fun StandInServer.mobileOceanRoutes() {
    // One article with all its replies, oldest first.
    route("GET", "/api/mobileocean/article") { req ->
        val viewer = req.member
        val article = article(req.queryLong("articleId") ?: -1L)?.takeIf { visible(it.authorId, viewer) }
            ?: return@route req.articleNotFound()
        val fields = oceanArticle(article, viewer, null)
        @Suppress("UNCHECKED_CAST")
        val author = fields["authorInfo"] as Map<String, Any?>
        val replies = state.repliesOf(article.id, null).filter { visible(it.authorId, viewer) }
        req.reply(mapOf(
            "articleId" to article.id,
            "articleType" to article.typeValue(),
            "content" to article.text,
            "createTime" to article.createdAt / 1000,
            "contentImage" to article.images.firstOrNull(),
            "multipleImages" to article.images,
            "contentVideoPath" to article.videoUrl,
            "stockTags" to fields["stockTags"],
            "likeCount" to fields["likeCount"],
            "replyCount" to replies.size,
            "isLiked" to fields["isLiked"],
            "isCollected" to fields["isCollected"],
            "authorChannelId" to author["channelId"],
            "authorName" to author["channelName"],
            "authorImage" to author["image"],
            "levelInfo" to author["levelInfo"],
            "isFollowedAuthor" to fields["isFollowedAuthor"],
            "askInfo" to fields["askInfo"],
            "hasAuthToReadReply" to mayReadReplies(article, viewer),
            "replyList" to replies.map { mobileReply(it, article, viewer) }
        ))
    }

    // Likes an article or a reply (ids are unique across both).
    route("POST", "/api/mobileocean/article/like") { req ->
        val member = req.requireMember()
        val id = req.queryLong("articleId") ?: throw HttpError(400, "no articleId")
        val kind = when {
            article(id) != null -> TARGET_ARTICLE
            state.replies[id]?.deleted == false -> TARGET_REPLY
            else -> return@route req.articleNotFound()
        }
        state.setLike(member.id, kind, id, true)
        req.reply(mapOf("isSuccess" to true))
    }

    route("POST", "/api/mobileocean/article/reply") { req ->
        val member = req.requireMember()
        val param = req.jsonParam()
        val article = article(param.str("articleId")?.toLongOrNull() ?: -1L) ?: return@route req.articleNotFound()
        if (!maySpeak(member)) return@route req.speakRefused()
        val content = param.str("content").orEmpty()
        val images = req.keepImages()
        if (content.isBlank() && images.isEmpty()) throw HttpError(400, "empty reply")
        val reply = state.addReply(article.id, member.id, content, images)
        article.updatedAt = reply.createdAt
        req.reply(mapOf("isSuccess" to true, "errorCode" to 0, "errorMessage" to null, "newArticleId" to reply.id))
    }

    // An article (or a question, with its bonus) posted to a club channel, to its stock, or to the
    // board of its first stock tag.
    route("POST", "/api/mobileocean/article") { req ->
        val member = req.requireMember()
        val param = req.jsonParam()
        if (!maySpeak(member)) return@route req.speakRefused()
        val content = param.str("content").orEmpty()
        val append = param.obj("append") ?: JsonObject()
        val question = param.obj("question")
        val club = param.obj("club")
        val tags = append.get("stockTags")?.takeUnless { it.isJsonNull }?.asJsonArray?.mapNotNull { tag ->
            val code = tag.strOf("tweetEntryId")?.takeIf { it.isNotEmpty() } ?: return@mapNotNull null
            StockTag(code, when (tag.strOf("type")) { "Bull" -> true; "Bear" -> false; else -> null })
        }.orEmpty().distinctBy { it.code }
        val images = req.keepImages() + (append.get("imageUrls")?.takeUnless { it.isJsonNull }?.asJsonArray?.map { it.asString }.orEmpty())
        if (content.isBlank()) throw HttpError(400, "empty content")
        val board = club?.str("channelId") ?: append.str("stockId") ?: tags.firstOrNull()?.code ?: ""
        val article = state.addArticle(
            authorId = member.id,
            board = board,
            kind = if (question != null) KIND_QUESTION else KIND_ARTICLE,
            title = null,
            text = content,
            images = images.take(3),
            videoUrl = append.str("videoUrl")?.takeIf { it.isNotEmpty() },
            stockTags = tags,
            bonus = question?.str("bonus")?.toIntOrNull() ?: 0
        )
        if (question?.str("isAnonymous")?.toBoolean() == true) anonymousQuestions.add(article.id)
        req.reply(mapOf("isSuccess" to true, "errorCode" to 0, "errorMessage" to null, "newArticleId" to article.id))
    }

    // A suggestion goes to the app's own board ("advice"), with the device it came from.
    route("POST", "/api/mobileocean/advice") { req ->
        val member = req.requireMember()
        val content = req.field("content")?.takeIf { it.isNotBlank() } ?: throw HttpError(400, "empty content")
        val device = listOfNotNull(req.field("mobile"), req.field("androidVersion"), req.field("version")).joinToString(" / ")
        val article = state.addArticle(member.id, "advice", KIND_ARTICLE, device, content)
        req.reply(mapOf("isResponseSuccess" to true, "articleId" to article.id))
    }

    route("POST", "/api/mobileocean/channel/follow") { req ->
        val member = req.requireMember()
        val channelId = req.field("channelId")?.toLongOrNull() ?: throw HttpError(400, "no channelId")
        if (channelId == member.id || !state.members.containsKey(channelId)) throw HttpError(400, "can't follow this channel")
        state.follows.add(member.id to channelId)
        req.reply(mapOf("isSuccess" to true))
    }

    route("DELETE", "/api/mobileocean/channel/follow") { req ->
        val member = req.requireMember()
        val channelId = req.queryLong("channelId") ?: throw HttpError(400, "no channelId")
        req.reply(mapOf("isSuccess" to state.follows.remove(member.id to channelId)))
    }

    // The articles of the channels the member follows, newest first. Channels have no category
    // here, so every category lists them all.
    route("GET", "/api/mobileocean/channels/followed/articles") { req ->
        val member = req.requireMember()
        val followed = state.follows.filter { it.first == member.id }.map { it.second }.toSet()
        val page = discussArticles(member) { it.authorId in followed }
            .latestPage(req.queryLong("baseArticleId") ?: 0L, req.queryInt("fetchCount") ?: 20)
        req.reply(mapOf("articles" to page.map { mobileArticle(it, member) }))
    }

    // Popular stocks: the stocks and ETFs of the market data file by traded value in their latest
    // session (the one going on, or the last whole day), most traded first; of one market when
    // marketType (2 listed, 3 OTC) is given. The list is valid for a minute.
    route("POST", "/api/mobileocean/stocks/popular") { req ->
        val take = req.field("take")?.toIntOrNull() ?: 20
        val skip = req.field("skip")?.toIntOrNull() ?: 0
        val marketType = req.field("marketType")?.toIntOrNull()
        val ranked = market.stocks
            .filter { stock ->
                val code = stock.marketCode() ?: return@filter false
                stock.kind != "index" && (marketType == null || code.first == marketType)
            }
            .sortedByDescending { stock -> market.daily(stock.code).last().let { it.close * it.volume } }
        val stocks = ranked.withIndex().drop(skip).take(take).map { (index, stock) ->
            mapOf("key" to stock.code, "name" to stock.name, "ranking" to index + 1)
        }
        req.reply(mapOf("stocks" to stocks, "updatedInSeconds" to 60))
    }
}
