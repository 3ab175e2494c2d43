package com.privovio.community.model.photo

import com.privovio.community.variable.forum.post.message.Image

/**
 * 社團相片: 社團貼文裡的圖片, 新的在前.
 */
interface PhotoRepository {
    /**
     * One page of photos from the posts older than [baseArticleId] (-1: the newest). The second
     * value is the id to ask for the next page from, null when there is no more.
     */
    suspend fun fetchPhotos(baseArticleId: Long, fetchCount: Int): Result<Pair<List<Image>, Long?>>
}
