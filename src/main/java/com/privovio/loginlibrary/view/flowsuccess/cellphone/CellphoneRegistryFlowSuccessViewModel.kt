/*
 * Shows the registry success text and a start-using button, then logs the newly registered user in
 * by cellphone. The number and password come from the Bundle through setBundle, which needs to be
 * called before loginBy.
 */
package com.privovio.loginlibrary.view.flowsuccess.cellphone

import android.os.Bundle

import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.LoginModule
import com.privovio.loginlibrary.view.arguments.CellphoneRegistryBundleHandler
import com.privovio.loginlibrary.view.flowsuccess.FlowSuccessViewModel

/**
 * 處理CellphoneRegistryFlowSuccessFragment需要特別資料
 */
internal class CellphoneRegistryFlowSuccessViewModel : FlowSuccessViewModel() {

    private val bundleHandler = CellphoneRegistryBundleHandler()

    private var cellphone = ""
    private var password = ""

    /**
     * Modify title
     */
    override val flowSuccessText = R.string.loginlibrary_registry_success_text

    /**
     * Modify button text
     */
    override val completeButtonText = R.string.loginlibrary_start_using_app

    override fun setBundle(bundle: Bundle) {
        cellphone = bundleHandler.getCellphone(bundle) ?: ""
        password = bundleHandler.getPassword(bundle) ?: ""
    }

    override fun loginBy(loginModule: LoginModule?) {
        // A null module does nothing; otherwise the stored values, empty if setBundle never ran or
        // the Bundle lacked them, go to cellphoneLogin.
        loginModule?.cellphoneLogin(cellphone, password)
    }
}
