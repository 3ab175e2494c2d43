/*
 * Names the page an action started from, together with its logged value.
 */
package com.example.forum.model.logger

enum class ForumPageFrom(val value: String) {
    FORUM("forum_page"),
    POST_DETAIL_PAGE("post_detail_page")
}
