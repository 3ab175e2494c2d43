/*
 * Lets the list adapter diff image lists, matching items by file path and contents by equality.
 */
package com.example.forum.view.newpostimages

import androidx.recyclerview.widget.DiffUtil
import com.example.forum.model.data.Image

class ImageDiffUtil : DiffUtil.ItemCallback<Image>() {

    override fun areItemsTheSame(oldItem: Image, newItem: Image): Boolean {
        // If the old item's path is null, the safe call yields null, so the items never count as
        // the same.
        return oldItem.filePath?.compareTo(newItem.filePath) == 0
    }

    override fun areContentsTheSame(oldItem: Image, newItem: Image): Boolean {
        return oldItem == newItem
    }
}
