/*
 * A Parcelable hook that the hosting app implements to react to a whitelist check result, given
 * the current activity.
 */
package com.privovio.chat.view.chat.clickmessageinput

import android.app.Activity
import android.os.Parcelable
import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult

/**
 * 白名單檢查沒有通過時，由使用聊天室的 app 決定要怎麼提示(綁定手機、登入或註冊)
 */
interface ChatRoomWhiteListResultCallback : Parcelable {
    fun onResult(activity: Activity, result: WhiteListInspectorResult)
}
