/*
 * Load requests, fresh or next-page, each asking for ten items.
 */
package com.privovio.discussblock.view.list

sealed class FetchEvent(val fetchCount: Int) {
    data class LoadNew(
        val skipCache: Boolean
    ) : FetchEvent(10)

    object LoadMore : FetchEvent(10)
}
