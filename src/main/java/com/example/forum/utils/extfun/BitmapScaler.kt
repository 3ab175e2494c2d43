/*
 * Decodes an image file in two passes: first only its bounds, then at a power-of-two sample size,
 * and finally scales it exactly to maxWidth keeping the aspect ratio.
 */
package com.example.forum.utils.extfun

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

/**
 * 讀取圖片檔並等比縮到寬度不超過 [maxWidth]; 讀不到時 [scaled] 為 null
 */
class BitmapScaler(file: File, maxWidth: Int) {

    val scaled: Bitmap?

    init {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, bounds)
        // 先用 inSampleSize 粗略縮小, 避免把大圖整張讀進記憶體
        var sampleSize = 1
        // Doubles while half the width still reaches maxWidth: a 3000 wide file stops at 2 (1500),
        // since 750 is below 1000.
        while (maxWidth > 0 && bounds.outWidth / (sampleSize * 2) >= maxWidth) {
            sampleSize *= 2
        }
        val decoded = BitmapFactory.decodeFile(
            file.path,
            BitmapFactory.Options().apply { inSampleSize = sampleSize }
        )
        scaled = if (decoded != null && maxWidth > 0 && decoded.width > maxWidth) {
            // Computed in Long so the product cannot overflow Int; 1500x1000 scaled to width 1000
            // gives height 666, and at least 1.
            val height = (decoded.height.toLong() * maxWidth / decoded.width).toInt().coerceAtLeast(1)
            Bitmap.createScaledBitmap(decoded, maxWidth, height, true)
        } else {
            decoded
        }
    }
}
