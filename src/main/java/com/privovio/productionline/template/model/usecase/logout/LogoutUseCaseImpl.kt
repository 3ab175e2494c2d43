package com.privovio.productionline.template.model.usecase.logout

import com.privovio.community.di.CommunityHelper
import com.privovio.discussblock.model.speakpermission.MemberPermissionType
import com.privovio.discussblock.model.vo.Constant
import com.privovio.discussblock.utils.MemberPermissionData
import com.privovio.productionline.template.model.user.User
import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * logout use case 實作
 *
 * @property user user
 */
class LogoutUseCaseImpl(private val user: User) : LogoutUseCase, KoinComponent {

    /**
     * Community logout runs first, then the user's own logout. The discuss board's user scope is
     * closed and its stored speaking permission reset, so the next member gets their own profile
     * and is asked again.
     */
    override fun logout() {
        CommunityHelper.logout()
        getKoin().getScopeOrNull(Constant.USER_SCOPE_ID)?.close()
        get<MemberPermissionData>().memberPermissionData = MemberPermissionType.UnConfirmed
        user.logout()
    }
}
