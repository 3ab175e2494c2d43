/*
 * Helpers for sending an image the user picked. getPickImageIntent opens the document picker, and
 * getImage turns the returned string into a readable File. isImageTransportable checks size and
 * orientation to decide whether the file can be sent as it is. If not, getTransportableImage makes
 * a resized, compressed copy. cleanupTemporaryImage deletes a temporary file afterwards.
 */
package com.privovio.productionline.template.utils

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import androidx.exifinterface.media.ExifInterface
import com.privovio.compress_image.CompressSetting
import com.privovio.compress_image.resizeAndCompressAndRotateImage
import com.privovio.discussblock.utils.ImageMethod
import java.io.File

// max image length (width or height) == 2048
private const val MAX_TRANSPORTABLE_IMAGE_WIDTH = 2048

private const val MAX_TRANSPORTABLE_IMAGE_HEIGHT = 2048

/**
 * Byte limit, compared with File.length() and passed to the compressor as the maximum size.
 */
private const val MAX_TRANSPORTABLE_IMAGE_SIZE = 524288

/**
 * 如果是相簿的圖片, 必須將圖片暫存到内部的空間去
 */
fun getImage(context: Context, imagePath: String): File? {
    if (imagePath.isEmpty()) {
        return null
    }
    // Content URIs are copied into the cache directory. File URIs and bare paths are returned only
    // if the file already exists, and otherwise the result is null.
    val imageUri = Uri.parse(imagePath)
    val scheme = imageUri.scheme
    return if (scheme == ContentResolver.SCHEME_CONTENT) {
        val documentFile = DocumentFile.fromSingleUri(context, Uri.parse(imagePath))
        documentFile?.let {
            val inputStream = context.contentResolver.openInputStream(it.uri)
            inputStream?.use { inputStream ->
                val fileName = File(documentFile.name ?: "").name
                    .takeUnless { name -> name.isEmpty() || name == "." || name == ".." } ?: "cachedImage"
                val file = File(context.cacheDir, fileName)
                file.outputStream().use { fileOut ->
                    val buffer = ByteArray(1024)
                    var bytesRead = inputStream.read(buffer)
                    while (bytesRead > 0) {
                        fileOut.write(buffer, 0, bytesRead)
                        bytesRead = inputStream.read(buffer)
                    }
                }
                file
            }
        }
    } else if (scheme == ContentResolver.SCHEME_FILE) {
        // The result is null when ImageMethod.getPath yields no path.
        val path = ImageMethod.getPath(context, imageUri)
        path?.let {
            val file = File(it)
            if (file.exists()) {
                file
            } else {
                null
            }
        }
    } else {
        File(imagePath).let { file ->
            if (file.exists()) {
                file
            } else {
                null
            }
        }
    }
}

fun isImageTransportable(image: File): Boolean {
    val exif = ExifInterface(image.path)
    val orientation = exif.getAttributeInt(
        ExifInterface.TAG_ORIENTATION,
        ExifInterface.ORIENTATION_NORMAL
    )
    // Only small images that need no rotation or flip can be sent as they are
    return image.length() <= MAX_TRANSPORTABLE_IMAGE_SIZE &&
            (orientation == ExifInterface.ORIENTATION_NORMAL ||
                    orientation == ExifInterface.ORIENTATION_UNDEFINED)
}

/**
 * @param image              compress and resize from image file, the image is image file user choose from gallery or camera
 * @param context            context parameter from UI layer component to create compressed file storage directory
 *
 * @return The new compressed image file.
 */
fun getTransportableImage(context: Context, image: File): File {
    val compressSetting = CompressSetting(
        contentFile = image,
        compressedFolder = context.cacheDir,
        maxImageSize = MAX_TRANSPORTABLE_IMAGE_SIZE,
        reqWidth = MAX_TRANSPORTABLE_IMAGE_WIDTH,
        reqHeight = MAX_TRANSPORTABLE_IMAGE_HEIGHT,
    )

    // Size and dimension limits come from the constants above, and the output folder is the cache
    // directory.
    return resizeAndCompressAndRotateImage(compressSetting)
}

fun cleanupTemporaryImage(image: File) {
    if (image.exists()) {
        image.delete()
    }
}

fun getPickImageIntent(): Intent {
    // ACTION_OPEN_DOCUMENT returns a content URI, which is the case getImage copies into the
    // cache.
    return Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
        addCategory(Intent.CATEGORY_OPENABLE)
        type = "image/*"
    }
}
