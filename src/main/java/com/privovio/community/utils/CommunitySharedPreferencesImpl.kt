/*
 * Stores each community setting under its own key in one SharedPreferences instance. Every getter
 * returns a fixed fallback when the key was never written: zero, an empty string, null, the Normal
 * rank, an empty list, false, or the current time for the stock tag expiry. Every setter opens an
 * editor, puts one value and calls apply(). No state is kept outside the preferences object, so
 * properties can be read and written in any order.
 */
package com.privovio.community.utils

import android.content.SharedPreferences

import com.privovio.community.variable.forum.post.head.Author

import java.util.Calendar
import java.util.Locale

class CommunitySharedPreferencesImpl(
    private val sharedPreferences: SharedPreferences
) : CommunitySharedPreferences() {
    /**
     * Each key string identifies stored data, so renaming one leaves the old value behind and
     * makes the getter return its fallback.
     */
    private val appIdKey = "community_appId_key_product"
    private val guidKey = "community_guid_key_product"
    private val stockTagsExpiredTimeKey = "community_stockTagsExpiredTime_key_product"
    private val authorIdKey = "community_author_id_key_product"
    private val profileUrlKey = "community_profileUrl_key_product"
    private val displayNameKey = "community_displayName_key_product"
    private val userRankKey = "community_user_rank_key_product"
    private val communityChannelIdKey = "community_channel_id_key_product"
    private val providerAuthorityKey = "community_provider_authority_product"
    private val courseKey = "community_course_product"
    private val stickerExpiredTimeKey = "community_stickerExpiredTimeKey_product"
    private val notesTagsKey = "community_notes_tags_key_product"
    private val isProUserKey = "community_is_pro_user_product"
    private val utmTermKey = "community_utm_term_product"

    /**
     * Reads 0 until a value has been written.
     */
    override var appId: Int
        get() = sharedPreferences.getInt(appIdKey, 0)
        set(value) = sharedPreferences
            .edit()
            .putInt(appIdKey, value)
            .apply()

    /**
     * getString returns a platform-nullable String, and the elvis turns a missing value into an
     * empty string.
     */
    override var guid: String
        get() = sharedPreferences.getString(guidKey, "") ?: ""
        set(value) = sharedPreferences
            .edit()
            .putString(guidKey, value)
            .apply()

    override var stockTagsExpiredTime: Long
        get() {
            // Calendar.timeInMillis is epoch milliseconds whatever the locale, so an unset key
            // reads as the moment of the call, a new value on each read.
            val instance = Calendar.getInstance(Locale.TAIWAN)
            return sharedPreferences.getLong(stockTagsExpiredTimeKey, instance.timeInMillis)
        }
        set(value) {
            // apply() updates the in-memory map at once and writes to disk in the background, so a
            // read right after this sees the new value.
            sharedPreferences.edit()
                .putLong(stockTagsExpiredTimeKey, value)
                .apply()
        }

    override var authorId: Long
        get() = sharedPreferences.getLong(authorIdKey, 0L)
        set(value) {
            sharedPreferences.edit()
                .putLong(authorIdKey, value)
                .apply()
        }

    /**
     * Stays null until set, and writing null through putString removes the key.
     */
    override var profileUrl: String?
        get() = sharedPreferences.getString(profileUrlKey, null)
        set(value) {
            sharedPreferences.edit()
                .putString(profileUrlKey, value)
                .apply()
        }

    override var displayName: String
        get() = sharedPreferences.getString(displayNameKey, "") ?: ""
        set(value) {
            sharedPreferences.edit()
                .putString(displayNameKey, value)
                .apply()
        }

    override var userRank: Author.UserRanking
        get() {
            // The setter stores the enum constant's name, so a normal write and read return the
            // same constant.
            val rawString = sharedPreferences.getString(
                userRankKey,
                Author.UserRanking.Normal.name
            )
            val rankName = rawString ?: Author.UserRanking.Normal.name
            // valueOf throws IllegalArgumentException when the stored name matches no UserRanking
            // constant.
            return Author.UserRanking.valueOf(rankName)
        }
        set(value) {
            sharedPreferences.edit()
                .putString(userRankKey, value.name)
                .apply()
        }

    override var communityChannelId: Long
        get() = sharedPreferences.getLong(communityChannelIdKey, 0L)
        set(value) {
            sharedPreferences.edit()
                .putLong(communityChannelIdKey, value)
                .apply()
        }

    override var providerAuthority: String
        get() = sharedPreferences.getString(providerAuthorityKey, "") ?: ""
        set(value) {
            sharedPreferences.edit()
                .putString(providerAuthorityKey, value)
                .apply()
        }

    override var course: String
        get() = sharedPreferences.getString(courseKey, "") ?: ""
        set(value) {
            // The first apply is Kotlin's scope function, which returns the editor. The second is
            // Editor.apply(), which saves the change.
            sharedPreferences.edit()
                .apply {
                    putString(courseKey, value)
                }
                .apply()
        }

    override var stickerExpiredTime: Long
        get() = sharedPreferences.getLong(stickerExpiredTimeKey, 0)
        set(value) {
            sharedPreferences.edit()
                .apply {
                    putLong(stickerExpiredTimeKey, value)
                }
                .apply()
        }

    /**
     * The list is stored as a string set, so order is not kept and duplicates collapse: writing
     * ["a", "b", "a"] reads back as two items in any order.
     */
    override var notesTags: List<String>
        get() = sharedPreferences.getStringSet(notesTagsKey, emptySet())?.toList() ?: emptyList()
        set(value) {
            sharedPreferences.edit()
                .apply {
                    putStringSet(notesTagsKey, value.toSet())
                }
                .apply()
        }

    /**
     * Reads false until set.
     */
    override var isProUser: Boolean
        get() = sharedPreferences.getBoolean(isProUserKey, false) ?: false
        set(value) {
            sharedPreferences.edit()
                .apply {
                    putBoolean(isProUserKey, value)
                }
                .apply()
        }

    /**
     * Reads an empty string until set.
     */
    override var utmTerm: String
        get() = sharedPreferences.getString(utmTermKey, "") ?: ""
        set(value) {
            sharedPreferences.edit()
                .apply {
                    putString(utmTermKey, value)
                }.apply()

        }
}
