/*
 * Maps each kind of row to an integer code and to the view holder that draws it, so a caller can
 * go from a code to the enum and then to a holder.
 */
package com.privovio.discussblock.view.article.viewitem

import android.view.ViewGroup

import com.privovio.discussblock.view.article.viewholder.ArticleViewHolder
import com.privovio.discussblock.view.article.viewholder.EmptyReplyViewHolder
import com.privovio.discussblock.view.article.viewholder.MainArticleViewHolder
import com.privovio.discussblock.view.article.viewholder.ReplyArticleViewHolder
import com.privovio.discussblock.view.article.viewholder.ReplyHeaderViewHolder

enum class ArticleViewType(val value: Int) {
    MainArticle(1) {
        override fun createViewHolder(viewGroup: ViewGroup): ArticleViewHolder =
            MainArticleViewHolder(viewGroup)
    },
    ReplyHeader(2) {
        override fun createViewHolder(viewGroup: ViewGroup): ArticleViewHolder =
            ReplyHeaderViewHolder(viewGroup)

    },
    Reply(3) {
        override fun createViewHolder(viewGroup: ViewGroup): ArticleViewHolder =
            ReplyArticleViewHolder(viewGroup)

    },
    EmptyReply(4) {
        override fun createViewHolder(viewGroup: ViewGroup): ArticleViewHolder =
            EmptyReplyViewHolder(viewGroup)

    };

    companion object {
        /**
         * Finds the constant whose code matches by scanning all values; an unknown code such as 7
         * falls back to MainArticle instead of failing.
         */
        fun fromInt(value: Int) = values().firstOrNull { it.value == value } ?: MainArticle
    }

    /**
     * Each constant overrides this to build its own holder type inside the given parent.
     */
    abstract fun createViewHolder(viewGroup: ViewGroup): ArticleViewHolder
}
