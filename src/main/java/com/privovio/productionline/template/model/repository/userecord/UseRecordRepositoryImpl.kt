/*
 * Implements the use-record repository by handing each call to the DAO inside withContext on the
 * provider's io dispatcher. Callers can therefore invoke either method from any coroutine without
 * running the DAO work on their own thread.
 */
package com.privovio.productionline.template.model.repository.userecord

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.productionline.template.model.room.userecord.UseRecordEntity
import com.privovio.productionline.template.model.room.userecord.UseRecordEntityDao
import kotlinx.coroutines.withContext

class UseRecordRepositoryImpl(
    private val useRecordEntityDao: UseRecordEntityDao,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : UseRecordRepository {

    override suspend fun getUseRecordList(): List<UseRecordEntity> {
        return withContext(dispatcherProvider.io()) {
            useRecordEntityDao.queryAll()
        }
    }

    /**
     * Suspends until the DAO insert has finished on the io dispatcher.
     */
    override suspend fun saveUseRecord(useRecordEntity: UseRecordEntity) {
        return withContext(dispatcherProvider.io()) {
            useRecordEntityDao.insert(useRecordEntity)
        }
    }
}
