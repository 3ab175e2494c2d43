/*
 * Declares fetching the account's bind information, wrapped in a Result so that failures reach
 * callers.
 */
package com.privovio.productionline.template.model.repository.userauthority

import com.privovio.productionline.template.model.repository.userauthority.data.BindInfo

interface UserAuthorityRepository {
    suspend fun getAccountBindInfo(): Result<BindInfo>
}
