/*
 * Part of the stand-in backend server (see StandInServer.kt): the common service that backend2's
 * CommonService calls (`/api/common/...`): headline and per-stock news from the data file (each with a
 * page served back here, and click counts kept per server), the member's nickname and picture, an
 * access token for the logged-in web pages, and the serial-number service, which always refuses.
 */
package com.privovio.standin.server.routes

import com.privovio.standin.server.HttpError
import com.privovio.standin.server.MarketData
import com.privovio.standin.server.Reply
import com.privovio.standin.server.StandInServer
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

fun StandInServer.commonRoutes() {
    /** News id to click count. */
    val clicks = HashMap<Long, Int>()

    fun newsJson(news: MarketData.News) = mapOf(
        "id" to news.id.toString(), "title" to news.title, "url" to url("news/${news.id}"), "sourceName" to news.source,
        "newsTime" to TimeUnit.MILLISECONDS.toSeconds(news.time), "tags" to news.codes.joinToString(","),
        "viewCount" to (clicks[news.id] ?: 0).toString(), "likeCount" to 0, "reTweetCount" to 0, "hasLiked" to false
    )

    /** The page of [all] after the item [offsetId] (from the start when 0 or unknown). */
    fun page(all: List<MarketData.News>, offsetId: Long, pageIndex: Int, pageSize: Int): List<MarketData.News> {
        val from = all.indexOfFirst { it.id == offsetId } + 1
        return all.drop(from).drop((pageIndex - 1).coerceAtLeast(0) * pageSize).take(pageSize.coerceAtLeast(0))
    }

    route("GET", "/api/common/news/headline") { req ->
        val news = page(market.newsOf(null), req.queryLong("offsetNewsId") ?: 0, req.queryInt("pageIndex") ?: 1, req.queryInt("pageSize") ?: 20)
        req.reply(news.map(::newsJson))
    }

    // News of a stock from [beforeDays] days before fromDate ("yyyy/MM/dd") up to now.
    route("GET", "/api/common/news/stock") { req ->
        val code = req.query("stockNumber") ?: throw HttpError(400, "missing stockNumber")
        val from = req.query("fromDate")?.let {
            runCatching { SimpleDateFormat("yyyy/MM/dd", Locale.US).apply { timeZone = MarketData.TAIPEI }.parse(it)!!.time }.getOrNull()
        } ?: System.currentTimeMillis()
        val since = from - TimeUnit.DAYS.toMillis((req.queryInt("beforeDays") ?: 0).toLong())
        val all = market.newsOf(code).filter { it.time >= since }
        val news = page(all, req.queryLong("offsetArticleId") ?: 0, req.queryInt("pageIndex") ?: 1, req.queryInt("pageSize") ?: 20)
        req.reply(news.map(::newsJson))
    }

    route("GET", "/news/{id}") { req ->
        val news = market.news.firstOrNull { it.id.toString() == req.path("id") } ?: throw HttpError(404, "no such news")
        Reply(200, "<html><body><h1>${news.title}</h1><p>${news.source}</p><p>${news.summary}</p></body></html>".toByteArray(),
            "text/html; charset=utf-8")
    }

    route("POST", "/api/common/news/click") { req ->
        val id = req.field("articleId")?.toLongOrNull() ?: throw HttpError(400, "missing articleId")
        if (market.news.none { it.id == id }) throw HttpError(404, "no such news")
        clicks[id] = (clicks[id] ?: 0) + 1
        req.reply(mapOf("isSuccess" to true))
    }

    route("POST", "/api/common/member/nickname") { req ->
        val member = req.requireMember()
        val nickname = req.field("nickname")?.trim()
        if (nickname.isNullOrEmpty()) throw HttpError(400, "empty nickname")
        member.nickname = nickname
        req.reply(mapOf("nickname" to member.nickname))
    }

    route("POST", "/api/common/member/image") { req ->
        val member = req.requireMember()
        member.avatarUrl = req.keepUploads().firstOrNull() ?: throw HttpError(400, "no image")
        req.reply(mapOf("imagePath" to member.avatarUrl))
    }

    route("GET", "/api/common/member/accesstoken") { req ->
        req.reply(mapOf("accessToken" to req.requireMember().token))
    }

    route("POST", "/api/common/serialnumber") { req ->
        req.requireMember()
        req.reply(mapOf("isSuccess" to false))
    }
}
