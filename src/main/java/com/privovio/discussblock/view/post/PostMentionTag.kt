package com.privovio.discussblock.view.post

/**
 * A stock tagged in a new article with the author's view of it; [BullBear.value] is the view as
 * the service counts it.
 */
data class PostMentionTag(
    val stockId: String,
    val bullBear: BullBear
) {
    enum class BullBear(val value: Int) {
        Bull(1),
        Bear(-1),
        Neutral(0)
    }
}
