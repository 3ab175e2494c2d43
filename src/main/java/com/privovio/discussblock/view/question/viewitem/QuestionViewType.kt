/*
 * Ties each question-screen row kind to an integer code and a view holder factory, with each
 * constant building its own holder inside the given parent.
 */
package com.privovio.discussblock.view.question.viewitem

import android.view.ViewGroup
import com.privovio.discussblock.view.question.viewholder.AnswerHeaderViewHolder
import com.privovio.discussblock.view.question.viewholder.AnswerViewHolder
import com.privovio.discussblock.view.question.viewholder.MainQuestionViewHolder
import com.privovio.discussblock.view.question.viewholder.NotifyUserViewHolder
import com.privovio.discussblock.view.question.viewholder.QuestionViewHolder

/**
 * Codes run 1 to 4, one per constant.
 */
enum class QuestionViewType(val value: Int) {
    Question(1) {
        override fun createViewHolder(viewGroup: ViewGroup): QuestionViewHolder {
            return MainQuestionViewHolder(viewGroup)
        }
    },
    AnswerHeader(2) {
        override fun createViewHolder(viewGroup: ViewGroup): QuestionViewHolder {
            return AnswerHeaderViewHolder(viewGroup)
        }
    },
    Answer(3) {
        override fun createViewHolder(viewGroup: ViewGroup): QuestionViewHolder {
            return AnswerViewHolder(viewGroup)
        }
    },
    NotifyUser(4) {
        override fun createViewHolder(viewGroup: ViewGroup): QuestionViewHolder {
            return NotifyUserViewHolder(viewGroup)
        }
    };

    companion object {
        /**
         * Scans constants in declaration order for a matching code; an unknown code such as 7
         * falls back to Question rather than failing.
         */
        fun fromInt(value: Int): QuestionViewType {
            values().forEach {
                if (it.value == value) return it
            }
            return Question
        }
    }

    /**
     * Abstract, so every constant must supply its own holder.
     */
    abstract fun createViewHolder(viewGroup: ViewGroup): QuestionViewHolder
}
