/*
 * Shows one chosen image in the new-post upload list and reports taps on its cancel icon. The
 * adapter supplies the callback, and onBind loads the image and rebinds the click.
 */
package com.example.forum.view.newpostimages

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.example.forum.databinding.ForumLayoutViewHolderImageUploadBinding
import com.example.forum.model.callback.CancelUploadImage
import com.example.forum.model.data.Image

class NewPostImageViewHolder(
    private val binding: ForumLayoutViewHolderImageUploadBinding, private val cancelAction: CancelUploadImage?
) : RecyclerView.ViewHolder(binding.root) {

    fun onBind(image: Image) {

        Glide.with(binding.root.context)
            .load(image.filePath)
            .apply(RequestOptions.fitCenterTransform())
            .apply(RequestOptions.bitmapTransform(RoundedCorners(8)))
            .into(binding.newPostSendImageImageView)

        // The listener is set again on every bind, so a recycled holder cancels the image it now
        // shows; with a null callback, taps do nothing.
        binding.cancelImageView.setOnClickListener {
            cancelAction?.cancelUpload(image)
        }
    }
}
