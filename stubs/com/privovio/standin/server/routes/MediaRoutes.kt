/*
 * Part of the stand-in backend server (see StandInServer.kt): the video service that backend2's
 * MediaService calls (`/api/media/...`). The catalogue is a few made-up videos held here (free ones and
 * paid ones); a paid video is the member's to watch only when the member is VIP, and only then is its
 * address given (an empty HLS playlist served back here).
 */
package com.privovio.standin.server.routes

import com.privovio.standin.server.HttpError
import com.privovio.standin.server.Member
import com.privovio.standin.server.Reply
import com.privovio.standin.server.StandInServer
import java.util.concurrent.TimeUnit

private class Video(val id: Long, val title: String, val price: Double, val chargeType: Int, val tags: List<Int>, val daysAgo: Long)

private val catalogue = listOf(
    Video(1, "Market open review", 0.0, 0, listOf(1), 1),
    Video(2, "Reading institutional flows", 0.0, 0, listOf(1, 2), 3),
    Video(3, "Strategy class: foreign investors", 299.0, 1, listOf(2), 5),
    Video(4, "Strategy class: investment trusts", 299.0, 1, listOf(2), 8),
    Video(5, "Weekly outlook", 0.0, 0, listOf(3), 10)
)

fun StandInServer.mediaRoutes() {
    fun hasAuth(video: Video, member: Member?) = video.price == 0.0 || member != null && state.isVip(member.id)

    fun json(video: Video, member: Member?) = mapOf(
        "id" to video.id, "title" to video.title, "previewImageUrl" to null, "price" to video.price,
        "hasAuth" to hasAuth(video, member), "chargeType" to video.chargeType, "tags" to video.tags,
        "createTime" to TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(video.daysAgo))
    )

    fun video(req: com.privovio.standin.server.Req) =
        catalogue.firstOrNull { it.id == req.queryLong("mediaId") } ?: throw HttpError(404, "no such video")

    // chargeType -1 (or none) takes every charge type; tags filter when given.
    route("GET", "/api/media/list") { req ->
        val chargeType = req.queryInt("chargeType") ?: -1
        val tags = req.query("tags").orEmpty().split(',').mapNotNull { it.trim().toIntOrNull() }
        val videos = catalogue.filter { (chargeType < 0 || it.chargeType == chargeType) && (tags.isEmpty() || it.tags.any(tags::contains)) }
        req.reply(videos.drop(req.queryInt("skipCount") ?: 0).take(req.queryInt("fetchCount") ?: 20).map { json(it, req.member) })
    }

    route("GET", "/api/media/paid") { req ->
        val member = req.requireMember()
        val videos = catalogue.filter { it.price > 0 && hasAuth(it, member) }
        req.reply(videos.drop(req.queryInt("skipCount") ?: 0).take(req.queryInt("fetchCount") ?: 20).map { json(it, member) })
    }

    route("GET", "/api/media/info") { req -> req.reply(json(video(req), req.member)) }

    route("GET", "/api/media/url") { req ->
        val video = video(req)
        if (!hasAuth(video, req.member)) throw HttpError(403, "not allowed to watch this video")
        req.reply(mapOf("url" to url("media/video/${video.id}.m3u8")))
    }

    route("GET", "/media/video/{file}") { req ->
        if (catalogue.none { "${it.id}.m3u8" == req.path("file") }) throw HttpError(404, "no such video")
        Reply(200, "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n#EXT-X-ENDLIST\n".toByteArray(), "application/vnd.apple.mpegurl")
    }
}
