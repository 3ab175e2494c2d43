/*
 * Turns a latest-article response into a CommunityForumPage by handing it to one
 * CommunityForumPage.Builder that every build call on this instance shares.
 */
package com.privovio.community.model.forum

import com.privovio.backend2.ocean.service.api.getchannellatestarticle.GetChannelLatestArticleResponse
import com.privovio.community.variable.forum.CommunityForumPage

class ForumPageBuilder : IForumPageBuilder {

    /**
     * The builder is created on the first build call and kept for the instance's lifetime.
     */
    private val builder: CommunityForumPage.Builder by lazy {
        CommunityForumPage.Builder()
    }

    override fun build(
        baseId: Long,
        getChannelLatestArticlesResponse: GetChannelLatestArticleResponse
    ): CommunityForumPage = builder.build(getChannelLatestArticlesResponse)

}
