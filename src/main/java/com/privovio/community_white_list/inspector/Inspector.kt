/*
 * Base of a chain of responsibility where each node's check gives a verdict and exec walks the
 * nextInspector links until a verdict other than NeedBindCellphone appears.
 */
package com.privovio.community_white_list.inspector

import com.privovio.community_white_list.data.WhitListData
import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult

/**
 * 用責任鍊的方式構成白名單,
 * 可以充分利用別的class來做組合判斷
 *
 */
abstract class Inspector {
    /**
     * 鍊,連接下一個節點
     */
    var nextInspector: Inspector? = null

    /**
     * 執行這個節點,沒有通過
     * 往下個節點去走
     * 走完所有節點後沒有PASS的話回傳 NeedBindCellphone
     */
    internal suspend fun exec(data: WhitListData): WhiteListInspectorResult {
        val result = check(data)
        // Any other result, including NeedLoginOrRegister, stops the chain here, so the order of
        // the nodes sets which verdict wins.
        if (result != WhiteListInspectorResult.NeedBindCellphone) {
            return result
        }
        return if (nextInspector == null) {
            return WhiteListInspectorResult.NeedBindCellphone
        } else {
            nextInspector!!.exec(data)
        }
    }

    /**
     * Subclasses judge only their own condition; chaining is left to exec.
     */
    internal abstract suspend fun check(data: WhitListData): WhiteListInspectorResult
}
