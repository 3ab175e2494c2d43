/*
 * Starts a pick-image Activity for a result under a fixed request code, and later reads the
 * returned Intent's data string only when that same code comes back. The two calls are paired
 * through REQUEST_CODE_PICK_IMAGE, so pickImage must run first for onActivityResult to succeed.
 */
package com.privovio.discussblock.model.usecase.forum.imagepick

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.privovio.discussblock.model.vo.RequestFailedException
import com.privovio.discussblock.view.getPickImageIntent

class ImagePickUseCaseImpl : ImagePickUseCase {

    override fun pickImage(context: Context) {
        // Only an Activity can start another for a result; any other Context makes this call do
        // nothing.
        val intent = getPickImageIntent()
        (context as? Activity)?.startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Result<String?> {
        return if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            // A null Intent, or one with no data, still gives success holding null.
            val imagePath = data?.dataString
            Result.success(imagePath)
        } else {
            // Any other request code ends in failure.
            Result.failure(RequestFailedException())
        }
    }

    override fun onRequestPermissionResult(
        context: Context,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
    }

    companion object {
        /**
         * Must be the same in both pickImage and onActivityResult for a result to be accepted.
         */
        private const val REQUEST_CODE_PICK_IMAGE = 8566
    }
}
