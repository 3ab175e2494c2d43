/*
 * Declares one read-only skip count that implementers must provide.
 */
package com.privovio.discussblock.model.usecase.forum.forumlist

interface IPopular {

    val skipCount: Int
}
