package com.privovio.community.source

import com.privovio.community.variable.writing.WritingPost

/**
 * 文章資料來源: 遠端 (文章服務) 與本地 (快取).
 */
interface WritingDataSource {
    /**
     * @param noteId 分頁起點, 0 為第一頁; 之後取比它舊的文章
     * @param tags 只取有這些標籤的文章
     */
    suspend fun fetchWritingPost(noteId: Long, fetchCount: Int, tags: List<String>): Result<List<WritingPost>>

    suspend fun saveWritingPost(noteId: Long, posts: List<WritingPost>): Result<List<WritingPost>>
}
