/*
 * Part of the stand-in backend server (see StandInServer.kt): the portal service that backend2's
 * PortalService calls (`/api/portal/target`): which stocks of the data file are listed (TSE or OTC),
 * day-tradable (every listed stock and ETF), have stock futures (capital of at least NTD 10 billion) and
 * have warrants issued on them (capital of at least NTD 1 billion).
 */
package com.privovio.standin.server.routes

import com.privovio.standin.server.StandInServer

fun StandInServer.portalRoutes() {
    route("GET", "/api/portal/target") { req ->
        val listed = market.stocks.filter { (it.market == "TSE" || it.market == "OTC") && (it.kind == "stock" || it.kind == "etf") }
        val stocks = listed.filter { it.kind == "stock" }
        req.reply(mapOf(
            "tseAndOtc" to listed.map { it.code },
            "stockFutures" to stocks.filter { it.capital >= 10_000_000L }.map { it.code },
            "dayTrade" to listed.map { it.code },
            "issuanceOfWarrants" to stocks.filter { it.capital >= 1_000_000L }.map { it.code }
        ))
    }
}
