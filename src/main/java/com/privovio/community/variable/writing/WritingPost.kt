/*
 * An article in the writing list, with price-based free check and page URL taken from blogId.
 */
package com.privovio.community.variable.writing

import java.util.Calendar

/**
 * 文章列表的一篇文章
 *
 * @property price 價格, 0 為免費文章
 */
data class WritingPost(
    val id: Long,
    val title: String,
    val imageUrl: String,
    val createTime: Calendar,
    val price: Int,
    val viewCount: Int,
    val coAuthorName: String,
    val tags: List<String>,
    val blogId: String
) {
    /** 文章網頁; 文章服務以 blogId 帶回文章的網址 */
    val targetPageUrl: String
        get() = blogId

    /**
     * Any price of zero or below counts as free. For example, -1 gives true.
     */
    val isFree: Boolean
        get() = price <= 0
}
