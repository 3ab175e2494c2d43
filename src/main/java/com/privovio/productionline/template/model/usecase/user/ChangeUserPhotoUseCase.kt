/*
 * Exposes photo change as a callable object: invoking it with an image file delegates to the
 * profile repository and returns that Result directly.
 */
package com.privovio.productionline.template.model.usecase.user

import com.privovio.productionline.template.model.repository.userprofile.UserProfileRepository

import java.io.File

/**
 * 使用者頭貼變更用Case
 * 給定照片 ( [File] )且儲存新照片
 *
 * @property userProfileRepository 查找用戶屬性的用戶倉庫
 */
class ChangeUserPhotoUseCase(
    private val userProfileRepository: UserProfileRepository
) {
    suspend operator fun invoke(image: File): Result<String> =
        userProfileRepository.changeUserPhoto(image)
}
