/*
 * Asks OceanWeb whether the user is on the create-article whitelist, and returns false when the
 * result fails or the flag is missing.
 */
package com.privovio.discussblock.model.speakpermission

import com.privovio.backend2.ocean.service.OceanWeb

class ArticleWhiteListRepositoryImpl(private val oceanWeb: OceanWeb) : ArticleWhiteListRepository {

    override suspend fun checkArticleWhiteList(): Boolean {
        val result =
            oceanWeb.isInCreateArticleWhiteList().getOrNull()?.isInWhiteList ?: false
        return result
    }

}
