/*
 * Builds the regular article row with its mentioned stocks, using the same listeners and binding
 * as the untagged row.
 */
package com.privovio.discussblock.view.list.viewholder

import android.view.ViewGroup
import android.widget.FrameLayout
import com.privovio.discussblock.R
import com.privovio.discussblock.extension.inflate
import com.privovio.discussblock.model.usecase.forum.Article

/**
 * A regular article (or reply) row with the stocks it mentions.
 */
class TaggedRegularArticleViewHolder(viewGroup: ViewGroup) :
    TaggedForumListViewHolder(viewGroup.inflate(R.layout.item_regular_article)) {

    init {
        initTagRecyclerView(itemView.findViewById<FrameLayout>(R.id.tag_container_frameLayout))
        setRegularArticleListeners()
    }

    override fun bind(article: Article) {
        bindRegularArticle(article)
        // Tags are bound after the regular part and replace the chips left from the row's previous
        // article.
        bindTag(article)
    }
}
