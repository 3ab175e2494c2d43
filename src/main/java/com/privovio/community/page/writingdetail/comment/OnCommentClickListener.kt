/*
 * Row callbacks to the page; each but onHideKeyBoardClick gets the comment, and onLikeClick also a
 * resource id.
 */
package com.privovio.community.page.writingdetail.comment

import com.privovio.community.model.usecase.getcomment.Comment

/**
 * 留言列上的動作: 刪除自己的留言, 檢舉別人的留言, 按讚, 收起鍵盤.
 */
interface OnCommentClickListener {
    fun onDeleteClick(data: Comment)

    fun onReportClick(data: Comment)

    fun onLikeClick(data: Comment, likeResId: Int)

    fun onHideKeyBoardClick()
}
