/*
 * Defines the per-screen analytics sink that DiscussBlockAnalyticsRepositoryImpl selects by
 * DiscussFrom and calls with the member's channelId. Each implementation decides which events
 * reach AnalyticsLogger.
 */
package com.privovio.productionline.template.model.discuss.forum

import com.privovio.discussblock.view.article.viewholder.ArticleEvent
import com.privovio.discussblock.view.article.viewitem.ArticleListItem
import com.privovio.discussblock.view.article.viewstate.ArticleViewEvent
import com.privovio.discussblock.view.list.ForumListItem
import com.privovio.discussblock.view.list.viewholder.ForumListEvent
import com.privovio.discussblock.view.list.viewstate.ForumEvent
import com.privovio.productionline.template.model.analytics.data.DiscussionCellPhoneBingEvent

interface ForumAppEventLogger {
    fun logListEvent(channelId: Long, event: ForumListEvent, item: ForumListItem)
    fun logForumEvent(channelId: Long, event: ForumEvent)
    fun logArticleEvent(
        channelId: Long,
        event: ArticleEvent,
        articleItem: ArticleListItem,
        position: Int
    )
    /**
     * This is the only method without a channelId. It receives the app-side event, already
     * converted from BindSellPhoneEvent by the repository.
     */
    fun logBindSellPhoneEvent(discussionCellPhoneBingEvent: DiscussionCellPhoneBingEvent)
    fun logArticleViewEvent(channelId: Long, event: ArticleViewEvent)
}
