/*
 * Drops one pending image from a post before it is sent.
 */
package com.privovio.community.model.newpost

import com.privovio.community.variable.forum.post.message.Image

/**
 * 取消一張待送出的圖片.
 */
interface ICancelUploadImage {
    fun cancelUpload(image: Image)
}
