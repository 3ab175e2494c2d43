/*
 * The chat-room screen is loading, has succeeded with an optional message, or has failed.
 */
package com.privovio.chat.model.variable

sealed class ChatRoomUIState {

    object Loading : ChatRoomUIState()

    data class Success(val completeMessage: String = "") : ChatRoomUIState()

    data class Error(val message: String) : ChatRoomUIState()
}
