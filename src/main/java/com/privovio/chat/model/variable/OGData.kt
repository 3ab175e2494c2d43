/*
 * Link preview data: title, description and image for a source URL.
 */
package com.privovio.chat.model.variable

data class OGData(
    val sourceUrl: String,
    val title: String,
    val description: String,
    val imageUrl: String
)
