/*
 * A lazily created singleton that opens the system image picker and hands the chosen image's Uri
 * to a weakly held PickImageResult. Both overloads launch the pick with the same request code, and
 * the caller must forward onActivityResult here for the result to arrive.
 */
package com.example.forum.model.manager

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.example.forum.model.callback.PickImageResult
import java.lang.ref.WeakReference

class StorageManager private constructor() {
    companion object {
        @Volatile
        private var instance: StorageManager? = null

        fun getInstance(): StorageManager {
            // Double-checked locking: the volatile field is read once without the lock and again
            // inside it, so two threads cannot both construct an instance.
            return instance ?: synchronized(this) {
                instance ?: StorageManager().also { instance = it }
            }
        }

        private const val PICK_IMAGE_REQUEST_CODE = 1010
    }

    private var onResultCallback: WeakReference<PickImageResult>? = null

    fun registerCallback(onResult: PickImageResult?) {
        if (onResult == null) {
            onResultCallback = null
            return
        }
        onResultCallback = WeakReference(onResult)
    }

    fun startGetStoragePhoto(activity: Activity) {
        val intent = Intent(
            Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        activity.startActivityForResult(intent, PICK_IMAGE_REQUEST_CODE)
    }

    fun startGetStoragePhoto(fragment: Fragment) {
        val intent = Intent(
            Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        // Launching from the fragment sends the result to that fragment's onActivityResult.
        fragment.startActivityForResult(intent, PICK_IMAGE_REQUEST_CODE)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == PICK_IMAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // A successful result that has no data Uri is ignored.
            val selectedPhotoUri: Uri = data.data ?: return
            val callback = onResultCallback?.get()
            callback?.onSuccess(selectedPhotoUri)
        }
    }
}
