/*
 * Turns web addresses in text into link spans on a TextView, keeping only links whose host matches
 * an allow-list entry. setWhiteListLinkSpan lets Linkify find the URLs, swaps each matching
 * URLSpan for a LinkSpan and drops the rest, then assigns the text and makes sure a link movement
 * method is installed.
 */
package com.privovio.discussblock.model.vo.link

import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.widget.TextView

private val whiteList = listOf(
    "https://tw.stock.yahoo.com/news",
    "tw.mobi.yahoo.com",
    "https://www.moneydj.com/KMDJ/News",
    "https://news.cnyes.com/news",
    "m.cnyes.com",
    "https://udn.com/news",
    "https://bwnew.businessweekly.com.tw",
    "https://finance.technews.tw",
    "https://www.chinatimes.com/realtimenews",
    "http://shortlink.example",
    "https://money.udn.com/money/cate/5590",
    "https://ec.ltn.com.tw/"
)

/**
 * An entry with a scheme yields its parsed host; any other entry keeps the text before its first
 * slash, so "m.cnyes.com" stays whole.
 */
private fun whiteListHost(entry: String): String? =
    if (entry.contains("://")) Uri.parse(entry).host else entry.substringBefore('/')

/**
 * @description 根據白名單上的網址，將內容內的網址做超連結處理的textView擴充
 *  不在白名單上的網址不會成為超連結
 */
fun TextView.setWhiteListLinkSpan(content: String) {
    val spanBuilder = SpannableStringBuilder(content)
    Linkify.addLinks(spanBuilder, Linkify.WEB_URLS)
    val oldSpans = spanBuilder.getSpans(0, spanBuilder.length, URLSpan::class.java)
    oldSpans.forEach {
        val hostString = it.url?.let { url -> Uri.parse(url) }?.host
        // Hosts are compared ignoring case, and a URL with no parsable host is never kept.
        if (hostString != null && whiteList.any { pubWebListUrl ->
                whiteListHost(pubWebListUrl).equals(hostString, ignoreCase = true)
            }) {
            // Start and end are read here, before the old span is removed below, because a removed
            // span no longer has a position.
            spanBuilder.setSpan(
                LinkSpan(it.url),
                spanBuilder.getSpanStart(it),
                spanBuilder.getSpanEnd(it),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        spanBuilder.removeSpan(it)
    }

    text = spanBuilder
    addLinkMovementMethod()

}

private fun TextView.addLinkMovementMethod() {
    val method = this.movementMethod
    if ((method == null || method !is LinkMovementMethod) && linksClickable) {
        movementMethod = LinkMovementMethod.getInstance()
    }
}
