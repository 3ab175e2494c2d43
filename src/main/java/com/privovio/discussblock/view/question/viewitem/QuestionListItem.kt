/*
 * Contract for question-screen rows: a row type, an id, and equality.
 */
package com.privovio.discussblock.view.question.viewitem

interface QuestionListItem {
    val viewType: QuestionViewType
    val id: Long

    override fun equals(other: Any?): Boolean
}
