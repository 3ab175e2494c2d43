/*
 * Turns a forum white-list check result into a prompt: nothing when the user may talk, otherwise a
 * register-or-login or bind-cellphone dialog on the passed context. It keeps no state, and
 * @Parcelize lets it travel inside a Parcel.
 */
package com.privovio.productionline.template.model.forum

import android.content.Context
import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult
import com.privovio.productionline.template.extension.showBindCellphoneDialog
import com.privovio.productionline.template.extension.showRegisterOrLoginDialog
import com.example.forum.model.callback.ForumWhiteListResultListener
import kotlinx.android.parcel.Parcelize

@Parcelize
class ForumWhiteListResultListenerImpl : ForumWhiteListResultListener {
    override fun onCheck(
        context: Context,
        whiteListInspectorResult: WhiteListInspectorResult
    ) {
        when (whiteListInspectorResult) {
            // No prompt is needed here.
            WhiteListInspectorResult.CanTalk -> Unit

            WhiteListInspectorResult.NeedLoginOrRegister -> {
                context.showRegisterOrLoginDialog()
            }
            WhiteListInspectorResult.NeedBindCellphone -> {
                context.showBindCellphoneDialog()
            }
        }
    }
}
