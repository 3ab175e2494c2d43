package com.privovio.community.source.local.video

import com.privovio.community.source.VideoDataSource
import com.privovio.community.variable.video.VideoPost
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 影片列表的本地快取. Each result is the whole list shown so far: the pages up to the one asked
 * for. The cache keeps no tags or charge type, so those filters are not applied here.
 */
class VideoLocalDataSource(
    private val videoDao: VideoDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : VideoDataSource {

    override suspend fun fetchVideoList(
        skipCount: Int,
        fetchCount: Int,
        chargeType: Int,
        tagList: List<Int>,
        block: suspend (Result<List<VideoPost>>) -> Unit
    ) {
        val result = withContext(ioDispatcher) {
            runCatching { videoDao.getPosts(0, skipCount + fetchCount).map { it.toPost() } }
        }
        block(result)
    }

    override suspend fun fetchBoughtVideoList(
        skipCount: Int,
        fetchCount: Int,
        block: suspend (Result<List<VideoPost>>) -> Unit
    ) {
        block(Result.failure(IllegalStateException("Bought videos are not cached.")))
    }

    override suspend fun saveVideoPost(
        skipCount: Int,
        posts: List<VideoPost>,
        block: suspend (Result<List<VideoPost>>) -> Unit
    ) {
        val result = withContext(ioDispatcher) {
            runCatching {
                videoDao.insertPosts(*posts.map { VideoPostLocal.fromPost(it) }.toTypedArray())
                // The first page starts the list over; later pages follow the ones before them.
                if (skipCount == 0) posts
                else videoDao.getPosts(0, skipCount).map { it.toPost() }
                    .filter { old -> posts.none { it.id == old.id } } + posts
            }
        }
        block(result)
    }
}
