/*
 * Builds a forum page from a channel's latest-articles response, with baseId passed alongside the
 * response.
 */
package com.privovio.community.model.forum

import com.privovio.backend2.ocean.service.api.getchannellatestarticle.GetChannelLatestArticleResponse
import com.privovio.community.variable.forum.CommunityForumPage

/**
 * 把論壇文章回應轉成動態牆頁面.
 */
interface IForumPageBuilder {
    fun build(baseId: Long, getChannelLatestArticlesResponse: GetChannelLatestArticleResponse): CommunityForumPage
}
