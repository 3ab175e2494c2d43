package com.privovio.discussblock.view.question.viewstate

import com.privovio.discussblock.model.vo.WorkingState
import com.privovio.discussblock.view.question.viewitem.QuestionListItem

/**
 * The question page: its rows (question, answer header, answers or the notify row), the picked
 * image of the answer being written and whether to invite an app rating.
 */
data class QuestionViewState(
    val workingState: WorkingState = WorkingState.Pending,
    val questionList: List<QuestionListItem> = emptyList(),
    val selectedImagePath: String = "",
    val isNeedAppRating: Boolean = false
)
