// Stand-in for the maker's analytics library (no registry serves it), written from its callers: the
// key and value of UserEvent.Parameter, as properties that Kotlin parameters override.
package com.privovio.analytics.user.model.event

interface EventParameter {
    val key: String
    val value: String
}
