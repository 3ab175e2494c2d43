/*
 * Declares one read-only article id that implementers must provide.
 */
package com.privovio.discussblock.model.usecase.forum.forumlist

interface ILatest {

    /**
     * 基準文章id
     */
    val baseArticleId: Long
}
