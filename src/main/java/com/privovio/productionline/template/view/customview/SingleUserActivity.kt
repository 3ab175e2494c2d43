/*
 * Base activity that runs an IsLatestPolling check while resumed and, when that check's callback
 * fires, logs the user out and opens the login screen with a logout intent. Polling is launched in
 * a coroutine on each onResume and stopped on each onPause, tying it to the foreground period.
 */
package com.privovio.productionline.template.view.customview

import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import com.privovio.loginlibrary.module.IsLatestPolling
import com.privovio.productionline.template.model.usecase.logout.LogoutUseCase
import com.privovio.productionline.template.tools.view.SupportViewBindingActivity
import com.privovio.productionline.template.view.login.LoginActivity
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent

/**
 * Make child activity to be single user version.
 */
abstract class SingleUserActivity<T : ViewBinding> : SupportViewBindingActivity<T>() {

    internal val logoutUseCase: LogoutUseCase by inject()

    /**
     * Built on first use, at the first onResume, so the Koin lookups happen then rather than at
     * construction.
     */
    private val latestPolling by lazy {
        IsLatestPolling(
            context = applicationContext,
            setting = KoinJavaComponent.getKoin().get<Setting>(BACKEND2_SETTING),
            identityProviderWeb = KoinJavaComponent.getKoin().get<IdentityProviderWeb>()
        ) {
            logoutUseCase.logout()
            startActivity(LoginActivity.createLogoutIntent(this))
        }
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            latestPolling.start()
        }
    }

    override fun onPause() {
        super.onPause()
        latestPolling.stop()
    }
}
