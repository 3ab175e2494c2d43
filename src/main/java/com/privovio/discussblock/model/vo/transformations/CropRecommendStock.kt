package com.privovio.discussblock.model.vo.transformations

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Keeps the top part of a daily recommended-stock image, cropped to the 16:9 of the card it is
 * shown in (an image already wider than that is kept whole).
 */
class CropRecommendStock : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val height = minOf(toTransform.height, toTransform.width * 9 / 16).coerceAtLeast(1)
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.width, height)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean = other is CropRecommendStock

    override fun hashCode(): Int = ID.hashCode()

    companion object {
        private const val ID = "com.privovio.discussblock.model.vo.transformations.CropRecommendStock"
    }
}
