/*
 * Functional interface, so a lambda can handle cancelling one Image's upload.
 */
package com.example.forum.model.callback

import com.example.forum.model.data.Image

fun interface CancelUploadImage {

    fun cancelUpload(image: Image)

}
