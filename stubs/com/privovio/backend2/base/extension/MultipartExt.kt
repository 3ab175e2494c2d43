// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.base.extension

import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

/** [value] as the JSON part of a multipart request. */
internal fun Gson.toJsonPart(value: Any) = toJson(value).toRequestBody("application/json".toMediaType())

/** This file as an upload part named [name]. */
internal fun File.toFilePart(name: String): MultipartBody.Part {
    val type = when (extension.lowercase()) {
        "png" -> "image/png"
        "gif" -> "image/gif"
        "webp" -> "image/webp"
        else -> "image/jpeg"
    }
    return MultipartBody.Part.createFormData(name, this.name, asRequestBody(type.toMediaType()))
}
