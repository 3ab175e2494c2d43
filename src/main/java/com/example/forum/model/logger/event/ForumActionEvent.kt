/*
 * Lists three fixed action constants, each naming a distinct user click.
 */
package com.example.forum.model.logger.event

enum class ForumActionEvent {
    CLICK_ARTICLE_DETAIL,
    CLICK_LIKE,
    CLICK_PICTURE
}
