/*
 * Turns UserEvent parameter sets into a Bundle, or into a map of String keys to String values.
 */
package com.privovio.productionline.template.extension

import android.os.Bundle
import androidx.core.os.bundleOf
import com.privovio.analytics.user.model.event.UserEvent

fun Set<UserEvent.Parameter>.toBundle(): Bundle {
    return this.map { it.key to it.value }.toBundle()
}

fun List<Pair<String, String>>.toBundle(): Bundle {
    return bundleOf(*this.toTypedArray())
}

/**
 * If two parameters share a key, associate keeps the last one.
 */
fun Set<UserEvent.Parameter>.toMap(): Map<String, String> = this.associate {
    it.key to it.value
}
