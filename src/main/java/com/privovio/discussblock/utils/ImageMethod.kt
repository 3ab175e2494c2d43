package com.privovio.discussblock.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.File

/**
 * Where images are on the device: the file path behind a picked image's uri, and the picture
 * folder images are saved in.
 */
object ImageMethod {

    /**
     * The file path of [uri]: a file uri's own path, or the data column the media store keeps for a
     * content uri; null when the uri names no file.
     */
    @JvmStatic
    fun getPath(context: Context, uri: Uri): String? {
        return when (uri.scheme) {
            ContentResolver.SCHEME_FILE -> uri.path
            ContentResolver.SCHEME_CONTENT -> runCatching {
                context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                    val column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                    if (column >= 0 && cursor.moveToFirst()) cursor.getString(column) else null
                }
            }.getOrNull()
            null -> uri.path
            else -> null
        }
    }

    /**
     * The folder [folderName] in the device's public pictures folder, made if missing.
     */
    @JvmStatic
    fun GetFolder(folderName: String): File {
        @Suppress("DEPRECATION")
        val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        return File(pictures, folderName).apply { mkdirs() }
    }
}
