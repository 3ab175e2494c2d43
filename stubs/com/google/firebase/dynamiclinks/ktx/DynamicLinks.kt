// Stand-in for com.google.firebase:firebase-dynamic-links-ktx (not served by the registry): the Kotlin
// builders over the dynamic-links stand-in.
package com.google.firebase.dynamiclinks.ktx

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.ktx.Firebase

val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = FirebaseDynamicLinks.getInstance()

/**
 * The link built by [init]; [suffix] only matters to a shortening service, which there is none of.
 */
fun FirebaseDynamicLinks.shortLinkAsync(suffix: Int, init: DynamicLink.Builder.() -> Unit): Task<ShortDynamicLink> {
    return try {
        Tasks.forResult(buildLongLink(DynamicLink.Builder().apply(init)))
    } catch (error: IllegalArgumentException) {
        Tasks.forException(error)
    }
}

fun DynamicLink.Builder.iosParameters(bundleId: String, init: DynamicLink.IosParameters.Builder.() -> Unit) {
    iosBuilder = DynamicLink.IosParameters.Builder(bundleId).apply(init)
}

fun DynamicLink.Builder.socialMetaTagParameters(init: DynamicLink.SocialMetaTagParameters.Builder.() -> Unit) {
    socialMetaTagBuilder = DynamicLink.SocialMetaTagParameters.Builder().apply(init)
}
