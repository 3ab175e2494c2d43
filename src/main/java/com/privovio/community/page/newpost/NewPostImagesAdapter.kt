/*
 * Shows the images attached to a new post, loading each from its local file when one is set and
 * from its URL otherwise. Tapping an item's cancel area calls back to the ICancelUploadImage held
 * through a WeakReference, so the adapter's reference does not keep it alive; once it has been
 * cleared, the tap does nothing. The list changes only through submitList.
 */
package com.privovio.community.page.newpost

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.privovio.community.databinding.CommunityLayoutNewPostImageBinding
import com.privovio.community.model.newpost.ICancelUploadImage
import com.privovio.community.style.newpost.SendPhotoCardStyle
import com.privovio.community.variable.forum.post.message.Image
import java.lang.ref.WeakReference

/**
 * 待送出的圖片, 每張都可以取消.
 */
class NewPostImagesAdapter(
    private val style: SendPhotoCardStyle,
    private val glide: RequestManager,
    private val imageCanceler: WeakReference<ICancelUploadImage>
) : ListAdapter<Image, NewPostImagesAdapter.ImageViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder =
        ImageViewHolder(
            CommunityLayoutNewPostImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.onBind(getItem(position))
    }

    /**
     * Inner so each holder reads the adapter's style, glide and imageCanceler.
     */
    inner class ImageViewHolder(
        private val binding: CommunityLayoutNewPostImageBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun onBind(image: Image) {
            binding.root.setBackgroundColor(ContextCompat.getColor(binding.root.context, style.backgroundColor))
            glide.load(image.filePath ?: image.url)
                .apply(RequestOptions.fitCenterTransform())
                .apply(RequestOptions.bitmapTransform(RoundedCorners(8)))
                .into(binding.newPostSendImageImageView)
            // The icon comes from the style each time a holder is bound.
            binding.cancelUploadImageView.setImageResource(style.cancelIcon)
            // The touch area is larger than the icon; either cancels this image.
            binding.cancelUploadImageTouchView.setOnClickListener { imageCanceler.get()?.cancelUpload(image) }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Image>() {
            // Identity needs both filePath and url to match, so if url changes while filePath
            // stays, DiffUtil sees a removal and an insertion rather than an update of the same
            // item.
            override fun areItemsTheSame(oldItem: Image, newItem: Image): Boolean =
                oldItem.filePath == newItem.filePath && oldItem.url == newItem.url

            override fun areContentsTheSame(oldItem: Image, newItem: Image): Boolean = oldItem == newItem
        }
    }
}
