package com.privovio.productionline.template.model.event

import com.privovio.backend2.billing.service.common.Authorization

/**
 * 權限功能事件
 */
sealed class AuthorityEvent {
    /**
     * 請求成功
     */
    data class Success(val authorization: Authorization) : AuthorityEvent()

    /**
     * 請求失敗
     */
    data class Fail(val throwable: Throwable) : AuthorityEvent()
}
