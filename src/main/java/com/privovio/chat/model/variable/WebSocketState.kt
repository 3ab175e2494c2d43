package com.privovio.chat.model.variable

/**
 * 表示跟 web socket 連線相關狀態
 */
sealed class WebSocketState {
    /**
     * 連線成功打開
     */
    object Open: WebSocketState()

    /**
     * 連線中斷時，標示中斷狀態
     */
    sealed class Close(open val error: Throwable?): WebSocketState() {
        /**
         * 連線正常關閉，沒有錯誤
         */
        object Complete: Close(error = null)

        /**
         * 連線因錯誤而關閉
         */
        data class Failure(override val error: Throwable?): Close(error = error)
    }

    /**
     * web socket 重新連線
     */
    data class Reload(val reason: String): WebSocketState()
}
