/*
 * Deletes one temporary photo file in the background, then its photopaths row.
 * createPhotoDeleteWork packs the path and time into the request's input data, and doWork reads
 * them back under the same keys before touching the file.
 */
package com.privovio.community.utils.camara

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.privovio.community.source.local.db.CommunityDatabase
import com.privovio.community.source.local.photo.PhotoPath
import org.koin.core.KoinComponent
import org.koin.core.inject
import java.io.File

/**
 * 刪除一個暫存的照片檔, 檔案刪掉 (或已不在) 後也刪掉它在 photopaths 的紀錄.
 */
class PhotoTempFileRemoveWorker(
    context: Context,
    params: WorkerParameters
) : Worker(context, params), KoinComponent {

    private val database: CommunityDatabase by inject()

    override fun doWork(): Result {
        // Without a path there is nothing to delete, so the work fails without a retry.
        val path = inputData.getString(KEY_PATH) ?: return Result.failure()
        val timeMillis = inputData.getLong(KEY_TIME_MILLIS, 0L)
        val file = File(path)
        // A file that is already gone counts as deleted. Only a failed delete asks WorkManager to
        // retry, and the row stays in place until the file is gone.
        if (file.exists() && !file.delete()) {
            return Result.retry()
        }
        // The PhotoPath is rebuilt from the two inputs; if timeMillis was absent, it reads as 0L.
        database.pathDao().deletePath(PhotoPath(path, timeMillis))
        return Result.success()
    }

    companion object {
        private const val KEY_PATH = "path"
        private const val KEY_TIME_MILLIS = "timeMillis"

        fun createPhotoDeleteWork(photoPath: PhotoPath): OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(PhotoTempFileRemoveWorker::class.java)
                .setInputData(
                    Data.Builder()
                        .putString(KEY_PATH, photoPath.path)
                        .putLong(KEY_TIME_MILLIS, photoPath.timeMillis)
                        .build()
                )
                .build()
    }
}
