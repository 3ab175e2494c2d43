// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.realtimeaftermarket.service.api.getcommlist

/** The products of each asked area. */
data class CommListResponse(
    val products: List<AreaProducts>? = null
)

data class AreaProducts(
    val areaId: Int? = null,
    val productInfos: List<ProductInfo>? = null
)

data class ProductInfo(
    val commKey: String? = null,
    val name: String? = null,
    val countryCode: Int? = null
)
