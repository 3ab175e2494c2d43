package com.privovio.loginlibrary.module.callback

/**
 * A page that takes over the back key of the login activity while it is set.
 */
interface IDealBackPressed {
    /** True when this handler deals with the back key instead of the activity. */
    fun dealBackPressedSelf(): Boolean

    fun onBackPressed()
}
