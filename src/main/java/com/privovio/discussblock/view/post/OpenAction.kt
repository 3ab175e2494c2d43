package com.privovio.discussblock.view.post

/**
 * What the post page does as soon as it opens: nothing, open the image picker or open the video
 * link input.
 */
enum class OpenAction {
    NONE,
    PICK_PICTURE,
    PICK_VIDEO
}
