/*
 * Performs auto login by refreshing the token. autoLogin forwards its arguments to refreshToken,
 * which builds a RefreshTokenService, attaches a RefreshTokenCallback holding both callbacks and
 * the context, and starts the service on a background thread through the given ServiceManager.
 */
package com.privovio.loginlibrary.module.provider.data

import android.content.Context
import com.privovio.loginlibrary.module.provider.rule.AutoLoginProvider
import com.privovio.loginlibrary.module.service.base.ServiceManager
import com.privovio.loginlibrary.module.service.mobileservice.normal.RefreshTokenService
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode

class AutoLoginDataProvider : AutoLoginProvider {
    override fun autoLogin(
            context: Context,
            serviceManager: ServiceManager,
            callback: (() -> Unit)?,
            errorCallback: ((EventCode, ApiAction) -> Unit)?
    ) {
        //call refreshToken
        refreshToken(context, serviceManager, callback, errorCallback)
    }

    /**
     * call refreshToken
     */
    private fun refreshToken(
            context: Context,
            serviceManager: ServiceManager,
            callback: (() -> Unit)?,
            errorCallback: ((EventCode, ApiAction) -> Unit)?
    ) {
        // A fresh service is built on every call, so separate auto-login attempts share no service
        // state.
        val service = RefreshTokenService()
        // The result event is set before the service starts, so the callback is attached before
        // the request is started. The same context fills both context arguments.
        service.setResultEvent(RefreshTokenCallback(callback, errorCallback, context, context))
        service.startGetServiceBackgroundThread(Unit, serviceManager)
    }
}
