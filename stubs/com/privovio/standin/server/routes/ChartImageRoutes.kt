/*
 * Part of the stand-in backend server (see StandInServer.kt): the small stock chart pictures the app
 * shows in its lists (the template's toStockTickLineImageUrl / toStockDayLineImageUrl): a PNG line of
 * the session's ticks so far (Tickline) or of the last 60 daily closes (dayline), drawn from the
 * market data, red when above the reference price and green when below.
 */
package com.privovio.standin.server.routes

import com.privovio.standin.server.HttpError
import com.privovio.standin.server.Reply
import com.privovio.standin.server.StandInServer
import java.awt.BasicStroke
import java.awt.Color
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

fun StandInServer.chartImageRoutes() {
    route("GET", "/stock/chart/Tickline/{file}") { req ->
        val code = req.path("file").removeSuffix(".png")
        val stock = market.stock(code) ?: throw HttpError(404, "no stock $code")
        linePng(market.ticks(code).map { it.price }, stock.refPrice)
    }
    route("GET", "/follow/static/t/images/stock/dayline/{file}") { req ->
        val code = req.path("file").removeSuffix(".png")
        val closes = market.daily(code, withSession = false).takeLast(60).map { it.close }
        if (closes.isEmpty()) throw HttpError(404, "no stock $code")
        linePng(closes, closes.first())
    }
}

private fun linePng(values: List<Double>, reference: Double, width: Int = 160, height: Int = 80): Reply {
    val image = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
    val g = image.createGraphics()
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
    val low = minOf(values.minOrNull() ?: reference, reference)
    val high = maxOf(values.maxOrNull() ?: reference, reference)
    val span = if (high > low) high - low else 1.0
    fun y(v: Double) = (height - 4 - (v - low) / span * (height - 8)).toInt()
    g.color = Color(0xAB, 0xAB, 0xAB)
    g.drawLine(0, y(reference), width, y(reference))
    g.color = if ((values.lastOrNull() ?: reference) >= reference) Color(0xFF, 0x3B, 0x30) else Color(0x2D, 0xB8, 0x4D)
    g.stroke = BasicStroke(1.5f)
    val step = if (values.size > 1) (width - 1).toDouble() / (values.size - 1) else 0.0
    for (i in 1 until values.size) {
        g.drawLine(((i - 1) * step).toInt(), y(values[i - 1]), (i * step).toInt(), y(values[i]))
    }
    g.dispose()
    val out = ByteArrayOutputStream()
    ImageIO.write(image, "png", out)
    return Reply(200, out.toByteArray(), "image/png")
}
