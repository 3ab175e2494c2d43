/*
 * Builds the question row with its mentioned stocks, sharing setQuestionListeners and bindQuestion
 * with the untagged question row.
 */
package com.privovio.discussblock.view.list.viewholder

import android.view.ViewGroup
import android.widget.FrameLayout
import com.privovio.discussblock.R
import com.privovio.discussblock.extension.inflate
import com.privovio.discussblock.model.usecase.forum.Article

/**
 * A question row with the stocks it mentions.
 */
class TaggedQuestionArticleViewHolder(viewGroup: ViewGroup) :
    TaggedForumListViewHolder(viewGroup.inflate(R.layout.item_question_article)) {

    init {
        initTagRecyclerView(itemView.findViewById<FrameLayout>(R.id.tag_container_frameLayout))
        setQuestionListeners()
    }

    override fun bind(article: Article) {
        (article as? Article.Question)?.let { bindQuestion(it) }
        // Tags are bound even when the article is not a Question, unlike the question part.
        bindTag(article)
    }
}
