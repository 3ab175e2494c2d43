/*
 * View extensions: a click listener that drops clicks arriving too soon after the last accepted
 * one, and a text setter that makes http(s) links clickable.
 */
package com.example.forum.utils.extfun

import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Patterns
import android.view.View
import android.widget.TextView
import com.example.forum.R

/**
 * 兩次點擊間隔小於 [interval] 毫秒時, 忽略後面那次
 */
fun View.setPreventDoubleClickListener(interval: Long = 500L, action: (View) -> Unit) {
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        // The last accepted click time is kept in the view's own tag, so each view throttles
        // separately.
        val last = view.getTag(R.id.forum_last_click_time) as? Long
        // Ignored clicks do not update the time: with 500 ms, clicks at 0, 300 and 600 run the
        // action at 0 and 600.
        if (last != null && now - last < interval) return@setOnClickListener
        view.setTag(R.id.forum_last_click_time, now)
        action(view)
    }
}

/**
 * 顯示文字, 內文中的網址可以點擊, 點擊時把網址交給 [onUrlClick]
 */
fun TextView.setText(content: String, onUrlClick: (String) -> Unit) {
    val spannable = SpannableString(content)
    val matcher = Patterns.WEB_URL.matcher(content)
    var hasUrl = false
    while (matcher.find()) {
        val url = matcher.group()
        // 只有 http(s) 開頭的才當成連結, 避免把一般的 "a.b" 文字變成連結
        if (!url.startsWith("http://", true) && !url.startsWith("https://", true)) continue
        hasUrl = true
        // Each accepted match gets its own span over exactly its start and end, handing that
        // match's text to onUrlClick.
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onUrlClick(url)
            }
        }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    text = spannable
    // Cleared when no link was set, so a reused view showing plain text drops the link handling.
    movementMethod = if (hasUrl) LinkMovementMethod.getInstance() else null
}
