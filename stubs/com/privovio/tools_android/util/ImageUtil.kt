// Stand-in for the maker's Android tools library (no registry serves it), written from its callers:
// shrinking an image for upload (through the project's compress_image) and sharing one.
package com.privovio.tools_android.util

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import com.privovio.compress_image.CompressSetting
import com.privovio.compress_image.resizeAndCompressAndRotateImage
import java.io.File

/**
 * A copy of the image at [path] in the cache folder, at most [maxWidth] x [maxHeight] (sampled down
 * by powers of two) and compressed toward [maxSize] bytes, turned upright.
 */
fun Context.resizeAndCompressAndRotateImage(path: String, maxSize: Int, maxWidth: Int, maxHeight: Int): File {
    return resizeAndCompressAndRotateImage(
        CompressSetting(
            contentFile = File(path),
            compressedFolder = File(cacheDir, "compressed_images"),
            maxImageSize = maxSize,
            reqWidth = maxWidth,
            reqHeight = maxHeight
        )
    )
}

/**
 * A send intent for the image at [uri], with the uri it shares; fails when [uri] is no readable
 * image.
 */
fun shareImage(context: Context, uri: Uri): Result<Pair<Uri, Intent>> = runCatching {
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, options) }
    check(options.outWidth > 0 && options.outHeight > 0) { "$uri is not an image" }
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = options.outMimeType ?: "image/*"
        putExtra(Intent.EXTRA_STREAM, uri)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    uri to intent
}
