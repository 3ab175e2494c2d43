/*
 * Part of the stand-in backend server (see StandInServer.kt): the realtime-quote WebSocket that
 * com.privovio.additionalinformation (WebSocketProviderImpl, the subscription handlers) and the
 * template's realtime channels (ISubscribeChannel_*_Impl, IDataParser_*_Impl) use, at
 * `ws://127.0.0.1:<port>/realtime/websocket` with `Authorization: Bearer <token>`. It replays the data
 * file's session ticks: a market clock moves one minute every [tickMillis] and each subscribed stock
 * that traded in that minute gets a row. JSON text frames (keys are read in any letter case):
 *  - subscribe: {"action": "subscribe", "providerType", "dataType", "columnNames": [...], "keyNamePath": [...], "value": "2330"}
 *    → {"type": "subscribe", "success": true, "providerId": 7, "providerType", "dataType", "value", "columnNames"}
 *      (two channels may share a data type and value and differ in columns) and at once a
 *      "data" frame with the current row; an unknown data type or code gets "success": false and a "message";
 *  - unsubscribe: {"action": "unsubscribe", "providerId": 7} → {"type": "unsubscribe", "success", "providerId"};
 *  - data: {"type": "data", "providerId", "dataType", "value", "columnNames", "data": [[cell, …], …]},
 *    each row's cells (strings) in the order of the subscription's columnNames (QuoteColumns);
 *  - a new session (resetSession) sends the "ILiquidationSignal" subscribers a row per market.
 * Ping and pong are the app's binary messages: a single byte 9 is answered with a single byte 10.
 */
package com.privovio.standin.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

class QuoteSocket(private val server: StandInServer) {

    class Subscription(
        val providerId: Long,
        val socket: WebSocket,
        val dataType: String,
        val columnNames: List<String>,
        val value: String
    )

    private val subscriptions = CopyOnWriteArrayList<Subscription>()
    private val sockets = CopyOnWriteArrayList<WebSocket>()
    private val providerIds = AtomicLong(0)
    private var scheduler: ScheduledExecutorService? = null

    /** Milliseconds per session minute of the replay; 0 stops the clock (a test then calls [advance]). */
    @Volatile
    var tickMillis: Long = 1000

    /** The minute the replay starts at when the server starts (null: the whole session has traded). */
    var startMinute: Int? = 135

    val dataTypes = setOf(STOCK, INDEX, FUTURES, ENTRUST, SIGNAL)

    fun listener(req: Req): WebSocketListener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            sockets.add(webSocket)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val frame = try {
                JsonParser.parseString(text) as? JsonObject
            } catch (e: Exception) {
                null
            } ?: return
            when (frame.text("action")?.lowercase()) {
                "subscribe" -> subscribe(webSocket, frame)
                "unsubscribe" -> unsubscribe(webSocket, frame.text("providerId")?.toLongOrNull() ?: -1L)
            }
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            if (bytes == PING) webSocket.send(PONG)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            drop(webSocket)
            webSocket.close(code, reason)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = drop(webSocket)

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = drop(webSocket)
    }

    private fun drop(webSocket: WebSocket) {
        sockets.remove(webSocket)
        subscriptions.removeAll { it.socket === webSocket }
    }

    private fun subscribe(webSocket: WebSocket, frame: JsonObject) {
        val dataType = frame.text("dataType").orEmpty()
        val value = frame.text("value").orEmpty()
        val columns = (frame.field("columnNames") as? JsonArray)?.map { it.asString }.orEmpty()
        val failure = when {
            dataType !in dataTypes -> "unknown data type $dataType"
            dataType != SIGNAL && server.market.stock(value) == null -> "unknown commodity $value"
            columns.isEmpty() && dataType != SIGNAL -> "no columns"
            else -> null
        }
        val answer = LinkedHashMap<String, Any?>()
        answer["type"] = "subscribe"
        answer["success"] = failure == null
        answer["providerType"] = frame.text("providerType")
        answer["dataType"] = dataType
        answer["value"] = value
        answer["columnNames"] = columns
        if (failure != null) {
            answer["message"] = failure
            webSocket.send(server.gson.toJson(answer))
            return
        }
        val subscription = Subscription(providerIds.incrementAndGet(), webSocket, dataType, columns, value)
        subscriptions.add(subscription)
        answer["providerId"] = subscription.providerId
        webSocket.send(server.gson.toJson(answer))
        if (dataType != SIGNAL && server.market.quote(value)?.serial != 0L) push(subscription, server.market.minute)
    }

    private fun unsubscribe(webSocket: WebSocket, providerId: Long) {
        val removed = subscriptions.removeAll { it.providerId == providerId && it.socket === webSocket }
        webSocket.send(server.gson.toJson(mapOf("type" to "unsubscribe", "success" to removed, "providerId" to providerId)))
    }

    private fun push(subscription: Subscription, minute: Int, rows: List<List<String>> = listOf(QuoteColumns.row(server.market, subscription.value, subscription.columnNames, minute))) {
        val frame = LinkedHashMap<String, Any?>()
        frame["type"] = "data"
        frame["providerId"] = subscription.providerId
        frame["dataType"] = subscription.dataType
        frame["value"] = subscription.value
        frame["columnNames"] = subscription.columnNames
        frame["data"] = rows
        subscription.socket.send(server.gson.toJson(frame))
    }

    /** Moves the market clock [minutes] on, pushing each minute's rows; returns the new minute. */
    @Synchronized
    fun advance(minutes: Int = 1): Int {
        val market = server.market
        repeat(minutes) {
            if (market.minute >= market.lastMinute) return market.minute
            market.minute = market.minute + 1
            val m = market.minute
            for (s in subscriptions) {
                if (s.dataType == SIGNAL) continue
                if (market.stock(s.value)?.ticks?.any { it.minute == m } == true) push(s, m)
            }
        }
        return market.minute
    }

    /** Starts the session over at [minute] and sends the liquidation signal of each market. */
    @Synchronized
    fun resetSession(minute: Int = 0) {
        server.market.minute = minute
        for (s in subscriptions.filter { it.dataType == SIGNAL }) {
            val rows = listOf("2", "4").map { marketType ->
                s.columnNames.map { c -> if (c == "市場類型") marketType else if (c == "流程群組") "1" else "" }
            }
            push(s, minute, rows)
        }
    }

    internal fun startClock() {
        startMinute?.let { server.market.minute = it }
        if (tickMillis <= 0) return
        scheduler = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "stand-in quote clock").apply { isDaemon = true } }
            .also { it.scheduleAtFixedRate({ advance() }, tickMillis, tickMillis, TimeUnit.MILLISECONDS) }
    }

    internal fun stopClock() {
        scheduler?.shutdownNow()
        scheduler = null
    }

    fun closeAll() {
        sockets.forEach { it.close(1001, "server stopped") }
        sockets.clear()
        subscriptions.clear()
    }

    /** Subscriptions open now, for a test to look at. */
    val active: List<Subscription> get() = subscriptions.toList()

    private fun JsonObject.field(name: String): JsonElement? =
        get(name) ?: entrySet().firstOrNull { it.key.equals(name, ignoreCase = true) }?.value

    private fun JsonObject.text(name: String): String? = field(name)?.takeIf { it.isJsonPrimitive }?.asString

    companion object {
        const val STOCK = "StockCalculation"
        const val INDEX = "IndexCalculation"
        const val FUTURES = "FuturesCalculation"
        const val ENTRUST = "StockEntrust"
        const val SIGNAL = "ILiquidationSignal"
        val PING: ByteString = ByteString.of(9)
        val PONG: ByteString = ByteString.of(10)
    }
}
