/*
 * Holds the post being written, whether the video input is shown, and tag search results.
 */
package com.privovio.discussblock.view.post

internal data class PostViewState(
    val parameter: PostParameter,
    val showVideoInput: Boolean = false,
    val queryResult: List<StockTagItem.StockTag> = emptyList()
)
