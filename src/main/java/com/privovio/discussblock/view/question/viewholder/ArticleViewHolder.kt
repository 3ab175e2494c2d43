package com.privovio.discussblock.view.question.viewholder

import android.view.View
import com.privovio.discussblock.view.question.viewitem.Article
import com.privovio.discussblock.view.question.viewitem.QuestionListItem

/**
 * A question-page row that shows an article (the question or an answer).
 */
abstract class ArticleViewHolder(itemView: View) : QuestionViewHolder(itemView) {

    override fun bind(questionItem: QuestionListItem) {
        if (questionItem is Article) {
            bind(questionItem)
        }
    }

    abstract fun bind(article: Article)
}
