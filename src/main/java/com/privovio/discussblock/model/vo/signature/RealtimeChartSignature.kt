package com.privovio.discussblock.model.vo.signature

import com.bumptech.glide.load.Key
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Glide cache signature of a realtime chart image: the same stock drawn at another tick is another
 * image, so a newer tick misses the cached one.
 */
class RealtimeChartSignature(
    private val stockId: String,
    private val tickTimeInSeconds: Long
) : Key {

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(stockId.toByteArray(Key.CHARSET))
        messageDigest.update(ByteBuffer.allocate(Long.SIZE_BYTES).putLong(tickTimeInSeconds).array())
    }

    override fun equals(other: Any?): Boolean =
        other is RealtimeChartSignature && other.stockId == stockId && other.tickTimeInSeconds == tickTimeInSeconds

    override fun hashCode(): Int = stockId.hashCode() * 31 + tickTimeInSeconds.hashCode()
}
