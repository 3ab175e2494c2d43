/*
 * Takes a photo through an external camera app into a new temp file, then reports that file's Uri
 * to a weakly held callback. startToTakePicture creates the file, records its path and gives the
 * camera a FileProvider Uri to write to. The host must forward its onActivityResult here, where a
 * matching OK result turns the recorded path into a file Uri.
 */
package com.example.forum.model.manager

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.example.forum.R
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CameraManager {
    companion object {
        private const val IMAGE_CAPTURE_CODE = 1011
    }

    @Volatile
    private var callback: WeakReference<CameraCallback>? = null
    private var currentPhotoPath: String? = null

    fun startToTakePicture(activity: Activity) {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        var photoFile: File? = null
        try {
            val timeStamp: String =
                SimpleDateFormat("yyyyMMdd_HHmmss", Locale.TAIWAN).format(Date())
            val storageDir: File? = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            // When no external storage directory is available, no file is made and the camera is
            // never launched.
            if (storageDir == null) return
            photoFile = File.createTempFile(
                "JPEG_${timeStamp}_",
                ".jpg",
                storageDir
            )
            currentPhotoPath = photoFile.absolutePath
        } catch (ex: IOException) {
        }
        // Continue only if the File was successfully created
        photoFile?.also {
            cameraIntent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(
                    activity,
                    activity.getString(R.string.forum_file_provider),
                    it
                )
            )
            try {
                activity.startActivityForResult(cameraIntent, IMAGE_CAPTURE_CODE)
            } catch (e: ActivityNotFoundException) {
                // 無可用的相機應用，移除暫存檔並清除路徑
                it.delete()
                currentPhotoPath = null
            }
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == IMAGE_CAPTURE_CODE && resultCode == Activity.RESULT_OK) {
            // If no path was recorded, or registerCallback(null) cleared it, the result is dropped
            // silently.
            callback?.get()?.onSuccess(Uri.fromFile(File(currentPhotoPath ?: return)))
        }
    }

    fun registerCallback(callback: CameraCallback?) {
        if (callback == null) {
            this.callback = null
            currentPhotoPath = null
            return
        }
        // A weak reference lets the callback's owner be garbage collected; once collected, results
        // are simply not delivered.
        this.callback = WeakReference(callback)
    }
    interface CameraCallback {
        fun onSuccess(uri: Uri)
    }
}
