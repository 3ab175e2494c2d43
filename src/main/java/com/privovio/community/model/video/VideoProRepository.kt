/*
 * Serves video lists remote-first: each remote page is either passed to local storage or, on
 * failure, replaced by a local read, with both paths reporting through the caller's block. Bought
 * videos come only from the remote source, with no local fallback.
 */
package com.privovio.community.model.video

import com.privovio.community.source.VideoDataSource
import com.privovio.community.variable.video.VideoPost
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 這個類別會同時管理本地端和遠端，遠端失敗嘗試讀取本地端，遠端是一般的 Repository 來實作
 *
 * @param localDataSource 本地端
 * @param remoteDataSource 遠端
 * @param ioDispatcher Dispatcher
 */
class VideoProRepository(
    private val localDataSource: VideoDataSource,
    private val remoteDataSource: VideoDataSource,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : VideoRepository {

    override suspend fun fetchVideoList(
        skipCount: Int,
        fetchCount: Int,
        chargeType: Int,
        tagList: List<Int>,
        block: suspend (Result<List<VideoPost>>) -> Unit
    ) = withContext(ioDispatcher) {
        // block is never called directly here, so the caller hears back only through the local
        // source call chosen by the remote Result.
        remoteDataSource.fetchVideoList(skipCount, fetchCount, chargeType, tagList) { remoteResponse ->
            when (remoteResponse.exceptionOrNull()) {
                null -> {
                    // 拿到資料後，儲存至本地端
                    val newRemoteResponse = remoteResponse.getOrThrow()
                    // The remote page goes to saveVideoPost along with skipCount and block, so the
                    // caller's result comes from that call.
                    localDataSource.saveVideoPost(skipCount, newRemoteResponse, block)
                }
                else -> {
                    // 失敗則從本地端拿取資料
                    localDataSource.fetchVideoList(skipCount, fetchCount, chargeType, tagList, block)
                }
            }
        }
    }

    override suspend fun fetchBoughtVideoList(
        skipCount: Int,
        fetchCount: Int,
        block: suspend (Result<List<VideoPost>>) -> Unit
    ) {
        withContext(ioDispatcher) {
            // Any remote failure reaches block unchanged.
            remoteDataSource.fetchBoughtVideoList(skipCount, fetchCount, block)
        }
    }
}
