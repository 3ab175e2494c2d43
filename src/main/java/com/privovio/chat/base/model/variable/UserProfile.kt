/*
 * Holds a user's id and properties for the chat layer.
 */
package com.privovio.chat.base.model.variable

data class UserProfile(
    val id: Long = DEFAULT_ID,
    val properties: UserProperties = UserProperties.mapFromProperties(null)
) {
    companion object {
        /**
         * An id of -1 marks a profile built without a real id.
         */
        const val DEFAULT_ID = -1L
    }
}
