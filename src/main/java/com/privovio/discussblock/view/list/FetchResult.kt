/*
 * Outcome of a fetch: a list of forum items or the failure.
 */
package com.privovio.discussblock.view.list

sealed class FetchResult {
    data class Success(val response: List<ForumListItem>) : FetchResult()
    data class Error(val throwable: Throwable) : FetchResult()
}
