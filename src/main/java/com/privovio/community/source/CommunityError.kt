/*
 * Pairs a failed operation with a reason and keeps the underlying error as cause; the message
 * reads like "PICK_IMAGE failed: CANCEL".
 */
package com.privovio.community.source

/**
 * 社群作業的錯誤: 哪一個作業 [api] 因為什麼 [code] 失敗, 原本的錯誤在 [sourceError].
 */
class CommunityError(
    val code: Code,
    val api: API,
    val sourceError: Throwable?
) : Exception("$api failed: $code", sourceError) {

    enum class Code {
        CANCEL,
        DB_FAILED,
        EXPIRED,
        ILLEGAL,
        NETWORK
    }

    enum class API {
        GET_CACHE_STOCK_TAGS,
        PICK_IMAGE,
        SAVE_ARTICLE
    }

    /**
     * Lists all three fields, the source error included.
     */
    override fun toString(): String = "CommunityError(code=$code, api=$api, sourceError=$sourceError)"
}
