/*
 * Drives the chat model from the page lifecycle. Each start turns the unread divider back on, and
 * each pause saves the id and timestamp of the last message the view reports. Destroy unregisters
 * the observer, so the finished lifecycle keeps no reference to it.
 */
package com.privovio.chat.model

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

/**
 * 聊天頁面離開前台時記錄讀到哪一則訊息，回到前台時再顯示未讀分隔線
 */
class ChatPageLifecycleEventObserver(
    private val view: ChatPageView,
    private val operatorModel: IChatRoomModel
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                source.lifecycleScope.launch {
                    operatorModel.setIsNeedToShowUnRead(true)
                }
            }
            Lifecycle.Event.ON_PAUSE -> {
                // With no visible message nothing is saved, and the earlier read position stays.
                val lastRead = view.getLastReadMessage() ?: return
                // 寫入要在頁面銷毀後也能完成
                source.lifecycleScope.launch(NonCancellable) {
                    operatorModel.recordLastReadInfo(lastRead.id, lastRead.timestamp)
                }
            }
            Lifecycle.Event.ON_DESTROY -> {
                source.lifecycle.removeObserver(this)
            }
            else -> Unit
        }
    }
}
