/*
 * Implements profile changes by calling the CommonWeb service and reducing each successful
 * response to one string: the new nickname or the new image path. Both calls run on the compute
 * dispatcher combined with NonCancellable. Once started, they finish even if the caller's
 * coroutine is cancelled.
 */
package com.privovio.productionline.template.model.repository.userprofile

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.common.service.CommonWeb
import java.io.File
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class UserProfileRepositoryImpl(
    private val commonWeb: CommonWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : UserProfileRepository {
    override suspend fun changeNickName(nickName: String): Result<String> {
        return withContext(dispatcherProvider.compute() + NonCancellable) {
            commonWeb.changeNickname(nickName)
                .map { result ->
                    result.nickname.orEmpty()
                }
        }
    }

    override suspend fun changeUserPhoto(image: File): Result<String> {
        return withContext(dispatcherProvider.compute() + NonCancellable) {
            commonWeb.changeUserImage(
                isThirdParty = false,
                image = image
            ).map { result ->
                result.imagePath.orEmpty()
            }
        }
    }
}
