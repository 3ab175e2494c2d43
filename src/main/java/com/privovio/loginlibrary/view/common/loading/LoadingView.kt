package com.privovio.loginlibrary.view.common.loading

/**
 * The loading overlay of a page.
 */
interface LoadingView {
    fun show()
    fun dismiss()
}
