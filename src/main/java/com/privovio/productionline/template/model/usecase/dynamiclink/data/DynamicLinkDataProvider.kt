/*
 * Supplies the host and iOS app values that dynamic link generation reads on every request.
 */
package com.privovio.productionline.template.model.usecase.dynamiclink.data

/**
 * 提供產生dynamic link的資料
 */
interface DynamicLinkDataProvider {

    fun getDynamicLinkHost(): String

    fun getIosBundleId(): String

    fun getIosAppStoreId(): String

}
