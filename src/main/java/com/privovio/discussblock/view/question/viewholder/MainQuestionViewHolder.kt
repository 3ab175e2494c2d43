/*
 * Shows the page's main question and turns taps on it into ArticleEvents. The constructor sets
 * every click listener once, each passing a fixed event to sendArticleEvent. bind then only writes
 * the question's current values into the views, so it can run again when the row is recycled. A
 * single MentionTagAdapter lives as long as the holder and gets each question's tags through
 * submitList.
 */
package com.privovio.discussblock.view.question.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.discussblock.R
import com.privovio.discussblock.extension.inflate
import com.privovio.discussblock.view.displayAnonymousAvatar
import com.privovio.discussblock.view.displayAvatar
import com.privovio.discussblock.view.list.viewholder.MentionTagAdapter
import com.privovio.discussblock.view.question.viewitem.Article
import com.privovio.discussblock.view.question.viewitem.QuestionArticle
import com.privovio.discussblock.view.setAuthorName
import com.privovio.discussblock.view.setBookmarkCount
import com.privovio.discussblock.view.setBookmarkImage
import com.privovio.discussblock.view.setContent
import com.privovio.discussblock.view.setContentImage
import com.privovio.discussblock.view.setContentYoutubeVideoPreviewImage
import com.privovio.discussblock.view.setFollowing
import com.privovio.discussblock.view.setLevel
import com.privovio.discussblock.view.setPostTime
import com.privovio.discussblock.view.setQuestionValue
import java.util.concurrent.TimeUnit

/**
 * The question at the top of the question page: its bonus, text, pictures, stock tags and the
 * follow and bookmark buttons.
 */
internal class MainQuestionViewHolder(viewGroup: ViewGroup) : ArticleViewHolder(
    viewGroup.inflate(R.layout.item_main_question)
) {
    /**
     * Created once per holder. Tapping a tag sends ViewStock with that tag's commKey and commName,
     * so the handler gets the stock without looking back at the question.
     */
    private val tagAdapter = MentionTagAdapter { tag ->
        sendArticleEvent(ArticleEvent.ViewStock(tag.commKey, tag.commName))
    }

    init {
        itemView.run {
            // The adapter is attached to the tag list here, before any bind, so the submitList in
            // bind always has a list to fill.
            tagAdapter.attachTo(findViewById<RecyclerView>(R.id.stock_tag_recyclerView))
            findViewById<ImageView>(R.id.author_avatar_imageView).setOnClickListener {
                sendArticleEvent(ArticleEvent.ViewPersonalChannel)
            }
            findViewById<TextView>(R.id.follow_author_textView).setOnClickListener {
                sendArticleEvent(ArticleEvent.ToggleFollowState)
            }
            findViewById<ImageView>(R.id.more_imageView).setOnClickListener {
                // The tapped view itself is passed on as the menu's anchor.
                sendArticleEvent(ArticleEvent.ShowActionMenu(it))
            }
            findViewById<View>(R.id.collect_click_view).setOnClickListener {
                sendArticleEvent(ArticleEvent.BookmarkArticle)
            }
            // The three previews are set up alike. Each index is the preview's place in this list,
            // 0 to 2, so a tap on the second preview sends ViewContentImage(imageView, 1).
            listOf<ImageView>(
                findViewById(R.id.image_preview1_imageView),
                findViewById(R.id.image_preview2_imageView),
                findViewById(R.id.image_preview3_imageView)
            ).forEachIndexed { index, imageView ->
                imageView.setOnClickListener {
                    sendArticleEvent(ArticleEvent.ViewContentImage(imageView, index))
                }
            }
            // The whole video preview area takes the tap, not just its image.
            findViewById<View>(R.id.video_preview_include).setOnClickListener {
                sendArticleEvent(ArticleEvent.PlayYoutubeVideo)
            }
        }
    }

    override fun bind(article: Article) {
        // Any article that is not a QuestionArticle returns at once, and the views keep whatever
        // the previous bind wrote.
        val question = article as? QuestionArticle ?: return
        itemView.run {
            // An anonymous question never shows its author's picture.
            if (question.isAnonymous()) {
                displayAnonymousAvatar(findViewById(R.id.author_avatar_imageView))
            } else {
                displayAvatar(findViewById(R.id.author_avatar_imageView), question.authorImage)
            }
            setAuthorName(findViewById(R.id.author_name_textView), question.authorName)
            setLevel(findViewById(R.id.level_textView), question.authorLevel)
            // createTime is in seconds.
            setPostTime(findViewById(R.id.post_time_textView), question.createTime, TimeUnit.SECONDS)
            setFollowing(findViewById(R.id.follow_author_textView), question.isFollowing, question.isFromUser, question.isAnonymous())
            setQuestionValue(findViewById(R.id.question_state_textView), question.totalPoint)
            setContent(findViewById(R.id.article_content_textView), question.content)
            // The three preview views and their container are passed together with the image list,
            // so setContentImage decides which of them show.
            setContentImage(
                findViewById(R.id.image_preview1_imageView),
                findViewById(R.id.image_preview2_imageView),
                findViewById(R.id.image_preview3_imageView),
                findViewById(R.id.image_preview_include),
                question.contentImage
            )
            setContentYoutubeVideoPreviewImage(
                question.contentVideoUrl,
                findViewById(R.id.video_preview_include),
                findViewById(R.id.video_preview_imageView)
            )
            // Each bind hands the adapter this question's tags.
            tagAdapter.submitList(question.tags)
            setBookmarkImage(findViewById(R.id.collect_imageView), question.isBookmark)
            // The count is given isBookmark as well as the count itself.
            setBookmarkCount(findViewById(R.id.collect_count_textView), question.bookmarkCount, question.isBookmark)
        }
    }
}
