package com.privovio.chat.view.chat.clickmessage

import android.view.View
import com.privovio.chat.model.variable.ChatMessage

/**
 * 訊息上的點擊
 */
interface IClickMessage {
    /**
     * 點擊訊息(圖片)
     */
    fun onClick(view: View?, message: ChatMessage.ShowMessage)

    /**
     * 長按訊息，回傳是否處理
     */
    fun onLongClick(view: View, message: ChatMessage.ShowMessage): Boolean

    /**
     * 點擊網址預覽
     */
    fun onOgClick(url: String)
}
