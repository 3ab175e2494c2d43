/*
 * Part of the stand-in backend server (see StandInServer.kt): the history routes of the
 * additional-information service (backend2's AdditionalInformationRevisitService), read by
 * com.privovio.additionalinformation to recover a channel's data before its realtime rows arrive.
 * A query names a data type, the columns of its rows and a param (a commodity code, a JSON object
 * whose "Commodity" is the code, or nothing for every commodity); the answer is rows of cell
 * strings in the order of the columns (QuoteColumns), from MarketData at the market clock:
 * one row per tick of the session so far for tick data types ("…Tick…"), else the current row.
 */
package com.privovio.standin.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

fun StandInServer.additionalInformationRevisitRoutes() {
    route("POST", "/api/additioninformationrevisit/multiple") { req ->
        val body = req.json as? JsonObject ?: throw HttpError(400, "no query")
        req.reply(historyRows(body.text("dataType"), body.columns("columns"), body.text("param")))
    }
    route("POST", "/api/additioninformationrevisit/otherquery") { req ->
        val body = req.json as? JsonObject ?: throw HttpError(400, "no query")
        req.reply(historyRows(body.text("responseType"), body.columns("columns"), body.text("param")))
    }
    route("GET", "/api/additioninformationrevisit/commodityhistory") { req ->
        req.reply(historyRows("StockTick", listOf("交易時間", "傳輸序號", "收盤價", "標的"), req.query("param")))
    }
}

private fun StandInServer.historyRows(dataType: String, columns: List<String>, param: String?): List<List<String>> {
    val codes = commodities(param)
    return codes.flatMap { code ->
        if (dataType.contains("Tick")) QuoteColumns.tickRows(market, code, columns) else listOf(QuoteColumns.row(market, code, columns))
    }
}

/** The commodity codes a param names; an unknown code answers 404. */
private fun StandInServer.commodities(param: String?): List<String> {
    val text = param?.trim().orEmpty()
    if (text.isEmpty()) return market.stocks.map { it.code }
    val code = if (text.startsWith("{")) {
        (JsonParser.parseString(text) as? JsonObject)?.entrySet()
            ?.firstOrNull { it.value.isJsonPrimitive && it.value.asJsonPrimitive.isString }?.value?.asString
    } else {
        text
    }
    if (code == null || market.stock(code) == null) throw HttpError(404, "unknown commodity $text")
    return listOf(code)
}

private fun JsonObject.text(name: String): String = get(name)?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()

private fun JsonObject.columns(name: String): List<String> = (get(name) as? JsonArray)?.map { it.asString }.orEmpty()
