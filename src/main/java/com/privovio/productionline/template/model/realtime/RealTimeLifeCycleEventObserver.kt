/*
 * Runs optional callbacks on a lifecycle owner's start and stop events, and unregisters itself
 * when the owner is destroyed.
 */
package com.privovio.productionline.template.model.realtime

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class RealTimeLifeCycleEventObserver(
    private val onStartAction: (() -> Unit)?,
    private val onStopAction: (() -> Unit)?,
) : LifecycleEventObserver {

    /**
     * A null action is skipped. Events other than start, stop and destroy are ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                onStartAction?.invoke()
            }
            Lifecycle.Event.ON_STOP -> {
                onStopAction?.invoke()
            }

            Lifecycle.Event.ON_DESTROY -> {
                onDestroy(source)
            }

            else -> {
                //empty
            }
        }
    }

    /**
     * Removes this observer, so the destroyed owner no longer holds a reference to it.
     */
    private fun onDestroy(source: LifecycleOwner) {
        source.lifecycle.removeObserver(this@RealTimeLifeCycleEventObserver)
    }
}
