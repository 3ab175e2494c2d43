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
        remoteConfig.apiConfig.serverUrl
        // The page address is a fixed host plus the path kept in the template_bind_phone_url
        // string resource.
        val redirectUrl = "https://www.forum-host.example" + context.getString(R.string.template_bind_phone_url)

        val urlWithHideHeaderFooter = redirectUrl

        // Opens the page in the in-app web view with sharing shown, needLoginMember set to false
        // and the source marked as FORUM.
        webViewUseCase.viewUrl(
            context = context,
            urlContent = urlWithHideHeaderFooter,
            title = "手機綁定",
            showShare = true,
            needLoginMember = false,
            from = DiscussFrom.FORUM
        )
    }
}
