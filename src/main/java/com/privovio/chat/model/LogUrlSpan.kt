/*
 * A URL span that does not open the link on click: it logs a chatroom-URL click event, then posts
 * the URL to ClickBroadcast's channel for another part of the app to handle.
 */
package com.privovio.chat.model

import android.text.style.URLSpan
import android.view.View
import com.privovio.chat.model.event.ChatEventLogger
import com.privovio.chat.model.utils.ClickBroadcast
import com.privovio.chat.model.variable.event.Click
import kotlinx.coroutines.runBlocking

class LogUrlSpan(url: String) : URLSpan(url) {

    /**
     * Performs the click action associated with this span.
     * 處理打開網址事件
     */
    override fun onClick(widget: View) {
        ChatEventLogger.onEvent(
            Click.chatroomUrl()
        )
        // onClick is not a suspend function, so runBlocking bridges to the suspending send and
        // holds the click thread until the channel accepts the URL.
        runBlocking {
            ClickBroadcast.channel.send(element = ClickBroadcast.Param.Url(url))
        }
    }
}
