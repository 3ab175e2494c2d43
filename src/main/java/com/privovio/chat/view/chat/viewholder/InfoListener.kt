package com.privovio.chat.view.chat.viewholder

/**
 * 訊息需要的額外資料
 */
interface InfoListener {
    /**
     * 取得訊息 [messageId] 中網址的 OG 資料
     */
    fun getOGData(urls: List<String>, messageId: Long)
}
