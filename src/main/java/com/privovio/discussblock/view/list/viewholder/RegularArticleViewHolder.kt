/*
 * Builds the untagged regular article row and holds the helpers that the tagged and retweet rows
 * share. setRegularArticleListeners wires every tap to a ForumListEvent once, in the constructor.
 * setContentPreviewListeners adds the image and video preview taps, which question rows reuse too.
 * bindRegularArticle then fills the views on every bind. Events go out through sendForumListEvent
 * with the row's position at tap time, so no article is captured in a listener and a reused row
 * needs no rewiring.
 */
package com.privovio.discussblock.view.list.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.privovio.discussblock.R
import com.privovio.discussblock.extension.inflate
import com.privovio.discussblock.model.usecase.forum.Article
import com.privovio.discussblock.view.bindAuthorAvatar
import com.privovio.discussblock.view.bindAuthorName
import com.privovio.discussblock.view.bindBookmarkCount
import com.privovio.discussblock.view.bindBookmarkImage
import com.privovio.discussblock.view.bindContentImage
import com.privovio.discussblock.view.bindContentWithFixedLine
import com.privovio.discussblock.view.bindContentYoutubeVideoPreviewImage
import com.privovio.discussblock.view.bindLevel
import com.privovio.discussblock.view.bindLikeCount
import com.privovio.discussblock.view.bindLikeImage
import com.privovio.discussblock.view.bindPostTime
import com.privovio.discussblock.view.bindReplyCount
import com.privovio.discussblock.view.bindReplyImage

/**
 * A regular article (or reply) row without its stock tags.
 */
class RegularArticleViewHolder(viewGroup: ViewGroup) :
    ForumListViewHolder(viewGroup.inflate(R.layout.item_regular_article)) {

    /**
     * Wiring happens once per created row, and bind only changes data, so nothing here depends on
     * the bound article.
     */
    init {
        setRegularArticleListeners()
        // The tagged row shares this layout, so its tag container is hidden here.
        itemView.findViewById<FrameLayout>(R.id.tag_container_frameLayout).visibility = View.GONE
    }

    /**
     * Any Article kind is bound as a regular row, with no type check.
     */
    override fun bind(article: Article) {
        bindRegularArticle(article)
    }
}

/**
 * Row taps: the row, its text and its reply count open the article, the rest act on the row.
 * Listeners are set once, when the row is made.
 */
internal fun ForumListViewHolder.setRegularArticleListeners() {
    itemView.run {
        // The three taps that open the article differ only in From, which tells the receiver which
        // part of the row was tapped.
        setOnClickListener {
            sendForumListEvent(ForumListEvent.ViewFullContent.Article(ForumListEvent.ViewFullContent.From.Background))
        }
        findViewById<TextView>(R.id.article_content_textView).setOnClickListener {
            sendForumListEvent(ForumListEvent.ViewFullContent.Article(ForumListEvent.ViewFullContent.From.Article))
        }
        findViewById<ConstraintLayout>(R.id.reply_constraintLayout).setOnClickListener {
            sendForumListEvent(ForumListEvent.ViewFullContent.Article(ForumListEvent.ViewFullContent.From.Comment))
        }
        findViewById<ImageView>(R.id.author_avatar_imageView).setOnClickListener {
            sendForumListEvent(ForumListEvent.ViewPersonalChannel)
        }
        findViewById<ConstraintLayout>(R.id.bookmark_constraintLayout).setOnClickListener {
            sendForumListEvent(ForumListEvent.BookmarkArticle)
        }
        findViewById<ConstraintLayout>(R.id.like_constraintLayout).setOnClickListener {
            // The like icon of this row goes in the event, not the tapped container.
            sendForumListEvent(ForumListEvent.LikeArticle(findViewById(R.id.like_imageView)))
        }
        findViewById<ImageView>(R.id.more_imageView).setOnClickListener {
            // The tapped more icon goes in the event as the menu anchor.
            sendForumListEvent(ForumListEvent.ShowActionMenu(it))
        }
        setContentPreviewListeners()
    }
}

/**
 * The three preview images (index 0 to 2) and the video preview, shared by every article row.
 */
internal fun ForumListViewHolder.setContentPreviewListeners() {
    itemView.run {
        // List order gives the index: a tap on image_preview2 sends ViewContentImage with index 1,
        // along with the tapped view itself.
        listOf<ImageView>(
            findViewById(R.id.image_preview1_imageView),
            findViewById(R.id.image_preview2_imageView),
            findViewById(R.id.image_preview3_imageView)
        ).forEachIndexed { index, imageView ->
            imageView.setOnClickListener {
                sendForumListEvent(ForumListEvent.ViewContentImage(imageView, index))
            }
        }
        // The whole video preview include takes the tap, not only its image.
        findViewById<View>(R.id.video_preview_include).setOnClickListener {
            sendForumListEvent(ForumListEvent.PlayYoutubeVideo)
        }
    }
}

/**
 * Fills every view of the regular row from the article. It works on any Article kind, which lets
 * the retweet row call it before adding the quoted part.
 */
internal fun ForumListViewHolder.bindRegularArticle(article: Article) {
    itemView.run {
        article.bindAuthorAvatar(findViewById(R.id.author_avatar_imageView))
        article.bindAuthorName(findViewById(R.id.author_name_textView))
        article.bindLevel(findViewById(R.id.level_textView))
        article.bindPostTime(findViewById(R.id.post_time_textView))
        article.bindContentWithFixedLine(findViewById(R.id.article_content_textView))
        article.bindContentImage(
            findViewById(R.id.image_preview1_imageView),
            findViewById(R.id.image_preview2_imageView),
            findViewById(R.id.image_preview3_imageView),
            findViewById(R.id.image_preview_include)
        )
        article.bindContentYoutubeVideoPreviewImage(
            findViewById(R.id.video_preview_include),
            findViewById(R.id.video_preview_imageView)
        )
        article.bindBookmarkImage(findViewById(R.id.bookmark_imageView))
        article.bindBookmarkCount(findViewById(R.id.bookmark_count_textView))
        // Reply, like and bookmark each get an icon and a count, bound separately.
        article.bindReplyImage(findViewById(R.id.reply_imageView))
        article.bindReplyCount(findViewById(R.id.reply_count_textView))
        article.bindLikeImage(findViewById(R.id.like_imageView))
        article.bindLikeCount(findViewById(R.id.like_count_textView))
    }
}
