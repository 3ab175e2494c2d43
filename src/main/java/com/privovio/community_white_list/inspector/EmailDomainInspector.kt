package com.privovio.community_white_list.inspector

import com.privovio.community_white_list.data.WhitListData
import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult

class EmailDomainInspector(
    private val emailDomainList: List<String>
) : Inspector() {
    override suspend fun check(
        data: WhitListData
    ): WhiteListInspectorResult {
        // Substring match anywhere in the email, not only the suffix; an empty domain list never
        // passes.
        return if (emailDomainList.any { it.isNotEmpty() && data.userEmail.contains(it) }) {
            WhiteListInspectorResult.CanTalk
        } else {
            WhiteListInspectorResult.NeedBindCellphone
        }
    }
}
