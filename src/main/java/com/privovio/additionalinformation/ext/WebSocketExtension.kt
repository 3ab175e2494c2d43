/*
 * Turns websocket text frames into channel events, and processing steps into request steps.
 * toChannelEvent parses the frame once with the given JsonParser and reads the shared fields
 * through the private text and long readers. The frame's type then picks the event, and data rows
 * stay as text cells for later parsing.
 */
package com.privovio.additionalinformation.ext

import com.privovio.additionalinformation.model.json.JsonParser
import com.privovio.additionalinformation.model.remote.ProcessingStep
import com.privovio.additionalinformation.model.remote.WebSocketEvent
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.google.gson.JsonObject
import com.privovio.backend2.additioninformationrevisit.service.api.RequestStep

/**
 * The identity of an object for logs, e.g. "1b6d3586".
 */
fun Any.toMemoryPosition(): String = Integer.toHexString(System.identityHashCode(this))

/**
 * Reads a websocket text frame: a subscribe or unsubscribe answer, or data rows of a provider.
 * A frame that is none of them becomes a [ChannelEvent.Error].
 */
fun WebSocketEvent.Message.toChannelEvent(jsonParser: JsonParser): ChannelEvent {
    // A frame that fails to parse, or parses to an array or a bare value, ends here as an error
    // carrying the raw text.
    val frame = jsonParser.toJsonObject(data)
        ?: return ChannelEvent.Error(ChannelEvent::class, IllegalArgumentException("Not a JSON object: $data"))
    // The id is read as text and then as a Long, so 12 and "12" both give 12. A value of 12.5, a
    // missing field or any non-number gives -1.
    val providerId = frame.long(PROVIDER_ID) ?: NO_PROVIDER_ID
    val dataType = frame.text(DATA_TYPE).orEmpty()
    val value = frame.text(VALUE).orEmpty()
    // A missing, null, object or array success field counts as false, so such an answer is
    // reported as failed.
    val isSuccess = frame.get(SUCCESS)?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
    // "data" appears twice among the constants: here as a value of the type field, and below as
    // the key that holds the rows.
    return when (frame.text(TYPE)) {
        TYPE_SUBSCRIBE -> if (isSuccess) {
            ChannelEvent.Subscription.Subscribe.Success(webSocket, dataType, value, providerId)
        } else {
            ChannelEvent.Subscription.Subscribe.Failed(webSocket, dataType, value, frame.text(MESSAGE).orEmpty())
        }
        TYPE_UNSUBSCRIBE -> if (isSuccess) {
            ChannelEvent.Subscription.Unsubscribe.Success(webSocket, providerId)
        } else {
            ChannelEvent.Subscription.Unsubscribe.Failed(webSocket, providerId)
        }
        // A missing or non-array data field gives no rows. A row that is not an array becomes an
        // empty row, and null cells become empty strings.
        TYPE_DATA -> ChannelEvent.Message.RealTime.RawData(
            webSocket = webSocket,
            providerId = providerId,
            dataType = dataType,
            value = value,
            dataCollection = jsonParser.toStringRows(frame.get(DATA))
        )
        else -> ChannelEvent.Error(ChannelEvent::class, IllegalArgumentException("Unknown frame: $data"))
    }
}

/**
 * Gives one request step per processing step, in the same order, copying name and arguments.
 */
fun List<ProcessingStep>.asRequestSteps(): List<RequestStep> = map { RequestStep(it.name, it.arguments) }

/**
 * Gives null for a missing field and for a JSON null, object or array; numbers and booleans come
 * back as their text.
 */
private fun JsonObject.text(name: String): String? = get(name)?.takeIf { it.isJsonPrimitive }?.asString

private fun JsonObject.long(name: String): Long? = text(name)?.toLongOrNull()

private const val TYPE = "type"
private const val TYPE_SUBSCRIBE = "subscribe"
private const val TYPE_UNSUBSCRIBE = "unsubscribe"
private const val TYPE_DATA = "data"
private const val SUCCESS = "success"
private const val MESSAGE = "message"
private const val PROVIDER_ID = "providerId"
private const val DATA_TYPE = "dataType"
private const val VALUE = "value"
private const val DATA = "data"
/**
 * Stands for a provider id that is missing or not a whole number.
 */
private const val NO_PROVIDER_ID = -1L
