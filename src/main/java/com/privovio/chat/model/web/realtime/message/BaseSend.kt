package com.privovio.chat.model.web.realtime.message

import com.privovio.chat.model.localdb.unsend.LocalSend
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.Calendar
import java.util.Locale

/**
 * Websocket send base command
 */
data class BaseSend(
	/**
	 * Chatroom id
	 */
	@SerializedName("chatroomId")
	val chatroomId: Long,


	/**
	 * Message content
	 */
	@SerializedName(value = "content")
	val content: Any,

	/**
	 * Message type
	 */
	@SerializedName(value = "type")
	val type: String,

	/**
	 * Send state
	 */
	@SerializedName(value = "state")
	val state: Int
) {

	/**
	 * Parse this object to LocalSend
	 * @param gson for convert content to Map<String,String>
	 * @param memberId used as the senderId
	 * @return LocalSend
	 */
	fun parseToLocalSend(
		gson: Gson,
		memberId: Long
	): LocalSend {
		// Round-trips content through JSON to turn any object into Map<String, String>. Content
		// must serialize to a JSON object with string-readable values, or fromJson throws.
		val messageContent =
			gson.fromJson(gson.toJson(content), mapType) as Map<String, String>
		// Epoch milliseconds do not depend on the locale, so this is the current instant.
		val createTime = Calendar.getInstance(Locale.TAIWAN).timeInMillis

		return LocalSend(
			state = state,
			chatroomId = chatroomId,
			senderId = memberId,
			content = messageContent,
			type = type,
			timestamp = createTime
		)
	}

	companion object {
		/**
		 * Built once on first use and shared by every call.
		 */
		private val mapType: Type by lazy {
			object : TypeToken<Map<String, String>>() {}.type
		}
	}
}
