/*
 * A closed set of forum events in which only PostClick and StockTagClick carry data, an article id
 * and a commKey; the rest are singletons.
 */
package com.example.forum.model.logger.event

sealed class ForumEvent {
    object ToNextPageByReplyButton : ForumEvent()
    object ToNextPageByCount : ForumEvent()
    data class PostClick(val articleId: Long) : ForumEvent()
    data class StockTagClick(val commKey: String) : ForumEvent()
    object EditTextClick : ForumEvent()
}
