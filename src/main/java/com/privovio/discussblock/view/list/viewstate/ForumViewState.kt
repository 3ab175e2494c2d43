package com.privovio.discussblock.view.list.viewstate

import com.privovio.discussblock.model.vo.WorkingState
import com.privovio.discussblock.view.list.ForumListItem
import com.privovio.discussblock.view.list.ForumListType

/**
 * What the article list shows: which list, its rows and whether a load is running or failed.
 */
data class ForumViewState(
    val forumListType: ForumListType = ForumListType.Empty,
    val forumList: List<ForumListItem> = emptyList(),
    val workingState: WorkingState = WorkingState.Pending,
    val isNeedAppRating: Boolean = false
)
