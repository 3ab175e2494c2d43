/*
 * Part of the stand-in backend server (see StandInServer.kt): the REST endpoints of the live-video
 * SDK (io.privobex, CmsServiceEndPoint) that the community's live page uses: the list of lives and one
 * live. A live is an article of kind "live" in State or published by the data file: its board is its
 * status ("live", "upcoming", "ended"), its creation time its start time, its first image its cover
 * and its video URL its stream;
 * the live's chat room has the live's id, and the watchers now are the members in that room.
 */
package com.privovio.standin.server.routes

import com.privovio.standin.server.Article
import com.privovio.standin.server.HttpError
import com.privovio.standin.server.StandInServer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

const val KIND_LIVE = "live"

private fun time(millis: Long): String =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(millis))

/** A live in the SDK's JSON (snake_case; booleans always given, as the SDK reads them as primitives). */
private fun StandInServer.liveDetail(live: Article): Map<String, Any?> = mapOf(
    "id" to live.id.toString(),
    "type" to "live",
    "title" to live.title.orEmpty(),
    "synopsis" to live.text,
    "cover_url" to live.images.firstOrNull(),
    "poster_url" to live.images.firstOrNull(),
    "stream_url" to live.videoUrl,
    "status" to live.board,
    "start_time" to time(live.createdAt),
    "created_at" to time(live.createdAt),
    "dvr_enabled" to false,
    "available" to true,
    "viewing_history_enabled" to false,
    "chatroom" to mapOf("name" to live.id.toString()),
    "ccu_statistic_summary" to mapOf("current" to chat.onlineCount(live.id))
)

fun StandInServer.privobexRoutes() {
    route("GET", "/api/v1/member/lives") { req ->
        val status = req.query("status")
        val lives = state.articlesOf(null, null, KIND_LIVE, published.values).filter { status == null || it.board == status }
        req.reply(lives.map { liveDetail(it) })
    }

    route("GET", "/api/v1/member/lives/{id}") { req ->
        val live = req.path("id").toLongOrNull()?.let { article(it) }?.takeIf { it.kind == KIND_LIVE }
            ?: throw HttpError(404, "no such live")
        req.reply(liveDetail(live))
    }
}
