/*
 * Chain node that passes users whose isCellphoneLogin flag is true with CanTalk; any other user
 * gets NeedBindCellphone, so exec moves on to the next inspector.
 */
package com.privovio.community_white_list.inspector

import com.privovio.community_white_list.data.WhitListData
import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult

class CellphoneLoginInspector : Inspector() {
    override suspend fun check(
        data: WhitListData
    ): WhiteListInspectorResult {
        return if (data.isCellphoneLogin) {
            WhiteListInspectorResult.CanTalk
        } else {
            WhiteListInspectorResult.NeedBindCellphone
        }
    }
}
