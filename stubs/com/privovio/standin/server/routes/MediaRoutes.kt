/*
 * Part of the stand-in backend server (see StandInServer.kt): the video ("media") service that
 * backend2's MediaService calls (/api/media/...). A video is an article of kind "media" in State or
 * published by the data file: its
 * board holds its tag ids ("1,3"), its bonus its price (0: free), its first image its preview and its
 * video URL where it plays from. A member may watch a free video, any video while VIP, or one bought
 * (a purchase of product "media:<id>").
 */
package com.privovio.standin.server.routes

import com.privovio.standin.server.Article
import com.privovio.standin.server.HttpError
import com.privovio.standin.server.Member
import com.privovio.standin.server.StandInServer

const val KIND_MEDIA = "media"

/** chargeType of a free video and of a paid one; 0 asks for both. */
const val CHARGE_FREE = 1
const val CHARGE_PAID = 2

private fun Article.tagIds(): List<Int> = board.split(',').mapNotNull { it.trim().toIntOrNull() }

private fun StandInServer.bought(member: Member?, media: Article): Boolean =
    member != null && state.purchases.any { it.memberId == member.id && it.productId == "media:${media.id}" }

private fun StandInServer.mayWatch(member: Member?, media: Article): Boolean =
    media.bonus == 0 || (member != null && state.isVip(member.id)) || bought(member, media)

private fun StandInServer.mediaInfo(media: Article, member: Member?): Map<String, Any?> = mapOf(
    "id" to media.id,
    "title" to media.title.orEmpty(),
    "previewImageUrl" to media.images.firstOrNull().orEmpty(),
    "price" to media.bonus.toDouble(),
    "hasAuth" to mayWatch(member, media),
    "chargeType" to if (media.bonus == 0) CHARGE_FREE else CHARGE_PAID,
    "tags" to media.tagIds(),
    "createTime" to media.createdAt
)

private fun StandInServer.requireMedia(id: Long?): Article =
    id?.let { article(it) }?.takeIf { it.kind == KIND_MEDIA } ?: throw HttpError(404, "no such video")

fun StandInServer.mediaRoutes() {
    route("GET", "/api/media/list") { req ->
        val member = req.member
        val chargeType = req.queryInt("chargeType") ?: 0
        val tags = req.query("tags").orEmpty().split(',').mapNotNull { it.trim().toIntOrNull() }
        val page = state.articlesOf(null, null, KIND_MEDIA, published.values)
            .filter { chargeType == 0 || (chargeType == CHARGE_FREE) == (it.bonus == 0) }
            .filter { tags.isEmpty() || it.tagIds().any { tag -> tag in tags } }
            .drop((req.queryInt("skipCount") ?: 0).coerceAtLeast(0))
            .take((req.queryInt("fetchCount") ?: 20).coerceIn(0, 100))
        req.reply(page.map { mediaInfo(it, member) })
    }

    // The videos the member bought.
    route("GET", "/api/media/paid") { req ->
        val member = req.requireMember()
        val page = state.articlesOf(null, null, KIND_MEDIA, published.values).filter { bought(member, it) }
            .drop((req.queryInt("skipCount") ?: 0).coerceAtLeast(0))
            .take((req.queryInt("fetchCount") ?: 20).coerceIn(0, 100))
        req.reply(page.map { mediaInfo(it, member) })
    }

    route("GET", "/api/media/info") { req ->
        req.reply(mediaInfo(requireMedia(req.queryLong("mediaId")), req.member))
    }

    route("GET", "/api/media/url") { req ->
        val media = requireMedia(req.queryLong("mediaId"))
        if (!mayWatch(req.member, media)) throw HttpError(403, "not allowed to watch")
        req.reply(mapOf("url" to media.videoUrl))
    }
}
