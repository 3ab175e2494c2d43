package com.privovio.discussblock.view.article.viewholder

import android.view.ViewGroup
import com.privovio.discussblock.R
import com.privovio.discussblock.extension.inflate
import com.privovio.discussblock.view.article.viewitem.ArticleListItem

/**
 * 沒有留言UI的[RecyclerView.ViewHolder]
 *
 * @param viewGroup ViewGroup
 */
internal class EmptyReplyViewHolder(viewGroup: ViewGroup) : ArticleViewHolder(
    viewGroup.inflate(
        R.layout.item_empty_reply
    )
) {
    /**
     * Bind data.
     *
     * @param articleItem 文章的資料
     */
    override fun bind(articleItem: ArticleListItem) {
    }
}
