/*
 * Creates a new RedirectionHandler on each call, using its no-argument constructor.
 */
package com.privovio.additionalinformation.model.subscription

internal object RedirectionHandlerFactory : () -> RedirectionHandler {
    override fun invoke(): RedirectionHandler {
        return RedirectionHandler()
    }
}
