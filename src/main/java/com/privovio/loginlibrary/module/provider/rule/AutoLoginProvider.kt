/*
 * Declares the auto-login contract: an implementation gets a Context and a ServiceManager and
 * reports back through optional callbacks.
 */
package com.privovio.loginlibrary.module.provider.rule

import android.content.Context
import com.privovio.loginlibrary.module.service.base.ServiceManager
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode

/**
 * auto login provider
 */
interface AutoLoginProvider {
    /**
     * Both callbacks default to null, so callers may omit them. An error passes an EventCode and
     * an ApiAction.
     */
    fun autoLogin(
            context: Context,
            serviceManager: ServiceManager,
            callback: (() -> Unit)? = null,
            errorCallback: ((EventCode, ApiAction) -> Unit)? = null
    )
}
