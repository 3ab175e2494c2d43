/*
 * Chain node that answers guests with NeedLoginOrRegister and passes every non-guest on to the
 * next inspector.
 */
package com.privovio.community_white_list.inspector

import com.privovio.community_white_list.data.WhitListData
import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult

class GuestInspector : Inspector() {
    override suspend fun check(
        data: WhitListData
    ): WhiteListInspectorResult {
        return if (data.isGuest) {
            // This is not NeedBindCellphone, so exec returns it without asking later nodes.
            WhiteListInspectorResult.NeedLoginOrRegister
        } else {
            WhiteListInspectorResult.NeedBindCellphone
        }
    }
}
