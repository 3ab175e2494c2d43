package com.privovio.productionline.template.model.discuss.dialog

import android.content.Context
import com.privovio.discussblock.model.usecase.forum.webview.WebViewUseCase
import com.privovio.discussblock.model.vo.DiscussFrom
import com.privovio.discussblock.view.dialog.SpeakPermissionNoPassDialogTransition
import com.privovio.productionline.template.R
import com.privovio.remoteconfig_library.IRemoteConfig

/**
 * 討論區手機驗證導向處理
 *
 * @param webViewUseCase 用來開webview
 */
class SpeakPermissionNoPassDialogTransitionImpl(
    private val webViewUseCase: WebViewUseCase,
    private val remoteConfig: IRemoteConfig
) : SpeakPermissionNoPassDialogTransition {

    override fun goToBindPhone(context: Context) {
        // The page address is the server that remote config names plus the path kept in the
        // template_bind_phone_url string resource.
        val redirectUrl = remoteConfig.apiConfig.serverUrl + context.getString(R.string.template_bind_phone_url)

        val urlWithHideHeaderFooter = redirectUrl

        // Opens the page in the in-app web view with the VIP icon shown, isNeedLogin set to false
        // and the source marked as FORUM.
        webViewUseCase.viewUrl(
            context = context,
            url = urlWithHideHeaderFooter,
            title = "手機綁定",
            isShowVipIcon = true,
            isNeedLogin = false,
            from = DiscussFrom.FORUM
        )
    }
}
