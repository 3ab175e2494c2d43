/*
 * Action a reply card passes to its host: liking that reply.
 */
package com.privovio.community.model.postdetail

import com.privovio.community.variable.postdetail.Reply

/**
 * 回覆卡片上的動作.
 */
interface IReplyView {
    fun clickLikeReply(reply: Reply)
}
