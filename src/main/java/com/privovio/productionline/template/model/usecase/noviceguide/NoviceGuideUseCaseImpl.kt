/*
 * Decides whether the current user is a first-time user by loading the stored use records and
 * checking whether any of them carries the user's guid.
 */
package com.privovio.productionline.template.model.usecase.noviceguide

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.productionline.template.model.repository.userecord.UseRecordRepository
import com.privovio.productionline.template.model.user.User
import kotlinx.coroutines.withContext

/**
 * 新手導引實現
 */
class NoviceGuideUseCaseImpl(
    private val useRecordRepository: UseRecordRepository,
    private val user: User,
    private val dispatcherProvider: DefaultDispatcherProvider = DefaultDispatcherProvider()
) : NoviceGuideUseCase {

    /**
     * The lookup runs inside the compute context supplied by the dispatcher provider.
     */
    override suspend fun isFirstTimeUse(): Boolean = withContext(dispatcherProvider.compute()){
        val useRecordList = useRecordRepository.getUseRecordList()
        // Returns true when no record's guid matches, so an empty record list also yields true.
        return@withContext useRecordList.find { useRecordDataItem-> useRecordDataItem.guid == user.userGuid } == null
    }
}
