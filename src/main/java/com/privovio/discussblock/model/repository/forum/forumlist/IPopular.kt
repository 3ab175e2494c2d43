/*
 * Requires implementers to provide a read-only Int skipCount.
 */
package com.privovio.discussblock.model.repository.forum.forumlist

interface IPopular {

    val skipCount: Int
}
