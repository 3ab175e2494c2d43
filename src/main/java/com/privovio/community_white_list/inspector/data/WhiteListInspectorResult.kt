/*
 * The three outcomes of a speaking-permission check, as singleton objects for exhaustive when.
 */
package com.privovio.community_white_list.inspector.data

/**
 * 白名單檢查結果: 可以發言, 需要綁定手機, 需要登入或註冊
 */
sealed class WhiteListInspectorResult {
    object CanTalk : WhiteListInspectorResult()
    object NeedBindCellphone : WhiteListInspectorResult()
    object NeedLoginOrRegister : WhiteListInspectorResult()
}
