package com.privovio.productionline.template.model.discuss.webview

import android.content.Context
import com.privovio.discussblock.model.usecase.forum.webview.WebViewUseCase
import com.privovio.discussblock.model.vo.DiscussFrom
import com.privovio.productionline.template.view.web.cmoneyweb.CMoneyWebActivity
import org.koin.core.KoinComponent

class WebViewUseCaseImpl : WebViewUseCase,
    KoinComponent {
    override fun viewUrl(
        context: Context,
        url: String,
        title: String,
        isNeedLogin: Boolean,
        isShowVipIcon: Boolean,
        from: DiscussFrom
    ) {
        // Only url and title are passed on. isNeedLogin, isShowVipIcon and from are not used here.
        val intent = CMoneyWebActivity.createIntent(context, url, title)
        context.startActivity(intent)
    }
}
