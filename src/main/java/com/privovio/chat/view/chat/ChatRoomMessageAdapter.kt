/*
 * Feeds a chat room's message rows to a RecyclerView. getItemViewType turns each ChatMessage into
 * an ItemType code, using the sender (matched against userId) and the content kind.
 * onCreateViewHolder turns that code back into a layout and view holder, and onBindViewHolder
 * passes the item to that holder. DiffItemCallback controls how submitted lists are diffed. userId
 * is shared state that every me/other decision reads, so setChatroomUserId changes it and rebinds
 * everything. The oldest/latest helpers scan past divider rows to reach real messages.
 */
package com.privovio.chat.view.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.privovio.chat.R
import com.privovio.chat.base.model.variable.Content
import com.privovio.chat.model.variable.ChatMessage
import com.privovio.chat.stickers.model.StickerModel
import com.privovio.chat.view.chat.clickmessage.IClickMessage
import com.privovio.chat.view.chat.viewholder.ChatImageMeViewHolder
import com.privovio.chat.view.chat.viewholder.ChatImageOtherViewHolder
import com.privovio.chat.view.chat.viewholder.ChatStickerMeViewHolder
import com.privovio.chat.view.chat.viewholder.ChatStickerOtherViewHolder
import com.privovio.chat.view.chat.viewholder.ChatTextMeViewHolder
import com.privovio.chat.view.chat.viewholder.ChatTextOtherViewHolder
import com.privovio.chat.view.chat.viewholder.InfoListener
import com.privovio.chat.view.chat.viewholder.TimeDividerViewHolder
import java.text.SimpleDateFormat

/**
 * 聊天室上所有的訊息的Adapter
 */
class ChatRoomMessageAdapter(
    private var userId: Long,
    private val iClickMessage: IClickMessage,
    private val simpleTimeFormat: SimpleDateFormat,
    private val requestManager: RequestManager,
    private val infoListener: InfoListener,
    private val stickerModel: StickerModel,
    diffCallback: DiffUtil.ItemCallback<ChatMessage> = DiffItemCallback()
) : ListAdapter<ChatMessage, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * 比對訊息是否相同
     */
    class DiffItemCallback : DiffUtil.ItemCallback<ChatMessage>() {
        /**
         * Two messages are the same row when their ids match, even if other fields differ, so a
         * changed message is updated in place rather than removed and re-inserted; divider rows
         * fall back to equals.
         */
        override fun areItemsTheSame(oldItem: ChatMessage, newItem: ChatMessage): Boolean {
            return if (oldItem is ChatMessage.ShowMessage && newItem is ChatMessage.ShowMessage) {
                oldItem.id == newItem.id
            } else {
                oldItem == newItem
            }
        }

        /**
         * Non-message rows never report equal contents, so DiffUtil marks every matched divider as
         * changed on each submitted list; messages compare with equals.
         */
        override fun areContentsTheSame(oldItem: ChatMessage, newItem: ChatMessage): Boolean {
            return if (oldItem is ChatMessage.ShowMessage && newItem is ChatMessage.ShowMessage) {
                oldItem == newItem
            } else {
                false
            }
        }

        /**
         * A non-null payload lets the item animator reuse the bound holder instead of cross-fading
         * a new one. This adapter ignores payloads, so the holder is still fully rebound.
         */
        override fun getChangePayload(oldItem: ChatMessage, newItem: ChatMessage): Any {
            return 0
        }
    }

    /**
     * Each number is the view-type code passed from getItemViewType to onCreateViewHolder. The two
     * divider codes sit far above the six message codes 0 to 5.
     */
    enum class ItemType(val type: Int) {
        TEXT_ME(0),
        IMAGE_ME(1),
        STICKER_ME(2),
        TEXT_OTHER(3),
        IMAGE_OTHER(4),
        STICKER_OTHER(5),

        //計算訊息日期的ViewHolder
        MESSAGE_TIME_DIVIDER(999999998),

        /**
         * 計算未讀訊息的ViewHolder
         */
        UNREAD_LINE(999999999);

        companion object {
            /**
             * Linear search over the entries. An unknown code does not fail but falls back to
             * TEXT_OTHER; for example, getType(7) returns TEXT_OTHER.
             */
            fun getType(value: Int): ItemType {
                values().forEach {
                    if (it.type == value) return it
                }
                return TEXT_OTHER
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val type: ItemType = ItemType.getType(viewType)
        return when (type) {
            ItemType.TEXT_ME -> {
                val view = layoutInflater.inflate(R.layout.chat_layout_item_message_me_text, parent, false)
                ChatTextMeViewHolder(view, iClickMessage, simpleTimeFormat, requestManager, infoListener)
            }
            ItemType.IMAGE_ME -> {
                val view = layoutInflater.inflate(R.layout.chat_layout_item_message_me_image, parent, false)
                ChatImageMeViewHolder(view, iClickMessage, simpleTimeFormat, requestManager)
            }
            ItemType.STICKER_ME -> {
                val view = layoutInflater.inflate(R.layout.chat_layout_item_message_me_sticker, parent, false)
                ChatStickerMeViewHolder(view, simpleTimeFormat, stickerModel)
            }
            ItemType.TEXT_OTHER -> {
                val view = layoutInflater.inflate(R.layout.chat_layout_item_message_other_text, parent, false)
                ChatTextOtherViewHolder(view, iClickMessage, simpleTimeFormat, requestManager, infoListener)
            }
            ItemType.IMAGE_OTHER -> {
                val view = layoutInflater.inflate(R.layout.chat_layout_item_message_other_image, parent, false)
                ChatImageOtherViewHolder(view, iClickMessage, simpleTimeFormat, requestManager)
            }
            ItemType.STICKER_OTHER -> {
                val view = layoutInflater.inflate(R.layout.chat_layout_item_message_other_sticker, parent, false)
                ChatStickerOtherViewHolder(view, simpleTimeFormat, requestManager, stickerModel)
            }
            ItemType.MESSAGE_TIME_DIVIDER -> {
                // Divider holders build their own views from the parent. onBindViewHolder has no
                // branch for UnReadLineViewHolder, so that row is shown as created.
                TimeDividerViewHolder.create(parent)
            }
            ItemType.UNREAD_LINE -> {
                UnReadLineViewHolder.create(parent)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val model = getItem(position)
        return if (model is ChatMessage.ShowMessage) {
            // The side depends only on the sender: a chatUser.userId equal to userId selects the
            // *_ME codes. Image and Sticker content have their own layouts, and every other
            // content kind uses the text layout. For example, a sticker from another user yields
            // 5.
            if (model.chatUser.userId == userId) {
                when (model.content) {
                    is Content.Image -> {
                        ItemType.IMAGE_ME.type
                    }
                    is Content.Sticker -> {
                        ItemType.STICKER_ME.type
                    }
                    else -> {
                        ItemType.TEXT_ME.type
                    }
                }
            } else {
                when (model.content) {
                    is Content.Image -> {
                        ItemType.IMAGE_OTHER.type
                    }
                    is Content.Sticker -> {
                        ItemType.STICKER_OTHER.type
                    }
                    else -> {
                        ItemType.TEXT_OTHER.type
                    }
                }
            }
        } else if (model is ChatMessage.UnReadDivider) {
            //計算未讀訊息
            ItemType.UNREAD_LINE.type
        } else if (model is ChatMessage.MessageDayDivider) {
            //計算訊息日期
            ItemType.MESSAGE_TIME_DIVIDER.type
        } else {
            // Any other ChatMessage subtype stops layout with an exception instead of being given
            // a holder.
            throw NoWhenBranchMatchedException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Each holder is matched by class and bound only when the item is the subtype it expects.
        // A mismatched item is skipped without binding.
        when (holder) {
            is ChatTextMeViewHolder -> {
                (item as? ChatMessage.ShowMessage)?.let { model -> holder.onBind(model) }
            }
            is ChatTextOtherViewHolder -> {
                (item as? ChatMessage.ShowMessage)?.let { model -> holder.onBind(model) }
            }
            is ChatStickerMeViewHolder -> {
                (item as? ChatMessage.ShowMessage)?.let { model -> holder.onBind(model) }
            }
            is ChatStickerOtherViewHolder -> {
                (item as? ChatMessage.ShowMessage)?.let { model -> holder.onBind(model) }
            }
            is ChatImageMeViewHolder -> {
                (item as? ChatMessage.ShowMessage)?.let { model -> holder.onBind(model) }
            }
            is ChatImageOtherViewHolder -> {
                (item as? ChatMessage.ShowMessage)?.let { model -> holder.onBind(model) }
            }
            is TimeDividerViewHolder -> {
                (item as? ChatMessage.MessageDayDivider)?.let { model -> holder.onBind(model) }
            }
        }
    }

    /**
     * 取得最新或最舊一個[ChatMessage.ShowMessage],
     * 依據[isAscending]決定
     */
    private fun findShowMessagePosition(isAscending: Boolean = true): ChatMessage.ShowMessage? {
        // Ascending scans from index 0 and descending from the last index. Each returns the first
        // ShowMessage it meets, skipping dividers. An empty list, or a list of only dividers,
        // gives null.
        return if (isAscending) {
            (0 until itemCount).firstNotNullOfOrNull { position ->
                getItem(position) as? ChatMessage.ShowMessage
            }
        } else {
            (itemCount - 1 downTo 0).firstNotNullOfOrNull { position ->
                getItem(position) as? ChatMessage.ShowMessage
            }
        }
    }

    /**
     * Index of the last row of any kind, which may be a divider; it is -1 when the list is empty.
     */
    val latestIndex: Int
        get() = itemCount - 1

    /**
     * Each read runs a fresh scan of the current list, costing time linear in the number of
     * leading divider rows.
     */
    val oldestItem: ChatMessage.ShowMessage?
        get() = findShowMessagePosition()

    val latestItem: ChatMessage.ShowMessage?
        get() = findShowMessagePosition(false)

    /**
     * Every row's view type depends on userId while the items stay the same, so a diff would
     * detect nothing. notifyDataSetChanged forces all rows to be re-typed and rebound.
     */
    fun setChatroomUserId(userId: Long) {
        this.userId = userId
        notifyDataSetChanged()
    }
}
