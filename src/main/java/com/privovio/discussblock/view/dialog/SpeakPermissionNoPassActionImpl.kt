/*
 * Builds and shows two AlertDialogs that share the same confirm path. Confirming sets the shared
 * MemberPermissionData to UnConfirmed and then calls the injected transition's goToBindPhone. Only
 * the bind-phone dialog logs analytics: it records Confirm or Cancel with the caller's
 * DiscussFrom. The sign-up dialog logs nothing, and its cancel button only closes it. Each call
 * builds a new dialog and shows it at once, so calling twice stacks two dialogs.
 */
package com.privovio.discussblock.view.dialog

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.privovio.discussblock.R
import com.privovio.discussblock.model.repository.analytics.DiscussBlockAnalyticsRepository
import com.privovio.discussblock.model.speakpermission.MemberPermissionType
import com.privovio.discussblock.model.vo.DiscussFrom
import com.privovio.discussblock.utils.MemberPermissionData

class SpeakPermissionNoPassActionImpl(
        private val speakPermissionNoPassDialogTransition: SpeakPermissionNoPassDialogTransition,
        private val memberPermissionData: MemberPermissionData,
        private val discussBlockAnalyticsRepository: DiscussBlockAnalyticsRepository
) : SpeakPermissionNoPassAction {

    override fun addBindPhoneDialog(context: Context, from: DiscussFrom) {
        AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.discuss_block_dialog_bind_phone_title))
            .setMessage(context.getString(R.string.discuss_block_dialog_bind_phone_message))
            .setPositiveButton(context.getString(R.string.discuss_block_dialog_bind_phone_button)) { _, _ ->
                memberPermissionData.memberPermissionData = MemberPermissionType.UnConfirmed
                // The event is logged after the permission state changes and before the transition
                // call, tagged with the from value the dialog was opened with.
                discussBlockAnalyticsRepository.logBindSellPhoneEvent(
                        bindSellPhoneEvent = BindSellPhoneEvent.Confirm,
                        from = from)
                speakPermissionNoPassDialogTransition.goToBindPhone(context)
            }
            .setNegativeButton(context.getString(R.string.alert_dialog_cancel)) { _, _ ->
                discussBlockAnalyticsRepository.logBindSellPhoneEvent(
                        bindSellPhoneEvent = BindSellPhoneEvent.Cancel,
                        from = from)
            }
            .show().findViewById<TextView>(android.R.id.message)?.apply {
                // The message view is looked up only after show(), because the dialog's content
                // views exist only then. If the lookup returns null, the safe call skips the
                // centering.
                gravity = Gravity.CENTER_HORIZONTAL
            }
    }

    override fun addSignUpDialog(context: Context, from: DiscussFrom) {
        AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.discuss_block_dialog_sign_up_title))
            .setMessage(context.getString(R.string.discuss_block_dialog_sign_up_message))
            .setPositiveButton(context.getString(R.string.discuss_block_dialog_sign_up_button)) { _, _ ->
                memberPermissionData.memberPermissionData = MemberPermissionType.UnConfirmed
                // This uses the same goToBindPhone hand-off as the bind-phone dialog, but it
                // records no analytics event.
                speakPermissionNoPassDialogTransition.goToBindPhone(context)
            }
            .setNegativeButton(context.getString(R.string.alert_dialog_cancel)) { _, _ -> }
            .show()
    }
}
