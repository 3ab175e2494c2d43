/*
 * Wraps SharedPreferences with a typed property for each user field. Every getter reads its key on
 * demand, and every setter opens a separate edit for its one key. Missing keys read as empty
 * strings for text, 0 for authorization, -1 for channelId and expiredTime, and false for the
 * cellphone flag. clear removes every key in this preferences file.
 */
package com.privovio.productionline.template.model.user

import android.content.SharedPreferences
import androidx.core.content.edit

class UserSP constructor(
    private val sharedPreferences: SharedPreferences
) {
    var userAccount: String
        set(value) {
            // The core-ktx edit block applies the change asynchronously by default. Later reads in
            // this process see the value at once, but it reaches disk afterwards.
            sharedPreferences.edit {
                putString(ACCOUNT_KEY, value)
            }
        }
        get() = sharedPreferences.getString(ACCOUNT_KEY, "")!!

    var userGuid: String
        set(value) {
            sharedPreferences.edit {
                putString(GUID_KEY, value)
            }
        }
        get() = sharedPreferences.getString(GUID_KEY, "")!!

    var authorization: Int
        set(value) {
            sharedPreferences.edit {
                putInt(AUTHORIZATION_KEY, value)
            }
        }
        get() = sharedPreferences.getInt(AUTHORIZATION_KEY, 0)

    var profileUrl: String
        set(value) {
            sharedPreferences.edit {
                putString(PROFILE_URL_KEY, value)
            }
        }
        get() = sharedPreferences.getString(PROFILE_URL_KEY, "")!!

    var nickName: String
        set(value) {
            sharedPreferences.edit {
                putString(NICK_NAME_KEY, value)
            }
        }
        get() = sharedPreferences.getString(NICK_NAME_KEY, "")!!

    var channelId: Long
        set(value) {
            sharedPreferences.edit {
                putLong(CHANNEL_ID_KEY, value)
            }
        }
        get() = sharedPreferences.getLong(CHANNEL_ID_KEY, -1L)

    var hadBindCellPhone: Boolean
        set(value) {
            sharedPreferences.edit {
                putBoolean(HAS_BIND_CELLPHONE_KEY, value)
            }
        }
        get() = sharedPreferences.getBoolean(HAS_BIND_CELLPHONE_KEY, false)

    var expiredTime: Long
        set(value) {
            sharedPreferences.edit {
                putLong(EXPIRED_TIME_KEY, value)
            }
        }
        get() = sharedPreferences.getLong(EXPIRED_TIME_KEY, -1)


    fun clear() {
        // Removes every key in this file, account included, rather than only the fields User
        // mirrors.
        sharedPreferences.edit {
            clear()
        }
    }

    /**
     * The key strings identify each stored value on disk, and renaming one makes previously saved
     * data read back as its default.
     */
    companion object {
        const val TAG = "user_sp"
        const val ACCOUNT_KEY = "account"
        const val GUID_KEY = "guid"
        const val AUTHORIZATION_KEY = "authorization"
        const val PROFILE_URL_KEY = "profile_url"
        const val NICK_NAME_KEY = "nick_name"
        const val CHANNEL_ID_KEY = "channel_id"
        const val HAS_BIND_CELLPHONE_KEY = "has_bind_cellphone_key"
        const val EXPIRED_TIME_KEY = "expired_time"
    }
}
