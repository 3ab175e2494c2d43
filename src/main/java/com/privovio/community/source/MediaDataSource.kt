package com.privovio.community.source

/**
 * 影片播放來源.
 */
interface MediaDataSource {
    /**
     * @return 影片的播放網址; 使用者不能觀看或取不到時丟出錯誤
     */
    suspend fun getVideoDetail(mediaId: Long): String
}
