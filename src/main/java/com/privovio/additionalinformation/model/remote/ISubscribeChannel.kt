package com.privovio.additionalinformation.model.remote

/**
 * A websocket channel: the provider and data type to subscribe, the columns of its rows and the
 * path of the key inside the subscription value.
 */
interface ISubscribeChannel {
    val columnNames: List<String>
    val keyNamePath: List<String>
    val dataType: String
    val providerType: String
}
