/*
 * Converts PostHeader to and from JSON with a lazily created Gson instance, letting Room store the
 * header column of forumposts as text.
 */
package com.privovio.community.source.local.forumpost.converters

import androidx.room.TypeConverter
import com.privovio.community.variable.forum.post.head.PostHeader
import com.google.gson.Gson

internal class PostHeaderConverters {

    /**
     * Lazy init of [Gson] parser
     */
    private val gsonParser: Gson by lazy { Gson() }

    /**
     * Parse [PostHeader] to Json string
     */
    @TypeConverter
    fun parseHeaderToJson(header: PostHeader): String {
        return gsonParser.toJson(header)
    }

    /**
     * Parse json string to [PostHeader]
     */
    @TypeConverter
    fun parseJsonToHeader(json: String?): PostHeader? {
        // Null or empty input makes Gson return null; malformed JSON is caught, printed and also
        // turned into null.
        return try {
            gsonParser.fromJson(json, PostHeader::class.java)
        } catch (ex: Throwable) {
            ex.printStackTrace()
            null
        }
    }

}
