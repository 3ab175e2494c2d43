/*
 * Contract for fetching an access token as a Result.
 */
package com.privovio.productionline.template.model.repository.common

interface CMoneyWebRepository {
    /**
     * 取得 access token
     */
    suspend fun getAccessToken(): Result<String>
}
