package com.privovio.loginlibrary.module.provider.data

import android.content.Context
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.identityprovider.service.api.TokenResponseBody
import com.privovio.loginlibrary.module.service.base.ServiceResultEvent
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager

/**
 * Outcome of auto login's token refresh. A refresh the server refuses (the login ended, e.g. by a
 * sign-in elsewhere) forgets the stored tokens, so the next start shows the login page.
 */
class RefreshTokenCallback(
    private val callback: (() -> Unit)?,
    private val errorCallback: ((EventCode, ApiAction) -> Unit)?,
    private val context: Context,
    private val activityContext: Context
) : ServiceResultEvent<TokenResponseBody> {

    override fun onSuccess(result: TokenResponseBody) {
        callback?.invoke()
    }

    override fun onFailure(throwable: Throwable) {
        val refused = throwable is ServerException || throwable is IllegalStateException
        if (refused) {
            LoginLibrarySharedPreferenceManager.getInstance(context).refreshToken = ""
        }
        // Auto login happens only while the login activity is there to show the outcome.
        if ((activityContext as? android.app.Activity)?.isFinishing == true) return
        errorCallback?.invoke(
            if (refused) EventCode.AUTO_LOGIN_FAILED else EventCode.SERVER_ERROR,
            ApiAction.AUTO_LOGIN
        )
    }
}
