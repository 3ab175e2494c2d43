package com.privovio.community.utils.storage

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import java.lang.ref.WeakReference

/**
 * Opens the gallery to pick one image and reports the outcome to the one registered callback.
 * The page that starts the pick passes its activity results on to [onActivityResult].
 */
class StorageManager private constructor() {

    companion object {
        private const val PICK_IMAGE_REQUEST_CODE = 1010

        val instance: StorageManager by lazy { StorageManager() }
    }

    /** Held weakly; registering again replaces the previous callback. */
    @Volatile
    private var callback: WeakReference<IStorageOnResult>? = null

    fun registerCallback(onResult: IStorageOnResult?) {
        callback = onResult?.let { WeakReference(it) }
    }

    fun startGetStoragePhoto(activity: Activity) {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        activity.startActivityForResult(intent, PICK_IMAGE_REQUEST_CODE)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != PICK_IMAGE_REQUEST_CODE) return
        val onResult = callback?.get() ?: return
        when (resultCode) {
            Activity.RESULT_OK -> {
                val uri: Uri? = data?.data
                if (uri != null) onResult.onSuccess(uri)
                else onResult.onError(resultCode, IllegalStateException("No image picked"))
            }
            Activity.RESULT_CANCELED -> onResult.onCancel()
            else -> onResult.onError(resultCode, IllegalStateException("Unknown Result code"))
        }
    }
}
