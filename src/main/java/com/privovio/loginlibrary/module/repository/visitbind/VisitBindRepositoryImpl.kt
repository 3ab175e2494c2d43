/*
 * Logs in with the bound cellphone and, only when that login succeeds, replaces the stored guest
 * login with the member's tokens, account, login types and cached profile. A failed login leaves
 * everything stored untouched and returns the failure.
 */
package com.privovio.loginlibrary.module.repository.visitbind

import com.privovio.loginlibrary.module.service.base.ServiceManager
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.util.MemberProfileCache

class VisitBindRepositoryImpl(
    private val serviceManager: ServiceManager,
    private val memberProfileCache: MemberProfileCache
) : VisitBindRepository {

    override suspend fun loginAsBoundMember(cellphone: String, password: String): Result<Unit> =
        serviceManager.identityProviderWeb.login(cellphone, password).map { tokens ->
            serviceManager.saveTokens(tokens)
            val preferences = serviceManager.sharedPreferenceManager
            preferences.userAccount = cellphone
            // The password is kept only when remember-password is on; otherwise an empty string
            // overwrites any stored one.
            preferences.userPassword = if (preferences.isNeedRememberPassword) password else ""
            preferences.guestAccount = ""
            preferences.guestPassword = ""
            preferences.nowLoginType = LoginType.CELLPHONE
            preferences.latestLoginType = LoginType.CELLPHONE
            preferences.showAccount = cellphone
            memberProfileCache.data = memberProfileCache.data.copy(cellphone = cellphone, hasBindingCellphone = true)
        }
}
