/*
 * Shows and hides a loading view through a weak reference, so both calls do nothing once the view
 * has been garbage-collected.
 */
package com.privovio.loginlibrary.view.common.loading

import android.view.View
import com.privovio.loginlibrary.extension.visible
import com.privovio.tools_android.extension.gone
import java.lang.ref.WeakReference

class LoadingViewImpl(
    loadingRootView :View
) :LoadingView {
    private val rootView = WeakReference(loadingRootView)

    override fun show() {
        rootView.get()?.visible()
    }

    override fun dismiss() {
        rootView.get()?.gone()
    }
}
