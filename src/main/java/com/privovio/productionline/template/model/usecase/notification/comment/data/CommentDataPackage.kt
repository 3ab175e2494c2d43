/*
 * Wraps a list of CommentData entries so they travel as one value.
 */
package com.privovio.productionline.template.model.usecase.notification.comment.data

data class CommentDataPackage(
    val commentData: List<CommentData>
)
