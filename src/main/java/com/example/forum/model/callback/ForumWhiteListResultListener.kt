package com.example.forum.model.callback

import android.content.Context
import android.os.Parcelable
import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult

/**
 * [權限回綁]使用者做留言/發文前, 會向Api要求檢查權限結果
 */
interface ForumWhiteListResultListener : Parcelable {

    /**
     * [權限回綁]使用者做留言/發文前, 會向Api要求檢查權限, 取得結果後回傳
     * @param whiteListInspectorResult 權限檢查結果資訊.
     */
    fun onCheck(
        context: Context,
        whiteListInspectorResult: WhiteListInspectorResult
    )

}
