/*
 * Keeps the login library's persistent state in one private SharedPreferences file behind a
 * process-wide singleton: first-use and remember-password flags, user and guest credentials, login
 * types, display fields, backend app settings and tokens. Each property reads its key with a fixed
 * default on every access and writes through an editor committed with apply(), so later reads see
 * a write at once while the disk write runs in the background. Typed private helpers pick the get
 * or put call by value type. The member id properties read a Koin-provided Setting instead, and
 * clear() wipes the whole file.
 */
package com.privovio.loginlibrary.util

import android.content.Context
import android.content.SharedPreferences

import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType

import org.koin.java.KoinJavaComponent

/**
 *
 * Sp 存取的管理員
 *
 */
class LoginLibrarySharedPreferenceManager private constructor(context: Context) {
    /**
     * Holds the singleton and the key names; each key below is one entry in the single preferences
     * file.
     */
    companion object {

        /**
         * Volatile so the unlocked read at the start of getInstance sees an instance that another
         * thread stored under the lock.
         */
        @Volatile
        private var INSTANCE: LoginLibrarySharedPreferenceManager? = null

        /**
         * Name of the preferences file; every key of this class lives here, which is why clear()
         * removes all of them together.
         */
        private const val CRYPTO_SP_2 = "login_library_sharedPreference_2"

        /**
         * 是否為第一次登入
         * true: 第一次登入
         * false: 非第一次登入
         */
        private const val IS_FIRST_USE_APP_KEY = "loginLibrary_isFirstUseAppKey"

        /**
         * 是否還有 auth token 需要遷移
         * true: 有,
         * false: 沒有
         */
        private const val IS_NEED_AUTH_TOKEN_MIGRATION_KEY = "loginLibrary_isNeedAuthTokenMigration"

        /**
         * 上一次開這個app，是否為第一次登入
         */
        private const val IS_LAST_TIME_IS_FIRST_USE_APP_KEY =
            "loginLibrary_isLastTimeIsFirstUseAppKey"

        /**
         * remember password
         * true: 記住密碼
         * false: 不記住密碼
         */
        private const val IS_NEED_REMEMBER_PASSWORD_KEY = "loginLibrary_isNeedRememberPasswordKey"

        /**
         * user password
         */
        private const val USER_PASSWORD_KEY = "loginLibrary_user_password"

        /**
         * user account
         */
        private const val USER_ACCOUNT_KEY = "loginLibrary_user_account"

        /**
         * notification token
         * use for notification
         */
        private const val NOTIFICATION_TOKEN_KEY = "loginLibrary_notificationToken"

        /**
         * Auth Token
         */
        @Deprecated(message = "No longer required for JWT authorization")
        private const val AUTH_TOKEN_KEY = "loginLibrary_authToken"

        /**
         * Is this login user
         */
        private const val IS_GUEST_LOGIN_KEY = "isGuestLogin"

        /**
         * this user login type is what
         */
        private const val LATEST_LOGIN_TYPE_KEY = "loginLibrary_latestLoginType"

        /**
         * now this user login type is this
         */
        private const val NOW_LOGIN_TYPE_KEY = "loginLibrary_nowLoginType"

        /**
         * Is blank login page
         */
        private const val IS_FIRST_IN_BLANK_LOGIN_PAGE_KEY =
            "loginLibrary_isFirstInBlankLoginPage"

        /**
         * AAID
         */
        private const val AAID_KEY = "loginLibrary_aaid"

        /**
         * guest account
         */
        private const val GUEST_ACCOUNT_KEY = "loginLibrary_guest_account"

        /**
         * guest password
         */
        private const val GUEST_PASSWORD_KEY = "loginLibrary_guest_password"

        /**
         * show name
         */
        private const val SHOW_ACCOUNT_KEY = "loginLibrary_show_account_key"

        /**
         * show uid
         */
        private const val SHOW_UID_KEY = "loginLibrary_show_uid_key"

        /**
         * Key for the service base URL; domainUrl falls back to DEFAULT_DOMAIN_URL until a value
         * is saved, and again after clear().
         */
        private const val DOMAIN_URL = "domain_url"
        private const val DEFAULT_DOMAIN_URL = "https://www.service.example/"

        /**
         * Backend settings keys; the Int ones read back as -1 and the String ones as an empty
         * string when unset.
         */
        private const val APP_ID = "app_id"
        private const val CLIENT_ID = "client_id"
        private const val APP_VERSION_CODE = "app_version_code"
        private const val APP_VERSION = "app_version"
        private const val PLATFORM = "platform"

        /**
         * Token keys; identityToken differs from the other two by defaulting to "{}" instead of an
         * empty string.
         */
        private const val ACCESS_TOKEN = "access_token"
        private const val IDENTITY_TOKEN = "identity_token"
        private const val REFRESH_TOKEN = "refresh_token"

        /**
         * Double-checked locking: a set INSTANCE is returned without locking, and only the first
         * caller that finds it null inside the lock creates one. Later calls ignore their context
         * argument.
         */
        fun getInstance(context: Context): LoginLibrarySharedPreferenceManager {
            return INSTANCE ?: synchronized(this) {
                // The application context is kept, so the singleton does not hold on to whichever
                // Activity or Service called first.
                val instance = INSTANCE ?: LoginLibrarySharedPreferenceManager(context.applicationContext)
                // INSTANCE is re-read inside the lock, so only the first caller's instance is ever
                // stored and every caller gets that same object.
                if (null == INSTANCE) {
                    INSTANCE = instance
                }
                instance
            }
        }
    }

    //region 依 ability 產生


    /**
     * sharedPreference
     */
    val sharedPreferences: SharedPreferences by lazy {
        // Opened lazily on the first property read or write, not in the constructor; MODE_PRIVATE
        // limits the file to this app.
        context.getSharedPreferences(CRYPTO_SP_2, Context.MODE_PRIVATE)
    }

    /**
     * 是否為第一次登入
     * true: 是第一次登入
     * false: 不是第一次登入
     */
    var isFirstUseApp: Boolean
        get() = getSharedPreferencesValue(IS_FIRST_USE_APP_KEY, true)
        /**
         * The setter is internal: code outside this module can read the flag but only the library
         * can change it. The other properties with internal setters follow the same rule.
         */
        internal set(value) {
            setSharedPreferencesValue(IS_FIRST_USE_APP_KEY, value)
        }

    /**
     * 是否還有 auth token 需要遷移
     * true: 有,
     * false: 沒有
     */
    internal var isNeedAuthTokenMigration: Boolean
        get() = getSharedPreferencesValue(IS_NEED_AUTH_TOKEN_MIGRATION_KEY, false)
        set(value) {
            // Both accessors are internal, and the value reads false when never written.
            setSharedPreferencesValue(IS_NEED_AUTH_TOKEN_MIGRATION_KEY, value)
        }

    /**
     * 上一次開這個app，是否為第一次登入
     */
    var isLastTimeIsFirstUseApp: Boolean
        get() = getSharedPreferencesValue(IS_LAST_TIME_IS_FIRST_USE_APP_KEY, true)
        internal set(value) {
            setSharedPreferencesValue(IS_LAST_TIME_IS_FIRST_USE_APP_KEY, value)
        }

    /**
     * remember password
     */
    var isNeedRememberPassword: Boolean
        get() = getSharedPreferencesValue(IS_NEED_REMEMBER_PASSWORD_KEY, true)
        internal set(value) {
            setSharedPreferencesValue(IS_NEED_REMEMBER_PASSWORD_KEY, value)
        }

    /**
     * user account
     */
    var userAccount: String
        get() = sharedPreferences.getString(USER_ACCOUNT_KEY, "")!!
        internal set(value) {
            // Writes with putString directly rather than through the generic helper; the effect is
            // the same as setSharedPreferencesValue with a String.
            sharedPreferences.edit().putString(USER_ACCOUNT_KEY, value).apply()
        }

    /**
     * user password
     */
    var userPassword: String
        get() = sharedPreferences.getString(USER_PASSWORD_KEY, "")!!
        internal set(value) {
            sharedPreferences.edit().putString(USER_PASSWORD_KEY, value).apply()
        }

    /**
     * notification token
     * use for notification
     */
    var notificationToken: String
        get() = getSharedPreferencesValue(NOTIFICATION_TOKEN_KEY, "")
        internal set(value) {
            setSharedPreferencesValue(NOTIFICATION_TOKEN_KEY, value)
        }
    /**
     * member pk
     */
    @Deprecated(
        message = "Use backend setting",
        replaceWith = ReplaceWith("Setting.identityToken.getMemberId()")
    )
    /**
     * Parses the member id from the identity token in the Koin-provided Setting. A value that is
     * not a valid Int, such as "" or "abc", gives 0, while "42" gives 42.
     */
    val memberPk: Int
        get() {
            // Resolved from Koin on every read, so a Setting bound to BACKEND2_SETTING must be
            // registered before this property is used.
            val setting = KoinJavaComponent.getKoin().get<Setting>(BACKEND2_SETTING)
            return setting.identityToken.memberId.toIntOrNull() ?: 0
        }

    /**
     * member Id
     */
    @Deprecated(
        message = "Use backend setting",
        replaceWith = ReplaceWith("Setting.identityToken.getMemberGuid()")
    )
    /**
     * Reads the GUID straight from the same Setting; nothing is stored in this preferences file
     * for it.
     */
    val memberGuid: String
        get() {
            val setting = KoinJavaComponent.getKoin().get<Setting>(BACKEND2_SETTING)
            return setting.identityToken.memberGuid
        }

    /**
     * Auth Token
     */
    @Deprecated(message = "No longer required for JWT authorization")
    val authToken: String
        get() = identityToken

    /**
     * is guest login
     */
    internal var isGuest: Boolean
        get() = getSharedPreferencesValue(IS_GUEST_LOGIN_KEY, false)
        set(value) {
            setSharedPreferencesValue(IS_GUEST_LOGIN_KEY, value)
        }

    /**
     * this user login type is what.
     */
    var latestLoginType: LoginType
        get() = LoginType.getLoginType(
            getSharedPreferencesValue(LATEST_LOGIN_TYPE_KEY, LoginType.DEFAULT.value)
        )
        /**
         * Saved as the LoginType's value and turned back into a LoginType by
         * LoginType.getLoginType on read, with LoginType.DEFAULT's value used when the key is
         * missing. nowLoginType below works the same way under its own key.
         */
        internal set(type) {
            setSharedPreferencesValue(LATEST_LOGIN_TYPE_KEY, type.value)
        }

    /**
     * true is first in this page, false is not first
     */
    var isFirstInBlankLoginPage: Boolean
        get() = getSharedPreferencesValue(IS_FIRST_IN_BLANK_LOGIN_PAGE_KEY, true)
        internal set(value) {
            setSharedPreferencesValue(IS_FIRST_IN_BLANK_LOGIN_PAGE_KEY, value)
        }

    /**
     * now this user login type is this.
     */
    var nowLoginType: LoginType
        get() = LoginType.getLoginType(
            getSharedPreferencesValue(NOW_LOGIN_TYPE_KEY, LoginType.DEFAULT.value)
        )
        internal set(type) {
            setSharedPreferencesValue(NOW_LOGIN_TYPE_KEY, type.value)
        }

    /**
     * AAID
     */
    var aaid: String
        get() = getSharedPreferencesValue(AAID_KEY, "")
        internal set(aaid) = setSharedPreferencesValue(AAID_KEY, aaid)

    /**
     * guest account
     */
    var guestAccount: String
        get() = sharedPreferences.getString(GUEST_ACCOUNT_KEY, "")!!
        internal set(value) {
            sharedPreferences.edit().putString(GUEST_ACCOUNT_KEY, value).apply()
        }

    /**
     * guest password
     */
    var guestPassword: String
        get() = sharedPreferences.getString(GUEST_PASSWORD_KEY, "")!!
        set(value) {
            sharedPreferences.edit().putString(GUEST_PASSWORD_KEY, value).apply()
        }

    /**
     * show name
     */
    var showAccount: String
        get() = sharedPreferences.getString(SHOW_ACCOUNT_KEY, "未知")!!
        set(value) {
            // The getter above falls back to a fixed placeholder text instead of an empty string,
            // unlike the other string properties.
            sharedPreferences.edit().putString(SHOW_ACCOUNT_KEY, value).apply()
        }

    /**
     * show uid
     */
    var showUid: String
        get() = sharedPreferences.getString(SHOW_UID_KEY, "")!!
        set(value) {
            sharedPreferences.edit().putString(SHOW_UID_KEY, value).apply()
        }

    var domainUrl: String
        get() = sharedPreferences.getString(DOMAIN_URL, DEFAULT_DOMAIN_URL)!!
        set(value) {
            // Inside the Kotlin apply block, the bare apply() resolves to the Editor's own
            // apply(), which commits the put; the outer apply only makes the editor the receiver.
            // The Backend properties below use the same form.
            sharedPreferences.edit().apply {
                putString(DOMAIN_URL, value)
                apply()
            }
        }

    //region Backend

    var appId: Int
        get() = sharedPreferences.getInt(APP_ID, -1)
        set(value) {
            // The getter returns -1 until an app id has been saved, and again after clear().
            sharedPreferences.edit().apply {
                putInt(APP_ID, value)
                apply()
            }
        }

    var clientId: String
        get() = sharedPreferences.getString(CLIENT_ID, "")!!
        set(value) {
            sharedPreferences.edit().apply {
                putString(CLIENT_ID, value)
                apply()
            }
        }

    /**
     * Like appId, this reads -1 until a value is saved.
     */
    var appVersionCode: Int
        get() = sharedPreferences.getInt(APP_VERSION_CODE, -1)
        set(value) {
            sharedPreferences.edit().apply {
                putInt(APP_VERSION_CODE, value)
                apply()
            }
        }

    var appVersion: String
        get() = sharedPreferences.getString(APP_VERSION, "")!!
        set(value) {
            sharedPreferences.edit().apply {
                putString(APP_VERSION, value)
                apply()
            }
        }

    var platform: String
        get() = sharedPreferences.getString(PLATFORM, "")!!
        set(value) {
            sharedPreferences.edit().apply {
                putString(PLATFORM, value)
                apply()
            }
        }

    /**
     * Tokens are kept as plain strings with no parsing here; authToken simply returns
     * identityToken.
     */
    var accessToken: String
        get() = sharedPreferences.getString(ACCESS_TOKEN, "")!!
        set(value) {
            sharedPreferences.edit().apply {
                putString(ACCESS_TOKEN, value)
                apply()
            }
        }

    /**
     * The "{}" default is what identityToken, and so authToken, return before any token is saved
     * or after clear().
     */
    var identityToken: String
        get() = sharedPreferences.getString(IDENTITY_TOKEN, "{}")!!
        set(value) {
            sharedPreferences.edit().apply {
                putString(IDENTITY_TOKEN, value)
                apply()
            }
        }

    var refreshToken: String
        get() = sharedPreferences.getString(REFRESH_TOKEN, "")!!
        set(value) {
            sharedPreferences.edit().apply {
                putString(REFRESH_TOKEN, value)
                apply()
            }
        }
    //endregion

    /**
     * For sign out.
     * Clear all data
     */
    fun clear() {
        // Removes every key in the file, including domain, backend settings and tokens. Afterwards
        // appId and appVersionCode read -1, domainUrl reads DEFAULT_DOMAIN_URL, isFirstUseApp
        // reads true again, and the string properties read their defaults.
        sharedPreferences.edit().apply {
            clear()
            apply()
        }
    }

    //endregion 依 ability 產生

    //region private function

    /**
     * 把值存進sharedPreferences
     *@param tag sharedPreferences 的 key
     *@param para 要加進去的值
     */
    private fun <T> setSharedPreferencesValue(tag: String, para: T) {
        // Picks the typed put by the runtime type of para, and each branch opens and applies its
        // own editor. A value of any other type, such as Double, matches no branch, so nothing is
        // written.
        when (para) {
            is Int -> sharedPreferences.edit().putInt(tag, para).apply()
            is String -> sharedPreferences.edit().putString(tag, para).apply()
            is Long -> sharedPreferences.edit().putLong(tag, para).apply()
            is Boolean -> sharedPreferences.edit().putBoolean(tag, para).apply()
            is Float -> sharedPreferences.edit().putFloat(tag, para).apply()
        }
    }

    /**
     * These overloads are chosen at compile time by the default's type, which also fixes the typed
     * getter used. SharedPreferences throws ClassCastException if the key was stored under another
     * type.
     */
    private fun getSharedPreferencesValue(tag: String, defaultValue: Int): Int {
        return sharedPreferences.getInt(tag, defaultValue)
    }

    private fun getSharedPreferencesValue(tag: String, defaultValue: Long): Long {
        return sharedPreferences.getLong(tag, defaultValue)
    }

    private fun getSharedPreferencesValue(tag: String, defaultValue: Float): Float {
        return sharedPreferences.getFloat(tag, defaultValue)
    }

    private fun getSharedPreferencesValue(tag: String, defaultValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(tag, defaultValue)
    }

    private fun getSharedPreferencesValue(tag: String, defaultValue: String): String {
        // getString returns the default when the key is missing; the elvis only keeps the Kotlin
        // return type non-null.
        return sharedPreferences.getString(tag, defaultValue) ?: defaultValue
    }

    /**
     * Deletes one key, so the next read of it returns that property's default.
     */
    private fun removeSharedPreferenceValue(tag: String) {
        sharedPreferences.edit().remove(tag).apply()
    }
    //endregion private function
}
