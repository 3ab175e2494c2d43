/*
 * Holds the user's profile in memory, backed by UserSP. Each setter writes through to storage
 * before updating its field, and the authorization and expiredTime getters re-read storage on
 * every access. Authorization assignments are also reported to analytics. init reloads every
 * persisted property through the setters. logout clears storage first, so the following init
 * resets the object to the stored defaults.
 */
package com.privovio.productionline.template.model.user

import com.privovio.backend2.billing.service.common.Authorization.State
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthType
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.productionline.template.model.analytics.AnalyticsLogger

import java.util.Date

/**
 * 用戶資料
 *
 * @property account 帳號
 */
class User constructor(
    private val userSP: UserSP,
    loginLibrarySharedPreferenceManager: LoginLibrarySharedPreferenceManager
) {
    var account: String = loginLibrarySharedPreferenceManager.userAccount

    var userGuid: String = userSP.userGuid
        set(value) {
            userSP.userGuid = value
            field = value
        }

    /**
     * The getter ignores the backing field and converts the stored code each time, so a value
     * written directly into UserSP is seen here.
     */
    var authorization: Authorization = Authorization.fromInt(userSP.authorization)
        set(value) {
            // Logging happens on every assignment, including the reassignment that init and logout
            // perform.
            AnalyticsLogger.userAuthority(value)
            userSP.authorization = value.code
            field = value
        }
        get() = Authorization.fromInt(userSP.authorization)

    var profileUrl: String = userSP.profileUrl
        set(value) {
            userSP.profileUrl = value
            field = value
        }

    var channelId: Long = userSP.channelId
        set(value) {
            userSP.channelId = value
            field = value
        }

    var nickname: String = userSP.nickName
        set(value) {
            userSP.nickName = value
            field = value
        }

    var hasBindCellPhone: Boolean = userSP.hadBindCellPhone
        set(value) {
            userSP.hadBindCellPhone = value
            field = value
        }

    var expiredTime: Date = Date(userSP.expiredTime)
        set(value) {
            userSP.expiredTime = value.time
            field = value
        }
        get() = Date(userSP.expiredTime)

    fun setAuthorization(authType: AuthType) {
        authorization = Authorization.fromAuthType(authType)
    }

    fun setAuthorization(state: State) {
        authorization = Authorization.fromPurchase(state)
    }

    fun init() {
        nickname = userSP.nickName
        channelId = userSP.channelId
        profileUrl = userSP.profileUrl
        authorization = Authorization.fromInt(userSP.authorization)
        userGuid = userSP.userGuid
        hasBindCellPhone = userSP.hadBindCellPhone
        expiredTime = Date(userSP.expiredTime)
    }

    fun logout() {
        userSP.clear()
        // After clear, init reads the defaults and writes them back through the setters. For
        // example, authorization 0 becomes Civilian, channelId becomes -1 and expiredTime becomes
        // Date(-1), and those values are persisted again.
        init()
    }
}
