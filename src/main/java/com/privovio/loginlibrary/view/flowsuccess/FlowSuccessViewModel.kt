package com.privovio.loginlibrary.view.flowsuccess

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import com.privovio.loginlibrary.module.LoginModule

/**
 * The page that ends a register or forgot-password flow: its texts, and how its button logs the
 * member in with what the flow set up.
 */
abstract class FlowSuccessViewModel : ViewModel() {
    @get:StringRes
    abstract val completeButtonText: Int

    @get:StringRes
    abstract val flowSuccessText: Int

    /** What the previous step handed over. */
    abstract fun setBundle(bundle: Bundle)

    abstract fun loginBy(loginModule: LoginModule?)
}
