// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.notes.service.api.getnotes

/** A note: [url] is its page, [price] 0 means free, [createTime] is in epoch millis. */
data class Note(
    val id: Long? = null,
    val title: String? = null,
    val imageUrl: String? = null,
    val createTime: Long? = null,
    val price: Int? = null,
    val viewCount: Int? = null,
    val coAuthorName: String? = null,
    val tags: List<String>? = null,
    val url: String? = null
)
