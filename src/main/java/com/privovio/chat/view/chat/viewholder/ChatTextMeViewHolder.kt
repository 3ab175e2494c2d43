/*
 * Binds an outgoing text chat message into a list row: web and email links in the text become
 * clickable, and link previews appear in a nested list under the bubble. onBind builds a
 * Spannable, runs Linkify, replaces each found URLSpan with a LogUrlSpan, and passes the spans to
 * dealWithOGCollection. That method either shows the preview data already stored on the message,
 * or shows cached or bare-URL items and asks infoListener to fetch data for that message id. Long
 * presses on the bubble, the text and the preview items all go to iClickMessage. The nested
 * movement method lets a link click through only on a single tap, so a long press on the text can
 * still fire.
 */
package com.privovio.chat.view.chat.viewholder

import android.content.Context
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.GestureDetectorCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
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

/**
 * One instance is reused for many messages, so every listener, visibility flag and movement method
 * is set again on each bind rather than once.
 */
class ChatTextMeViewHolder(
    view: View,
    private val iClickMessage: IClickMessage,
    private val simpleTimeFormat: SimpleDateFormat,
    requestManager: RequestManager,
    private val infoListener: InfoListener
) : RecyclerView.ViewHolder(view) {

    companion object {
        /**
         * Caps how many web links are sized for and requested when the message has no stored
         * preview collection; a stored collection is shown at its full size.
         */
        private const val MAX_OG_COUNT = 5
    }

    private val messageContainer: LinearLayout? = view.findViewById(R.id.message_frameLayout)
    private val messageTextView: TextView? = view.findViewById(R.id.chat_message_textView)
    private val ogRecyclerView: RecyclerView = view.findViewById(R.id.og_recyclerView)
    private val messageTimeTextView: TextView? =
        view.findViewById(R.id.chat_message_time_textView)
    private val spannableFactory = Spannable.Factory.getInstance()
    private val ogAdapter = OGAdapter(itemView.context, requestManager, OGAdapter.Type.ME)

    init {
        ogRecyclerView.adapter = ogAdapter
        ogRecyclerView.itemAnimator = null //防止刷新Item時閃爍
        ogAdapter.setOnItemClick { _, item ->
            iClickMessage.onOgClick(item.sourceUrl)
        }
        // A long press on a preview item is reported with the bubble as its view; with no bubble
        // in the layout it returns false, so the press is not consumed.
        ogAdapter.setOnLongClick {
            if (messageContainer != null) {
                iClickMessage.onLongClick(messageContainer, it)
            } else {
                false
            }
        }
    }

    /**
     * Only Content.Text is handled, and any other content type leaves the row's views exactly as
     * the previous binding left them.
     */
    fun onBind(showMessage: ChatMessage.ShowMessage) {
        val content = showMessage.content
        if (content is Content.Text) {
            // Og
            ogAdapter.setData(showMessage)
            // The listeners capture this showMessage, so they must be replaced on every bind or a
            // recycled row would report the old message.
            messageContainer?.setOnLongClickListener {
                iClickMessage.onLongClick(it, showMessage)
            }
            messageTextView?.setOnLongClickListener {
                iClickMessage.onLongClick(it, showMessage)
            }

            val message = content.text

            val spannable = spannableFactory.newSpannable(message)
            //先執行Linkify後在此Spannable裡新增UrlSpan
            Linkify.addLinks(
                spannable,
                Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES
            )
            // 取出所有連結
            val spans = spannable.getSpans(
                0,
                spannable.length,
                URLSpan::class.java
            )
            spans.forEach {
                Log.d("TEST_ABC", it.url)
            }
            if (spans.isNotEmpty()) {
                // The list is shown here, but dealWithOGCollection sets visibility again from its
                // count. If no span passes isWebUrl and there is no stored collection, the count
                // is 0 and the list is hidden again.
                ogRecyclerView.isVisible = true
                messageTextView?.run {
                    movementMethod =
                        SingleTabMovementMethod.getInstance(itemView.context)
                }

                messageTextView?.setText(
                    replaceUrlSpan(spannable, *spans),
                    TextView.BufferType.SPANNABLE
                )
                //setData
                dealWithOGCollection(showMessage, spans)
            } else {
                // The movement method is cleared because a recycled row may still carry the one
                // set for an earlier message that had links.
                ogRecyclerView.isVisible = false
                messageTextView?.run {
                    movementMethod = null
                }

                messageTextView?.setText(
                    content.text
                )
            }
            messageTimeTextView?.run {
                text = simpleTimeFormat.format(
                    Calendar.getInstance(Locale.TAIWAN).apply {
                        timeInMillis = showMessage.timestamp
                    }.time
                )
            }
        }
    }

    private fun dealWithOGCollection(data: ChatMessage.ShowMessage, urlSpans: Array<URLSpan>) {
        // The count comes from the stored collection if there is one, otherwise from the web links
        // capped at five. For example, 7 web links and no stored collection give 5. A stored
        // collection of 7 gives 7.
        val ogCount = data.ogCollection?.size
            ?: urlSpans.count { it.url.isWebUrl() }.coerceAtMost(MAX_OG_COUNT)
        updateOGLayoutHeightWidth(ogCount)
        ogRecyclerView.isVisible = ogCount > 0
        val ogCollection = data.ogCollection
        if (ogCollection != null) {
            ogAdapter.submitList(ogCollection.map {
                OGAdapter.Item(
                    sourceUrl = it.sourceUrl,
                    title = it.title,
                    description = it.description,
                    imageUrl = it.imageUrl
                )
            })
        } else {
            // Keeps the first five spans that pass isWebUrl. A URL that appears twice in the text
            // gives two items and two entries in the request.
            val needRequest =
                urlSpans.asSequence().filter { it.url.isWebUrl() }
                    .take(MAX_OG_COUNT).map { it.url }.toList()
            // 先以快取的OG資料顯示，沒有快取時只顯示網址
            ogAdapter.submitList(needRequest.map { url ->
                val cached = OGCache.get(url)
                if (cached != null) {
                    OGAdapter.Item(
                        sourceUrl = cached.sourceUrl,
                        title = cached.title,
                        description = cached.description,
                        imageUrl = cached.imageUrl
                    )
                } else {
                    OGAdapter.Item(sourceUrl = url)
                }
            })
            // Every listed URL is requested, including those already shown from the cache. The
            // message id lets the fetched data be matched back to this message.
            infoListener.getOGData(needRequest, data.id)
        }

    }

    /**
     * The height is the number of previews shown times the item height. For example, 3 previews
     * with an 80dp item height give 240dp. Zero keeps the current height (the list is hidden).
     */
    private fun updateOGLayoutHeightWidth(ogCount: Int) {
        if (ogCount == 0) {
            return
        }
        val height =
            ogCount *
                    itemView.resources.getDimension(R.dimen.chat_open_graph_item_height)
        // getDimension returns pixels as a float, so toInt drops any fractional pixel from the
        // product.
        ogRecyclerView.updateLayoutParams<ViewGroup.LayoutParams> {
            this.height = height.toInt()
        }
    }

    /**
     * 將URLSpan 替換成LogUrlSpan
     */
    private fun replaceUrlSpan(spannable: Spannable, vararg urlSpans: URLSpan): Spannable {
        urlSpans.forEach { urlSpan ->
            val link = urlSpan.url
            // The start and end are read before removeSpan below, because once the original span
            // is removed its positions can no longer be looked up. The new span covers the same
            // range as the one it replaces.
            spannable.setSpan(
                LogUrlSpan(link),
                spannable.getSpanStart(urlSpan),
                spannable.getSpanEnd(urlSpan),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Removing the original leaves one clickable span per link, so a tap fires only the
            // LogUrlSpan.
            spannable.removeSpan(urlSpan)
        }
        return spannable
    }


    //解决textView被SpanleTextView点击事件处理后就无法使用LongClick
    class SingleTabMovementMethod(context: Context) : LinkMovementMethod() {

        companion object {

            @Volatile
            private var singleTapMethod: SingleTabMovementMethod? = null

            fun getInstance(context: Context): SingleTabMovementMethod {
                // Returns the stored instance if one is set; otherwise it builds a new one with
                // the given context.
                return singleTapMethod ?: SingleTabMovementMethod(context)
            }
        }

        private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
            // Returning true makes the detector report a completed single tap, and that is the
            // event onTouchEvent passes on to link handling.
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return true
            }
        }

        private val gestureDetector = GestureDetectorCompat(context, gestureListener)


        override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
            // Events go to LinkMovementMethod only when the detector reports them handled, which
            // with this listener means a single tap-up. All other events return false, so the
            // TextView's own long-click handling still runs.
            if (gestureDetector.onTouchEvent(event)) {
                return super.onTouchEvent(widget, buffer, event)
            }
            return false
        }
    }

}
