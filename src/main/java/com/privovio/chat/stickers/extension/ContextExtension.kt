/*
 * Extension helpers that return the app-specific external Pictures and Documents directories,
 * either of which may be null.
 */
package com.privovio.chat.stickers.extension

import android.content.Context
import android.os.Environment
import java.io.File

fun Context.getPictureFilesDir(): File? {
    return getExternalFilesDir(Environment.DIRECTORY_PICTURES)
}

fun Context.getDocumentFilesFile(): File? {
    return getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
}
