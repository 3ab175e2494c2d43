package com.privovio.loginlibrary.view.base

import android.content.Intent
import androidx.fragment.app.Fragment
import com.privovio.loginlibrary.module.callback.IDoWithLogin
import com.privovio.loginlibrary.module.callback.OnCustomDialogDismissListener
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.view.customdialog.CustomDialogFragment

/**
 * A page of [LoginLibraryMainActivity]: it answers for the login module while it is the one that
 * started a login, and hears how its dialogs were closed.
 */
abstract class BaseFragment : Fragment(), IDoWithLogin, OnCustomDialogDismissListener {

    val parentActivity: LoginLibraryMainActivity?
        get() = activity as? LoginLibraryMainActivity

    private var currentLoginType: LoginType? = null

    /** The way this page last logged in, if it did. */
    val loginType: LoginType?
        get() = currentLoginType

    fun setLoginType(loginType: LoginType) {
        currentLoginType = loginType
        parentActivity?.loginModule?.loginManager?.loginType = loginType
    }

    /** Makes this page the one the login module answers to. */
    fun setModuleUiResponse() {
        parentActivity?.loginModule?.setUiResponser(this)
    }

    override fun startLoading() {}

    override fun closeLoading() {}

    override fun showCustomDialog(code: EventCode, apiAction: ApiAction) {
        showCustomDialog(code = code, apiAction = apiAction, isSuccess = false)
    }

    open fun showCustomDialog(code: EventCode, apiAction: ApiAction, isSuccess: Boolean) {
        if (!isAdded) return
        CustomDialogFragment.newInstance(code, isSuccess, apiAction, this)
            .show(childFragmentManager, DIALOG_TAG, true)
    }

    fun showCustomDialogOnUi(code: EventCode, apiAction: ApiAction) {
        showCustomDialogOnUi(code = code, apiAction = apiAction, isSuccess = false)
    }

    /** The same as [showCustomDialog], from any thread. */
    open fun showCustomDialogOnUi(code: EventCode, apiAction: ApiAction, isSuccess: Boolean) {
        activity?.runOnUiThread { showCustomDialog(code, apiAction, isSuccess) }
    }

    override fun startActivityIntent(intent: Intent) {
        activity?.startActivity(intent)
    }

    override fun onCancelClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {}

    override fun onConfirmClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {}

    override fun onDismiss(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {}

    companion object {
        private const val DIALOG_TAG = "Error_CustomDialog"
    }
}
