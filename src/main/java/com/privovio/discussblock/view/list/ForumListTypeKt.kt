@file:JvmName("ForumListTypeKt")

package com.privovio.discussblock.view.list

import com.privovio.discussblock.model.vo.Stock

val ForumListType.stocks: List<Stock>
    get() {
        // Only the two Stock variants carry stocks. Every other type gives an empty list.
        return when (this) {
            is ForumListType.Latest.Stock -> {
                this.stocks
            }
            is ForumListType.Popular.Stock -> {
                this.stocks
            }
            else -> emptyList()
        }
    }
