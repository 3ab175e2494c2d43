/*
 * Shows one answer in the question list and turns taps on its avatar, menu, like area, content
 * images and blur cover into article events. Listeners are set once when the holder is created.
 * Bind refreshes every view from the item each time the holder is reused. When an answer is
 * blurred, bind posts a task that snapshots the laid-out content, hides it and shows a blurred
 * copy instead. blurTask keeps that posted task so the next bind can cancel it.
 */
package com.privovio.discussblock.view.question.viewholder

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.privovio.discussblock.R
import com.privovio.discussblock.extension.displayBlurBitmap
import com.privovio.discussblock.extension.inflate
import com.privovio.discussblock.view.displayAvatar
import com.privovio.discussblock.view.setAuthorName
import com.privovio.discussblock.view.setContent
import com.privovio.discussblock.view.setContentImage
import com.privovio.discussblock.view.setLevel
import com.privovio.discussblock.view.setLikeCount
import com.privovio.discussblock.view.setLikeImage
import com.privovio.discussblock.view.setPostTime
import com.privovio.discussblock.view.question.viewitem.AnswerArticle
import com.privovio.discussblock.view.question.viewitem.Article
import java.util.concurrent.TimeUnit

internal class AnswerViewHolder(viewGroup: ViewGroup) : ArticleViewHolder(
    viewGroup.inflate(R.layout.item_answer)
) {

    /**
     * The blur task posted by the latest bind, or null. It is kept so a rebind can remove it
     * before it hides another item's content.
     */
    private var blurTask: Runnable? = null

    init {
        itemView.findViewById<ImageView>(R.id.author_avatar_imageView).setOnClickListener {
            sendArticleEvent(ArticleEvent.ViewPersonalChannel)
        }

        itemView.findViewById<ImageView>(R.id.more_imageView).setOnClickListener {
            sendArticleEvent(ArticleEvent.ShowActionMenu(it))
        }

        itemView.findViewById<View>(R.id.like_click_view).setOnClickListener {
            // The like event carries the like image rather than the tapped like_click_view.
            sendArticleEvent(ArticleEvent.LikeAnswer(itemView.findViewById<ImageView>(R.id.like_imageView)))
        }

        listOf(
            itemView.findViewById<ImageView>(R.id.content_image1_imageView),
            itemView.findViewById<ImageView>(R.id.content_image2_imageView),
            itemView.findViewById<ImageView>(R.id.content_image3_imageView)
        ).forEachIndexed { index, imageView ->
            imageView.setOnClickListener {
                // index is 0, 1 or 2 for the first, second and third content image, in the order
                // of the list above.
                sendArticleEvent(ArticleEvent.ViewContentImage(imageView, index))
            }
        }

        itemView.findViewById<ImageView>(R.id.blur_view).setOnClickListener {
            sendArticleEvent(ArticleEvent.InterestedInQuestion)
        }
    }

    override fun bind(article: Article) {
        if (article is AnswerArticle) {
            displayAvatar(itemView.findViewById<ImageView>(R.id.author_avatar_imageView), article.authorImage)

            setAuthorName(itemView.findViewById<TextView>(R.id.author_name_textView), article.authorName)

            setLevel(itemView.findViewById<TextView>(R.id.level_textView), article.authorLevel)

            // createTime is read as a count of seconds.
            setPostTime(itemView.findViewById<TextView>(R.id.post_time_textView),
                article.createTime,
                TimeUnit.SECONDS
            )

            setContent(itemView.findViewById<TextView>(R.id.article_content_textView), article.content)

            setContentImage(itemView.findViewById<ImageView>(R.id.content_image1_imageView),
                itemView.findViewById<ImageView>(R.id.content_image2_imageView),
                itemView.findViewById<ImageView>(R.id.content_image3_imageView),
                itemView.findViewById<ConstraintLayout>(R.id.container_content_image_constraintLayout),
                article.contentImage
            )

            setLikeImage(itemView.findViewById<ImageView>(R.id.like_imageView), article.isLiked)

            setLikeCount(itemView.findViewById<TextView>(R.id.like_count_textView), article.likeCount, article.isLiked)

            // Every visibility below is set on each bind, in both directions, so a reused holder
            // never keeps a badge, lock row or blur cover from its previous item.
            itemView.findViewById<Group>(R.id.best_answer_group).visibility =
                if (article.isBestAnswer) View.VISIBLE else View.GONE

            itemView.findViewById<LinearLayout>(R.id.interested_linearLayout).visibility =
                if (article.isLocked) View.VISIBLE else View.GONE

            itemView.findViewById<ImageView>(R.id.blur_view).visibility =
                if (article.isBlur) View.VISIBLE else View.GONE

            // The holder may be rebound to another item before a posted blur has run, so the old
            // task is removed first. The content is also made visible again, because an earlier
            // blur left it GONE.
            blurTask?.let { itemView.removeCallbacks(it) }
            blurTask = null
            itemView.findViewById<ConstraintLayout>(R.id.answer_content_constraintLayout).visibility = View.VISIBLE

            if (article.isBlur) {
                blurAnswer(itemView.findViewById<ConstraintLayout>(R.id.answer_content_constraintLayout))
            }
        }
    }

    // Draws the answer into a bitmap, hides it and shows a blurred copy in the blur view instead.
    private fun blurAnswer(answerView: View) {
        // The task is posted rather than run at once, so it runs after the pending layout, when
        // the content has its measured size. A width or height of 0 makes createBitmap throw
        // IllegalArgumentException. That exception is caught and printed before the content is
        // hidden, so the answer stays visible unblurred.
        val task = Runnable {
            try {
                val bitmap = Bitmap.createBitmap(answerView.width, answerView.height, Bitmap.Config.ARGB_8888)

                val canvas = Canvas(bitmap)
                answerView.draw(canvas)

                answerView.visibility = View.GONE

                itemView.findViewById<ImageView>(R.id.blur_view).apply {
                    // The blur view keeps at least the height of the now hidden content, so the
                    // row does not collapse when that content goes GONE.
                    minimumHeight = answerView.height
                    displayBlurBitmap(bitmap, 25)
                }
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
        blurTask = task
        itemView.post(task)
    }
}
