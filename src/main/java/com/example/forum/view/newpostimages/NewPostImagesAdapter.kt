/*
 * Feeds images to a RecyclerView, using ImageDiffUtil to work out the changes when a new list is
 * submitted, and passes the current cancel callback to each holder it creates.
 */
package com.example.forum.view.newpostimages

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.example.forum.databinding.ForumLayoutViewHolderImageUploadBinding
import com.example.forum.model.callback.CancelUploadImage
import com.example.forum.model.data.Image

class NewPostImagesAdapter(private var cancelAction: CancelUploadImage? = null) : ListAdapter<Image, NewPostImageViewHolder>(ImageDiffUtil()) {

    /**
     * Only holders created after this call get the new callback; existing holders keep the one
     * they were built with.
     */
    fun setCancelAction(cancelAction: CancelUploadImage) {
        this.cancelAction = cancelAction
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewPostImageViewHolder {
        val binding = ForumLayoutViewHolderImageUploadBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NewPostImageViewHolder(binding, cancelAction)
    }

    override fun onBindViewHolder(holder: NewPostImageViewHolder, position: Int) {
        holder.onBind(getItem(position))
    }
}
