/*
 * Renders one regular forum article inside a RecyclerView row: author header, stock tags, foldable
 * text content, images, like and reply counts, a nested list of existing replies, and an inline
 * reply box that can carry one picked image. bind runs every setter in a fixed order on each
 * (re)bind, and every listener is set again so its closure holds the article now shown. User
 * actions are not handled here but forwarded to the three callback interfaces. The reply box state
 * lives in the preview adapter and the edit text, and boundArticleId decides whether a rebind
 * keeps or wipes it.
 */
package com.example.forum.view.forum

import android.net.Uri
import android.view.animation.AlphaAnimation
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.example.forum.R
import com.example.forum.databinding.ForumLayoutViewHolderArticleTextBinding
import com.example.forum.model.callback.ArticleClickAction
import com.example.forum.model.callback.ArticleReplyCallback
import com.example.forum.model.callback.CancelUploadImage
import com.example.forum.model.callback.PickImageResult
import com.example.forum.model.callback.ReplyArticleClickAction
import com.example.forum.model.data.Article
import com.example.forum.model.data.Author
import com.example.forum.model.data.Image
import com.example.forum.utils.extfun.setPreventDoubleClickListener
import com.example.forum.utils.extfun.setText
import com.example.forum.utils.extfun.toTimeString
import com.example.forum.view.cmoneyweb.CMoneyWebActivity
import com.example.forum.view.forum.detail.ReplyArticleAdapter
import com.example.forum.view.forum.stocktag.ForumStockTagView
import com.example.forum.view.newpostimages.NewPostImagesAdapter
import java.util.Calendar
import java.util.Locale

class ForumPostViewHolder(
    private val binding: ForumLayoutViewHolderArticleTextBinding,
    private val userAuthor: Author,
    private val clickAction: ArticleClickAction,
    private val replyClickAction: ReplyArticleClickAction,
    private val articleReplyCallback: ArticleReplyCallback
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Created on first use from the root view's context and shared by the author and reply avatar
     * loads.
     */
    private val imageRequestManager: RequestManager by lazy {
        Glide.with(binding.root.context)
    }

    /**
     * Replaced by a fresh adapter on every bind in initRecyclerView, so it is only valid after the
     * first bind.
     */
    private lateinit var replyAdapter: ReplyArticleAdapter

    /**
     * Null before the first bind, so the first bind always clears the reply box; equal ids on a
     * rebind keep the unsent text and image.
     */
    private var boundArticleId: Long? = null

    /**
     * Holds at most one entry, because picking submits a one-element list and cancelling submits
     * an empty one; sending reads the first entry.
     */
    private val imagesUploadPreviewAdapter by lazy {
        NewPostImagesAdapter()
    }

    /**
     * The image argument is not consulted: cancelling always empties the whole preview, which
     * matches the one-image limit.
     */
    private val cancelAction by lazy {
        object : CancelUploadImage {
            override fun cancelUpload(image: Image) {
                imagesUploadPreviewAdapter.submitList(emptyList())
            }
        }
    }

    /**
     * A new pick replaces any earlier image rather than adding to it.
     */
    private val pickImageResult by lazy {
        object : PickImageResult {
            override fun onSuccess(uri: Uri) {
                imagesUploadPreviewAdapter.submitList(listOf(Image(filePath = uri)))
            }
        }
    }

    fun bind(data: Article.Regular) {
        setAuthorInfo(data)
        setStockTags(data)
        setContent(data)
        setImage(data)
        setLikeAndReply(data)
        setOnClickListener(data)
        initRecyclerView(data)
        initReplyView(data)
        initImageRecyclerView()
        // A holder reused for another article drops the reply typed and the image picked there.
        if (boundArticleId != data.articleId) {
            boundArticleId = data.articleId
            clearReplyInput()
        }
        // Set again on every bind, although the action does not depend on the article.
        imagesUploadPreviewAdapter.setCancelAction(cancelAction)
    }

    private fun initReplyView(data: Article.Regular) {
        imageRequestManager
            .load(userAuthor.image)
            .apply(RequestOptions.circleCropTransform())
            .into(binding.replyHeadImageView)

        binding.uploadImageView.setPreventDoubleClickListener {
            articleReplyCallback.setReplyImageClickAction(pickImageResult)
        }
        // Only gaining focus is forwarded, passing the focused view; losing focus is ignored.
        binding.inputReplyEditText.setOnFocusChangeListener { it, isFocused ->
            if (isFocused) {
                articleReplyCallback.setEditTextFocusChangeAction(it)
            }
        }
        binding.sendImageView.setPreventDoubleClickListener {
            // Sending needs text: an image alone does nothing, and only emptiness is checked, so
            // whitespace-only text is sent.
            if (binding.inputReplyEditText.text.toString().isEmpty()) return@setPreventDoubleClickListener

            // With no image picked, the reply carries a default-constructed Image.
            val uploadImage = imagesUploadPreviewAdapter.currentList.firstOrNull()
                ?: Image()

            // The id is 0L, and createTime is in epoch seconds: for example, 1,700,000,000,123 ms
            // becomes 1,700,000,000. The locale does not change the epoch value.
            val reply = Article.Reply(
                0L,
                author = userAuthor,
                content = binding.inputReplyEditText.text.toString(),
                createTime = Calendar.getInstance(Locale.TAIWAN).timeInMillis / 1000,
                image = uploadImage,
            )
            articleReplyCallback.setSendReplyButtonClickAction(article = data, reply = reply)
            // Runs after the reply object already holds its own copy of the text, so clearing
            // cannot empty what was handed to the callback.
            clearReplyInput()
        }
    }

    /**
     * Also called from bind when the holder is reused for a different article.
     */
    private fun clearReplyInput() {
        binding.inputReplyEditText.setText("")
        // null clears at once, so the next picked image is in currentList as soon as it is
        // submitted.
        imagesUploadPreviewAdapter.submitList(null)
    }

    /**
     * A new adapter is built per article because ReplyArticleAdapter takes the article in its
     * constructor.
     */
    private fun initRecyclerView(data: Article.Regular) {
        replyAdapter = ReplyArticleAdapter(replyClickAction, data)
        binding.replyRecyclerView.apply {
            layoutManager = LinearLayoutManager(binding.root.context)
            adapter = replyAdapter
        }
        // The divider and the reply section are hidden together when the article has no replies.
        binding.managerReplyBoundaryView.isVisible = data.replyList.isNotEmpty()
        binding.replyArticleConstraintLayout.isVisible = data.replyList.isNotEmpty()
        replyAdapter.submitList(data.replyList)
    }

    private fun loadHeadImage(data: Article.Regular) {
        imageRequestManager
            .load(data.author.image)
            .apply(RequestOptions.circleCropTransform())
            .into(binding.headImageView)
    }

    private fun setAuthorInfo(data: Article.Regular) {
        loadHeadImage(data)
        setCreateTime(data)
        binding.authorNameTextView.text = data.author.channelName
        setAuthorLevel(data)
    }

    private fun setAuthorLevel(data: Article.Regular) {
        // The level supplies a string resource id that is resolved against the row's context.
        binding.authRankingTextView.text =
            binding.root.context.getString(data.author.level.showNameResId)
    }

    private fun setCreateTime(data: Article.Regular) {
        binding.createTimeTextview.text = data.createTime.toTimeString()
    }

    private fun setContent(data: Article.Regular) {
        // A link tapped in the content opens the in-app web page, with the URL used as both the
        // title and the target.
        binding.contentTextView.setText(data.content) { webSite ->
            goToWebView(webSite, webSite)
        }
        handleContentTextViewReadMoreAction(data)
    }

    private fun goToWebView(title: String, url: String) {
        val context = itemView.context
        context.startActivity(
            CMoneyWebActivity.createIntent(
                context = context,
                titleString = title,
                targetUrl = url
            )
        )
    }

    private fun handleContentTextViewReadMoreAction(data: Article.Regular) {
        with(binding.contentTextView) {
            // The check is posted so it runs after layout; before layout, lineCount does not yet
            // reflect the newly set text.
            post {
                // For example, 6 lines with isFold set clamps the text to 4 lines and shows the
                // read-more label, while 3 lines, or an unfolded article, shows every line and
                // hides the label.
                if (lineCount >= SHOW_READ_MORE_LINES && data.isFold) {
                    // overflow
                    maxLines = SHOW_READ_MORE_LINES
                    binding.readMoreTextView.isVisible = true
                } else {
                    maxLines = Int.MAX_VALUE
                    binding.readMoreTextView.isVisible = false
                }
            }
        }

        setReadMoreClickListener(data)
    }

    private fun setReadMoreClickListener(data: Article.Regular) {
        binding.readMoreTextView.setOnClickListener {
            readMore(data)
        }
    }

    /**
     * Fades the content in from transparent over 800 ms, then leaves the unfolding to the
     * callback, because this holder never changes isFold itself.
     */
    private fun readMore(data: Article.Regular) {
        val anim = AlphaAnimation(0f, 1f)
        anim.duration = CONTENT_TEXT_ANIMATION_DURATION
        binding.contentTextView.startAnimation(anim)
        clickAction.setReadMoreClickAction(data)
    }

    private fun setImage(data: Article.Regular) {
        val imageSourceList = data.imageSourceList
        // The click passes the full source list plus the tapped position and view; the image area
        // is hidden when there are no images.
        binding.contentMutableImageView.apply {
            setImage(imageSourceList) { view, position ->
                clickAction.setImageClickAction(imageSourceList, position, view)
            }
            isVisible = imageSourceList.isNotEmpty()
        }
    }

    /**
     * Takes the base Article type, so only fields common to all articles are read here.
     */
    private fun setLikeAndReply(data: Article) {
        val likeIconId =
            if (data.isLiked) {
                R.drawable.forum_ic_liked
            } else {
                R.drawable.forum_ic_like
            }
        binding.likeImageView.setImageResource(likeIconId)
        binding.likeCountTextView.text = data.likeCount.toString()
        // The count is followed directly by the resource text, for example 5 followed by that
        // string.
        binding.replyCountTextView.text = data.replyCount.toString() +
                binding.root.context.getString(R.string.forum_replay)
    }

    private fun setOnClickListener(data: Article.Regular) {
        binding.moreImageView.setPreventDoubleClickListener {
            clickAction.setClickMoreAction(data)
        }

        binding.likeButtonFrameLayout.setOnClickListener {
            clickAction.setLikeClickArticleAction(data)
        }

        binding.replyButtonFrameLayout.setOnClickListener {
            clickAction.setReplyClickAction(
                data = data,
                transformView = binding.postContainerCardView
            )
        }

        binding.replyAndLikeCountConstraintLayout.setOnClickListener {
            clickAction.setReplyCountAction(
                data = data,
                transformView = binding.postContainerCardView
            )
        }

        // Tapping anywhere else on the row behaves like the read-more label.
        itemView.setOnClickListener {
            readMore(data)
        }
    }

    private fun setStockTags(data: Article.Regular) {
        // Tag views are built before the container is emptied, then added in tag order, so tags
        // from a previously bound article do not linger.
        val stockTagViews = data.stockTags.map { tag ->
            ForumStockTagView(binding.stockTagsFlexboxLayout.context).apply {
                val stockId = tag.stockId
                val stockName = tag.stockName
                setStock(stockId)
                setStockName(stockName)
                // The click hands over the stock id as commKey, captured per tag so each view
                // reports its own stock.
                setOnClickListener {
                    clickAction.setStockTagClickAction(
                        commKey = stockId,
                        stockName = stockName,
                        view = it
                    )
                }
            }
        }
        binding.stockTagsFlexboxLayout.removeAllViewsInLayout()

        stockTagViews.forEach { stockTagView ->
            binding.stockTagsFlexboxLayout.addView(stockTagView)
        }
    }

    private fun initImageRecyclerView() {
        // A two-column grid for the reply image preview, with the overscroll effect turned off.
        binding.replyImagesPreviewRecyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        binding.replyImagesPreviewRecyclerView.layoutManager =
            GridLayoutManager(binding.root.context, 2)
        binding.replyImagesPreviewRecyclerView.adapter = imagesUploadPreviewAdapter
    }

    companion object {
        /**
         * Length of the fade played on read-more, in milliseconds.
         */
        private const val CONTENT_TEXT_ANIMATION_DURATION = 800L
        /**
         * A folded article with this many lines or more is cut to exactly this many lines.
         */
        private const val SHOW_READ_MORE_LINES = 4
    }
}
