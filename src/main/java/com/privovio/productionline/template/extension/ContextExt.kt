/*
 * Two confirmation dialogs built on the platform AlertDialog: one offers to open the cellphone
 * binding screen, and the other offers to go to the login screen through the intent from
 * LoginActivity.createLogoutIntent; the cancel button in each just closes the dialog.
 */
package com.privovio.productionline.template.extension

import android.app.AlertDialog
import android.content.Context
import com.privovio.community_white_list.view.BindCellPhoneActivity
import com.privovio.productionline.template.R
import com.privovio.productionline.template.view.login.LoginActivity

/**
 * 顯示綁定手機號碼
 */
fun Context.showBindCellphoneDialog() {
    // The dialog is shown right away and not returned, so callers cannot keep a handle to dismiss
    // it.
    AlertDialog.Builder(this)
        .setMessage(R.string.template_bind_cellphone_dialog_content)
        .setTitle(R.string.template_bind_cellphone_dialog_title)
        .setPositiveButton(R.string.template_bind_cellphone_dialog_confirm) { _, _ ->
            startActivity(BindCellPhoneActivity.createIntent(this))
        }
        .setNegativeButton(R.string.template_bind_cellphone_dialog_cancel) { _, _ -> }
        .show()
}

fun Context.showRegisterOrLoginDialog() {
    AlertDialog.Builder(this)
        .setMessage(R.string.template_register_or_login_dialog_content)
        .setTitle(R.string.template_register_or_login_dialog_title)
        .setPositiveButton(R.string.template_register_or_login_dialog_confirm) { _, _ ->
            val intent = LoginActivity.createLogoutIntent(this)
            // Started from the receiver context, so the new screen opens on top of whatever showed
            // the dialog.
            startActivity(intent)
        }
        .setNegativeButton(R.string.template_register_or_login_dialog_cancel) { _, _ -> }
        .show()

}
