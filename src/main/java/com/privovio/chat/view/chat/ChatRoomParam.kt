package com.privovio.chat.view.chat

import android.os.Parcelable
import com.privovio.chat.view.chat.clickmessageinput.ChatRoomWhiteListResultCallback
import kotlinx.android.parcel.Parcelize

/**
 * 聊天室頁面的設定
 *
 * @property isShowToolbar 是否顯示宿主 Activity 的 action bar
 * @property whiteListResultCallback 白名單檢查沒有通過時的處理
 */
@Parcelize
data class ChatRoomParam(
    val isShowToolbar: Boolean = true,
    val whiteListResultCallback: ChatRoomWhiteListResultCallback? = null
) : Parcelable
