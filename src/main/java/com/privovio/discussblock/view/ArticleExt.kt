/*
 * Binds Article fields to views, mostly by passing one or two properties to a view-setting helper,
 * with Question and Retweet variants reading their own state. bindContentWithFixedLine caps the
 * content at 4 lines when there are content images and 11 otherwise. If the laid-out text has more
 * lines than that, it rebuilds the text as the earlier lines, a shortened last line and a smaller,
 * colored "...繼續閱讀" suffix. This needs layout metrics, so it runs at once on an already laid-out
 * view and otherwise waits for a one-shot layout listener.
 */
package com.privovio.discussblock.view

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.privovio.discussblock.model.usecase.forum.Article

import java.util.concurrent.TimeUnit

/**
 * Line caps for the content preview, chosen by whether the article has any content image.
 */
private const val NO_IMAGE_TEXT_MAX_LINE = 11
private const val WITH_IMAGE_TEXT_MAX_LINE = 4

fun Article.bindAuthorName(textView: TextView) {
    setAuthorName(textView, author.channelName)
}

fun Article.bindLevel(textView: TextView) {
    setLevel(textView, author.currentLevel)
}

fun Article.bindPostTime(textView: TextView) {
    // createTime is treated as a count of seconds.
    setPostTime(textView, createTime, TimeUnit.SECONDS)
}

fun Article.bindContentWithFixedLine(textView: TextView) {
    setContent(textView, content)
    val maxLine = if (contentImage.isNotEmpty()) WITH_IMAGE_TEXT_MAX_LINE else NO_IMAGE_TEXT_MAX_LINE
    val textMaxLineIndex = maxLine.minus(1)
    textView.maxLines = maxLine
    // layout, width and lineCount only match the current text once the view is laid out with no
    // pending request; otherwise they may be stale or missing, so the work moves to the listener
    // below.
    if (ViewCompat.isLaidOut(textView) && !textView.isLayoutRequested) {
        // 如果原本文字已經超過設定行數
        if (textView.lineCount > maxLine) {
            // 取得textView排版資訊
            val textViewLayout = textView.layout
            // 取得"...繼續閱讀" 需要的長度
            val customEllipsisTextWidth = textView.paint.measureText("...繼續閱讀")
            // 取得最後一行文字並且移除空白
            val lastLineText =
                SpannableStringBuilder.valueOf(
                    textView.text
                        .subSequence(
                            textViewLayout.getLineStart(textMaxLineIndex),
                            textViewLayout.getLineEnd(textMaxLineIndex)
                        ).trimEnd()
                )
            // 取得最後一行文字長度
            val lastLineTextWidth = textViewLayout.getLineWidth(textMaxLineIndex)
            // 剪裁過後的動態文字
            val dynamicText = SpannableStringBuilder()
            // 取得第0行～第(textMaxLineIndex-1)行的文字
            for (lineIndex in 0 until textMaxLineIndex) {
                // getLineEnd includes a line's trailing break or space, so the copied lines join
                // without added separators; toString() drops any spans they carried.
                dynamicText.append(
                    textView.text.subSequence(
                        textViewLayout.getLineStart(lineIndex),
                        textViewLayout.getLineEnd(lineIndex)
                    ).toString()
                )
            }
            // 取得剪裁後的文字
            val lastLineCutText = when {
                // 省略文字本身是否已超過TextView長度
                customEllipsisTextWidth >= textView.width -> {
                    ""
                }
                // [文字長度+省略文字長度]，是否大於TextView長度
                lastLineTextWidth + customEllipsisTextWidth >= textView.width -> {
                    var cutText = lastLineText.dropLast(1)
                    var dropIndex = 1
                    while (textView.paint.measureText(cutText.toString()) + customEllipsisTextWidth >= textView.width) {
                        dropIndex += 1
                        cutText = lastLineText.dropLast(dropIndex)
                    }
                    SpannableStringBuilder(cutText)
                }
                else -> {
                    // The line already fits beside the suffix, so it is kept whole, minus trailing
                    // whitespace.
                    lastLineText
                }
            }
            dynamicText.append(lastLineCutText)
            // The color span passed with append covers only the appended suffix.
            dynamicText.append(
                "...繼續閱讀",
                ForegroundColorSpan(Color.parseColor("#BFA375")),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The suffix is 7 characters long, so this shrinks exactly the suffix to 0.875 of the
            // text size.
            dynamicText.setSpan(RelativeSizeSpan(0.875f), dynamicText.length - 7, dynamicText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // This replaces the original content, so any later read of textView.text gets the
            // shortened text with its suffix.
            textView.text = dynamicText
        }
    } else {
        // wait until textView's onLayout function be done then get correct values
        textView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removing the listener first keeps the layout that the new text causes from
                // running the truncation again; the block below repeats the laid-out branch above,
                // so a change to one needs the same change in the other.
                v.removeOnLayoutChangeListener(this)

                // 如果原本文字已經超過設定行數
                if (textView.lineCount > maxLine) {
                    // 取得textView排版資訊
                    val textViewLayout = textView.layout
                    // 取得"...繼續閱讀" 需要的長度
                    val customEllipsisTextWidth = textView.paint.measureText("...繼續閱讀")
                    // 取得最後一行文字並且移除空白
                    val lastLineText =
                        SpannableStringBuilder.valueOf(
                            textView.text
                                .subSequence(
                                    textViewLayout.getLineStart(textMaxLineIndex),
                                    textViewLayout.getLineEnd(textMaxLineIndex)
                                ).trimEnd()
                        )
                    // 取得最後一行文字長度
                    val lastLineTextWidth = textViewLayout.getLineWidth(textMaxLineIndex)
                    // 剪裁過後的動態文字
                    val dynamicText = SpannableStringBuilder()
                    // 取得第0行～第(textMaxLineIndex-1)行的文字
                    for (lineIndex in 0 until textMaxLineIndex) {
                        dynamicText.append(
                            textView.text.subSequence(
                                textViewLayout.getLineStart(lineIndex),
                                textViewLayout.getLineEnd(lineIndex)
                            ).toString()
                        )
                    }
                    // 取得剪裁後的文字
                    val lastLineCutText = when {
                        // 省略文字本身是否已超過TextView長度
                        customEllipsisTextWidth >= textView.width -> {
                            ""
                        }
                        // [文字長度+省略文字長度]，是否大於TextView長度
                        lastLineTextWidth + customEllipsisTextWidth >= textView.width -> {
                            // Same cut loop as the laid-out branch: it ends once the shortened
                            // line plus suffix fits within the width.
                            var cutText = lastLineText.dropLast(1)
                            var dropIndex = 1
                            while (textView.paint.measureText(cutText.toString()) + customEllipsisTextWidth >= textView.width) {
                                dropIndex += 1
                                cutText = lastLineText.dropLast(dropIndex)
                            }
                            SpannableStringBuilder(cutText)
                        }
                        else -> {
                            lastLineText
                        }
                    }
                    dynamicText.append(lastLineCutText)
                    dynamicText.append(
                        "...繼續閱讀",
                        ForegroundColorSpan(Color.parseColor("#BFA375")),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // Again 7 matches the suffix length, so only the suffix is shrunk.
                    dynamicText.setSpan(RelativeSizeSpan(0.875f), dynamicText.length - 7, dynamicText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                    textView.text = dynamicText
                }
            }
        })
    }
}

fun Article.bindContentImage(
    imageView1: ImageView,
    imageView2: ImageView,
    imageView3: ImageView,
    container: View
) {
    setContentImage(imageView1, imageView2, imageView3, container, contentImage)
}

fun Article.bindContentYoutubeVideoPreviewImage(
    container: View,
    videoImageView: ImageView
) {
    setContentYoutubeVideoPreviewImage(contentVideoUrl, container, videoImageView)
}

fun Article.bindBookmarkImage(imageView: ImageView) {
    setBookmarkImage(imageView, isBookmark)
}

fun Article.bindBookmarkCount(textView: TextView) {
    setBookmarkCount(textView, bookmarkCount, isBookmark)
}

fun Article.bindReplyImage(imageView: ImageView) {
    setReplyImage(imageView, replyCount)
}

fun Article.bindReplyCount(textView: TextView) {
    setReplyCount(textView, replyCount)
}

fun Article.bindLikeCount(textView: TextView) {
    setLikeCount(textView, likeCount, isLiked)
}

fun Article.bindLikeImage(imageView: ImageView) {
    setLikeImage(imageView, isLiked)
}

/**
 * The count comes from questionState, not from the article's reply or like counts.
 */
fun Article.Question.bindInterestedCount(textView: TextView) {
    setInterestedCount(textView, questionState.interestedCount)
}

fun Article.Question.bindQuestionCoin(imageView: ImageView) {
    setQuestionCoin(imageView, questionState.hasSolution)
}

fun Article.Question.bindQuestionState(textView: TextView) {
    // Both the solved flag and the point total go to the helper, so the state text can depend on
    // each.
    setQuestionState(textView, questionState.hasSolution, questionState.totalPoint)
}

/**
 * Answers are counted from replyCount, the same field that bindReplyCount shows.
 */
fun Article.bindAnswerCount(textView: TextView) {
    setAnswerCount(textView, replyCount)
}

/**
 * Shows the retweeted article's content, not text of the retweet itself.
 */
fun Article.Retweet.bindRetweetContent(textView: TextView){
    textView.text = tweetedArticle.content
}

/**
 * The source shown is the retweeted article's channel name.
 */
fun Article.Retweet.bindRetweetSource(textView: TextView){
    textView.text = tweetedArticle.channelName
}

/**
 * Kotlin picks extension functions by static type, so a Question held as a plain Article uses the
 * version below and shows the author image even when isAnonymous is set.
 */
fun Article.Question.bindAuthorAvatar(imageView: ImageView) {
    if (isAnonymous) {
        displayAnonymousAvatar(imageView)
    } else {
        displayAvatar(imageView, author.image)
    }
}

fun Article.bindAuthorAvatar(imageView: ImageView) {
    displayAvatar(imageView, author.image)
}

/**
 * Like bindAnswerCount, the answer image depends on replyCount.
 */
fun Article.bindAnswerImage(imageView: ImageView) {
    setAnswerImage(imageView, replyCount)
}
