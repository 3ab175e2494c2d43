// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.common.service.api.addclickcount

data class AddClickCountParam(
    val memberPk: Int,
    val articleId: Long
)

data class AddClickCountResponse(
    val isSuccess: Boolean? = null
)
