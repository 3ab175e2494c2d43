/*
 * Holds the inputs and tuning values for resizeAndCompressAndRotateImage: the source file, output
 * folder and name, encoding format, bitmap config, a byte-size target, decode bounds and the
 * quality search range.
 */
package com.privovio.compress_image

import android.graphics.Bitmap

import java.io.File
import java.util.Calendar

class CompressSetting(
    val contentFile: File,
    val compressedFolder: File,
    val compressedFileName: String = String.format("%s.jpg", "CMoney_${Calendar.getInstance().timeInMillis}"),
    val format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
    val config: Bitmap.Config = Bitmap.Config.ARGB_8888,
    val maxImageSize: Int = 204800,
    val reqWidth: Int = 1080,
    val reqHeight: Int = 1080,
    val beginQuality: Int = 80,
    val qualityDecreasingStep: Int = 5,
    val qualityLimit: Int = 5,
)
