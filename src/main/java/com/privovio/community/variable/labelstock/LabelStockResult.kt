package com.privovio.community.variable.labelstock

import com.privovio.community.variable.forum.post.head.StockTag

/**
 * 選擇個股的結果
 *
 * @property isNewAdd 是否為新加入的個股
 */
data class LabelStockResult(
    val isNewAdd: Boolean,
    val stockTag: StockTag
)
