/*
 * Defines a closed set of market kinds, each with an integer code and a list of subtype entries
 * that carry their own integer codes. Each concrete market is a data class whose types default to
 * the full list from its nested subtype's values(), so a no-argument instance stands for every
 * subtype, while a caller can pass a narrower list. The companion builds one no-argument instance
 * per market, and fromInt maps an integer back to a market by scanning those instances. A subtype
 * code only identifies a subtype together with its market, because the same numbers recur across
 * markets.
 */
package com.privovio.cunstomgroup.model.setting

/**
 * value is the code that fromInt matches on; each subclass overrides types with its own subtype
 * element type, so callers holding a concrete market get a typed list.
 */
sealed class MarketType(
        val value: Int,
        open val types: List<SubType>
) {

    /**
     * Code -1 with no subtypes; fromInt(-1) returns this shared object.
     */
    object Unknown : MarketType(-1, emptyList())

    /**
     * As a data class, equality and hashCode include types, so Tse() equals another Tse() but not
     * Tse(listOf(TseSubType.Stock)).
     */
    data class Tse(
            override val types: List<TseSubType> = TseSubType.values()
    ): MarketType(2, types) {

        /**
         * Codes here are not unique across markets: 90, 158, 160 and 206 also appear under Otc, so
         * a subtype has to be looked up through its market, not by number alone.
         */
        sealed class TseSubType(
                override val value: Int
        ) : SubType {
            object DomesticAndForeignIndexStockEtf : TseSubType(160)
            object AddOnIndexStockEtf : TseSubType(195)
            object LeveragedIndexStockEtf : TseSubType(196)
            object InverseIndexStockEtf : TseSubType(198)
            object FuturesIndexStockEtf : TseSubType(200)
            object BondIndexStockEtf : TseSubType(206)
            object AddOnBondIndexEtf : TseSubType(207)
            object Stock : TseSubType(90)
            object DepositoryReceipt : TseSubType(158)

            companion object {
                /**
                 * Builds a new list on each call, in this fixed order; it is also the default
                 * value of Tse.types.
                 */
                fun values(): List<TseSubType> {
                    return listOf(
                            DomesticAndForeignIndexStockEtf,
                            AddOnIndexStockEtf,
                            LeveragedIndexStockEtf,
                            InverseIndexStockEtf,
                            FuturesIndexStockEtf,
                            BondIndexStockEtf,
                            AddOnBondIndexEtf,
                            Stock,
                            DepositoryReceipt
                    )
                }
            }
        }


    }

    /**
     * These subtypes reuse four Tse codes but are separate objects, so OtcSubType.Stock and
     * TseSubType.Stock both have value 90 and are still not equal.
     */
    data class Otc(
            override val types: List<OtcSubType> = OtcSubType.values()
    ): MarketType(3, types) {

        sealed class OtcSubType(
                override val value: Int
        ): SubType {
            object DomesticAndForeignIndexStockEtf : OtcSubType(160)
            object BondIndexStockEtf : OtcSubType(206)
            object Stock : OtcSubType(90)
            object DepositoryReceipt : OtcSubType(158)

            companion object {
                fun values(): List<OtcSubType> {
                    return listOf(
                            DomesticAndForeignIndexStockEtf,
                            BondIndexStockEtf,
                            Stock,
                            DepositoryReceipt
                    )
                }
            }
        }

    }

    data class Emerging(
            override val types: List<EmergingSubType> = EmergingSubType.values()
    ): MarketType(6, types) {

        sealed class EmergingSubType(
                override val value: Int
        ): SubType {
            /**
             * The only subtype, so Emerging() always carries a one-element list.
             */
            object Stock : EmergingSubType(90)

            companion object {
                fun values(): List<EmergingSubType> {
                    return listOf(Stock)
                }
            }
        }
    }

    data class UsaStock(
            override val types: List<UsaStockSubType> = UsaStockSubType.values()
    ): MarketType(40, types) {

        sealed class UsaStockSubType(
                override val value: Int
        ): SubType {
            object CommonStock : UsaStockSubType(1)
            object AmericanDepositaryReceipt : UsaStockSubType(2)
            /**
             * values() lists subtypes in declaration order, not numeric order, so code 7 comes
             * before 3; anything that relies on list position sees that order.
             */
            object OrdinarySharesWithWarrants : UsaStockSubType(7)
            object EquityWarrants : UsaStockSubType(3)
            object SpecialShares : UsaStockSubType(4)
            object RealEstateInvestmentTrust : UsaStockSubType(5)
            object OwnersLimitedPartnershipShares : UsaStockSubType(6)
            object ClosedEndFund : UsaStockSubType(8)
            object StockOption : UsaStockSubType(9)
            object NewYorkRegisteredShares : UsaStockSubType(10)
            object TrackingStock : UsaStockSubType(11)
            object LimitedPartnershipShares : UsaStockSubType(12)
            object RoyaltyTrust : UsaStockSubType(13)
            object Etf : UsaStockSubType(14)

            companion object {
                fun values(): List<UsaStockSubType> {
                    return listOf(
                            CommonStock,
                            AmericanDepositaryReceipt,
                            OrdinarySharesWithWarrants,
                            EquityWarrants,
                            SpecialShares,
                            RealEstateInvestmentTrust,
                            OwnersLimitedPartnershipShares,
                            ClosedEndFund,
                            StockOption,
                            NewYorkRegisteredShares,
                            TrackingStock,
                            LimitedPartnershipShares,
                            RoyaltyTrust,
                            Etf
                    )
                }
            }
        }



    }
    
    data class InternationalIndex(
            override val types: List<InternationalIndexSubType> = InternationalIndexSubType.values()
    ): MarketType(70, types) {

        sealed class InternationalIndexSubType(
                override val value: Int
        ): SubType {
            object UnitedState : InternationalIndexSubType(840)
            object France : InternationalIndexSubType(250)
            object UnitedKingdom : InternationalIndexSubType(826)
            object Germany : InternationalIndexSubType(276)
            object Hongkong : InternationalIndexSubType(344)
            object SouthKorea : InternationalIndexSubType(410)
            object Japan : InternationalIndexSubType(392)
            object Russia : InternationalIndexSubType(643)
            object China : InternationalIndexSubType(156)
            /**
             * 158 is also the DepositoryReceipt code under Tse and Otc.
             */
            object Taiwan : InternationalIndexSubType(158)
            
            companion object {
                fun values(): List<InternationalIndexSubType> {
                    return listOf(
                            UnitedState,
                            France,
                            UnitedKingdom,
                            Germany,
                            Hongkong,
                            SouthKorea,
                            Japan,
                            Russia,
                            China,
                            Taiwan
                    )
                }
            }
        }
        
    }
    

    /**
     * The only contract shared by every subtype family; it exposes just the code, so code holding
     * a plain SubType cannot tell which market it came from.
     */
    interface SubType {
        val value: Int
    }

    companion object {
        /**
         * Returns fresh instances on each call, each with its full default subtype list, with
         * Unknown first.
         */
        fun values(): List<MarketType> {
            return listOf(
                    Unknown,
                    Tse(),
                    Otc(),
                    Emerging(),
                    UsaStock(),
                    InternationalIndex()
            )
        }

        /**
         * Scans values() and returns the first market whose code equals value; for example, 40
         * gives UsaStock() with all fourteen subtypes, while an unlisted code such as 5 gives
         * null. Each call rebuilds the candidate list.
         */
        fun fromInt(value: Int): MarketType? {
            values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            return null
        }
    }
}
