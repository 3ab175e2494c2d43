package com.privovio.chat.model

import com.privovio.chat.model.variable.ChatMessage

/**
 * 聊天頁面提供給生命週期觀察者的資訊
 */
interface ChatPageView {
    /**
     * 使用者目前看到的最新一則訊息，沒有訊息時為 null
     */
    fun getLastReadMessage(): ChatMessage.ShowMessage?
}
