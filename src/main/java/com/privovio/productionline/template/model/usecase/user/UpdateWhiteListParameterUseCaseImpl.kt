/*
 * Refreshes the cellphone-binding flag by fetching account bind info and deriving a Boolean. It
 * writes that Boolean into the shared User, which persists it, and then returns the same value.
 */
package com.privovio.productionline.template.model.usecase.user

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.productionline.template.model.repository.userauthority.UserAuthorityRepository
import com.privovio.productionline.template.model.user.User

import kotlinx.coroutines.withContext

/**
 * 處理白名單內需要動態判斷的規則，並將最終結果儲存至 [user] 內由 Client 控制顯示
 */
class UpdateWhiteListParameterUseCaseImpl(
    private val userAuthorityRepository: UserAuthorityRepository,
    private val user: User,
    private val dispatcherProvider: DefaultDispatcherProvider = DefaultDispatcherProvider(),
) : UpdateWhiteListParameterUseCase {

    /**
     * 取得用戶是否有綁定手機
     */
    override suspend fun updateBindCellPhone(): Boolean {
        // Runs on the provider's compute dispatcher, so the caller resumes only after both the
        // repository call and the write to user have finished.
        return withContext(dispatcherProvider.compute()) {
            // A failed Result becomes null here, so a failure is treated as having no phone and
            // overwrites the stored flag with false.
            val info = userAuthorityRepository.getAccountBindInfo().getOrNull()
            // True only for a non-empty cellphone; null info, a null cellphone or an empty one all
            // give false.
            val hasBindCellPhone = info?.cellphone.isNullOrEmpty().not()
            user.hasBindCellPhone = hasBindCellPhone
            hasBindCellPhone
        }
    }
}
