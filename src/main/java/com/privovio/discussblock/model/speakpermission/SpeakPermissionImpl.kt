/*
 * Decides whether the current member may speak by combining three checks on the IO dispatcher. It
 * stores the resulting Pass or NoPass in the shared MemberPermissionData before returning it, so
 * any reader of that holder sees the latest decision.
 */
package com.privovio.discussblock.model.speakpermission

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.discussblock.utils.MemberPermissionData
import kotlinx.coroutines.withContext

internal class SpeakPermissionImpl(
    private val checkIsInArticleWhiteList: ArticleWhiteListRepository,
    private val commonPermission: CommonPermission,
    private val memberPermissionData: MemberPermissionData,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : SpeakPermission {

    override suspend fun checkSpeakPermission(): MemberPermissionType {
        // Any one of a bound phone, a whitelisted email or the article whitelist is enough to
        // pass. All three checks run on every call, because each is evaluated before the condition
        // is tested.
        return withContext(dispatcher.io()) {
            val isBindPhone = commonPermission.isBindPhone()
            val isAllowedEmail = commonPermission.isEmailInRemoteConfigWhitelist()
            val isArticleWhiteList = checkIsInArticleWhiteList.checkArticleWhiteList()

            if (!(isBindPhone || isArticleWhiteList || isAllowedEmail)) {
                val noPassType = MemberPermissionType.NoPass
                memberPermissionData.memberPermissionData = noPassType
                return@withContext noPassType
            } else {
                val passType = MemberPermissionType.Pass
                memberPermissionData.memberPermissionData = passType
                return@withContext passType
            }
        }
    }
}
