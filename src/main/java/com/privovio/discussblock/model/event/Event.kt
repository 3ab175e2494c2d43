package com.privovio.discussblock.model.event

/**
 * A one-time event carried by LiveData: the first reader takes it through [getEventIfNotHandled],
 * later readers (e.g. after a configuration change) get null; [peekContent] reads it regardless.
 */
open class Event<out T>(private val content: T) {

    /**
     * Set once the content has been handed out by [getEventIfNotHandled].
     */
    var hasBeenHandled = false
        private set

    fun getEventIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    fun peekContent(): T = content
}
