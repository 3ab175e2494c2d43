/*
 * Stand-in for the app's backend server, which can't be had (README: stubs/). One in-process server on
 * loopback (127.0.0.1, port chosen at start), built on OkHttp's MockWebServer with a routing
 * Dispatcher: HTTP routes with JSON bodies, query strings and multipart image uploads (kept in memory
 * and served back by URL), and two WebSockets (chat, realtime quotes). It keeps what it is sent in
 * memory (State) and serves market data, and what the file's authors published, from the data file it
 * ships (MarketData). Started by tests and
 * by the app's launcher, stopped at the end; nothing in it calls any outside host.
 */
package com.privovio.standin.server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.privovio.standin.server.routes.cellphoneRoutes
import com.privovio.standin.server.routes.customGroup2Routes
import com.privovio.standin.server.routes.customGroupRoutes
import com.privovio.standin.server.routes.chatRoutes
import com.privovio.standin.server.routes.commonRoutes
import com.privovio.standin.server.routes.mediaRoutes
import com.privovio.standin.server.routes.noteExtensionRoutes
import com.privovio.standin.server.routes.notesRoutes
import com.privovio.standin.server.routes.privobexRoutes
import com.privovio.standin.server.routes.mobileOceanRoutes
import com.privovio.standin.server.routes.chartImageRoutes
import com.privovio.standin.server.routes.portalRoutes
import com.privovio.standin.server.routes.realtimeAfterMarketRoutes
import com.privovio.standin.server.routes.trialRoutes
import com.privovio.standin.server.routes.oceanRoutes
import com.privovio.standin.server.routes.relatedStockRoutes
import com.privovio.standin.server.routes.remoteConfigRoutes
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.logging.Level
import java.util.logging.Logger

class StandInServer(
    val state: State = State(),
    val market: MarketData = MarketData.load()
) {
    val gson: Gson = GsonBuilder().serializeNulls().create()

    /** One lock for every route and socket that reads or changes [state]. */
    val lock = Any()

    private val server = MockWebServer()

    /** Held so that its level (set in [start]) stays: java.util.logging keeps loggers weakly. */
    private val serverLogger: Logger = Logger.getLogger(MockWebServer::class.java.name)
    private val routes = CopyOnWriteArrayList<Route>()
    private val sockets = CopyOnWriteArrayList<SocketRoute>()

    /** Body of every failed answer; a service may set the shape its client reads. */
    var errorBody: (status: Int, message: String) -> Any = { status, message ->
        mapOf("code" to status, "message" to message)
    }

    val chat = ChatSocket(this)

    /** What the data file's authors published, as articles beside State's (never in it), its links on this server. */
    val published: Map<Long, Article> by lazy {
        fun link(path: String) = if (path.startsWith("/")) url(path) else path
        market.published.associate {
            it.id to Article(it.id, it.author, it.board, it.kind, it.title, it.text, it.images.map(::link), it.video?.let(::link),
                it.tags.map { code -> StockTag(code, null) }, it.price, it.time, it.time)
        }
    }
    val quotes = QuoteSocket(this)

    init {
        // Each service registers its routes in one place: a `StandInServer.<service>Routes()` function
        // in its own file, called here. Uploaded media are served back from memory.
        route("GET", "/media/{id}") { req ->
            val media = state.media[req.path("id")] ?: throw HttpError(404, "no such media")
            Reply(200, media.bytes, media.contentType)
        }
        cellphoneRoutes()
        chartImageRoutes()
        commonRoutes()
        mediaRoutes()
        portalRoutes()
        realtimeAfterMarketRoutes()
        trialRoutes()
        oceanRoutes()
        mobileOceanRoutes()
        relatedStockRoutes()
        customGroupRoutes()
        customGroup2Routes()
        noteExtensionRoutes()
        notesRoutes()
        privobexRoutes()
        webSocket(CHAT_PATH) { req -> chat.listener(req) }
        webSocket(QUOTE_PATH) { req -> quotes.listener(req) }
        identityProviderRoutes()
        profileRoutes()
        chatRoutes()
        additionalInformationRevisitRoutes()
        remoteConfigRoutes()
    }

    /** Registers a route; [pattern] segments written `{name}` are read with [Req.path]. */
    fun route(method: String, pattern: String, handler: (Req) -> Reply) {
        routes.add(Route(method.uppercase(), pattern.trim('/').split('/'), handler))
    }

    /** Registers a WebSocket endpoint at [path]; the listener is made per connection. */
    fun webSocket(path: String, listener: (Req) -> WebSocketListener) {
        sockets.add(SocketRoute(path.trim('/'), listener))
    }

    /** Starts on [port] (0: one chosen now; the app's start uses the port its settings name). */
    fun start(port: Int = 0): StandInServer {
        serverLogger.level = Level.WARNING
        server.dispatcher = RoutingDispatcher()
        server.start(InetAddress.getByName("127.0.0.1"), port)
        quotes.startClock()
        current = this
        return this
    }

    fun shutdown() {
        if (current === this) current = null
        quotes.stopClock()
        chat.closeAll()
        quotes.closeAll()
        server.shutdown()
    }

    val port: Int get() = server.port

    /** `http://127.0.0.1:<port>/`: the base URL the app's services are pointed at. */
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    fun url(path: String): String = baseUrl + path.trimStart('/')

    fun wsUrl(path: String): String = "ws://127.0.0.1:$port/" + path.trimStart('/')

    /** The chat socket's URL, to which ChatHelper.setWebSocketUrl adds `?chatrooms=`. */
    val chatSocketUrl: String get() = wsUrl(CHAT_PATH)

    /** The realtime-quote socket's URL. */
    val quoteSocketUrl: String get() = wsUrl(QUOTE_PATH)

    /** Keeps an uploaded file in memory and returns the URL it is served back at. */
    fun keepMedia(bytes: ByteArray, contentType: String): String {
        val id = synchronized(lock) { state.addMedia(bytes, contentType) }
        return url("media/$id")
    }

    internal fun dispatch(recorded: RecordedRequest): MockResponse {
        val req = try {
            Req.from(recorded, this)
        } catch (e: HttpError) {
            return failure(e.status, e.message ?: "")
        }
        val segments = req.pathString.trim('/').split('/')
        if (recorded.getHeader("Upgrade").equals("websocket", ignoreCase = true)) {
            val socket = sockets.firstOrNull { it.path == req.pathString.trim('/') }
                ?: return failure(404, "no socket at ${req.pathString}")
            return MockResponse().withWebSocketUpgrade(socket.listener(req))
        }
        var pathMatched = false
        for (route in routes) {
            val params = route.match(segments) ?: continue
            pathMatched = true
            if (route.method != req.method) continue
            req.pathParams = params
            return try {
                val reply = synchronized(lock) { route.handler(req) }
                MockResponse().setResponseCode(reply.status)
                    .setHeader("Content-Type", reply.contentType)
                    .setBody(okio.Buffer().write(reply.body))
            } catch (e: HttpError) {
                failure(e.status, e.message ?: "")
            } catch (e: Exception) {
                e.printStackTrace()
                failure(500, e.toString())
            }
        }
        return failure(if (pathMatched) 405 else 404, "${req.method} ${req.pathString}")
    }

    private fun failure(status: Int, message: String): MockResponse =
        MockResponse().setResponseCode(status)
            .setHeader("Content-Type", JSON)
            .setBody(gson.toJson(errorBody(status, message)))

    private inner class RoutingDispatcher : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse = this@StandInServer.dispatch(request)
    }

    private class Route(val method: String, val pattern: List<String>, val handler: (Req) -> Reply) {
        fun match(segments: List<String>): Map<String, String>? {
            if (segments.size != pattern.size) return null
            val params = HashMap<String, String>()
            for (i in pattern.indices) {
                val p = pattern[i]
                if (p.startsWith("{") && p.endsWith("}")) {
                    params[p.substring(1, p.length - 1)] = segments[i]
                } else if (!p.equals(segments[i], ignoreCase = true)) {
                    return null
                }
            }
            return params
        }
    }

    private class SocketRoute(val path: String, val listener: (Req) -> WebSocketListener)

    companion object {
        /** The server started last and not yet stopped, for the app's settings to point at. */
        @Volatile
        var current: StandInServer? = null
            private set

        const val JSON = "application/json; charset=utf-8"
        const val CHAT_PATH = "chat/websocket"
        const val QUOTE_PATH = "realtime/websocket"
    }
}
