package com.privovio.community.model.writing

import com.privovio.community.variable.writing.WritingPost

/**
 * 文件網頁repository
 */
interface WritingRepository {

    /**
     * 取得文件網頁資料
     *
     * @param noteId 文件id
     * @param fetchCount 此次往下取幾筆資料
     * @param tags id篩選
     * @return 回應結果 { [com.privovio.community.variable.writing.WritingPost] }
     */
    suspend fun fetchWritingPost(
        noteId: Long,
        fetchCount: Int,
        tags: List<String>
    ): Result<List<WritingPost>>

    /**
     * @param targetUrl 雲片文件網頁路徑
     * @param utm utm_term 參數
     * @return 回應結果含可登入瀏覽文件的路徑，無token時為空字串
     */
    suspend fun getAccessTokenToLookWriting(
        targetUrl: String,
        utm: String,
    ): Result<String>
}
