package com.privovio.chat.model

import android.net.Uri
import com.privovio.backend2.chat.service.api.gethistorymessage.request.HistoryApiParam
import com.privovio.chat.base.model.variable.Content
import com.privovio.chat.model.variable.ChatMessage
import com.privovio.chat.model.variable.ChatRoomInfo
import com.privovio.chat.model.variable.UploadImageResult

/**
 * 聊天室功能抽象層
 */
interface IChatRoomModel {
    /**
     * 連結所有的後台
     * @param listener websocket的訊息監聽
     *
     * @return 是否連結成功
     */
    suspend fun connectWebSocket(
        listener: ChatRoomModelListener
    ): Boolean

    /**
     * 中斷所有的後台服務
     * @param disconnectReason 中斷後要顯示的原因
     *
     * @return 是否中斷成功
     */
    suspend fun disconnectWebSocket(
        disconnectReason: String?
    ): Boolean

    /**
     * 設定是否需要assist移動到各個已讀的地方
     */
    suspend fun setIsNeedToShowUnRead(isNeed: Boolean)

    /**
     * 紀錄讀取訊息狀態
     */
    suspend fun recordLastReadInfo(lastStopMessageId: Long, timeStamp: Long)

    /**
     * 取出遠端的訊息
     * 1.設定有連線上伺服器但是伺服器後台出現問題
     * 2.全部清空目前本地log
     * 3.取出第一頁歷史資料
     */
    suspend fun cancelRemote()

    /**
     * 刪除使用者自己已經發送的訊息
     */
    suspend fun deleteSendMessage(chatRoomId:Long, state: Int)

    /**
     * 刪除使用者已經收到的訊息
     */
    suspend fun deleteHistoryMessage(chatRoomId:Long, messageId: Long)

    /**
     * 取得未發送訊息
     */
    suspend fun getAllUnSendMessage(memberId: Long, chatRoomId:Long)

    /**
     * 取得歷史訊息
     * @param param 內容
     * @param startTime 歷史訊息婁查詢計算時，計算邊界的起始位置
     * @param endTime 歷史訊息婁查詢計算時，計算邊界的結束位置
     */
    suspend fun getHistoryMessage(
        param: HistoryApiParam,
        startTime:Long,
        endTime:Long):Result<List<ChatMessage>>

    /**
     * 取得歷史訊息
     * @param param 內容
     * @param time 查詢的時間點
     * @param isStart 是否以該時間點為起點
     */
    suspend fun getHistoryMessage(
        param: HistoryApiParam,
        time:Long,
        isStart:Boolean):Result<List<ChatMessage>>

    /**
     * 一般查詢歷史訊息
     */
    suspend fun getHistoryMessage(
        param: HistoryApiParam):Result<List<ChatMessage>>

    /**
     * 取得尚未讀訊息
     * @param memberId 會員的id
     * @param startTime 歷史訊息婁查詢計算時，計算邊界的起始位置
     * @param endTime 歷史訊息婁查詢計算時，計算邊界的結束位置
     */
    suspend fun getUnreadMessage(
        memberId: Long,
        startTime: Long,
        endTime: Long
    ): Result<List<ChatMessage>>

    /**
     * 傳送訊息
     */
    suspend fun sendMessage(content: Content, userId: Long):Boolean

    /**
     * 刪除訊息
     * @param roomId 發送的房間號碼
     * @param messageId 要被刪除的訊息 id
     */
    suspend fun deleteMessage(roomId: Long, messageId: Long): Result<Unit>

    /**
     * 上傳圖片
     * @param imageUri 本地圖片 uri
     */
    suspend fun uploadImage(imageUri: Uri): Result<UploadImageResult>

    /**
     * 取得網址的OG data
     * @param messageId 請求取得網址的訊息
     * @param urls 網址列表
     */
    suspend fun getOGData(messageId: Long, urls: List<String>): Result<List<ChatMessage>>

    /**
     * 取得聊天室資訊
     */
    suspend fun getChatRoomInfo(): Result<ChatRoomInfo>

    /**
     * 取得聊天室總上線人數
     */
    suspend fun getOnlineUserCount(chatRoomId:Long): Result<Long>

    /**
     * 取得聊天室所有的user
     * @param chatRoomId 取得聊天室的id
     */
    suspend fun getAllUser(chatRoomId: Long): Result<List<Long>>

    /**
     * 回報使用者
     * @param messageId 回報訊息
     * @param description 回報內容
     * @param userId 作者
     * @param chatRoomId 回報的房間號碼
     */
    suspend fun reportSomeone(
        chatRoomId: Long,
        userId: Long,
        messageId: Long,
        description: String
    ): Result<Boolean>
}
