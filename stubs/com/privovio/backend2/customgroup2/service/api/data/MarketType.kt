// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.customgroup2.service.api.data

/** A market to search in, with the security kinds ([types]) wanted there; [value] is its code. */
sealed class MarketType(val value: Int) {
    abstract val types: List<SubType>

    interface SubType {
        val value: Int
    }

    data class Tse(override val types: List<TseSubType>) : MarketType(2) {
        enum class TseSubType(override val value: Int) : SubType {
            DomesticAndForeignIndexStockEtf(160), AddOnIndexStockEtf(195), LeveragedIndexStockEtf(196),
            InverseIndexStockEtf(198), FuturesIndexStockEtf(200), BondIndexStockEtf(206), AddOnBondIndexEtf(207),
            Stock(90), DepositoryReceipt(158)
        }
    }

    data class Otc(override val types: List<OtcSubType>) : MarketType(3) {
        enum class OtcSubType(override val value: Int) : SubType {
            DomesticAndForeignIndexStockEtf(160), BondIndexStockEtf(206), Stock(90), DepositoryReceipt(158)
        }
    }

    data class Emerging(override val types: List<EmergingSubType>) : MarketType(6) {
        enum class EmergingSubType(override val value: Int) : SubType {
            Stock(90)
        }
    }

    data class UsaStock(override val types: List<UsaStockSubType>) : MarketType(40) {
        enum class UsaStockSubType(override val value: Int) : SubType {
            CommonStock(1), AmericanDepositaryReceipt(2), EquityWarrants(3), SpecialShares(4),
            RealEstateInvestmentTrust(5), OwnersLimitedPartnershipShares(6), OrdinarySharesWithWarrants(7),
            ClosedEndFund(8), StockOption(9), NewYorkRegisteredShares(10), TrackingStock(11),
            LimitedPartnershipShares(12), RoyaltyTrust(13), Etf(14)
        }
    }

    data class InternationalIndex(override val types: List<InternationalIndexSubType>) : MarketType(70) {
        enum class InternationalIndexSubType(override val value: Int) : SubType {
            UnitedState(840), France(250), UnitedKingdom(826), Germany(276), Hongkong(344), SouthKorea(410),
            Japan(392), Russia(643), China(156), Taiwan(158)
        }
    }

    companion object {
        /** The market of [value] with the sub-types of [subTypes]; null for an unknown market. */
        fun from(value: Int?, subTypes: List<Int>): MarketType? = when (value) {
            2 -> Tse(tseSubTypes(subTypes))
            3 -> Otc(otcSubTypes(subTypes))
            6 -> Emerging(emergingSubTypes(subTypes))
            40 -> UsaStock(usaStockSubTypes(subTypes))
            70 -> InternationalIndex(internationalIndexSubTypes(subTypes))
            else -> null
        }

        private fun tseSubTypes(v: List<Int>) = Tse.TseSubType.values().filter { it.value in v }
        private fun otcSubTypes(v: List<Int>) = Otc.OtcSubType.values().filter { it.value in v }
        private fun emergingSubTypes(v: List<Int>) = Emerging.EmergingSubType.values().filter { it.value in v }
        private fun usaStockSubTypes(v: List<Int>) = UsaStock.UsaStockSubType.values().filter { it.value in v }
        private fun internationalIndexSubTypes(v: List<Int>) =
            InternationalIndex.InternationalIndexSubType.values().filter { it.value in v }
    }
}

/** A market and its sub-type codes as they travel in JSON. */
data class MarketTypeData(
    val marketType: Int? = null,
    val subTypes: List<Int>? = null
)

/** A stock found by a search, as the server answers it. */
data class SearchStockData(
    val id: String? = null,
    val name: String? = null,
    val marketType: MarketTypeData? = null
)

/** A stock found by a search. */
data class SearchStock(
    val id: String?,
    val name: String?,
    val marketType: MarketType?
)

data class SearchStocksParam(
    val key: String,
    val languages: List<String>,
    val marketTypes: List<MarketTypeData>
)
