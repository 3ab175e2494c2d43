/*
 * Binds a received text chat message into a list row: it turns the text into clickable links,
 * shows up to five link previews in a nested list, and fills in the time, sender name and avatar.
 * onBind is the entry point. It calls resetView first. Then, for Content.Text only, it runs
 * Linkify, swaps each URLSpan for a LogUrlSpan through replaceUrlSpan, and passes the spans to
 * dealWithOGCollection. Preview rows come from the message's own ogCollection when it is present,
 * otherwise from OGCache or bare URLs, after which infoListener is asked for the missing data.
 * Taps and long presses are passed on to iClickMessage.
 */
package com.privovio.chat.view.chat.viewholder

import android.content.Context
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.privovio.chat.R
import com.privovio.chat.base.model.variable.Content
import com.privovio.chat.extension.isWebUrl
import com.privovio.chat.model.LogUrlSpan
import com.privovio.chat.model.cache.OGCache
import com.privovio.chat.model.variable.ChatMessage
import com.privovio.chat.view.chat.OGAdapter
import com.privovio.chat.view.chat.clickmessage.IClickMessage
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ChatTextOtherViewHolder(view: View, private val iClickMessage: IClickMessage, private val simpleTimeFormat: SimpleDateFormat, private val requestManager: RequestManager, private val infoListener: InfoListener) : RecyclerView.ViewHolder(view) {
    private val messageContainer: LinearLayout? = view.findViewById(R.id.message_frameLayout)
    private val messageTextView: TextView? = view.findViewById(R.id.chat_message_textView)
    private val messageTimeTextView: TextView? = view.findViewById(R.id.chat_message_time_textView)
    /**
     * Declared before ogAdapter because properties initialize in declaration order and the
     * adapter's apply block writes to this view.
     */
    private val ogRecyclerView: RecyclerView = view.findViewById(R.id.og_recyclerView)
    private val speakerNameTextView: TextView? = view.findViewById(R.id.speaker_name_textView)
    private val speakerHeadImageViewImageView: ImageView? = view.findViewById(R.id.speaker_head_imageView)

    private val spannableFactory = Spannable.Factory.getInstance()


    /**
     * Link handling for the message text that passes a touch to LinkMovementMethod only when the
     * gesture detector reports a single tap.
     */
    class SingleTabMovementMethod(context: Context) : LinkMovementMethod() {
        companion object {
            @Volatile
            private var singleTapMethod: SingleTabMovementMethod? = null

            fun getInstance(context: Context): SingleTabMovementMethod {
                return singleTapMethod ?: SingleTabMovementMethod(context)
            }
        }

        private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return true
            }
        }

        private val gestureDetector = GestureDetectorCompat(context, gestureListener)

        override fun onTouchEvent(
            widget: TextView,
            buffer: Spannable,
            event: MotionEvent
        ): Boolean {
            // onSingleTapUp returns true, so the detector reports true for the up event that ends
            // a tap, and only that event reaches LinkMovementMethod, which opens the link under
            // it. Other events return false and are left to the TextView.
            return if (gestureDetector.onTouchEvent(event)) {
                super.onTouchEvent(widget, buffer, event)
            } else {
                false
            }
        }
    }

    private val ogAdapter = OGAdapter(itemView.context, requestManager, OGAdapter.Type.OTHER).apply {
        ogRecyclerView.adapter = this
        ogRecyclerView.itemAnimator = null

        setOnItemClick { _, item ->
            iClickMessage.onOgClick(item.sourceUrl)
        }

        // A long press on a preview is reported against messageContainer. With no container it
        // returns false, so the press is not consumed.
        setOnLongClick { data ->
            messageContainer?.let { iClickMessage.onLongClick(it, data) } ?: false
        }
    }

    /**
     * 綁定所需呈現的資料
     *
     * @param showMessage 所需要呈現的資料
     */
    fun onBind(showMessage: ChatMessage.ShowMessage) {
        // Only the sender name is cleared here. The other views are overwritten below when the
        // content is text.
        resetView()
        val content = showMessage.content
        if (content is Content.Text) {
            ogAdapter.setData(showMessage)
            messageContainer?.setOnLongClickListener {
                iClickMessage.onLongClick(it, showMessage)
            }
            // Linkify adds its spans to this new Spannable rather than to content.text.
            val spannable = spannableFactory.newSpannable(content.text)

            // matches web urls and email addresses
            Linkify.addLinks(spannable, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)

            val urlSpans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
            // getSpans returns an empty array when Linkify matched nothing, so this branch handles
            // plain text.
            if (urlSpans.isNullOrEmpty()) {
                ogRecyclerView.visibility = View.GONE
                // View holders are reused, so a row that earlier showed links would otherwise keep
                // the link touch handling.
                messageTextView?.movementMethod = null
                messageTextView?.text = content.text
            } else {
                ogRecyclerView.visibility = View.VISIBLE
                messageTextView?.movementMethod =
                    SingleTabMovementMethod.getInstance(itemView.context)
                messageTextView?.setText(
                    replaceUrlSpan(
                        spannable = spannable,
                        *urlSpans
                    ), TextView.BufferType.SPANNABLE
                )
                dealWithOGCollection(
                    data = showMessage, urlSpans = urlSpans
                )
            }

            messageTextView?.setOnLongClickListener {
                iClickMessage.onLongClick(it, showMessage)
            }
            messageTimeTextView?.let {
                // The Calendar only carries the instant. The shown pattern and time zone come from
                // simpleTimeFormat.
                val calendar = Calendar.getInstance(Locale.TAIWAN).apply {
                    timeInMillis = showMessage.timestamp
                }
                it.text = simpleTimeFormat.format(calendar.time)
            }
            speakerNameTextView?.text = showMessage.chatUser.userName
            speakerHeadImageViewImageView?.let { imageView ->
                requestManager
                    .load(showMessage.chatUser.userImageUrl)
                    .placeholder(R.drawable.chat_icon_account_circle)
                    .circleCrop()
                    .into(imageView)
            }
        }
    }

    /**
     * 處理og礼表相關問題
     *
     * @param urlSpans 訊息內容中可點擊的link處理
     */
    private fun dealWithOGCollection(data: ChatMessage.ShowMessage, urlSpans: Array<URLSpan>) {
        // A non-null ogCollection, even an empty one, is shown as it is and no fetch is requested.
        // submitList returns Unit, so the run block executes only when ogCollection is null.
        data.ogCollection?.map {
            OGAdapter.Item(
                it.sourceUrl,
                it.title,
                it.description,
                it.imageUrl
            )
        }?.let {
            ogAdapter.submitList(it)
        } ?: kotlin.run {
            // Example: with seven link spans, of which six pass isWebUrl, the first five of those
            // six URLs are kept, in text order.
            val urls = urlSpans.asSequence().filter {
                it.url.isWebUrl()
            }.take(MAX_OG_COUNT).map {
                it.url
            }.toList()
            // Cached previews show at once. A URL not in OGCache gets an Item carrying only the
            // URL.
            val urlToData = urls.map {
                val cacheData = OGCache.get(it)
                if (cacheData == null) {
                    OGAdapter.Item(it)
                } else {
                    OGAdapter.Item(
                        cacheData.sourceUrl,
                        cacheData.title,
                        cacheData.description,
                        cacheData.imageUrl
                    )
                }
            }

            // The list is submitted before the fetch, so each URL already has a row. getOGData
            // then gets the same URLs along with the message id.
            ogAdapter.submitList(urlToData)

            // 從剛剛加到清單裡面的urls，去取得OG資料並更新ui
            infoListener.getOGData(urls, data.id)
        }
    }

    /**
     * 將訊息中的url link處理
     *
     * @param spannable 文字參考
     * @param urlSpans 訊息內容中可點擊的link處理
     */
    private fun replaceUrlSpan(spannable: Spannable, vararg urlSpans: URLSpan): Spannable {
        urlSpans.forEach { span ->
            val url = span.url
            // The LogUrlSpan covers the same range and is added before removeSpan, because
            // getSpanStart and getSpanEnd return -1 once a span is removed.
            spannable.setSpan(
                LogUrlSpan(url),
                spannable.getSpanStart(span),
                spannable.getSpanEnd(span),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.removeSpan(span)
        }
        // The Spannable passed in is changed in place and returned.
        return spannable
    }

    private fun resetView() {
        speakerNameTextView?.text = ""
    }

    companion object {
        /**
         * Limits the preview rows built from link spans when the message has no ogCollection.
         */
        private const val MAX_OG_COUNT = 5
    }
}
