/*
 * Holds the id of a created article, which defaults to null when absent.
 */
package com.privovio.discussblock.model.usecase.forum.createarticle

data class UseCaseCreateArticleResult(val newArticleId: Long? = null)
