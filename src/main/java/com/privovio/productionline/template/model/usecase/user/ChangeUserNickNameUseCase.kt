/*
 * Exposes nickname change as a callable object: invoking it with the new nickname forwards to the
 * profile repository and returns its Result unchanged.
 */
package com.privovio.productionline.template.model.usecase.user

import com.privovio.productionline.template.model.repository.userprofile.UserProfileRepository

/**
 * 使用者暱稱變更用Case
 * 給定暱稱且儲存新暱稱
 *
 * @property userProfileRepository 查找用戶屬性的用戶倉庫
 */
class ChangeUserNickNameUseCase(
    private val userProfileRepository: UserProfileRepository
) {
    suspend operator fun invoke(nickName: String): Result<String> {
        return userProfileRepository.changeNickName(nickName)
    }
}
