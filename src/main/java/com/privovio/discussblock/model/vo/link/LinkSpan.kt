/*
 * Overrides URLSpan so that links keep their styling but a click opens nothing.
 */
package com.privovio.discussblock.model.vo.link

import android.text.style.URLSpan
import android.view.View

/**
 * @desc 用來覆寫超連結點擊事件類別
 */
class LinkSpan(url: String) : URLSpan(url) {
    override fun onClick(view: View) {
        // 點擊時不做任何導向
        val context = view.context
    }
}
