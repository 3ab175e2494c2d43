package com.privovio.community.utils.storage

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

/**
 * Reads an image file scaled down to at most [maxWidth] pixels wide, keeping its ratio. [scaled]
 * is null when the file can't be decoded.
 */
class BitmapScaler(file: File, maxWidth: Int) {

    val scaled: Bitmap? = run {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return@run null
        // Decodes at the largest power-of-two step that stays at least maxWidth wide, then scales
        // exactly.
        var sampleSize = 1
        while (bounds.outWidth / (sampleSize * 2) >= maxWidth) sampleSize *= 2
        val decoded = BitmapFactory.decodeFile(
            file.path,
            BitmapFactory.Options().apply { inSampleSize = sampleSize }
        ) ?: return@run null
        if (decoded.width <= maxWidth) return@run decoded
        val height = (decoded.height.toLong() * maxWidth / decoded.width).toInt().coerceAtLeast(1)
        Bitmap.createScaledBitmap(decoded, maxWidth, height, true)
    }
}
