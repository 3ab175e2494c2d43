/*
 * Lists the link previews of one message, inflating the layout chosen by the Type given at
 * construction for one's own or others' messages. Items are diffed by sourceUrl, so a preview
 * whose fetched data arrives later updates in place. setData must be given the owning message
 * before a long press can report it; a click passes the tapped item to the listener set through
 * setOnItemClick.
 */
package com.privovio.chat.view.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.privovio.chat.R
import com.privovio.chat.model.variable.ChatMessage

/**
 * 文字訊息中網址的預覽(Open Graph)，還沒取得資料時只顯示網址
 */
class OGAdapter(
    context: Context,
    private val requestManager: RequestManager,
    private val type: Type
) : ListAdapter<OGAdapter.Item, OGAdapter.OGViewHolder>(ItemDiffCallback()) {

    enum class Type(val layoutId: Int) {
        ME(R.layout.chat_layout_item_open_graph_me),
        OTHER(R.layout.chat_layout_item_open_graph_other)
    }

    data class Item(
        val sourceUrl: String,
        val title: String = "",
        val description: String = "",
        val imageUrl: String = ""
    )

    private val layoutInflater = LayoutInflater.from(context)
    private var onItemClick: ((View, Item) -> Unit)? = null
    private var onLongClick: ((ChatMessage.ShowMessage) -> Boolean)? = null

    /**
     * 預覽所屬的訊息，長按時回傳
     */
    private var message: ChatMessage.ShowMessage? = null

    fun setData(showMessage: ChatMessage.ShowMessage) {
        message = showMessage
    }

    fun setOnItemClick(listener: (View, Item) -> Unit) {
        onItemClick = listener
    }

    fun setOnLongClick(listener: (ChatMessage.ShowMessage) -> Boolean) {
        onLongClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OGViewHolder =
        OGViewHolder(layoutInflater.inflate(type.layoutId, parent, false))

    override fun onBindViewHolder(holder: OGViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // Listeners are read at click time, so ones set after binding still apply.
        holder.itemView.setOnClickListener { onItemClick?.invoke(it, item) }
        holder.itemView.setOnLongClickListener {
            // With no message set through setData, the long press returns false and stays
            // unhandled; a missing listener also yields false.
            val showMessage = message ?: return@setOnLongClickListener false
            onLongClick?.invoke(showMessage) ?: false
        }
    }

    inner class OGViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val titleTextView: TextView = view.findViewById(R.id.title_textView)
        private val descriptionTextView: TextView = view.findViewById(R.id.description_textView)
        private val previewImageView: ImageView = view.findViewById(R.id.preview_imageView)

        fun bind(item: Item) {
            // An item built from only sourceUrl shows the URL as its title until fetched data
            // replaces it.
            titleTextView.text = item.title.ifEmpty { item.sourceUrl }
            descriptionTextView.text = item.description
            descriptionTextView.isVisible = item.description.isNotEmpty()
            previewImageView.isVisible = item.imageUrl.isNotEmpty()
            if (item.imageUrl.isNotEmpty()) {
                requestManager.load(item.imageUrl).centerCrop().into(previewImageView)
            } else {
                // Clearing cancels any load still pending from the holder's previous item, so a
                // recycled row does not show an old image.
                requestManager.clear(previewImageView)
            }
        }
    }

    private class ItemDiffCallback : DiffUtil.ItemCallback<Item>() {
        /**
         * Same sourceUrl means same preview; full equality then decides whether the row rebinds.
         */
        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem.sourceUrl == newItem.sourceUrl

        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem
    }
}
