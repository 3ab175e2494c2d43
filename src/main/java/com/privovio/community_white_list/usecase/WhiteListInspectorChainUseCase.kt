/*
 * Runs the speaking-permission check as a suspend call returning one result.
 */
package com.privovio.community_white_list.usecase

import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult

/**
 * 檢查使用者是否可以發言
 */
interface WhiteListInspectorChainUseCase {
    suspend operator fun invoke(): WhiteListInspectorResult
}
