/*
 * Shows text whose web links open inside the app. The TextView's own auto-link pass finds the
 * URLs, and their positions are copied as custom clickable spans onto a fresh copy of the source
 * text. setText must keep its steps in order: the mask has to be on when the text is first
 * assigned and off when the final text is assigned.
 */
package com.privovio.productionline.template.extension

import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import android.widget.TextView

import com.privovio.productionline.template.R
import com.privovio.productionline.template.view.web.cmoneyweb.CMoneyWebActivity

fun TextView.setText(linkSpannable: LinkSpannable) {
    this.autoLinkMask = Linkify.WEB_URLS
    this.text = linkSpannable.text
    // Built from the source text rather than the linkified text, so the auto-link URLSpans are not
    // carried over.
    val ss = SpannableString(linkSpannable.text)
    // If the TextView did not store a SpannableString, no spans are copied and the text shows
    // without links.
    this.text.let {
        (it as? SpannableString)?.let { spannableString ->
            val spans = spannableString.getSpans(0, spannableString.length, URLSpan::class.java)
            spans.forEach { span ->
                val start = spannableString.getSpanStart(span)
                val end = spannableString.getSpanEnd(span)
                ss.setSpan(object : ClickableSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        ds.linkColor = context.getColorCompat(R.color.template_color_primary)
                        ds.color = ds.linkColor
                        ds.isUnderlineText = true
                    }

                    override fun onClick(widget: View) {
                        // The matched URL is passed as both arguments to the web activity's intent
                        // factory.
                        context.startActivity(CMoneyWebActivity.createIntent(context, span.url, span.url))
                    }
                }, start, end, 0)
            }
        }
    }
    // Cleared before the final assignment so the TextView does not linkify ss again and add its
    // own URLSpans over the custom ones.
    this.autoLinkMask = 0
    this.text = ss
}

fun String.toLinkSpannable(): LinkSpannable {
    return LinkSpannable(this)
}
