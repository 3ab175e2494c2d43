/*
 * Requires implementers to provide a read-only Long baseArticleId.
 */
package com.privovio.discussblock.model.repository.forum.forumlist

interface ILatest {

    val baseArticleId: Long
}
