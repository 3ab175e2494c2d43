/*
 * Renders one repost row in a forum list and turns taps on its parts into forum-list events. The
 * constructor inflates the repost layout and hands it to the tagged base holder. The init block
 * wires every click listener once, and each listener sends an event through sendForumListEvent.
 * bind then fills the same views from an Article on each reuse and finishes with bindTag. The
 * listeners read nothing from the bound article; they pass only a view, an index or a fixed event
 * value.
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
import com.privovio.discussblock.view.bindRetweetContent
import com.privovio.discussblock.view.bindRetweetSource

/**
 * The layout is inflated here, so the views looked up in init and bind must all exist in
 * item_retweet, or findViewById returns null and the typed calls fail.
 */
class TaggedRetweetViewHolder(viewGroup: ViewGroup) :
    TaggedForumListViewHolder(
        viewGroup.inflate(
            R.layout.item_retweet
        )
    ) {
    /**
     * Listeners are set once per holder rather than in bind, so recycling to a new article does
     * not re-register them.
     */
    init {
        itemView.run {
            // Gives the base class the frame that holds the tag list, which bindTag fills later.
            initTagRecyclerView(findViewById<FrameLayout>(R.id.tag_container_frameLayout))
            // Whole-row tap opens full content marked as from the background; child views with
            // their own listeners take their own taps, so this fires only on uncovered areas.
            setOnClickListener {
                sendForumListEvent(
                    ForumListEvent.ViewFullContent.Article(
                        ForumListEvent.ViewFullContent.From.Background
                    )
                )
            }
            findViewById<ImageView>(R.id.author_avatar_imageView).setOnClickListener {
                sendForumListEvent(
                    ForumListEvent.ViewPersonalChannel
                )
            }
            findViewById<ConstraintLayout>(R.id.bookmark_constraintLayout).setOnClickListener {
                sendForumListEvent(
                    ForumListEvent.BookmarkArticle
                )
            }
            // The reply area opens the same full-content event but marked as coming from comments,
            // while the text view below marks it as from the article.
            findViewById<ConstraintLayout>(R.id.reply_constraintLayout).setOnClickListener {
                sendForumListEvent(
                    ForumListEvent.ViewFullContent.Article(
                        ForumListEvent.ViewFullContent.From.Comment
                    )
                )
            }
            findViewById<TextView>(R.id.article_content_textView).setOnClickListener {
                sendForumListEvent(
                    ForumListEvent.ViewFullContent.Article(
                        ForumListEvent.ViewFullContent.From.Article
                    )
                )
            }
            findViewById<ConstraintLayout>(R.id.like_constraintLayout).setOnClickListener {
                // The like icon is looked up at click time and passed along, so whoever handles
                // LikeArticle gets the exact view inside the tapped area.
                val likeButton = findViewById<ImageView>(R.id.like_imageView)
                sendForumListEvent(ForumListEvent.LikeArticle(likeButton))
            }
            findViewById<ImageView>(R.id.more_imageView).setOnClickListener {
                // Passes the tapped view itself, which the handler can use to place the action
                // menu.
                sendForumListEvent(ForumListEvent.ShowActionMenu(it))
            }
            findViewById<ConstraintLayout>(R.id.retweet_container_constraintLayout).setOnClickListener {
                sendForumListEvent(ForumListEvent.ViewRetweetSource)
            }

            // The list order fixes the index sent on tap: tapping the third preview sends
            // ViewContentImage with index 2.
            listOf(
                findViewById<ImageView>(R.id.image_preview1_imageView),
                findViewById(R.id.image_preview2_imageView),
                findViewById(R.id.image_preview3_imageView)
            ).forEachIndexed { index, imageView ->
                imageView.setOnClickListener {
                    sendForumListEvent(ForumListEvent.ViewContentImage(imageView, index))
                }
            }

            findViewById<View>(R.id.video_preview_include).setOnClickListener {
                sendForumListEvent(ForumListEvent.PlayYoutubeVideo)
            }
        }
    }

    /**
     * Accepts any Article, but only a Retweet fills the author, content, media, counters and
     * source fields; for any other subtype those views keep what the last bind put there, and only
     * the tags are refreshed.
     */
    override fun bind(article: Article) {
        itemView.run {
            (article as? Article.Retweet)?.let { retweet ->
                retweet.bindAuthorAvatar(findViewById(R.id.author_avatar_imageView))
                retweet.bindAuthorName(findViewById(R.id.author_name_textView))
                retweet.bindLevel(findViewById(R.id.level_textView))
                retweet.bindPostTime(findViewById(R.id.post_time_textView))
                retweet.bindContentWithFixedLine(findViewById(R.id.article_content_textView))
                // Receives the three preview images plus their container include, so it can set
                // each preview and the group together.
                retweet.bindContentImage(
                    findViewById(R.id.image_preview1_imageView),
                    findViewById(R.id.image_preview2_imageView),
                    findViewById(R.id.image_preview3_imageView),
                    findViewById(R.id.image_preview_include)
                )
                // Takes both the clickable video include and the image inside it; the include is
                // the view whose tap sends PlayYoutubeVideo.
                retweet.bindContentYoutubeVideoPreviewImage(
                    findViewById(R.id.video_preview_include),
                    findViewById(R.id.video_preview_imageView)
                )
                retweet.bindBookmarkImage(findViewById(R.id.bookmark_imageView))
                retweet.bindBookmarkCount(findViewById(R.id.bookmark_count_textView))
                retweet.bindReplyImage(findViewById(R.id.reply_imageView))
                retweet.bindReplyCount(findViewById(R.id.reply_count_textView))
                retweet.bindLikeImage(findViewById(R.id.like_imageView))
                retweet.bindLikeCount(findViewById(R.id.like_count_textView))
                // Fills the text of the reposted source inside the container whose tap sends
                // ViewRetweetSource.
                retweet.bindRetweetSource(findViewById(R.id.retweet_source_textView))
                retweet.bindRetweetContent(findViewById(R.id.retweet_content_textView))
            }
            // Runs outside the Retweet check, so tags are bound for every article type.
            bindTag(article)
        }
    }
}
