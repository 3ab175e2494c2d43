/*
 * Builds the JSON text of the requests sent over the websocket and names the user actions that
 * need the connection. Each `Action` puts its fields into a map with the action name under
 * "action" and passes the map to the `JsonParser`. `UserAction.Subscribe` is the only user action.
 */
package com.privovio.additionalinformation.model.remote

import com.privovio.additionalinformation.model.json.JsonParser

/**
 * A request sent over the websocket as a JSON text frame.
 */
interface IAction {
    fun getRequestString(jsonParser: JsonParser): String
}

sealed class Action : IAction {

    /**
     * Subscribes [value] (empty: every key) of the channel.
     */
    data class SubscribeData(
        val subscribeChannel: ISubscribeChannel,
        val value: String
    ) : Action() {
        /**
         * `linkedMapOf` keeps the keys in insertion order, so "action" comes first, followed by
         * the channel's provider, data type, columns, key path and the value.
         */
        override fun getRequestString(jsonParser: JsonParser): String {
            return jsonParser.toJson(
                linkedMapOf(
                    ACTION to SUBSCRIBE,
                    "providerType" to subscribeChannel.providerType,
                    "dataType" to subscribeChannel.dataType,
                    "columnNames" to subscribeChannel.columnNames,
                    "keyNamePath" to subscribeChannel.keyNamePath,
                    "value" to value
                )
            )
        }
    }

    data class UnsubscribeData(
        val providerId: Long
    ) : Action() {
        override fun getRequestString(jsonParser: JsonParser): String {
            // Unsubscribing needs only the provider id that the subscription returned.
            return jsonParser.toJson(linkedMapOf(ACTION to UNSUBSCRIBE, "providerId" to providerId))
        }
    }

    companion object {
        const val ACTION = "action"
        const val SUBSCRIBE = "subscribe"
        const val UNSUBSCRIBE = "unsubscribe"
    }
}

/**
 * Something the user did that needs the connection.
 */
sealed class UserAction {
    object Subscribe : UserAction()
}
