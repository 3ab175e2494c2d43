package com.privovio.productionline.template.model.usecase.logout

import com.privovio.community.di.CommunityHelper
import com.privovio.productionline.template.model.user.User

/**
 * logout use case 實作
 *
 * @property user user
 */
class LogoutUseCaseImpl(private val user: User) : LogoutUseCase {

    /**
     * Community logout runs first, then the user's own logout.
     */
    override fun logout() {
        CommunityHelper.logout()
        user.logout()
    }
}
