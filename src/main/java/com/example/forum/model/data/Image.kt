/*
 * An image known by a remote URL, a local Uri, or both.
 */
package com.example.forum.model.data

import android.net.Uri
import android.os.Parcelable
import java.io.File
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Image(
    val imageUrl: String? = null,
    val filePath: Uri? = null
) : Parcelable {

    /**
     * The URL wins over the local Uri; the result is null when both are absent.
     */
    val imagePath: Any? get() = imageUrl ?: filePath

    fun getFile(): File? = filePath?.path?.let { File(it) }
}
