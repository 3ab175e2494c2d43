/*
 * Declares the access token request, and implements it by passing the call straight to CommonWeb,
 * which returns its Result unchanged, success or failure.
 */
package com.privovio.community.source.remote.service.mobile.common

import com.privovio.backend2.common.service.CommonWeb
import com.privovio.backend2.common.service.api.getaccesstoken.GetAccessTokenResponse

/**
 * 共用服務: 取得開啟文章網頁用的 access token.
 */
interface CommonMobileDataSource {
    suspend fun getAccessToken(): Result<GetAccessTokenResponse>
}

class RemoteCommonMobileDataSource(private val commonWeb: CommonWeb) : CommonMobileDataSource {
    override suspend fun getAccessToken(): Result<GetAccessTokenResponse> = commonWeb.getAccessToken()
}
