// Stand-in for com.google.firebase:firebase-dynamic-links (not served by the registry). No link
// service is reachable here: a link is not shortened but built in its long form
// (`<domainUriPrefix>/?link=…`), and an opened link is read back from that form.
package com.google.firebase.dynamiclinks

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseDynamicLinks private constructor() {

    /**
     * The deep link of the dynamic link that [intent] opens, or null when it opens none.
     */
    fun getDynamicLink(intent: Intent): Task<PendingDynamicLinkData?> {
        val deepLink = intent.data?.getQueryParameter(PARAM_LINK)?.let { Uri.parse(it) }
        return Tasks.forResult(deepLink?.let { PendingDynamicLinkData(it) })
    }

    internal fun buildLongLink(builder: DynamicLink.Builder): ShortDynamicLink {
        val uri = Uri.parse(requireNotNull(builder.domainUriPrefix) { "domainUriPrefix is not set" })
            .buildUpon()
            .appendPath("")
            .appendQueryParameter(PARAM_LINK, requireNotNull(builder.link) { "link is not set" }.toString())
            .apply {
                builder.iosBuilder?.let {
                    appendQueryParameter("ibi", it.bundleId)
                    it.appStoreId?.let { id -> appendQueryParameter("isi", id) }
                }
                builder.socialMetaTagBuilder?.let {
                    it.title?.let { title -> appendQueryParameter("st", title) }
                    it.description?.let { description -> appendQueryParameter("sd", description) }
                }
            }
            .build()
        return ShortDynamicLink(shortLink = uri)
    }

    companion object {
        private const val PARAM_LINK = "link"

        private val dynamicLinks by lazy { FirebaseDynamicLinks() }

        @JvmStatic
        fun getInstance(): FirebaseDynamicLinks = dynamicLinks
    }
}

class PendingDynamicLinkData(val link: Uri?)

/**
 * Here [shortLink] holds the long form of the link, which opens the same target.
 */
class ShortDynamicLink(val shortLink: Uri?) {

    object Suffix {
        const val SHORT = 2
    }
}

class DynamicLink private constructor() {

    class Builder {
        var link: Uri? = null
        var domainUriPrefix: String? = null
        internal var iosBuilder: IosParameters.Builder? = null
        internal var socialMetaTagBuilder: SocialMetaTagParameters.Builder? = null
    }

    class IosParameters private constructor() {
        class Builder(val bundleId: String) {
            var appStoreId: String? = null
        }
    }

    class SocialMetaTagParameters private constructor() {
        class Builder {
            var title: String? = null
            var description: String? = null
        }
    }
}
