/*
 * Tints a bitmap as a Glide transformation by drawing it twice onto a pooled bitmap, the second
 * time through a SRC_ATOP color filter. The cache key, equals and hashCode all combine a fixed id
 * with the mask color, so masks of different colors are cached apart.
 */
package com.privovio.discussblock.model.vo.transformations

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Covers the image with [maskColor] (its alpha sets how much shows through), keeping the image's
 * own transparent parts, e.g. outside a circle crop.
 */
class Mask(private val maskColor: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The result takes the source's size; the outWidth and outHeight Glide asks for are not
        // used.
        val result = pool.get(toTransform.width, toTransform.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawBitmap(toTransform, 0f, 0f, null)
        // SRC_ATOP paints the filter color only where the source has pixels, so transparent areas
        // stay transparent.
        canvas.drawBitmap(toTransform, 0f, 0f, Paint().apply {
            colorFilter = PorterDuffColorFilter(maskColor, PorterDuff.Mode.SRC_ATOP)
        })
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(CHARSET))
        // The color's four bytes go into the key alongside the id.
        messageDigest.update(ByteBuffer.allocate(Int.SIZE_BYTES).putInt(maskColor).array())
    }

    override fun equals(other: Any?): Boolean = other is Mask && other.maskColor == maskColor

    /**
     * Agrees with equals: both depend only on maskColor.
     */
    override fun hashCode(): Int = ID.hashCode() * 31 + maskColor

    companion object {
        private const val ID = "com.privovio.discussblock.model.vo.transformations.Mask"
    }
}
