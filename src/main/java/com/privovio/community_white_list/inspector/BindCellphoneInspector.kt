/*
 * Chain node that returns CanTalk when isBindSellPhone is set, else NeedBindCellphone, which
 * Inspector.exec treats as a miss and hands to the next node.
 */
package com.privovio.community_white_list.inspector

import com.privovio.community_white_list.data.WhitListData
import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult

class BindCellphoneInspector : Inspector() {
    override suspend fun check(
        data: WhitListData
    ): WhiteListInspectorResult {
        return if (data.isBindSellPhone) {
            WhiteListInspectorResult.CanTalk
        } else {
            WhiteListInspectorResult.NeedBindCellphone
        }
    }
}
