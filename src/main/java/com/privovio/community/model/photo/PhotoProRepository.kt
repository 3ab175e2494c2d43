/*
 * Builds a page of photos from a forum page of the community channel. Posts are turned into
 * ForumPosts and their images collected. The id of the last article becomes the key for the next
 * page, or null when the page came back short.
 */
package com.privovio.community.model.photo

import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo
import com.privovio.community.source.remote.service.ocean.OceanDataSource
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.message.Image

class PhotoProRepository(
    private val oceanDataSource: OceanDataSource,
    private val sharedPreferences: CommunitySharedPreferences
) : PhotoRepository {

    override suspend fun fetchPhotos(baseArticleId: Long, fetchCount: Int): Result<Pair<List<Image>, Long?>> =
        oceanDataSource.getForumPage(
            channelId = sharedPreferences.communityChannelId,
            baseArticleId = baseArticleId,
            fetchCount = fetchCount,
            needInfo = ArticleNeedInfo().apply { addArticleContentAppendInfo(); addAuthorInfo() }
        ).map { response ->
            val articles = response.articles.orEmpty()
            val builder = ForumPost.Builder()
            // Posts the builder rejects, and images without a url, are dropped.
            val photos = articles.mapNotNull { builder.build(it) }
                .flatMap { post -> post.message.images.orEmpty() }
                .filter { it.url != null }
            // A short page is the last one.
            val nextKey = if (articles.size < fetchCount) null else articles.lastOrNull()?.articleId
            photos to nextKey
        }
}
