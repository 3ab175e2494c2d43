/*
 * Immutable hot-search item holding a display name, key and integer rank.
 */
package com.privovio.cunstomgroup.recyclerview.search

data class HotSearchEntry(
    val name: String,
    val key: String,
    val rank: Int
)
