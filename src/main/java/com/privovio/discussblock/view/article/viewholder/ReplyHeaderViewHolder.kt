/*
 * Shows the reply count of a ReplyHeader item in the article page's list, formatted into the
 * reply_count string.
 */
package com.privovio.discussblock.view.article.viewholder

import android.view.ViewGroup
import android.widget.TextView
import com.privovio.discussblock.R
import com.privovio.discussblock.extension.inflate
import com.privovio.discussblock.view.article.viewitem.ArticleListItem
import com.privovio.discussblock.view.article.viewitem.ReplyHeader

/**
 * 留言數量標題的[RecyclerView.ViewHolder]
 */
internal class ReplyHeaderViewHolder(viewGroup: ViewGroup) : ArticleViewHolder(
    viewGroup.inflate(R.layout.item_article_reply_header)
) {
    /**
     * Any item that is not a ReplyHeader is ignored, so the text keeps whatever an earlier bind
     * put there.
     */
    override fun bind(articleItem: ArticleListItem) {
        (articleItem as? ReplyHeader)?.let {
            itemView.findViewById<TextView>(R.id.reply_count_textView).text =
                itemView.context.getString(R.string.reply_count, it.replyCount)
        }
    }
}
