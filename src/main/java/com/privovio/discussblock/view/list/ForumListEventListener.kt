/*
 * Receives view-holder events paired with the list item they concern.
 */
package com.privovio.discussblock.view.list

import com.privovio.discussblock.view.list.viewholder.ForumListEvent

interface ForumListEventListener {
    fun onEvent(event: ForumListEvent, item: ForumListItem)
}
