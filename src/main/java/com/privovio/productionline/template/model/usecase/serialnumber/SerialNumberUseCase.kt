package com.privovio.productionline.template.model.usecase.serialnumber

import com.privovio.backend2.common.service.api.invocationserial.InvocationSerialComplete

/**
 * autoOpenAuthority reports only true or false, while openAuthority hands back the full Result,
 * failure included.
 */
interface SerialNumberUseCase {

    /**
     * 自動打開權限
     * 如果 config 要求自動打開，則打開 vip1
     * @return true 代表有打開權限成功, false 代表沒有打開權限
     */
    suspend fun autoOpenAuthority(): Boolean

    /**
     * 打开權限
     * @param serialNumber 輸入序號, 打開對應權限
     * @return Result<InvocationSerialComplete> 打開結果
     */
    suspend fun openAuthority(serialNumber: String): Result<InvocationSerialComplete>
}
