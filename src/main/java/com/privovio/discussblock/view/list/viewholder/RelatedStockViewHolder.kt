package com.privovio.discussblock.view.list.viewholder

import android.view.View
import android.view.ViewGroup
import com.privovio.discussblock.R
import com.privovio.discussblock.extension.inflate
import com.privovio.discussblock.view.list.ForumListItem
import com.privovio.discussblock.view.tag.StockTagView

/**
 * The row of stocks related to the board's stock, at most five; tapping the i-th sends
 * [ForumListEvent.ViewRelatedStock] with index i.
 */
class RelatedStockViewHolder(viewGroup: ViewGroup) :
    ForumListViewHolder(viewGroup.inflate(R.layout.item_related_stocks)) {

    private val stockTagViews: List<StockTagView> = listOf(
        itemView.findViewById(R.id.stockTagView1),
        itemView.findViewById(R.id.stockTagView2),
        itemView.findViewById(R.id.stockTagView3),
        itemView.findViewById(R.id.stockTagView4),
        itemView.findViewById(R.id.stockTagView5)
    )

    init {
        stockTagViews.forEachIndexed { index, view ->
            view.setOnClickListener {
                sendForumListEvent(ForumListEvent.ViewRelatedStock(index))
            }
        }
    }

    override fun bind(item: ForumListItem) {
        val relatedStocks = (item as? ForumListItem.RelatedStock)?.relatedStocks.orEmpty()
        stockTagViews.forEachIndexed { index, view ->
            val stock = relatedStocks.getOrNull(index)
            // Slots without a stock stay in the row as empty space, so the others keep their width.
            view.visibility = if (stock != null) View.VISIBLE else View.INVISIBLE
            stock?.let { view.setStock(it.id, it.name) }
        }
    }
}
