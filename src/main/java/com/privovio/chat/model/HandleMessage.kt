/*
 * Dispatches one realtime message by its type. Exception and delete notices remove stored
 * messages, and reload notices become a Reload state for the listener. Any other type is saved on
 * ioDispatcher, then cached in messageMap by id, and the sorted, read-checked list is pushed to
 * the listener.
 */
package com.privovio.chat.model

import com.privovio.chat.base.model.variable.Content
import com.privovio.chat.model.variable.WebSocketState
import com.privovio.chat.model.web.realtime.message.BaseReceive
import kotlinx.coroutines.withContext

internal suspend fun ChatRoomModel.handleMessage(message: BaseReceive) {
    // A message without a type or content is dropped silently, with no listener call.
    val messageType = message.type ?: return
    val content = message.content ?: return

    when (messageType) {
        "@Exception" -> {
            // Exception content is parsed with the Delete format, so it carries the message ids to
            // remove; if it cannot be parsed, handling stops.
            val exceptContent = Content.Delete.parse(contentString = content) ?: return
            val state = message.state ?: return

            //exception 就把 history 和 cache 的 message 刪除
            //刪除 auto send
            deleteHistoryMessage(chatroomId = message.chatroomId, messageIds = exceptContent.messageId)
            // The message's state is passed as the send ids, so the pending auto-send entries go
            // along with the history.
            deleteSendMessage(chatroomId = message.chatroomId, sendIds = state)
        }
        "@Delete" -> {
            val deleteContent = Content.Delete.parse(contentString = content) ?: return
            //delete 就把 history 和 cache 的 message 刪除(本地留著的話，載入較早的訊息時又會出現)
            deleteHistoryMessage(chatRoomId = message.chatroomId ?: roomId, messageId = deleteContent.messageId)

            // The listener receives the whole cached list from messageMap, sorted and run through
            // getShowMessages, not just the change.
            val sortedMessages = messageMap.values.sorted()
            val parseToReadMessage = getShowMessages(sortedMessages)
            //回傳顯示訊息
            chatRoomModelListener?.onMessage(parseToReadMessage)
        }
        "@Reload" -> {
            val reloadContent = Content.Reload.parse(contentString = content) ?: return
            val reason = reloadContent.reason ?: return
            // All four known reasons emit the same Reload state carrying originalReason; any other
            // reason is ignored.
            when (reason) {
                Content.Reload.Reason.Role -> {
                    //用戶角色更變
                    val waitingState = WebSocketState.Reload(reloadContent.originalReason)
                    chatRoomModelListener?.onStateChange(waitingState)
                }
                Content.Reload.Reason.Configuration -> {
                    val waitingState = WebSocketState.Reload(reloadContent.originalReason)
                    chatRoomModelListener?.onStateChange(waitingState)
                }
                Content.Reload.Reason.RuleSet -> {
                    val waitingState = WebSocketState.Reload(reloadContent.originalReason)
                    chatRoomModelListener?.onStateChange(waitingState)
                }
                Content.Reload.Reason.RuleBinding -> {
                    val waitingState = WebSocketState.Reload(reloadContent.originalReason)
                    chatRoomModelListener?.onStateChange(waitingState)
                }
                else -> {
                }
            }
        }
        else -> {
            //save
            withContext(ioDispatcher) {
                // Saving finishes before parsing, so the local DB keeps the message even when
                // showMessageParser returns null and nothing is shown.
                saveReceivedMessage(message = message)
            }
            //回傳
            val parseShowMessage = showMessageParser.parse(receive = message) ?: return

            //save cache
            messageMap[parseShowMessage.id] = parseShowMessage

            //parse state whether has been read.
            val sortedMessages = messageMap.values.sorted()
            // messageMap is keyed by id, so a message that arrives again replaces its earlier
            // entry instead of being listed twice.
            val parseToReadMessage = getShowMessages(sortedMessages)

            chatRoomModelListener?.onMessage(parseToReadMessage)
        }
    }
}
