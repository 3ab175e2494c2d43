/*
 * Image list changes for the new-post screen, or an over-limit notice.
 */
package com.example.forum.view.forum.newpost

import com.example.forum.model.data.Image

sealed class ImageState {
    data class UpdateImages(val list: List<Image>) : ImageState()
    object MoreThenMax : ImageState()
}
