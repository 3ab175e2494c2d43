package com.privovio.chat.model.web.realtime.message

import com.privovio.chat.model.localdb.hassend.LocalMessage
import com.privovio.chat.model.localdb.unsend.LocalSend
import com.google.gson.annotations.SerializedName

/**
 * Web socket receive base command
 */
data class BaseReceive(
	/**
	 * Message id
	 */
	@SerializedName(value = "id", alternate = ["Id"])
	val id: Long?,

	/**
	 * Chatroom id belong to
	 */
	@SerializedName(value = "chatroomId", alternate = ["ChatroomId"])
	val chatroomId: Long?,

	/**
	 * Sender id(member id)
	 */
	@SerializedName(value = "senderId", alternate = ["SenderId"])
	val senderId: Long?,

	/**
	 * Message type
	 */
	@SerializedName(value = "type", alternate = ["Type"])
	val type: String?,

	/**
	 * Message content
	 */
	@SerializedName(value = "content", alternate = ["Content"])
	val content: Map<String, String>?,

	/**
	 * Message create timestamp
	 */
	@SerializedName(value = "timestamp", alternate = ["Timestamp"])
	val timestamp: Long?,

	/**
	 * Message send state
	 */
	@SerializedName(value = "state")
	val state: Int?,
) {

	/**
	 * Parse this object to LocalMessage
	 * @return LocalMessage or null
	 */
	fun parseToLocalMessage(): LocalMessage? {
		// Every field LocalMessage needs must be present, or the whole message is dropped as null.
		// State is not checked, since LocalMessage does not use it.
		if (id == null) return null
		if (chatroomId == null) return null
		if (type == null) return null
		if (content == null) return null
		if (senderId == null) return null
		if (timestamp == null) return null

		// Marked as received from the web, since this object is the web socket receive command.
		return LocalMessage(
			id = id,
			chatroomId = chatroomId,
			type = type,
			content = content,
			senderId = senderId,
			timestamp = timestamp,
			hasSend = true
		)
	}

	/**
	 * Parse this object to LocalSend
	 * @return LocalSend or null
	 */
	fun parseToLocalSend(): LocalSend? {
		// Id is not required here because LocalSend takes none. A missing state or any other field
		// yields null.
		if (state == null) return null
		if (chatroomId == null) return null
		if (senderId == null) return null
		if (content == null) return null
		if (type == null) return null
		if (timestamp == null) return null

		return LocalSend(
			state = state,
			chatroomId = chatroomId,
			senderId = senderId,
			content = content,
			type = type,
			timestamp = timestamp
		)
	}
}
