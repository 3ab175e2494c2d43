/*
 * Returns fixed constructor values for the dynamic link host and iOS identifiers unchanged; the
 * constructor takes the App Store id before the bundle id, unlike the getter order.
 */
package com.privovio.productionline.template.model.usecase.dynamiclink.data

data class DynamicLinkDataProviderImpl(
    private val dynamicLinkHost: String,
    private val iosAppStoreId: String,
    private val iosBundleId: String
): DynamicLinkDataProvider {

    override fun getDynamicLinkHost(): String {
        return dynamicLinkHost
    }

    override fun getIosBundleId(): String {
        return iosBundleId
    }

    override fun getIosAppStoreId(): String {
        return iosAppStoreId
    }
}
