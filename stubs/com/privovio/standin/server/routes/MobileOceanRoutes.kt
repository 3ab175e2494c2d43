/*
 * Part of the stand-in backend server (see StandInServer.kt): the mobile forum service's routes,
 * matching backend2's MobileOceanService paths: like, reply and post (multipart: a JSON part
 * "param" and image parts "images", kept in memory and served back by URL).
 */
package com.privovio.standin.server.routes

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.privovio.standin.server.HttpError
import com.privovio.standin.server.Req
import com.privovio.standin.server.StandInServer
import com.privovio.standin.server.StockTag

fun StandInServer.mobileOceanRoutes() {
    // Likes an article or a reply.
    route("POST", "/api/mobileocean/article/like") { req ->
        val member = req.requireMember()
        val id = req.queryLong("articleId") ?: throw HttpError(400, "no articleId")
        val kind = when {
            state.articles[id]?.deleted == false -> "article"
            state.replies[id]?.deleted == false -> "reply"
            else -> throw HttpError(404, "no such article")
        }
        state.setLike(member.id, kind, id, true)
        req.reply(mapOf("isSuccess" to true))
    }
    route("POST", "/api/mobileocean/article/reply") { req ->
        val member = req.requireMember()
        val param = req.jsonParam()
        val articleId = param.get("articleId")?.asLong ?: throw HttpError(400, "no articleId")
        if (state.articles[articleId]?.deleted != false) throw HttpError(404, "no such article")
        val reply = state.addReply(articleId, member.id, param.get("content")?.asString.orEmpty(), req.keepImages())
        req.reply(mapOf("isSuccess" to true, "errorCode" to 0, "errorMessage" to null, "newArticleId" to reply.id))
    }
    // Posts in a club channel (club.channelId) or on a stock's board (append.stockId).
    route("POST", "/api/mobileocean/article") { req ->
        val member = req.requireMember()
        val param = req.jsonParam()
        val club = param.getAsJsonObject("club")
        val question = param.getAsJsonObject("question")
        val append = param.getAsJsonObject("append") ?: JsonObject()
        val board = club?.get("channelId")?.asLong?.toString() ?: append.get("stockId")?.takeUnless { it.isJsonNull }?.asString
            ?: throw HttpError(400, "no channel or stock")
        val tags = append.getAsJsonArray("stockTags")?.map { it.asJsonObject }?.map {
            StockTag(it.get("tweetEntryId").asString, when (it.get("type")?.asString) { "Bull" -> true; "Bear" -> false; else -> null })
        }.orEmpty()
        val imageUrls = append.getAsJsonArray("imageUrls")?.map { it.asString }.orEmpty()
        val article = state.addArticle(
            authorId = member.id,
            board = board,
            kind = if (question != null) "question" else "article",
            title = null,
            text = param.get("content")?.asString.orEmpty(),
            images = req.keepImages() + imageUrls,
            videoUrl = append.get("videoUrl")?.takeUnless { it.isJsonNull }?.asString,
            stockTags = tags,
            bonus = question?.get("bonus")?.asInt ?: 0
        )
        req.reply(mapOf("isSuccess" to true, "errorCode" to 0, "errorMessage" to null, "newArticleId" to article.id))
    }
}

/** The multipart request's JSON part "param". */
private fun Req.jsonParam(): JsonObject {
    val part = parts.firstOrNull { it.name == "param" } ?: throw HttpError(400, "no param part")
    return JsonParser.parseString(String(part.bytes, Charsets.UTF_8)).asJsonObject
}

/** Keeps the request's image parts and returns their URLs. */
private fun Req.keepImages(): List<String> =
    parts.filter { it.name == "images" }.map { server.keepMedia(it.bytes, it.contentType) }
