/*
 * Receives the outcome of a photo capture: an image uri, a cancel, or an error.
 */
package com.privovio.community.utils.camara

import android.net.Uri

/**
 * 拍照的結果.
 */
interface ICameraOnResult {
    fun onSuccess(uri: Uri)

    fun onCancel()

    fun onError(resultCode: Int, t: Throwable?)
}
