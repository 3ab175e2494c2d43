package com.privovio.loginlibrary.module

import android.content.Context
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

/**
 * Single-device login: while started, asks the server every [intervalMillis] whether this login is
 * still the member's latest one. When the account has signed in elsewhere, [onKicked] runs once and
 * polling stops. Nothing is asked while no member is logged in.
 */
class IsLatestPolling @JvmOverloads constructor(
    context: Context,
    private val setting: Setting,
    private val identityProviderWeb: IdentityProviderWeb,
    private val intervalMillis: Long = DEFAULT_INTERVAL_MILLIS,
    private val onKicked: () -> Unit
) {
    private val sharedPreferenceManager = LoginLibrarySharedPreferenceManager.getInstance(context)

    @Volatile
    private var job: Job? = null

    /**
     * Polls in the caller's coroutine until [stop], the caller's cancellation, or a kick.
     */
    suspend fun start() {
        stop()
        val current = coroutineContext[Job]
        job = current
        while (coroutineContext.isActive && job === current) {
            if (isLoggedIn() && identityProviderWeb.isLatest().getOrNull() == false) {
                job = null
                onKicked()
                return
            }
            delay(intervalMillis)
        }
    }

    fun stop() {
        job?.cancel()
        job = null
    }

    private fun isLoggedIn(): Boolean =
        !setting.accessToken.isEmpty() && sharedPreferenceManager.nowLoginType != LoginType.DEFAULT

    companion object {
        const val DEFAULT_INTERVAL_MILLIS = 30_000L
    }
}
