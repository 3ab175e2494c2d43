/*
 * The page where an event happened, with the text logged for it.
 */
package com.privovio.community.model.analytics.parameter

/**
 * 事件發生的頁面, [value] 是記錄的文字.
 */
enum class PageFrom(val value: String) {
    FORUM("forum"),
    POST_DETAIL_PAGE("post_detail")
}
