package com.privovio.discussblock.model.speakpermission

/**
 * Answers whether the current user may create articles; a failed lookup reads as false.
 */
interface ArticleWhiteListRepository {

    /**
     * 是否在白名單中
     * 可發文章的API：isInCreateArticleWhiteList
     * [true] 在白名單中.
     * [false] 不在白名單中或查詢失敗
     */
    suspend fun checkArticleWhiteList(): Boolean

}
