package com.privovio.community.page.writingdetail.comment.data

import com.privovio.community.model.usecase.getcomment.Comment

/**
 * @property commentList List<Comment> that comment list.
 * @property isNeedScrollToTop Boolean that is need scroll to top.
 */
data class CommentListEvent(
    val commentList: List<Comment>,
    val isNeedScrollToTop: Boolean = false
)
