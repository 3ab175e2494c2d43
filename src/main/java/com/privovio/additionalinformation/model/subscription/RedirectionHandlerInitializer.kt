/*
 * Returns a freshly constructed RedirectionHandler each time it is invoked; the object keeps no
 * state.
 */
package com.privovio.additionalinformation.model.subscription

/**
 * 初始化[RedirectionHandler]
 */
internal object RedirectionHandlerInitializer : () -> RedirectionHandler {
    override fun invoke(): RedirectionHandler {
        return RedirectionHandler()
    }
}
