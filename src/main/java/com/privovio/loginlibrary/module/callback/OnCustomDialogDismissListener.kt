/*
 * One callback for each way the dialog closes; each carries whether the dialog reported success
 * and, when known, the error code and API action it was shown for.
 */
package com.privovio.loginlibrary.module.callback

import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode

/**
 * How a [com.privovio.loginlibrary.view.customdialog.CustomDialogFragment] was closed.
 */
interface OnCustomDialogDismissListener {
    fun onCancelClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?)
    fun onConfirmClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?)
    fun onDismiss(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?)
}
