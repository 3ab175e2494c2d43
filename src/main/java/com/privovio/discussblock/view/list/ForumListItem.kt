/*
 * Rows of the forum list: wrapped articles or a related-stock block, with a shared placeholder
 * block.
 */
package com.privovio.discussblock.view.list

import com.privovio.discussblock.model.usecase.relatedstock.Stock

sealed class ForumListItem {

    data class Article(
        val article: com.privovio.discussblock.model.usecase.forum.Article,
    ) : ForumListItem()

    data class RelatedStock(
        val stockId: String,
        val stockName: String,
        val relatedStocks: List<Stock>,
    ) : ForumListItem() {

        companion object {
            /**
             * Shared placeholder instance; as a data class, it is equal to any other RelatedStock
             * built with the same field values.
             */
            val NONE: RelatedStock = RelatedStock(
                "",
                "",
                emptyList()
            )
        }
    }
}
