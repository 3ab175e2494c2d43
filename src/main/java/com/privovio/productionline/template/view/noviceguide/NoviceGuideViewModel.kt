/*
 * Marks the novice guide as finished by saving a use record keyed by the current user's userGuid.
 * The save is launched in viewModelScope and runs on the provider's compute dispatcher.
 */
package com.privovio.productionline.template.view.noviceguide

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.productionline.template.model.repository.userecord.UseRecordRepository
import com.privovio.productionline.template.model.room.userecord.UseRecordEntity
import com.privovio.productionline.template.model.user.User
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NoviceGuideViewModel(
    private val useRecordRepository: UseRecordRepository,
    private val user: User,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : ViewModel() {

    /**
     * 結束新手導引，紀錄已操作
     */
    fun finishNoviceGuided() {
        // Returns at once, and the save continues asynchronously in viewModelScope.
        viewModelScope.launch {
            saveUseRecord()
        }
    }

    /**
     * 儲存使用紀錄
     */
    private suspend fun saveUseRecord() {
        withContext(dispatcherProvider.compute()) {
            val userGuid = user.userGuid
            val useRecordEntity = UseRecordEntity(userGuid)
            useRecordRepository.saveUseRecord(useRecordEntity)
        }
    }
}
