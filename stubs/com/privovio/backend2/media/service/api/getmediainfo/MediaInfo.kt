// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.media.service.api.getmediainfo

/** A video: [hasAuth] says whether the member may watch it, [price] 0 means free. */
data class MediaInfo(
    val id: Long? = null,
    val title: String? = null,
    val previewImageUrl: String? = null,
    val price: Double? = null,
    val hasAuth: Boolean? = null,
    val chargeType: Int? = null,
    val tags: List<Int>? = null,
    val createTime: Long? = null
)

data class MediaUrlResponse(
    val url: String? = null
)
