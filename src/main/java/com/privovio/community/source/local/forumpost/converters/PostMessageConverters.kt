/*
 * Converts PostMessage to and from JSON with a lazily created Gson instance, letting Room store
 * the message column of forumposts as text.
 */
package com.privovio.community.source.local.forumpost.converters

import androidx.room.TypeConverter
import com.privovio.community.variable.forum.post.message.PostMessage
import com.google.gson.Gson

internal class PostMessageConverters {

    /**
     * Lazy init of [Gson] parser
     */
    private val gsonParser: Gson by lazy { Gson() }

    /**
     * Parse [PostMessage] to Json string
     */
    @TypeConverter
    fun parseMessageToJson(message: PostMessage): String {
        return gsonParser.toJson(message)
    }

    /**
     * Parse json string to [PostMessage]
     */
    @TypeConverter
    fun parseJsonToMessage(json: String?): PostMessage? {
        // Null or empty input makes Gson return null; malformed JSON is caught, printed and also
        // turned into null.
        return try {
            gsonParser.fromJson(json, PostMessage::class.java)
        } catch (ex: Throwable) {
            ex.printStackTrace()
            null
        }
    }

}
