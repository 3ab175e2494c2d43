/*
 * Shows a reply row. The init block wires the avatar, more button, like area and three content
 * images to ArticleEvents once, and bind fills the views from a Reply. Compared with the main
 * article row, it has no follow, bookmark, stock tag or video views.
 */
package com.privovio.discussblock.view.article.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.privovio.discussblock.R
import com.privovio.discussblock.extension.inflate
import com.privovio.discussblock.view.article.viewitem.ArticleListItem
import com.privovio.discussblock.view.article.viewitem.Reply
import com.privovio.discussblock.view.displayAvatar
import com.privovio.discussblock.view.setAuthorName
import com.privovio.discussblock.view.setContent
import com.privovio.discussblock.view.setContentImage
import com.privovio.discussblock.view.setLevel
import com.privovio.discussblock.view.setLikeCount
import com.privovio.discussblock.view.setLikeImage
import com.privovio.discussblock.view.setPostTime
import java.util.concurrent.TimeUnit

/**
 * 留言的[RecyclerView.ViewHolder]
 */
internal class ReplyArticleViewHolder(viewGroup: ViewGroup) : ArticleViewHolder(
    viewGroup.inflate(R.layout.item_reply_article)
) {
    init {
        itemView.findViewById<ImageView>(R.id.author_avatar_imageView).setOnClickListener {
            sendArticleEvent(ArticleEvent.ViewPersonalChannel)
        }
        itemView.findViewById<ImageView>(R.id.more_imageView).setOnClickListener {
            sendArticleEvent(ArticleEvent.ShowActionMenu(it))
        }
        // The tap target is a separate click view, while the event carries the like icon.
        itemView.findViewById<View>(R.id.like_click_view).setOnClickListener {
            sendArticleEvent(ArticleEvent.LikeArticle(itemView.findViewById(R.id.like_imageView)))
        }
        // The list's order sets each image's index 0 to 2 in ViewContentImage, matching the order
        // passed to setContentImage in bind.
        listOf<ImageView>(
            itemView.findViewById(R.id.content_image1_imageView),
            itemView.findViewById(R.id.content_image2_imageView),
            itemView.findViewById(R.id.content_image3_imageView)
        ).forEachIndexed { index, imageView ->
            imageView.setOnClickListener {
                sendArticleEvent(ArticleEvent.ViewContentImage(imageView, index))
            }
        }
    }

    override fun bind(articleItem: ArticleListItem) {
        // Any item that is not a Reply leaves the row unchanged.
        val reply = articleItem as? Reply ?: return
        itemView.run {
            displayAvatar(findViewById(R.id.author_avatar_imageView), reply.authorImage)
            setAuthorName(findViewById(R.id.author_name_textView), reply.authorName)
            setLevel(findViewById(R.id.level_textView), reply.authorLevel)
            // createTime is in seconds.
            setPostTime(findViewById(R.id.post_time_textView), reply.createTime, TimeUnit.SECONDS)
            setContent(findViewById(R.id.article_content_textView), reply.content)
            // The images' container is passed along with the three image views.
            setContentImage(
                findViewById(R.id.content_image1_imageView),
                findViewById(R.id.content_image2_imageView),
                findViewById(R.id.content_image3_imageView),
                findViewById<ConstraintLayout>(R.id.container_content_image_constraintLayout),
                reply.contentImage
            )
            setLikeImage(findViewById(R.id.like_imageView), reply.isLiked)
            // The like count also gets the liked state.
            setLikeCount(findViewById<TextView>(R.id.like_count_textView), reply.likeCount, reply.isLiked)
        }
    }
}
