package com.privovio.community_white_list.inspector

import com.privovio.community_white_list.data.WhitListData
import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult

class EmailDomainInspector(
    private val emailDomainList: List<String>
) : Inspector() {
    override suspend fun check(
        data: WhitListData
    ): WhiteListInspectorResult {
        // Matches the part after the last '@' against each domain or its subdomains; an empty
        // domain list never passes.
        val emailDomain = data.userEmail.substringAfterLast('@', "")
        return if (emailDomainList.any {
                val domain = it.removePrefix("@")
                domain.isNotEmpty() && (emailDomain.equals(domain, ignoreCase = true) ||
                    emailDomain.endsWith(".$domain", ignoreCase = true))
            }) {
            WhiteListInspectorResult.CanTalk
        } else {
            WhiteListInspectorResult.NeedBindCellphone
        }
    }
}
