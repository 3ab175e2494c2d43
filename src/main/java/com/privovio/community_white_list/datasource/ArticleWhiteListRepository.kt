/*
 * Asks whether the current user may create articles, wrapped in Result.
 */
package com.privovio.community_white_list.datasource

interface ArticleWhiteListRepository {
    suspend fun checkArticleWhiteList(): Result<Boolean>
}
