/*
 * Binds the header shown above the answers, which sets a reply count text from the reply_count
 * string and shows a hint row only when the item asks for it.
 */
package com.privovio.discussblock.view.question.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.privovio.discussblock.R
import com.privovio.discussblock.extension.inflate
import com.privovio.discussblock.view.question.viewitem.AnswerHeader
import com.privovio.discussblock.view.question.viewitem.QuestionListItem

internal class AnswerHeaderViewHolder(viewGroup: ViewGroup) : QuestionViewHolder(
    viewGroup.inflate(R.layout.item_answer_header)
) {
    override fun bind(questionItem: QuestionListItem) {
        // Items of any other type leave the views exactly as an earlier bind left them.
        if (questionItem is AnswerHeader) {
            itemView.findViewById<TextView>(R.id.answer_count_textView).text =
                itemView.context.getString(R.string.reply_count, questionItem.answerCount)

            itemView.findViewById<LinearLayout>(R.id.choice_best_answer_hint_linearLayout).visibility =
                if (questionItem.showLikeHint) View.VISIBLE else View.GONE
        }
    }
}
