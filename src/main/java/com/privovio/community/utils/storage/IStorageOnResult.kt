/*
 * Receives the outcome of a gallery pick: an image uri, a cancel, or an error.
 */
package com.privovio.community.utils.storage

import android.net.Uri

/**
 * 從相簿選圖的結果.
 */
interface IStorageOnResult {
    fun onSuccess(uri: Uri)

    fun onCancel()

    fun onError(resultCode: Int, t: Throwable?)
}
