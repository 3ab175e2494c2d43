/*
 * Declares opening a URL in a web view with a title, an optional login gate, an optional VIP icon
 * and its DiscussFrom origin.
 */
package com.privovio.discussblock.model.usecase.forum.webview

import android.content.Context
import com.privovio.discussblock.model.vo.DiscussFrom

interface WebViewUseCase {

    /**
     * View url，依照需求決定是否需要登入，以及是否show vip icon
     */
    fun viewUrl(
        context: Context,
        url: String,
        title : String,
        isNeedLogin: Boolean,
        isShowVipIcon: Boolean,
        from: DiscussFrom
    )
}
