/*
 * Shrinks a photo file into a saved image in three stages: a power-of-two downsampled decode, a
 * quality search that lowers encoder quality until the encoded bytes fall below a size target, and
 * an EXIF-based rotation or mirror. The quality found is then reused to encode the rotated bitmap
 * into the output file, so the written size can differ from the size measured in the search.
 */
package com.privovio.compress_image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix

import androidx.exifinterface.media.ExifInterface

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Image壓縮以及旋轉
 * @param setting CompressSetting物件
 * @return File 壓縮過旋轉過的圖片檔案
 */
@Throws(IOException::class)
fun resizeAndCompressAndRotateImage(setting: CompressSetting): File {
    val contentFile = setting.contentFile
    val options = BitmapFactory.Options()
    //不讀取Bitmap只使用options讀取圖形訊息
    options.inJustDecodeBounds = true
    BitmapFactory.decodeFile(setting.contentFile.path, options)
    // The bounds-only pass fills outWidth and outHeight without decoding pixels; for a 4000x3000
    // photo with 1080x1080 requested, the sample size is 4 and the real decode yields about
    // 1000x750.
    options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, setting.reqWidth, setting.reqHeight)
    options.inJustDecodeBounds = false
    options.inPreferredConfig = setting.config
    var bitmap = BitmapFactory.decodeFile(setting.contentFile.path, options)

    //壓縮品質從beginQuality開始，每次迴圈減少qualityDecreasingStep
    //直到圖片大小小於maxImageSize或壓縮品質降到qualityLimit
    var quality = setting.beginQuality + setting.qualityDecreasingStep

    //宣告圖檔的byte陣列
    var byteArray: ByteArray
    do {
        // Quality starts one step above beginQuality so the first pass encodes at beginQuality;
        // with 80, 5 and 5 it tries 80, 75 and so on, stopping once the bytes are below
        // maxImageSize or quality reaches 5.
        quality -= setting.qualityDecreasingStep
        //快取ByteOutputStream
        ByteArrayOutputStream().use { outputStream ->
            bitmap.compress(setting.format, quality, outputStream)
            byteArray = outputStream.toByteArray()
        }
    } while (byteArray.size >= setting.maxImageSize && quality > setting.qualityLimit)

    bitmap = rotateBitmap(contentFile, bitmap)

    // The boolean result is ignored; if the folder still does not exist, opening the stream below
    // throws an IOException.
    setting.compressedFolder.mkdirs()

    //儲存的檔案路徑
    val file = File(setting.compressedFolder, setting.compressedFileName)

    //快取FileOutputStream
    FileOutputStream(file).use { outputStream ->
        bitmap.compress(setting.format, quality, outputStream)
        //將緩衝區的資料強制提寫出
        outputStream.flush()
    }

    return file
}

/**
 * 對圖片做旋轉
 * @param bitmapFile 圖片的檔案
 * @param bitmap 要旋轉的圖片
 * @return 返回旋轉後的Bitmap
 */
@Throws(IOException::class)
fun rotateBitmap(bitmapFile: File, bitmap: Bitmap): Bitmap {
    //取得圖片訊息
    val exifInterface = ExifInterface(bitmapFile.path)
    //圖片的方向，值必須介於 [1,8] 之間。
    val orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
    // Orientations that combine a turn with a mirror set the rotation first and then postScale(-1,
    // 1), so the mirror is applied after the rotation; normal or undefined orientation returns the
    // input bitmap unchanged.
    val matrix = Matrix()
    //判斷圖片的角度
    when (orientation) {
        ExifInterface.ORIENTATION_TRANSPOSE -> {
            matrix.setRotate(90f)
            matrix.postScale(-1f, 1f)
        }

        ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90f)
        ExifInterface.ORIENTATION_TRANSVERSE -> {
            matrix.setRotate(-90f)
            matrix.postScale(-1f, 1f)
        }

        ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(-90f)
        ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180f)
        ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
            matrix.setRotate(180f)
            matrix.postScale(-1f, 1f)
        }

        ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1f, 1f)
        else -> return bitmap
    }
    // A filtered copy is built with the matrix and the input bitmap is recycled, so callers must
    // stop using their reference to it.
    return bitmap.run {
        Bitmap.createBitmap(
            this,
            0,
            0,
            this.width,
            this.height,
            matrix,
            true
        )
    }.also {
        //原本的圖片recycle
        bitmap.recycle()
    }
}

/**
 * 計算壓縮的比例
 * @param imageWidth 原始圖片寬
 * @param imageHeight 原始圖片高
 * @param reqWidth 請求寬
 * @param reqHeight 請求高
 * @return Int 壓縮比例
 */
fun calculateInSampleSize(
    imageWidth: Int,
    imageHeight: Int,
    reqWidth: Int,
    reqHeight: Int,
): Int {
    // 原始圖片的尺寸
    var height = imageHeight
    var width = imageWidth
    var inSampleSize = 1
    // Halving continues while either side exceeds its request, so the result is always a power of
    // two; images already within bounds keep 1.
    if (height > reqHeight || width > reqWidth) {
        // 每次寬高減半，直到兩者都不超過請求的尺寸
        do {
            width /= 2
            height /= 2
            inSampleSize *= 2
        } while (width > reqWidth || height > reqHeight)
    }
    return inSampleSize
}
