/*
 * Runs a stock search through CustomGroup2Web and translates values between the app's model types
 * and the backend's request types of the same simple names. search builds weighted language
 * preferences, converts the requested market types to request types, calls
 * searchStocksByMarketTypes and turns each returned stock into a SearchResultEntry. Market types
 * and their sub-types are converted in both directions by matching sub-type entries on their value
 * field, and sub-types with no match are dropped. All work runs on the dispatcher's compute
 * context, and the class keeps no mutable state.
 */
package com.privovio.cunstomgroup.model.search

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.customgroup2.service.CustomGroup2Web
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to DefaultDispatcherProvider but can be replaced by passing another
 * DispatcherProvider.
 */
internal class SearchApi(private val customGroup2Web: CustomGroup2Web,
                         private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()): ISearchApi {
    /**
     * A failed Result from the web call passes through mapCatching unchanged, while an exception
     * thrown while building entries becomes a failed Result instead of escaping the coroutine.
     */
    override suspend fun search(queryKey: String,
                                language: Language,
                                marketTypes: List<MarketType>): Result<List<SearchResultEntry>> =
        withContext(dispatcher.compute()) {
            // Requested language gets full weight, the other one is a fallback
            val languages = when (language) {
                // This when is used as an expression, so it must cover every Language value, and a
                // new value will not compile until it gets a branch here.
                Language.TRADITIONAL_CHINESE ->
                    listOf(
                        com.privovio.backend2.base.model.request.Language.zhTw(1.0),
                        com.privovio.backend2.base.model.request.Language.enUs(0.9),
                    )
                Language.ENGLISH ->
                    listOf(
                        com.privovio.backend2.base.model.request.Language.enUs(1.0),
                        com.privovio.backend2.base.model.request.Language.zhTw(0.9),
                    )
            }

            // The explicit type is needed because the model and the request layer both have a type
            // named MarketType.
            val requestMarketTypes: List<com.privovio.backend2.customgroup2.service.api.data.MarketType> =
                marketTypes.mapNotNull {
                    // Unknown maps to null and mapNotNull drops it, so [Tse, Unknown] sends a
                    // single Tse entry to the backend.
                    mapToRequestType(it)
                }

            // mapCatching runs only when this call succeeds; the list of stocks is then converted
            // one for one, keeping its order.
            customGroup2Web.searchStocksByMarketTypes(
                key = queryKey,
                languages = languages,
                marketTypes = requestMarketTypes
            ).mapCatching { stocks ->
                stocks.map {
                    // A null id or name becomes an empty string rather than dropping the stock,
                    // and language is the language that was requested, not one read from the
                    // stock.
                    SearchResultEntry(
                        commKey = it.id.orEmpty(),
                        commName = it.name.orEmpty(),
                        language = language,
                        marketType = mapToModelMarketType(it.marketType)
                    )
                }
            }
        }

    /**
     * Each backend kind becomes the model kind of the same name; sub-types that cannot be matched
     * are removed, so the result can have an empty types list.
     */
    private fun mapToModelMarketType(marketType: com.privovio.backend2.customgroup2.service.api.data.MarketType?): MarketType {
        return when (marketType) {
            // A stock without a market type still yields an entry, marked Unknown.
            null -> MarketType.Unknown
            is com.privovio.backend2.customgroup2.service.api.data.MarketType.Tse -> MarketType.Tse(
                types = marketType.types.mapNotNull(::mapToModelSubType)
            )
            is com.privovio.backend2.customgroup2.service.api.data.MarketType.Otc -> MarketType.Otc(
                types = marketType.types.mapNotNull(::mapToModelSubType)
            )
            is com.privovio.backend2.customgroup2.service.api.data.MarketType.Emerging -> MarketType.Emerging(
                types = marketType.types.mapNotNull(::mapToModelSubType)
            )
            is com.privovio.backend2.customgroup2.service.api.data.MarketType.UsaStock -> MarketType.UsaStock(
                types = marketType.types.mapNotNull(::mapToModelSubType)
            )
            is com.privovio.backend2.customgroup2.service.api.data.MarketType.InternationalIndex -> MarketType.InternationalIndex(
                types = marketType.types.mapNotNull(::mapToModelSubType)
            )
        }
    }

    /**
     * Scans the model enum for the first entry whose value equals the backend value, returning
     * null when nothing matches so mapNotNull removes it.
     */
    private fun mapToModelSubType(subType: com.privovio.backend2.customgroup2.service.api.data.MarketType.Tse.TseSubType): MarketType.Tse.TseSubType? {
        return MarketType.Tse.TseSubType.values().firstOrNull {
            subType.value == it.value
        }
    }

    /**
     * The five overloads differ only in parameter type, and each ::mapToModelSubType reference
     * above resolves to the overload matching the element type of that list.
     */
    private fun mapToModelSubType(subType: com.privovio.backend2.customgroup2.service.api.data.MarketType.Otc.OtcSubType): MarketType.Otc.OtcSubType? {
        return MarketType.Otc.OtcSubType.values().firstOrNull {
            subType.value == it.value
        }
    }

    private fun mapToModelSubType(subType: com.privovio.backend2.customgroup2.service.api.data.MarketType.Emerging.EmergingSubType): MarketType.Emerging.EmergingSubType? {
        return MarketType.Emerging.EmergingSubType.values().firstOrNull {
            subType.value == it.value
        }
    }

    private fun mapToModelSubType(subType: com.privovio.backend2.customgroup2.service.api.data.MarketType.UsaStock.UsaStockSubType): MarketType.UsaStock.UsaStockSubType? {
        return MarketType.UsaStock.UsaStockSubType.values().firstOrNull {
            subType.value == it.value
        }
    }

    private fun mapToModelSubType(subType: com.privovio.backend2.customgroup2.service.api.data.MarketType.InternationalIndex.InternationalIndexSubType): MarketType.InternationalIndex.InternationalIndexSubType? {
        return MarketType.InternationalIndex.InternationalIndexSubType.values().firstOrNull {
            subType.value == it.value
        }
    }

    /**
     * Returns null only for Unknown, which has no request equivalent; every other kind keeps its
     * kind and its matchable sub-types.
     */
    private fun mapToRequestType(marketType: MarketType): com.privovio.backend2.customgroup2.service.api.data.MarketType? {
        return when (marketType) {
            is MarketType.Unknown -> null
            is MarketType.Tse -> com.privovio.backend2.customgroup2.service.api.data.MarketType.Tse(
                types = marketType.types.mapNotNull(::mapToRequestSubType)
            )
            is MarketType.Otc -> com.privovio.backend2.customgroup2.service.api.data.MarketType.Otc(
                types = marketType.types.mapNotNull(::mapToRequestSubType)
            )
            is MarketType.Emerging -> com.privovio.backend2.customgroup2.service.api.data.MarketType.Emerging(
                types = marketType.types.mapNotNull(::mapToRequestSubType)
            )
            is MarketType.UsaStock -> com.privovio.backend2.customgroup2.service.api.data.MarketType.UsaStock(
                types = marketType.types.mapNotNull(::mapToRequestSubType)
            )
            is MarketType.InternationalIndex -> com.privovio.backend2.customgroup2.service.api.data.MarketType.InternationalIndex(
                types = marketType.types.mapNotNull(::mapToRequestSubType)
            )
        }
    }

    /**
     * Same value matching as the reverse direction, so a sub-type survives a round trip only if
     * its value exists in both enums.
     */
    private fun mapToRequestSubType(subType: MarketType.Tse.TseSubType): com.privovio.backend2.customgroup2.service.api.data.MarketType.Tse.TseSubType? {
        return com.privovio.backend2.customgroup2.service.api.data.MarketType.Tse.TseSubType.values().firstOrNull {
            subType.value == it.value
        }
    }

    private fun mapToRequestSubType(subType: MarketType.Otc.OtcSubType): com.privovio.backend2.customgroup2.service.api.data.MarketType.Otc.OtcSubType? {
        return com.privovio.backend2.customgroup2.service.api.data.MarketType.Otc.OtcSubType.values().firstOrNull {
            subType.value == it.value
        }
    }

    private fun mapToRequestSubType(subType: MarketType.Emerging.EmergingSubType): com.privovio.backend2.customgroup2.service.api.data.MarketType.Emerging.EmergingSubType? {
        return com.privovio.backend2.customgroup2.service.api.data.MarketType.Emerging.EmergingSubType.values().firstOrNull {
            subType.value == it.value
        }
    }

    private fun mapToRequestSubType(subType: MarketType.UsaStock.UsaStockSubType): com.privovio.backend2.customgroup2.service.api.data.MarketType.UsaStock.UsaStockSubType? {
        return com.privovio.backend2.customgroup2.service.api.data.MarketType.UsaStock.UsaStockSubType.values().firstOrNull {
            subType.value == it.value
        }
    }

    /**
     * values() builds a new array on each call, so every lookup costs one allocation and a linear
     * scan of this enum.
     */
    private fun mapToRequestSubType(subType: MarketType.InternationalIndex.InternationalIndexSubType): com.privovio.backend2.customgroup2.service.api.data.MarketType.InternationalIndex.InternationalIndexSubType? {
        return com.privovio.backend2.customgroup2.service.api.data.MarketType.InternationalIndex.InternationalIndexSubType.values().firstOrNull {
            subType.value == it.value
        }
    }
}
