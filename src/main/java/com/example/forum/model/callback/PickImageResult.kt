/*
 * Receives the Uri of the picked image; only success is reported.
 */
package com.example.forum.model.callback

import android.net.Uri

interface PickImageResult {

    fun onSuccess(uri: Uri)

}
