/*
 * Reacts to a chat-room whitelist check on the given activity by logging the result and opening a
 * dialog that matches its kind. @Parcelize generates the Parcelable code, and since the class has
 * no fields, a parcel of it carries no state.
 */
package com.privovio.productionline.template.clickcallbabk

import android.app.Activity
import android.os.Parcelable
import android.util.Log
import com.privovio.chat.view.chat.clickmessageinput.ChatRoomWhiteListResultCallback
import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult
import com.privovio.productionline.template.extension.showBindCellphoneDialog
import com.privovio.productionline.template.extension.showRegisterOrLoginDialog
import kotlinx.android.parcel.Parcelize

@Parcelize
class ChatRoomWhiteListResultCallbackImpl : ChatRoomWhiteListResultCallback, Parcelable {
    override fun onResult(activity: Activity, result: WhiteListInspectorResult) {
        Log.d("TEST_RESULT", result.toString())
        // CanTalk leaves the activity untouched. Because this when is a statement with no else
        // branch, a result of any other type also does nothing.
        when (result) {
            is WhiteListInspectorResult.CanTalk -> Unit
            is WhiteListInspectorResult.NeedBindCellphone -> {
                activity.showBindCellphoneDialog()
            }
            is WhiteListInspectorResult.NeedLoginOrRegister -> {
                activity.showRegisterOrLoginDialog()
            }
        }
    }
}
