// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.customgroup.service.api.common

/** Which market a watchlist group holds. */
enum class CustomGroupType {
    Stock, UsStock
}

/** A watchlist group: its number, name and stock ids in order. */
data class CustomGroup(
    val docNo: Int? = null,
    val docName: String? = null,
    val stocks: List<String>? = null
)

/** All groups of one type, in the member's order. */
data class CustomGroupListResponse(
    val group: List<CustomGroup>? = null
)

data class AddCustomGroupParam(
    val type: CustomGroupType,
    val docName: String
)

data class AddCustomGroupResponse(
    val docNo: Int? = null,
    val docName: String? = null
)

data class UpdateOrderParam(
    val type: CustomGroupType,
    val docNos: List<Int>
)

data class UpdateGroupParam(
    val type: CustomGroupType,
    val docNo: Int,
    val docName: String,
    val stocks: List<String>? = null
)

data class IsSuccessResponse(
    val isSuccess: Boolean? = null
)
