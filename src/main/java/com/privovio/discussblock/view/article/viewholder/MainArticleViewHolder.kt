/*
 * Shows a main article in the list. The row is inflated once, and the init block wires every tap
 * to an ArticleEvent through sendArticleEvent. bind only fills views from a MainArticle, so a
 * recycled row keeps its listeners and gets new data. Stock tags go through one MentionTagAdapter
 * per holder, whose list is replaced on each bind.
 */
package com.privovio.discussblock.view.article.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.privovio.discussblock.R
import com.privovio.discussblock.extension.inflate
import com.privovio.discussblock.view.article.viewitem.ArticleListItem
import com.privovio.discussblock.view.article.viewitem.MainArticle
import com.privovio.discussblock.view.displayAvatar
import com.privovio.discussblock.view.list.viewholder.MentionTagAdapter
import com.privovio.discussblock.view.setAuthorName
import com.privovio.discussblock.view.setBookmarkCount
import com.privovio.discussblock.view.setBookmarkImage
import com.privovio.discussblock.view.setContent
import com.privovio.discussblock.view.setContentImage
import com.privovio.discussblock.view.setContentYoutubeVideoPreviewImage
import com.privovio.discussblock.view.setFollowing
import com.privovio.discussblock.view.setLevel
import com.privovio.discussblock.view.setLikeCount
import com.privovio.discussblock.view.setLikeImage
import com.privovio.discussblock.view.setPostTime
import java.util.concurrent.TimeUnit

/**
 * 主文的[RecyclerView.ViewHolder]: the whole article with its stock tags, follow, bookmark and
 * like buttons.
 */
internal class MainArticleViewHolder(viewGroup: ViewGroup) : ArticleViewHolder(
    viewGroup.inflate(R.layout.item_main_article)
) {
    /**
     * A tap on a tag becomes ViewStock carrying that tag's key and name.
     */
    private val tagAdapter = MentionTagAdapter { tag ->
        sendArticleEvent(ArticleEvent.ViewStock(tag.commKey, tag.commName))
    }

    init {
        itemView.run {
            // The tag list is hooked to its adapter once here, so bind only submits the new tags.
            tagAdapter.attachTo(findViewById<RecyclerView>(R.id.stock_tag_recyclerView))
            findViewById<ImageView>(R.id.author_avatar_imageView).setOnClickListener {
                sendArticleEvent(ArticleEvent.ViewPersonalChannel)
            }
            findViewById<TextView>(R.id.follow_author_textView).setOnClickListener {
                sendArticleEvent(ArticleEvent.ToggleFollowState)
            }
            findViewById<ImageView>(R.id.more_imageView).setOnClickListener {
                // The tapped more button itself is passed in the event.
                sendArticleEvent(ArticleEvent.ShowActionMenu(it))
            }
            findViewById<ConstraintLayout>(R.id.bookmark_constraintLayout).setOnClickListener {
                sendArticleEvent(ArticleEvent.BookmarkArticle)
            }
            findViewById<ConstraintLayout>(R.id.like_constraintLayout).setOnClickListener {
                // The event carries the like icon, not the tapped layout around it.
                sendArticleEvent(ArticleEvent.LikeArticle(findViewById(R.id.like_imageView)))
            }
            // The list's order gives each preview its index 0 to 2 in ViewContentImage. It matches
            // the order the same views are passed to setContentImage in bind.
            listOf<ImageView>(
                findViewById(R.id.image_preview1_imageView),
                findViewById(R.id.image_preview2_imageView),
                findViewById(R.id.image_preview3_imageView)
            ).forEachIndexed { index, imageView ->
                imageView.setOnClickListener {
                    sendArticleEvent(ArticleEvent.ViewContentImage(imageView, index))
                }
            }
            // The whole video preview block is the tap target.
            findViewById<View>(R.id.video_preview_include).setOnClickListener {
                sendArticleEvent(ArticleEvent.PlayYoutubeVideo)
            }
        }
    }

    override fun bind(articleItem: ArticleListItem) {
        // Any other item type leaves the row as it was.
        val article = articleItem as? MainArticle ?: return
        itemView.run {
            displayAvatar(findViewById(R.id.author_avatar_imageView), article.authorImage)
            setAuthorName(findViewById(R.id.author_name_textView), article.authorName)
            setLevel(findViewById(R.id.level_textView), article.authorLevel)
            // createTime is in seconds.
            setPostTime(findViewById(R.id.post_time_textView), article.createTime, TimeUnit.SECONDS)
            setFollowing(findViewById(R.id.follow_author_textView), article.isFollowing, article.isFromUser, false)
            setContent(findViewById(R.id.article_content_textView), article.content)
            // The three previews go in the same order as the click indices set up in init.
            setContentImage(
                findViewById(R.id.image_preview1_imageView),
                findViewById(R.id.image_preview2_imageView),
                findViewById(R.id.image_preview3_imageView),
                findViewById(R.id.image_preview_include),
                article.contentImage
            )
            setContentYoutubeVideoPreviewImage(
                article.contentVideoUrl,
                findViewById(R.id.video_preview_include),
                findViewById(R.id.video_preview_imageView)
            )
            // Replaces the adapter's tags with this article's.
            tagAdapter.submitList(article.tags)
            setBookmarkImage(findViewById(R.id.bookmark_imageView), article.isBookmark)
            // The count also gets the bookmark state, not just the number.
            setBookmarkCount(findViewById(R.id.bookmark_count_textView), article.bookmarkCount, article.isBookmark)
            setLikeImage(findViewById(R.id.like_imageView), article.isLiked)
            // Likewise the like count gets the liked state.
            setLikeCount(findViewById(R.id.like_count_textView), article.likeCount, article.isLiked)
        }
    }
}
