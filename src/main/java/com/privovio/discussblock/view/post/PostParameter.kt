package com.privovio.discussblock.view.post

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * What the post page edits: the text, the stock tags, up to three images (paths or uris) and a
 * video link. Kept across recreation of the page.
 */
@Parcelize
data class PostParameter(
    val editingText: String = "",
    val stockTags: List<StockTagItem.StockTag> = emptyList(),
    val images: List<String> = emptyList(),
    val video: String = ""
) : Parcelable {

    class Builder {
        private var parameter = EMPTY

        fun setStockTags(stockTags: List<StockTagItem.StockTag>) = apply {
            parameter = parameter.copy(stockTags = stockTags)
        }

        fun setContent(content: String) = apply {
            parameter = parameter.copy(editingText = content)
        }

        fun build(): PostParameter = parameter
    }

    companion object {
        val EMPTY = PostParameter()
    }
}
