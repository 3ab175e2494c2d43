/*
 * Callbacks for the pinned announcement: its more-actions menu, with a flag for the bookmark
 * option, and folding it open or shut.
 */
package com.privovio.community.model.forum

import android.view.View
import com.privovio.community.variable.forum.post.ForumPost

/**
 * 置頂公告的動作.
 */
interface IForumAnnouncementView {
    fun clickAnnouncementMoreAction(forumPost: ForumPost, showBookmarkOption: Boolean)

    /**
     * @param showAnnounce true 為展開公告, false 為收合
     */
    fun clickFoldButton(view: View?, showAnnounce: Boolean)
}
