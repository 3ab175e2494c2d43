/*
 * Overlays how far a trading session has gone at a fixed moment, as a Glide transformation.
 * transform turns the timestamp into minutes since 09:00 Taipei time and maps them onto the
 * bitmap's width. It dims everything right of that point and draws a gray line there. The cache
 * key, equals and hashCode all include the timestamp, so each moment has its own cached image.
 */
package com.privovio.discussblock.model.vo.transformations

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.privovio.discussblock.model.vo.Const
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Calendar
import java.util.TimeZone

/**
 * Marks the time of [timeStampInMillis] on a whole-session chart image (09:00 to 13:30, Taipei
 * time): the part of the session not yet traded is dimmed and a line is drawn at the time.
 */
class TimelineTransform(private val timeStampInMillis: Long) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Works on a mutable copy, which Canvas needs, and leaves the input bitmap as it was.
        val result = toTransform.copy(Bitmap.Config.ARGB_8888, true)
        val calendar = Calendar.getInstance(TimeZone.getTimeZone(Const.TIME_ZONE)).apply { timeInMillis = timeStampInMillis }
        // For example, 10:30 gives 10*60+30-540 = 90 minutes.
        val minute = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE) - SESSION_START
        // 90/270 is about 0.33, so on a 300 px wide image x is 100. Times before 09:00 clamp to 0,
        // dimming the whole image. Times after 13:30 clamp to 1, so nothing is dimmed and the line
        // sits at the right edge.
        val ratio = (minute.toFloat() / SESSION_LENGTH).coerceIn(0f, 1f)
        val x = result.width * ratio
        val canvas = Canvas(result)
        // Translucent white (alpha 96) over the part not yet traded.
        canvas.drawRect(x, 0f, result.width.toFloat(), result.height.toFloat(), Paint().apply { color = Color.argb(96, 255, 255, 255) })
        canvas.drawLine(x, 0f, x, result.height.toFloat(), Paint().apply { color = Color.GRAY; strokeWidth = 1f })
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(CHARSET))
        messageDigest.update(ByteBuffer.allocate(Long.SIZE_BYTES).putLong(timeStampInMillis).array())
    }

    override fun equals(other: Any?): Boolean = other is TimelineTransform && other.timeStampInMillis == timeStampInMillis

    override fun hashCode(): Int = ID.hashCode() * 31 + timeStampInMillis.hashCode()

    companion object {
        private const val ID = "com.privovio.discussblock.model.vo.transformations.TimelineTransform"
        private const val SESSION_START = 9 * 60
        // 270 minutes is the 09:00 to 13:30 session.
        private const val SESSION_LENGTH = 270
    }
}
