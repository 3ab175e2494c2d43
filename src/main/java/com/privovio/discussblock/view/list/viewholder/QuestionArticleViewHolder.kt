/*
 * Builds the untagged question row and holds the two question helpers that the tagged question row
 * also uses. The constructor wires every tap once through setQuestionListeners. Each tap becomes a
 * ForumListEvent that sendForumListEvent delivers with the row's position at tap time. bind later
 * fills the views through bindQuestion. The listeners live on the row, and the event listener is
 * set on each bind, so a tap reaches whichever listener the latest bind supplied.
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
import com.privovio.discussblock.view.bindAnswerCount
import com.privovio.discussblock.view.bindAnswerImage
import com.privovio.discussblock.view.bindAuthorAvatar
import com.privovio.discussblock.view.bindAuthorName
import com.privovio.discussblock.view.bindBookmarkCount
import com.privovio.discussblock.view.bindBookmarkImage
import com.privovio.discussblock.view.bindContentImage
import com.privovio.discussblock.view.bindContentWithFixedLine
import com.privovio.discussblock.view.bindContentYoutubeVideoPreviewImage
import com.privovio.discussblock.view.bindInterestedCount
import com.privovio.discussblock.view.bindLevel
import com.privovio.discussblock.view.bindPostTime
import com.privovio.discussblock.view.bindQuestionCoin
import com.privovio.discussblock.view.bindQuestionState

/**
 * A question row without its stock tags.
 */
class QuestionArticleViewHolder(viewGroup: ViewGroup) :
    ForumListViewHolder(viewGroup.inflate(R.layout.item_question_article)) {

    /**
     * Listeners are set here rather than in bind, so a recycled row keeps them and only the event
     * target changes between binds.
     */
    init {
        setQuestionListeners()
        // The tagged row shares this layout, so the tag container is hidden here and takes no
        // space.
        itemView.findViewById<FrameLayout>(R.id.tag_container_frameLayout).visibility = View.GONE
    }

    /**
     * Articles of any other kind are skipped, so the views keep whatever the previous bind put
     * there.
     */
    override fun bind(article: Article) {
        (article as? Article.Question)?.let { bindQuestion(it) }
    }
}

/**
 * Row taps: the row and its text open the question page, the answer count answers it.
 */
internal fun ForumListViewHolder.setQuestionListeners() {
    itemView.run {
        setOnClickListener {
            sendForumListEvent(ForumListEvent.ViewFullContent.Question(ForumListEvent.ViewFullContent.From.Background))
        }
        findViewById<TextView>(R.id.article_content_textView).setOnClickListener {
            sendForumListEvent(ForumListEvent.ViewFullContent.Question(ForumListEvent.ViewFullContent.From.Article))
        }
        findViewById<ImageView>(R.id.author_avatar_imageView).setOnClickListener {
            sendForumListEvent(ForumListEvent.ViewPersonalChannel)
        }
        // Answering and showing interest send their own events rather than opening the question
        // page.
        findViewById<ConstraintLayout>(R.id.answer_constraintLayout).setOnClickListener {
            sendForumListEvent(ForumListEvent.AnswerQuestion)
        }
        findViewById<ConstraintLayout>(R.id.interested_constraintLayout).setOnClickListener {
            sendForumListEvent(ForumListEvent.InterestedInQuestion)
        }
        findViewById<ConstraintLayout>(R.id.bookmark_constraintLayout).setOnClickListener {
            sendForumListEvent(ForumListEvent.BookmarkArticle)
        }
        // The tapped more icon itself goes in the event as the menu's anchor.
        findViewById<ImageView>(R.id.more_imageView).setOnClickListener {
            sendForumListEvent(ForumListEvent.ShowActionMenu(it))
        }
        // Image and video previews use the same handlers as regular article rows.
        setContentPreviewListeners()
    }
}

/**
 * Fills each view of a question row from the question; tag chips are not touched here and are
 * bound separately by tagged rows.
 */
internal fun ForumListViewHolder.bindQuestion(question: Article.Question) {
    itemView.run {
        question.bindAuthorAvatar(findViewById(R.id.author_avatar_imageView))
        question.bindAuthorName(findViewById(R.id.author_name_textView))
        question.bindLevel(findViewById(R.id.level_textView))
        question.bindPostTime(findViewById(R.id.post_time_textView))
        // Unlike regular rows, a question shows a coin, a state, and interest and answer counts in
        // place of likes and replies.
        question.bindQuestionCoin(findViewById(R.id.coin_imageView))
        question.bindQuestionState(findViewById(R.id.question_state_textView))
        question.bindContentWithFixedLine(findViewById(R.id.article_content_textView))
        question.bindContentImage(
            findViewById(R.id.image_preview1_imageView),
            findViewById(R.id.image_preview2_imageView),
            findViewById(R.id.image_preview3_imageView),
            findViewById(R.id.image_preview_include)
        )
        question.bindContentYoutubeVideoPreviewImage(
            findViewById(R.id.video_preview_include),
            findViewById(R.id.video_preview_imageView)
        )
        question.bindInterestedCount(findViewById(R.id.interested_count_textView))
        question.bindAnswerImage(findViewById(R.id.answer_imageView))
        question.bindAnswerCount(findViewById(R.id.answer_count_textView))
        question.bindBookmarkImage(findViewById(R.id.bookmark_imageView))
        question.bindBookmarkCount(findViewById(R.id.bookmark_count_textView))
    }
}
