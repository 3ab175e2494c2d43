/*
 * Fetches the account from the profile web service on the dispatcher given by compute() and copies
 * its binding fields into a BindInfo. A failed fetch stays a failed Result, and the mapping runs
 * only on success.
 */
package com.privovio.productionline.template.model.repository.userauthority

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.backend2.profile.service.api.getaccount.GetAccountResponseBody
import com.privovio.productionline.template.model.repository.userauthority.data.BindInfo
import kotlinx.coroutines.withContext

/**
 * 使用者權限 repository
 *
 * @property profileWeb [ProfileWeb]
 * @property dispatcherProvider [DefaultDispatcherProvider]
 */
internal class UserAuthorityRepositoryImpl(
    private val profileWeb: ProfileWeb,
    private val dispatcherProvider: DefaultDispatcherProvider = DefaultDispatcherProvider()
) : UserAuthorityRepository {

    override suspend fun getAccountBindInfo(): Result<BindInfo> {
        // The fetch and the mapping both run inside this context, so the caller's own dispatcher
        // does not matter.
        return withContext(dispatcherProvider.compute()) {
            profileWeb.getAccount()
                .map {
                    it.toBindInfo()
                }
        }
    }

    /**
     * Copies the five fields one to one without checks, so null values stay null.
     */
    private fun GetAccountResponseBody.toBindInfo(): BindInfo {
        return BindInfo(
            cellphone = cellphone,
            contactEmail = contactEmail,
            email = email,
            facebook = facebook,
            signUpDate = signUpDate
        )
    }
}
