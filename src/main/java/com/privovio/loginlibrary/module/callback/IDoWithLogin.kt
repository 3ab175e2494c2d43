package com.privovio.loginlibrary.module.callback

import android.content.Intent
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode

/**
 * The page that answers for the login module while it works: loading, dialogs and activities to
 * start (e.g. Facebook's sign-in).
 */
interface IDoWithLogin {
    fun startLoading()
    fun closeLoading()
    fun showCustomDialog(code: EventCode, apiAction: ApiAction)
    fun startActivityIntent(intent: Intent)
}
