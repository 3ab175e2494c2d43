/*
 * Binds forum post and comment data (levels, counts, images, follow and bookmark state) onto plain
 * TextViews and ImageViews, prepares picked images for upload, and builds the dialogs and share
 * intent used around posting, reporting, blocking and failed sends. An image picked through
 * getPickImageIntent is resolved to a File by getImage. isImageTransportable then decides whether
 * getTransportableImage must shrink or rotate it, and cleanupTemporaryImage can delete it
 * afterwards. A send error goes through getForumErrorCode to get the server's code, then into the
 * title and message builders, and then into one of the two error dialogs. The helpers hold no
 * state beyond constants.
 */
package com.privovio.discussblock.view

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.documentfile.provider.DocumentFile
import androidx.exifinterface.media.ExifInterface

import com.bumptech.glide.request.RequestOptions
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.discussblock.R
import com.privovio.discussblock.extension.displayAnonymousAvatarImage
import com.privovio.discussblock.extension.displayAvatarImage
import com.privovio.discussblock.extension.displayImage
import com.privovio.discussblock.model.repository.forum.share.ForumShareRepository
import com.privovio.discussblock.model.vo.link.setWhiteListLinkSpan
import com.privovio.discussblock.utils.CommonMethod
import com.privovio.discussblock.utils.ImageMethod
import com.privovio.discussblock.utils.getYoutubeVideoPreviewImageUrl
import com.privovio.tools_android.util.resizeAndCompressAndRotateImage

import io.reactivex.Single

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle

import org.koin.java.KoinJavaComponent

/**
 * Labels for kinds of forum action; getForumErrorDialogTitle inserts a forumType string such as
 * these into its level-gate title.
 */
internal const val FORUM_TYPE_ASK = "提問"
internal const val FORUM_TYPE_REPLY = "回覆"
internal const val FORUM_TYPE_CREATE_ARTICLE = "發文"
internal const val NOT_IN_WHITE_LIST_ERROR_CODE = 267993
/**
 * Compared against getForumErrorCode results; it is the only code given its own title in
 * getForumErrorDialogTitle, and it also has a dedicated message.
 */
internal const val NOT_REACH_LV3_ERROR_CODE = 267992

// 留言組共用的函式

private const val LEVEL_TEXT_SIZE = 12
internal fun getLevelText(level: Int): String = "Lv.$level"

/**
 * Wraps the "Lv.N" text in CommonMethod's absolute-size span at LEVEL_TEXT_SIZE 12 with the flag
 * true, so setLevel draws the level at that size rather than the TextView's own size.
 */
internal fun getAbsoluteSizeLevelSpan(level: Int): SpannableStringBuilder {
    return CommonMethod.getAbsoluteSizeSpan(
        getLevelText(level),
        LEVEL_TEXT_SIZE,
        true
    )
}

/**
 * Zero and negative counts give an empty string so the label shows nothing instead of "0"; 5 gives
 * "5". setCountText and the bookmark, reply and like setters all show counts through this.
 */
fun getCountText(count: Int): String {
    return if (count > 0) count.toString() else ""
}

fun displayAvatar(imageView: ImageView, source: String) {
    imageView.displayAvatarImage(source)
}

fun displayAnonymousAvatar(imageView: ImageView) {
    imageView.displayAnonymousAvatarImage()
}

fun setAuthorName(
    textView: TextView,
    name: String?
) {
    textView.text = name
}

fun setLevel(
    textView: TextView,
    level: Int
) {
    textView.text = getAbsoluteSizeLevelSpan(level)
}

fun setPostTime(
    textView: TextView,
    postTime: Long,
    timeUnit: TimeUnit
) {
    textView.text = CommonMethod.getTimeText(postTime, timeUnit)
}

fun setContent(
    textView: TextView,
    content: String
) {
    textView.setLineSpacing(0f, 1.3f)
    textView.setWhiteListLinkSpan(content)
}

/**
 * Fills at most three fixed slots; for entries past the third, imageView is null, so they are
 * skipped.
 */
fun setContentImage(
    imageView1: ImageView,
    imageView2: ImageView,
    imageView3: ImageView,
    container: View,
    images: List<String>
) {
    val enabled = images.isNotEmpty()

    container.isVisible = enabled
    // For an empty list only the container is hidden, and the slot views keep whatever visibility
    // and images they had.
    if (!enabled) {
        return
    }

    imageView1.isVisible = enabled
    // A slot shows only when the list reaches its position, so with two images the third slot is
    // hidden.
    imageView2.isVisible = images.size >= 2
    imageView3.isVisible = images.size >= 3
    // A single image is fitted whole, while two or more are cropped to fill their slots.
    imageView1.scaleType = if (images.size == 1){
        ImageView.ScaleType.FIT_CENTER
    } else {
        ImageView.ScaleType.CENTER_CROP
    }

    images.forEachIndexed { index, imageUrl ->
        val imageView = when (index) {
            0 -> imageView1
            1 -> imageView2
            2 -> imageView3
            else -> null
        }

        // Placeholder size follows the layout. With three or more images, slot one gets the large
        // placeholder and slots two and three the small one. With two images, both slots get the
        // large one. The else value is never used, because no view exists past index 2.
        val id = when (index) {
            0 -> R.drawable.image_placeholder_large
            1 -> if (images.size > 2) {
                R.drawable.image_placeholder_small
            } else {
                R.drawable.image_placeholder_large
            }
            2 -> R.drawable.image_placeholder_small
            else -> R.drawable.image_placeholder_large
        }

        imageView?.let {view ->
            val drawable = ContextCompat.getDrawable(
                view.context,
                id
            )
            // The same drawable serves as the placeholder while loading and as the error image if
            // loading fails.
            val requestOptions = RequestOptions
                .placeholderOf(drawable)
                .error(drawable)
            view.displayImage(
                source = imageUrl,
                options = requestOptions
            )
        }
    }
}

fun setContentYoutubeVideoPreviewImage(
    videoUrl: String,
    container: View,
    videoImageView: ImageView
) {
    val previewImageUrl = videoUrl.getYoutubeVideoPreviewImageUrl()
    // An empty preview URL from getYoutubeVideoPreviewImageUrl hides the container and skips
    // loading.
    val enabled = previewImageUrl.isNotEmpty()

    container.isVisible = enabled
    if (!enabled) {
        return
    }

    videoImageView.displayImage(
        source = previewImageUrl
    )
}

fun setBookmarkImage(
    imageView: ImageView,
    isCollect: Boolean
) {
    if (isCollect) {
        imageView.setImageResource(R.drawable.article_collected)
    } else {
        imageView.setImageResource(R.drawable.article_collect)
    }
}

fun setBookmarkCount(
    textView: TextView,
    bookmarkCount: Int,
    isBookmark: Boolean
) {
    // Colour follows isBookmark, not the count, so a bookmarked post with a count of 0 shows an
    // empty but highlighted label.
    setCountText(textView, bookmarkCount)
    textView.setTextColor(
        ContextCompat.getColor(
            textView.context,
            if (isBookmark) R.color.color_f9a516 else R.color.bdbdbd
        )
    )
}

fun setReplyImage(
    imageView: ImageView,
    replyCount: Int
) {
    imageView.setImageResource(if (replyCount > 0) R.drawable.ic_chat_yellow else R.drawable.ic_chat)
}

fun setReplyCount(
    textView: TextView,
    replyCount: Int
) {
    // Unlike bookmarks and likes, the highlight here depends only on the count being above zero.
    setCountText(textView, replyCount)
    textView.setTextColor(
        ContextCompat.getColor(
            textView.context,
            if (replyCount > 0) R.color.color_f9a516 else R.color.bdbdbd
        )
    )
}

fun setLikeCount(
    textView: TextView,
    likeCount: Int,
    isLiked: Boolean
) {
    setCountText(textView, likeCount)
    textView.setTextColor(
        ContextCompat.getColor(
            textView.context,
            if (isLiked) R.color.color_f9a516 else R.color.bdbdbd
        )
    )
}

fun setCountText(
    textView: TextView,
    count: Int
) {
    textView.text = getCountText(count)
}

fun setLikeImage(
    imageView: ImageView,
    isLiked: Boolean
) {
    if (isLiked) {
        imageView.setImageResource(R.drawable.ic_liked)
    } else {
        imageView.setImageResource(R.drawable.ic_like)
    }
}

fun setInterestedCount(
    textView: TextView,
    interestedCount: Int
) {
    // Unlike setCountText, a zero count is still formatted through the interested_count string.
    textView.text = textView.context.getString(R.string.interested_count, interestedCount)
}

fun setQuestionCoin(
    imageView: ImageView,
    isSolved: Boolean
) {
    if (isSolved) {
        imageView.setImageResource(R.drawable.ic_coin_gray)
    } else {
        imageView.setImageResource(R.drawable.ic_coin)
    }
}

fun setQuestionState(
    textView: TextView,
    isSolved: Boolean,
    totalPoint: Int
) {
    // A solved question ignores totalPoint and shows only the solved text.
    if (isSolved) {
        textView.text = textView.context.getString(R.string.question_solved)
    } else {
        textView.text = textView.context.getString(R.string.question_worth, totalPoint)
    }
}

fun setQuestionValue(
    textView: TextView,
    totalPoint: Int
) {
    textView.text = textView.context.getString(R.string.question_value, totalPoint)
}

fun setAnswerImage(
    imageView: ImageView,
    count: Int
) {
    imageView.setImageResource(if (count > 0) R.drawable.ic_chat_yellow else R.drawable.ic_chat)
}

fun setAnswerCount(
    textView: TextView,
    count: Int
) {
    // Zero is still formatted into the answer_count text but is coloured grey; only counts above
    // zero turn highlighted.
    textView.text = textView.context.getString(R.string.answer_count, count)
    textView.setTextColor(
        ContextCompat.getColor(
            textView.context,
            if (count > 0) R.color.color_f9a516 else R.color.bdbdbd
        )
    )
}

fun setFollowing(
    textView: TextView,
    isFollowing: Boolean,
    isFromUser: Boolean,
    isAnonymous: Boolean
) {
    // Shown only when the post is neither anonymous nor the user's own and the boolean resource
    // discuss_block_can_follow_channel_override is true. For example, anonymous=true hides the
    // view whatever the resource says.
    val enabled = (isAnonymous || isFromUser).not()
        && textView.context.resources.getBoolean(R.bool.discuss_block_can_follow_channel_override)

    textView.isVisible = enabled
    if (!enabled) {
        return
    }
    val textColor: Int
    val backgroundRes: Int
    val drawableRes: Int
    val text: String

    if (isFollowing) {
        textColor = ContextCompat.getColor(textView.context, R.color.color_aaaaaa)
        backgroundRes = R.drawable.forum_followed_button_background
        drawableRes = R.drawable.icon_follow_checked
        text = "已追蹤"
    } else {
        textColor = ContextCompat.getColor(textView.context, R.color.color_ff7800)
        backgroundRes = R.drawable.forum_not_follow_button_background
        // Zero clears the start drawable, so a view reused after showing the followed state loses
        // its check icon.
        drawableRes = 0
        text = "＋追蹤"
    }

    textView.setTextColor(textColor)
    textView.setBackgroundResource(backgroundRes)
    textView.text = text
    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRes, 0, 0, 0)
}

/**
 * Returns a File for a content URI by copying it into the cache, for a file URI via
 * ImageMethod.getPath, and for anything else by treating the string as a path. It returns null for
 * an empty string, an unopenable stream or a missing file.
 */
fun getImage(context: Context, imagePath : String): File? {
    if (imagePath.isEmpty()) {
        return null
    }
    val uri = Uri.parse(imagePath)
    if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
        // The DocumentFile supplies the display name used to name the cached copy.
        val documentFile = DocumentFile.fromSingleUri(context, Uri.parse(imagePath))
        if (documentFile != null) {
            val inputStream = context.contentResolver.openInputStream(documentFile.uri)
            if (inputStream != null) {
                // A later copy with the same display name overwrites the earlier cached file, and
                // documents without a usable name all share cachedImage.
                val cachedImage = getCachedImageFile(context.cacheDir, documentFile.name)
                inputStream.use { input ->
                    FileOutputStream(cachedImage).use { outputStream ->
                        var read: Int
                        val buffers = ByteArray(1024)
                        // Copies in 1024-byte chunks until read reports no more bytes (-1 at end
                        // of stream); both streams are closed by use.
                        while (input.read(buffers).also { read = it } > 0) {
                            outputStream.write(buffers, 0, read)
                        }
                    }
                }
                return cachedImage
            }
        }
    } else if (uri.scheme == ContentResolver.SCHEME_FILE) {
        val path = ImageMethod.getPath(context, uri)
        if (path != null) {
            val file = File(path)
            if (file.exists()) {
                return file
            }
        }
    } else {
        // Any other scheme, or none at all, is taken as a raw filesystem path.
        val file = File(imagePath)
        if (file.exists()) {
            return file
        }
    }
    return null
}

/**
 * Keeps only the last path segment of the display name. It falls back to cachedImage for null,
 * empty, "." or "..", and again when the canonical parent isn't cacheDir itself; for example,
 * "a/b.jpg" becomes cacheDir/b.jpg.
 */
private fun getCachedImageFile(cacheDir: File, displayName: String?): File {
    val fileName = displayName?.let { File(it).name }
        ?.takeUnless { it.isEmpty() || it == "." || it == ".." }
        ?: "cachedImage"
    val cachedImage = File(cacheDir, fileName)
    return if (cachedImage.canonicalFile.parentFile == cacheDir.canonicalFile) {
        cachedImage
    } else {
        File(cacheDir, "cachedImage")
    }
}

fun isImageTransportable(image: File): Boolean {
    val exifInterface = ExifInterface(image.path)
    val orientation = exifInterface.getAttributeInt(
        ExifInterface.TAG_ORIENTATION,
        ExifInterface.ORIENTATION_NORMAL
    )
    // True only for files of at most 512 KB whose EXIF orientation is normal or 0 (undefined). For
    // example, a 400 KB image tagged as rotated 90 degrees returns false.
    return image.length() <= MAX_TRANSPORTABLE_IMAGE_SIZE && (orientation == ExifInterface.ORIENTATION_NORMAL || orientation == 0)
}

private const val MAX_TRANSPORTABLE_IMAGE_SIZE = 512 * 1024 // 512 KB
private const val MAX_TRANSPORTABLE_IMAGE_WIDTH = 2048
private const val MAX_TRANSPORTABLE_IMAGE_HEIGHT = 2048

/**
 * Passes the 512 KB cap and a 2048x2048 bound to resizeAndCompressAndRotateImage and returns the
 * File it produces.
 */
fun getTransportableImage(context: Context, image: File): File {
    return context.resizeAndCompressAndRotateImage(
        image.path,
        MAX_TRANSPORTABLE_IMAGE_SIZE,
        MAX_TRANSPORTABLE_IMAGE_WIDTH,
        MAX_TRANSPORTABLE_IMAGE_HEIGHT
    )
}

fun File.cleanupTemporaryImage() {
    // The Boolean returned by delete is not checked.
    if (exists()) {
        delete()
    }
}

fun getPickImageIntent(): Intent {
    // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE returns content URIs, which getImage handles by
    // copying them into the cache.
    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
    intent.addCategory(Intent.CATEGORY_OPENABLE)
    intent.type = "image/*"
    return intent
}

fun showDeleteDialog(context: Context, onDeleteArticle: () -> Unit) {
    // onDeleteArticle runs only from the positive button; the negative button just dismisses.
    AlertDialog.Builder(context)
        .setTitle(R.string.alert_delete_article_title)
        .setMessage(R.string.alert_delete_article_message)
        .setPositiveButton(R.string.alert_delete_article_confirm) { _, _ ->
            onDeleteArticle()
        }
        .setNegativeButton(R.string.alert_delete_article_cancel, null)
        .show()
}

fun showReportDialog(context: Context, onReportArticle: (String) -> Unit) {
    val reportReasons = arrayOf(
        "垃圾廣告",
        "人身攻擊",
        "根本詐騙集團",
        "與投資無關"
    )
    AlertDialog.Builder(context)
        .setTitle("請選擇檢舉原因")
        .setItems(reportReasons) { _, which ->
            val reportReason = reportReasons[which]
            onReportArticle(reportReason)
            showReportResultDialog(context)
        }
        .setNegativeButton(R.string.alert_dialog_cancel, null)
        .show()
}

fun showReportResultDialog(context: Context) {
    AlertDialog.Builder(context)
        .setTitle("檢舉已送出")
        .setMessage("系統管理員將會根據\n檢舉內容送適當處理")
        .setPositiveButton("確定", null)
        .show()
}

fun showBlockDialog(context: Context, onBlock: () -> Unit) {
    AlertDialog.Builder(context)
        .setTitle("確定封鎖此用戶")
        .setMessage("封鎖後將看不到互相的任何發言，您可以至個人頁右上角查看封鎖名單取消封鎖")
        .setPositiveButton(R.string.alert_dialog_confirm) { _, _ ->
            onBlock()
        }
        .setNegativeButton(R.string.alert_dialog_cancel, null)
        .show()
}

fun getShareArticleIntent(
    articleId: Long,
    stockId: String,
    content: String,
    thumbnailUrl: String?
): Single<Intent> {
    // Nothing runs until the Single is subscribed. Each subscription then looks up
    // ForumShareRepository from Koin and calls it on the IO dispatcher, with a null thumbnailUrl
    // passed as an empty string.
    return rxSingle(Dispatchers.IO) {
        KoinJavaComponent.getKoin().get<ForumShareRepository>()
            .getShareIntent(articleId, stockId, content, thumbnailUrl.orEmpty())
    }
}

fun getForumErrorDialogTitle(errorCode: Int, forumType: String = ""): String {
    // Only NOT_REACH_LV3_ERROR_CODE gets a title that includes forumType, which is left blank when
    // forumType keeps its empty default. Every other code gets the generic failure title.
    return when (errorCode) {
        NOT_REACH_LV3_ERROR_CODE -> "立即綁定手機號碼，即可開通${forumType}功能"
        else -> "傳送失敗"
    }
}

fun Throwable.getForumErrorCode(): Int {
    // Any throwable that isn't a ServerException gives 0, which falls to the else branch of both
    // builders.
    return (this as? ServerException)?.code ?: 0
}

fun getForumErrorDialogMessage(errorCode: Int): String {
    // The image-related branches and the else branch append the numeric code in parentheses; for
    // example, 204 yields the upload-failure text ending in "(204)".
    return when (errorCode) {
        // 達到等級門檻或綁定手機
        NOT_REACH_LV3_ERROR_CODE -> "為維護討論區品質，您在達到等級門檻或綁定手機後即可發文。"
        // 達到發言上限被多次檢舉等等給予罰則
        267988 -> "因您的發文被多次檢舉，系統自動禁言24小時，若有疑問請聯繫客服。"
        // 被霸權禁言了
        267998 -> "發言功能已被停止，若有疑問請聯繫客服。"
        // 購物金不足
        2011 -> "您目前的購物金不足5Ｐ，趕快幫大家解答賺取購物金吧！"
        // 重複發言
        701027 -> "請勿30秒內快速重複發言！"
        // 敏感字眼
        701026 -> "您送出的訊息內含有敏感字眼，請您修改後再重新送出發言！"
        // 圖片上傳失敗
        204,
        206 -> "圖片上傳失敗，請更換或移除圖片再重新送出發言! (${errorCode})"
        // 圖片格式錯誤
        201,
        202,
        203,
        207 -> "圖片格式錯誤，請更換或移除圖片再重新送出發言! (${errorCode})"
        // 敏感圖片
        205 -> "您送出的圖片中含有敏感字眼，請您修改後再重新送出發言！"
        else -> "寄送訊息失敗(${errorCode})"
    }
}

fun showBaseForumErrorDialog(
    context: Context,
    title: String,
    message: String
) {
    // The only button dismisses the dialog without a callback.
    AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(R.string.i_know, null)
        .show()
}

/**
 * JvmOverloads gives Java callers overloads that drop defaults from the end, so they can call it
 * with just context, title and message.
 */
@JvmOverloads
fun showLuxuriousForumErrorDialog(
    context: Context,
    icon: Int = R.drawable.visitors_alert_chat,
    title: String,
    message: String,
    registrationText: String = "前往綁定"
) {
    val dialog = AlertDialog.Builder(context).create()

    // A transparent window background lets the inflated layout's own shape show instead of the
    // default dialog frame.
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_guest_registration, null)

    val iconImageView : ImageView = dialogView.findViewById(R.id.icon_imageView)
    iconImageView.setImageResource(icon)

    val titleTextView : TextView = dialogView.findViewById(R.id.title_textView)
    titleTextView.text = title

    val messageTextView : TextView = dialogView.findViewById(R.id.message_textView)
    messageTextView.text = message

    val cancelTextView : TextView = dialogView.findViewById(R.id.cancel_textView)
    cancelTextView.setOnClickListener {
        dialog.dismiss()
    }

    val registrationTextView : TextView = dialogView.findViewById(R.id.registration_textView)
    registrationTextView.text = registrationText

    val confirmTextView : TextView = dialogView.findViewById(R.id.registration_textView)
    // Tapping this view only dismisses the dialog; no other action is attached to it.
    confirmTextView.setOnClickListener {
        dialog.dismiss()
    }

    // The view is attached to the created dialog before show().
    dialog.setView(dialogView)
    dialog.show()
}
