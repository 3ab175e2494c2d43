/*
 * Builds a Firebase short dynamic link for a stock detail page. It wraps a deep link made from the
 * stock's target parameters, adds the domain prefix and iOS app data from the data provider, and
 * attaches a social preview title and description. The Firebase task runs on the I/O dispatcher
 * and is awaited, so the caller suspends until the link is ready or the task fails.
 */
package com.privovio.productionline.template.model.usecase.dynamiclink

import android.net.Uri
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.productionline.template.model.targettype.TargetType
import com.privovio.productionline.template.model.usecase.dynamiclink.data.DynamicLinkDataProvider
import com.privovio.productionline.template.view.stockinfo.data.StockInfoPageType
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.iosParameters
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.dynamiclinks.ktx.socialMetaTagParameters
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

class DynamicLinkGeneratorUseCaseImpl(
    dynamicLinkDataProvider: DynamicLinkDataProvider,
    private val dispatcherProvider: DefaultDispatcherProvider = DefaultDispatcherProvider()
): DynamicLinkGeneratorUseCase {

    private val dynamicLinkDataProvider = dynamicLinkDataProvider

    override suspend fun getStockInfoShortDynamicLink(
        description: String,
        title: String,
        commKey: String,
        sub: StockInfoPageType
    ): ShortDynamicLink {
        return withContext(dispatcherProvider.io()) {
            Firebase.dynamicLinks.shortLinkAsync(
                ShortDynamicLink.Suffix.SHORT
            ) {
                // The deep link's query string is the commKey plus the page type's targetType,
                // serialized by toParameterString.
                val stockInfoInternalDeeplink = "https://www.vendor.example/app?${
                    TargetType.StockInfo(
                        commKey = commKey,
                        sub = sub.targetType
                    ).toParameterString()
                }"
                link = Uri.parse(stockInfoInternalDeeplink)
                domainUriPrefix = "https://${dynamicLinkDataProvider.getDynamicLinkHost()}"
                iosParameters(dynamicLinkDataProvider.getIosBundleId()) {
                    appStoreId = dynamicLinkDataProvider.getIosAppStoreId()
                }
                socialMetaTagParameters {
                    this.title = title
                    this.description = description
                }
            }.await()
        }
    }

}
