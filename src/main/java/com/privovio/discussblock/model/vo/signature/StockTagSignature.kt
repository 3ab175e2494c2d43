package com.privovio.discussblock.model.vo.signature

import com.bumptech.glide.load.Key
import com.privovio.discussblock.model.vo.Const
import java.security.MessageDigest
import java.util.Calendar
import java.util.TimeZone

/**
 * Glide cache signature of a stock tag's day-line image: keyed by the stock and the trading day
 * (Taipei time), so the image is fetched again once a day.
 */
class StockTagSignature(private val stockId: String) : Key {

    private val day: String = Calendar.getInstance(TimeZone.getTimeZone(Const.TIME_ZONE)).let {
        "${it.get(Calendar.YEAR)}-${it.get(Calendar.DAY_OF_YEAR)}"
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$stockId@$day".toByteArray(Key.CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is StockTagSignature && other.stockId == stockId && other.day == day

    override fun hashCode(): Int = stockId.hashCode() * 31 + day.hashCode()
}
