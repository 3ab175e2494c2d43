package com.privovio.community.model.photo.detail

import android.content.ContentResolver
import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * A PhotoManager class, which helps store images in pictures folder of external storage.
 */
class StorePhotoManager(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Writes the bitmap as PNG to Pictures/folderName by file path and returns the absolute path
     * of the saved file.
     */
    suspend fun storeImageBelowQ(
        folderName: String,
        fileName: String,
        outputBitmap: Bitmap
    ): Result<String> {
        return withContext(ioDispatcher) {
            var absolutePath: String
            /*
             * The path is Environment.getExternalStoragePublicDirectory(
             *  Environment.DIRECTORY_PICTURES))/YourDirectory/yourImage.PNG
             */
            val resultPath =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)

            if (resultPath == null) {
                throw IOException("No Pictures Folder")
            }

            val imagesFolder = File(resultPath, folderName)
            // An existing folder is kept. If the folder cannot be made, opening the stream fails
            // with an IOException, which is returned as a failure.
            imagesFolder.mkdir()
            val imageFile = File(imagesFolder, fileName)
            try {
                // An existing file with the same name is overwritten.
                FileOutputStream(imageFile).use { fos ->
                    if (!outputBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                        // Removes the partly written file so no broken image is left.
                        imageFile.delete()
                        throw IOException("Failed to save bitmap.")
                    }
                    fos.flush()
                }
                absolutePath = imageFile.absolutePath

                return@withContext Result.success(absolutePath)
            } catch (e: IOException) {
                return@withContext Result.failure(e)
            }

        }
    }

    /**
     * Saves the PNG through MediaStore into Pictures/folderName. RELATIVE_PATH is only honoured
     * from Android 10 (API 29) on.
     */
    suspend fun storeImageAboveQ(
        contentResolver: ContentResolver,
        folderName: String,
        fileName: String,
        outputBitmap: Bitmap
    ): Result<Unit> =
        /**
         * Similar to the function storeImageBelowQ(), but instead of a normal outputStream, we use a ContentResolver object. Obtain a ContentResolver by calling context.getContentResolver() in an activity or fragment.
         */
        withContext(ioDispatcher) {
            val values = ContentValues()

            values.put(MediaStore.MediaColumns.DISPLAY_NAME, /* name */ fileName)
            values.put(MediaStore.MediaColumns.MIME_TYPE, /* type */ "image/png")
            values.put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + "/" + folderName
            )
            val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val imageUri: Uri
            try {
                imageUri = contentResolver.insert(uri, values)
                    ?: throw IOException("Failed to create new MediaStore record.")
                try {
                    // openOutputStream may return null. use accepts a null receiver, so the check
                    // inside runs.
                    contentResolver.openOutputStream(imageUri).use {
                        if (it == null) {
                            throw IOException("Failed to get output stream.")
                        }
                        if (!outputBitmap.compress(Bitmap.CompressFormat.PNG, 100, it)) {
                            throw IOException("Failed to save bitmap.")
                        }
                    }
                    Result.success(value = Unit)
                } catch (e: IOException) {
                    e.printStackTrace()
                    // remove the incomplete MediaStore record
                    contentResolver.delete(imageUri, /* where */ null, /* selectionArgs */ null)
                    Result.failure(e)
                }
            } catch (e: IOException) {
                e.printStackTrace()
                Result.failure(e)
            }
        }
}
