/*
 * Uploaded image's full and thumbnail URLs with a width-height pair.
 */
package com.privovio.chat.model.variable

data class UploadImageResult(
    val imageUrl: String,
    val thumbnailUrl: String,
    val widthHeightPair: Pair<Int, Int>,
)
