package com.privovio.productionline.template.di

import com.privovio.backend2.base.model.setting.Setting

/**
 * Where the app's sockets are: paths on the backend domain that backend2's [Setting] holds (the
 * loopback stand-in server until remote config or a test names another), with the ws scheme.
 */
object INotProguardConstants {
    const val stockRTMessageApiPath = "realtime/websocket"
    const val chatWebSocketPath = "chat/websocket"

    fun webSocketUrl(setting: Setting, path: String): String =
        setting.domainUrl.replaceFirst(Regex("^http"), "ws") + path
}
