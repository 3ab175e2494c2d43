/*
 * Declares the contract for refreshing and reporting whether the user has bound a cellphone.
 */
package com.privovio.productionline.template.model.usecase.user

interface UpdateWhiteListParameterUseCase {
    /**
     * 更新用戶是否已綁定手機，並回傳結果。
     */
    suspend fun updateBindCellPhone():Boolean
}
