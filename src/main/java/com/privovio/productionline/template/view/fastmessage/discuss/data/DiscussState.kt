/*
 * Holds the stock codes and names behind the popular or latest discussion list and turns them into
 * the matching ForumListType. Each case pairs codes and names by index into Stock objects.
 */
package com.privovio.productionline.template.view.fastmessage.discuss.data

import com.privovio.discussblock.model.vo.Stock
import com.privovio.discussblock.view.list.ForumListType

sealed class DiscussState {

    abstract fun asListType(): ForumListType

    data class Popular(
        val stocksNumbers: List<String>,
        val stockNames: List<String>
    ) : DiscussState() {

        override fun asListType(): ForumListType {
            // zip pairs by position and stops at the shorter list. For example, 3 numbers and 2
            // names give only 2 Stock entries.
            return ForumListType.Popular.Stock(
                stocks = stocksNumbers.zip(stockNames) { id, name -> Stock(id, name) }
            )
        }
    }

    data class Latest(
        val stocksNumbers: List<String>,
        val stockNames: List<String>
    ) : DiscussState() {

        override fun asListType(): ForumListType {
            return ForumListType.Latest.Stock(
                stocksNumbers.zip(stockNames) { id, name -> Stock(id, name) },
                true
            )
        }
    }

    companion object
}
