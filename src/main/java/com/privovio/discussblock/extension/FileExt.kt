/*
 * Returns the images folder under the app cache directory and creates it when it is absent.
 */
package com.privovio.discussblock.extension

import android.content.Context

import java.io.File

private const val CacheImageFolderName = "images"

/**
 * Get images folder in [Context.getCacheDir]
 */
fun getCachedImagePath(context: Context): File {
    // The result of mkdirs is ignored, so the File is returned even if the folder could not be
    // created.
    return File(context.cacheDir, CacheImageFolderName).apply { mkdirs() }
}
