/*
 * Builds the profile in order from the member id in the identity token, the account record, and a
 * GraphQL query for that id's nickname and picture. Any failure is thrown, so BaseService reports
 * it through onFailure.
 */
package com.privovio.loginlibrary.module.service.mobileservice.normal

import com.google.gson.reflect.TypeToken
import com.privovio.backend2.profile.service.api.getusergraphqlinfo.UserGraphQLInfo
import com.privovio.loginlibrary.module.service.base.BaseService
import com.privovio.loginlibrary.module.service.base.ServiceManager
import com.privovio.loginlibrary.module.variable.MemberProfileData

/**
 * The logged-in member's profile: who it is from the identity token, what the account is bound to,
 * and its nickname and picture.
 */
class MemberProfileService : BaseService<Unit, MemberProfileData>() {
    override suspend fun request(input: Unit, serviceManager: ServiceManager): MemberProfileData {
        // An empty or non-numeric memberId fails here, before any request is sent.
        val memberId = serviceManager.setting.identityToken.memberId.toLongOrNull()
            ?: throw IllegalStateException("identity token names no member")
        val account = serviceManager.profileWeb.getAccount().getOrThrow()
        // The query names one member, so only the first map is read; an empty reply gives empty
        // nickname and picture.
        val info = serviceManager.profileWeb.getUserGraphQLInfo<List<Map<String, Any?>>>(
            listOf(memberId),
            setOf(UserGraphQLInfo.NickName, UserGraphQLInfo.Image),
            object : TypeToken<List<Map<String, Any?>>>() {}.type
        ).getOrThrow().firstOrNull().orEmpty()
        // memberPk keeps only the low 32 bits: 2147483648 becomes -2147483648. channelId keeps the
        // full Long.
        return MemberProfileData(
            memberPk = memberId.toInt(),
            channelId = memberId,
            nickName = info[UserGraphQLInfo.NickName.fieldName]?.toString().orEmpty(),
            headImagePath = info[UserGraphQLInfo.Image.fieldName]?.toString().orEmpty(),
            loginEmail = account.email.orEmpty(),
            cellphone = account.cellphone.orEmpty(),
            hasBindingCellphone = !account.cellphone.isNullOrEmpty(),
            registerTime = account.signUpDate.orEmpty()
        )
    }
}
