/*
 * Passes values of type T from senders to observers, using coroutines that stop when the ViewModel
 * is cleared.
 */
package com.example.forum.view.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class CommonViewModel<T> : ViewModel() {

    /**
     * The channel is conflated, so it keeps only the latest value: a new observer gets the last
     * value sent, and unread values can be overwritten.
     */
    internal val intentBroadCastChannel = ConflatedBroadcastChannel<T>()

    fun send(commonIntent: T): Job {
        return viewModelScope.launch {
            intentBroadCastChannel.send(commonIntent)
        }
    }

    fun observe(action: (T) -> Unit): Job {
        return viewModelScope.launch {
            intentBroadCastChannel.asFlow().collect {
                action(it)
            }
        }
    }
}
