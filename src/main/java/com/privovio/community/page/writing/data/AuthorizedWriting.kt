/*
 * Holds the id and URL that identify one writing.
 */
package com.privovio.community.page.writing.data

data class AuthorizedWriting(
    val id: Long,
    val url: String
)
