/*
 * Shows one of two texts for a NotifyUser row: the tappable request while isClicked is false, and
 * the confirmation once it is true. The two texts are never visible together.
 */
package com.privovio.discussblock.view.question.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.privovio.discussblock.R
import com.privovio.discussblock.extension.inflate
import com.privovio.discussblock.view.question.viewitem.NotifyUser
import com.privovio.discussblock.view.question.viewitem.QuestionListItem

/**
 * Shown while a question has no answer: asks to be told when one comes, or says it will be.
 */
internal class NotifyUserViewHolder(viewGroup: ViewGroup) : QuestionViewHolder(
    viewGroup.inflate(R.layout.item_notify_user)
) {
    init {
        itemView.findViewById<TextView>(R.id.notify_user_textView).setOnClickListener {
            sendArticleEvent(ArticleEvent.NotifyUserWhenAnswered)
        }
    }

    /**
     * Any other item type is ignored. The click listener stays on the request text, but that text
     * is GONE once clicked, so it cannot be tapped again.
     */
    override fun bind(questionItem: QuestionListItem) {
        if (questionItem is NotifyUser) {
            itemView.findViewById<TextView>(R.id.notify_user_textView).visibility =
                if (questionItem.isClicked) View.GONE else View.VISIBLE
            itemView.findViewById<TextView>(R.id.clicked_notify_user_textView).visibility =
                if (questionItem.isClicked) View.VISIBLE else View.GONE
        }
    }
}
