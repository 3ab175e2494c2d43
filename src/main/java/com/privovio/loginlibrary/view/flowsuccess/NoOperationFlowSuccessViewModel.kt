/*
 * Provides a FlowSuccessViewModel whose page shows a fixed password-set button label and the
 * default success message. Its bundle and login handlers ignore their input and do nothing.
 */
package com.privovio.loginlibrary.view.flowsuccess

import android.os.Bundle
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.LoginModule

/**
 * 該頁面不需要作用任何功能
 */
class NoOperationFlowSuccessViewModel :FlowSuccessViewModel() {
    override val completeButtonText: Int = R.string.loginlibrary_password_success_set

    override val flowSuccessText: Int = R.string.loginlibrary_flow_success_default

    /**
     * 不用用該功能
     */
    override fun setBundle(bundle :Bundle) {

    }

    /**
     * 不用用該功能
     */
    override fun loginBy(loginModule :LoginModule?) {

    }

}
