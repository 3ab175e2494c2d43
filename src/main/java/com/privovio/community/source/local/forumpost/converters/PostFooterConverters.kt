/*
 * Converts PostFooter to and from JSON with a lazily created Gson instance, letting Room store the
 * footer column of forumposts as text.
 */
package com.privovio.community.source.local.forumpost.converters

import androidx.room.TypeConverter
import com.privovio.community.variable.forum.post.foot.PostFooter
import com.google.gson.Gson

internal class PostFooterConverters {

    /**
     * Lazy init of [Gson] parser
     */
    private val gsonParser: Gson by lazy { Gson() }

    /**
     * Parse [PostFooter] to Json string
     */
    @TypeConverter
    fun parseFooterToJson(footer: PostFooter): String {
        return gsonParser.toJson(footer)
    }

    /**
     * Parse json string to [PostFooter]
     */
    @TypeConverter
    fun parseJsonToFooter(json: String?): PostFooter? {
        // Null or empty input makes Gson return null; malformed JSON is caught, printed and also
        // turned into null.
        return try {
            gsonParser.fromJson(json, PostFooter::class.java)
        } catch (ex: Throwable) {
            ex.printStackTrace()
            null
        }
    }

}
