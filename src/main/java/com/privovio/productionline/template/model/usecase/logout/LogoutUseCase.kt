package com.privovio.productionline.template.model.usecase.logout

/**
 * 登出 use case
 */
interface LogoutUseCase {

    /**
     * 登出
     */
    fun logout()
}
