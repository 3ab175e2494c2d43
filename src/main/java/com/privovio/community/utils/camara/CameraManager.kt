/*
 * Starts a camera app that saves into a temporary JPEG in the app's external pictures directory,
 * and records each file's path in the database for later cleanup. The host activity must pass its
 * onActivityResult calls to this class. This class then reports success with the file's Uri,
 * cancel, or error to a callback that is held only weakly. registerCallback should come before
 * startToTakePicture, because currentPhotoPath links the capture to its result. clearCachePhoto
 * reads every recorded path and enqueues a WorkManager job to delete each file.
 */
package com.privovio.community.utils.camara

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore

import androidx.core.content.FileProvider
import androidx.work.WorkManager

import com.privovio.community.source.local.db.CommunityDatabase
import com.privovio.community.source.local.photo.PhotoPath
import com.privovio.community.utils.CommunitySharedPreferences

import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CameraManager(
    private val context: Context,
    private val communitySharedPreferences: CommunitySharedPreferences,
    internal val dataBase: CommunityDatabase
) {
    companion object{
        /**
         * Result codes other than this one are ignored by onActivityResult.
         */
        private const val IMAGE_CAPTURE_CODE = 1011
    }

    /**
     * A weak reference does not keep the callback alive, so results are dropped silently once the
     * callback has been collected.
     */
    @Volatile
    private var callback: WeakReference<ICameraOnResult>? = null
    /**
     * Set when a temp file is created and read on RESULT_OK, so a later capture replaces the path
     * of an earlier one.
     */
    private var currentPhotoPath: String? = null

    fun registerCallback(
        onResult: ICameraOnResult?
    ) {
        // Passing null unregisters the callback and forgets the pending path, so a result that
        // arrives afterwards triggers no callback.
        if (onResult == null) {
            callback = null
            currentPhotoPath = null
        } else {
            callback = WeakReference(onResult)
        }
    }

    fun startToTakePicture(activity: Activity) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // Create the File where the photo should go
        val photoFile: File? = try {
            val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.TAIWAN).format(Date())
            // When external storage is unavailable, the function returns without starting the
            // camera or notifying the callback.
            val directory = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: return
            // createTempFile adds random characters between prefix and suffix, giving a name like
            // JPEG_<timestamp>_<random>.jpg.
            File.createTempFile("JPEG_${timeStamp}_", ".jpg", directory)
                .apply pic@{ currentPhotoPath = absolutePath }
                .also {
                    val saveFilePath = it.absolutePath
                    // The path is saved even if the camera never runs, which lets clearCachePhoto
                    // delete the empty file later. GlobalScope means the insert is not cancelled
                    // with the activity.
                    GlobalScope.launch (Dispatchers.IO){
                        dataBase.pathDao().insertPath(PhotoPath(saveFilePath))
                    }
                }
        } catch (ex: IOException) {
            // Error occurred while creating the File
            null
        }
        // Continue only if the File was successfully created
        photoFile?.also {
            // getUriForFile throws IllegalArgumentException if this authority's FileProvider does
            // not cover the pictures directory.
            val photoUri: Uri = FileProvider.getUriForFile(
                activity,
                communitySharedPreferences.providerAuthority,
                it
            )
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)

            try {
                // The result goes to the activity's onActivityResult, which must forward it here.
                activity.startActivityForResult(takePictureIntent, IMAGE_CAPTURE_CODE)
            } catch (ex: ActivityNotFoundException) {
                // A missing camera app is reported as a cancel, and the temp file and its database
                // row are kept.
                callback?.get()?.onCancel()
            }
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode){
            IMAGE_CAPTURE_CODE ->{
                when(resultCode){
                    Activity.RESULT_OK ->{
                        // Success is reported only when both the callback and the recorded path
                        // still exist.
                        callback?.get()?.let { onResultCallback ->
                            currentPhotoPath?.let { currentPhotoPath ->
                                val uri = Uri.fromFile(File(currentPhotoPath))
                                onResultCallback.onSuccess(uri = uri)
                            }
                        }
                    }
                    Activity.RESULT_CANCELED ->{
                        callback?.get()?.onCancel()
                    }
                    else ->{
                        // Any other result code goes to onError together with the raw code.
                        callback?.get()?.let {
                            val error = IllegalStateException("Unknown Result code")
                            it.onError(resultCode, error)
                        }
                    }
                }
            }
        }
    }

    fun clearCachePhoto(){
        GlobalScope.launch (Dispatchers.IO){
            val allPath = dataBase.pathDao().queryAll()
            // One deletion job is enqueued per recorded path.
            allPath.forEach {
                WorkManager
                    .getInstance(context.applicationContext)
                    .enqueue(PhotoTempFileRemoveWorker.createPhotoDeleteWork(it))
            }
        }
    }
}
