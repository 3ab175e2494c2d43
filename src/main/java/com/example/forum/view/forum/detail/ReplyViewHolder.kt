/*
 * Fills one reply row from an Article.Reply and wires its taps. bind sets the avatar, text, author
 * name, time, optional attached image and like count in turn. Links in the text open the web
 * activity, while image and like taps go to the click action along with the parent article given
 * at construction.
 */
package com.example.forum.view.forum.detail

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.example.forum.databinding.ForumViewHolderContentReplyBinding
import com.example.forum.model.callback.ReplyArticleClickAction
import com.example.forum.model.data.Article
import com.example.forum.utils.extfun.setText
import com.example.forum.utils.extfun.toTimeString
import com.example.forum.view.cmoneyweb.CMoneyWebActivity

@SuppressLint("SetTextI18n")
@Suppress("EXPERIMENTAL_API_USAGE")
class ReplyViewHolder(
    private val binding: ForumViewHolderContentReplyBinding,
    private val baseArticle: Article.Regular,
    private val clickAction: ReplyArticleClickAction
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Created on first use and reused for every later bind of this holder, tied to the row's
     * context.
     */
    private val requestManager: RequestManager by lazy { Glide.with(binding.root.context) }

    fun bind(reply: Article.Reply) {
        setHeadImage(reply)
        // A link tapped in the content opens the web page, with the url used both as title and as
        // address.
        binding.contentTextView.setText(reply.content) { url -> goToWebView(url, url) }
        binding.authorNameTextView.text = reply.author.channelName
        binding.createTimeTextview.text = reply.createTime.toTimeString()
        setContentImage(reply)
        setLikeCount(reply)
    }

    private fun goToWebView(title: String, url: String) {
        itemView.context.startActivity(CMoneyWebActivity.createIntent(itemView.context, title, url))
    }

    private fun setHeadImage(reply: Article.Reply) {
        requestManager.load(reply.author.image)
            .apply(RequestOptions.circleCropTransform())
            .into(binding.headImageView)
    }

    /**
     * The image is loaded and the click listener attached only when imagePath is non-null; a reply
     * without one clears the image and the listener that a recycled holder kept.
     */
    private fun setContentImage(reply: Article.Reply) {
        requestManager.run {
            reply.image.imagePath?.let { imagePath ->
                load(imagePath)
                    .into(binding.replyContentImageView)
                // The tapped image is sent as a one-item list with index 0, along with the view it
                // was shown in.
                binding.replyContentImageView.setOnClickListener {
                    clickAction.setImageClickAction(
                        listOf(reply.image), 0, binding.replyContentImageView
                    )
                }
            } ?: run {
                clear(binding.replyContentImageView)
                binding.replyContentImageView.setOnClickListener(null)
            }
        }
    }

    private fun setLikeCount(reply: Article.Reply) {
        binding.likeCountTextView.text = reply.likeCount.toString()
        // Listeners are replaced on every bind, so a recycled row reports the reply it currently
        // shows; the text and the icon trigger the same like action.
        binding.likeReplyTextView.setOnClickListener {
            clickAction.setLikeClickArticleAction(baseArticle, reply)
        }
        binding.likeCountImageView.setOnClickListener {
            clickAction.setLikeClickArticleAction(baseArticle, reply)
        }
    }
}
