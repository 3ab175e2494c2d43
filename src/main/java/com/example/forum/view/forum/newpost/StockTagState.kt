/*
 * Sealed state type whose single case carries a list of stock tags.
 */
package com.example.forum.view.forum.newpost

import com.example.forum.model.data.StockTag

sealed class StockTagState {
    data class UpdateStockTag(val list: List<StockTag>) : StockTagState()
}
