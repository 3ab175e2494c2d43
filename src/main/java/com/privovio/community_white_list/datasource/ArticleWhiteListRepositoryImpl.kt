/*
 * Queries OceanWeb for article white-list membership and maps the response to a Boolean.
 */
package com.privovio.community_white_list.datasource

import com.privovio.backend2.ocean.service.OceanWeb

class ArticleWhiteListRepositoryImpl(
    private val oceanWeb: OceanWeb
) : ArticleWhiteListRepository {

    override suspend fun checkArticleWhiteList(): Result<Boolean> {
        // A missing isInWhiteList value counts as false, and failures pass through map unchanged.
        return oceanWeb.isInCreateArticleWhiteList()
            .map { response -> response.isInWhiteList ?: false }
    }
}
