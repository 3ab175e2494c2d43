/*
 * Answers dealBackPressedSelf with the mutable canDealEvent flag and, on onBackPressed, runs the
 * optional callback, doing nothing when it is null.
 */
package com.privovio.loginlibrary.view.registery.cellphone

import com.privovio.loginlibrary.module.callback.IDealBackPressed

class RegistryCellphoneDealBackPressed(
    var canDealEvent: Boolean,
    private val callback: (() -> Unit)?
) : IDealBackPressed {

    override fun dealBackPressedSelf(): Boolean {
        return canDealEvent
    }

    override fun onBackPressed() {
        callback?.invoke()
    }
}
