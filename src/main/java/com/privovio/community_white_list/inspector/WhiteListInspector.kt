/*
 * Chain node that decides from the repository's checkArticleWhiteList result, not from the
 * WhitListData passed in, and returns CanTalk only on a confirmed true.
 */
package com.privovio.community_white_list.inspector

import com.privovio.community_white_list.data.WhitListData
import com.privovio.community_white_list.datasource.ArticleWhiteListRepository
import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult

class WhiteListInspector(
    private val articleWhiteListRepository: ArticleWhiteListRepository
) : Inspector() {
    override suspend fun check(
        data: WhitListData
    ): WhiteListInspectorResult {
        // getOrNull turns a failed Result into null, so a failure falls through just like false.
        return if (articleWhiteListRepository.checkArticleWhiteList().getOrNull() == true) {
            WhiteListInspectorResult.CanTalk
        } else {
            WhiteListInspectorResult.NeedBindCellphone
        }
    }
}
