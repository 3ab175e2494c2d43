package com.privovio.community.di

import com.privovio.community.BuildConfig
import io.privobex.android.sdk.authentication.internal.Utils
import io.privobex.android.sdk.authentication.identity.Identity
import io.privobex.android.sdk.media.api.CmsServiceEndPoint
import org.koin.dsl.module

/**
 * 社群直接呼叫的服務: 直播 SDK 的內容服務 (直播列表), 在 [CommunityHelper.privobexRestHost] 上,
 * 以社群的直播身份登入. A factory, so a host set after start is used by the next page.
 */
val communityRemoteServiceModule = module {
    factory<CmsServiceEndPoint> {
        val host = requireNotNull(CommunityHelper.privobexRestHost) { "Live-video REST host not set" }
        Utils.createMemberRetrofit(host, host, Identity(BuildConfig.PrivobexToken), null)
            .create(CmsServiceEndPoint::class.java)
    }
}
