/*
 * Prepares a picture for upload on the IO dispatcher by compressing the image behind a Uri and
 * then writing a resized thumbnail from the compressed file's path. dealImageUri is the entry
 * point and wraps the work in runCatching. A failed compression (null from dealUploadImageFile) or
 * a missing thumbnail therefore comes back as a failed Result instead of a thrown exception.
 */
package com.privovio.community.model.livestream.detail.chat

import android.content.Context
import android.net.Uri
import com.privovio.community.source.local.photo.PhotoPathDao
import com.privovio.community.utils.storage.ImageFileHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class PhotoUploadHelper(
    private val context: Context,
    private val photoDao: PhotoPathDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    private val imageHelper: ImageFileHelper by lazy {
        ImageFileHelper()
    }

    suspend fun dealImageUri(
        imageUri: Uri
    ): Result<Pair<File, File>> = withContext(ioDispatcher) {
        runCatching {
            // requireNotNull turns a failed compression into an IllegalArgumentException, which
            // runCatching catches.
            val files = requireNotNull(dealUploadImageFile(imageUri))
            // These indices follow the list order set in dealRawImageFile: the raw file is at 0
            // and the thumbnail at 1.
            files[RAW_IMAGE_INDEX] to files[THUMBNAIL_INDEX]
        }
    }

    /**
     * 將Uri壓縮 + 產生縮圖
     * @param imageUri 原始圖片的Uri
     * @return List,first Image File, second thumbnail file; null if compression fails
     */
    private suspend fun dealUploadImageFile(imageUri: Uri): List<File>? {
        return withContext(Dispatchers.IO) {
            // The millisecond timestamp keeps thumbnail names distinct for calls made at different
            // times.
            val thumbnailFileName = "tempThumbnail_${System.currentTimeMillis()}"
            val compressImageFile = imageHelper.getCompressImageFile(context, imageUri)
            compressImageFile?.let { imageFile ->
                dealRawImageFile(imageFile, thumbnailFileName)
            }
        }
    }

    private fun dealRawImageFile(
        rawImageFile: File,
        thumbnailFileName: String
    ): List<File> {

        // 產生縮圖
        val thumbnailWidth = ImageFileHelper.THUMBNAIL_MAX_WIDTH
        val thumbnailFile = imageHelper.getResizeImageFile(
            context,
            thumbnailFileName,
            thumbnailWidth,
            rawImageFile.path
        )
        return listOf(rawImageFile, requireNotNull(thumbnailFile))
    }

    companion object {
        private const val RAW_IMAGE_INDEX = 0
        private const val THUMBNAIL_INDEX = 1
    }

}
