/*
 * Defines a LONG stock-screening strategy as a stateless DtnoDataSetting. It lists which
 * after-market columns to show, which of them to filter on and how to colour each one, plus the
 * live price fields. Each property getter builds its value anew on every read, so instances hold
 * nothing and are interchangeable. Parceling writes one marker int, and reading that int back
 * creates a fresh instance.
 */
package com.privovio.productline.president_peng.dtnosetting

import android.os.Parcel
import android.os.Parcelable
import com.privovio.productionline.template.extension.getColorIdByPositiveOrNegative
import com.privovio.productionline.template.model.usecase.dtno.pickstocklist.data.DtnoParameter
import com.privovio.productionline.template.view.pickstock.stocklist.data.DtnoDataSetting
import com.privovio.productionline.template.view.pickstock.stocklist.data.DtnoDataType
import com.privovio.productionline.template.view.pickstock.stocklist.data.PickStockListMoreInfoFilterCondition
import com.privovio.productionline.template.view.pickstock.stocklist.data.RealTimeParameter
import com.privovio.productionline.template.view.pickstock.stocklist.data.StrategyType

/**
 * In dtnoParameterList, titles 2 and 3 filter with HigherThan on the string thresholds "2" and
 * "150", and title 4 uses an Equals match on a full-width "Ｖ". Title 4 is the only entry built
 * positionally, and it passes an extra sixth argument, false. Titles 4 and 5 both colour from
 * column 16, and title 7 colours from column 15 while referencing column 12, so rows need at least
 * 17 entries. Title 6 has no renderer.
 */
class TrustBabysitterImpl() : DtnoDataSetting {

    /**
     * The getter returns the same literal, unchanged, on every read.
     */
    override val dtnoName: String
        get() = "投信保母車"

    /**
     * A constant that differs from the one in LegalPersonSlideWayImpl; nothing here derives it.
     */
    override val dtnoNumber: Long
        get() = 25660843L

    /**
     * LONG goes with the HigherThan thresholds, which are both positive.
     */
    override val strategyType: StrategyType
        get() = StrategyType.LONG

    /**
     * Colour providers pick the text colour from the sign of an after-market value.
     */
    override val dtnoParameterList: List<DtnoParameter>
        get() = listOf(
            DtnoParameter(
                titleIndex = 2,
                referenceIndex = 14,
                filterCondition = PickStockListMoreInfoFilterCondition.HigherThan("2"),
                dataType = DtnoDataType.Number,
                textRenderer = { data ->
                    data.afterMarketDataList[14]
                        .toDoubleOrNull()
                        .getColorIdByPositiveOrNegative()
                }
            ),
            DtnoParameter(
                titleIndex = 3,
                referenceIndex = null,
                filterCondition = PickStockListMoreInfoFilterCondition.HigherThan("150"),
                dataType = DtnoDataType.Number,
                textRenderer = { data ->
                    data.afterMarketDataList[3]
                        .toDoubleOrNull()
                        .getColorIdByPositiveOrNegative()
                }
            ),
            DtnoParameter(
                4,
                null,
                PickStockListMoreInfoFilterCondition.Equals("Ｖ"),
                DtnoDataType.String,
                { data ->
                    data.afterMarketDataList[16]
                        .toDoubleOrNull()
                        .getColorIdByPositiveOrNegative()
                },
                false
            ),
            DtnoParameter(
                titleIndex = 5,
                referenceIndex = null,
                filterCondition = null,
                dataType = DtnoDataType.Number,
                textRenderer = { data ->
                    data.afterMarketDataList[16]
                        .toDoubleOrNull()
                        .getColorIdByPositiveOrNegative()
                }
            ),
            DtnoParameter(
                titleIndex = 6,
                referenceIndex = null,
                filterCondition = null,
                dataType = DtnoDataType.Number,
                textRenderer = null
            ),
            DtnoParameter(
                titleIndex = 7,
                referenceIndex = 12,
                filterCondition = null,
                dataType = DtnoDataType.Number,
                textRenderer = { data ->
                    data.afterMarketDataList[15]
                        .toDoubleOrNull()
                        .getColorIdByPositiveOrNegative()
                }
            )
        )

    /**
     * These are the same two live fields, Price then ChangeRate, that the SHORT setting in this
     * package uses.
     */
    override val realTimeParameterList: List<RealTimeParameter>
        get() = listOf(
            RealTimeParameter.Price,
            RealTimeParameter.ChangeRate
        )

    /**
     * There are no file descriptors to report, so the result is zero.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * One presence marker is written because there are no fields, and flags is ignored;
     * createFromParcel reads exactly one int, so both sides must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    /**
     * The companion is named CREATOR so that it acts as the Parcelable creator the framework looks
     * up.
     */
    companion object CREATOR : Parcelable.Creator<TrustBabysitterImpl> {
        /**
         * Any nonzero marker yields a new stateless instance, and a 0 yields null.
         */
        override fun createFromParcel(parcel: Parcel): TrustBabysitterImpl? {
            return if (parcel.readInt() != 0) TrustBabysitterImpl() else null
        }

        /**
         * Returns size nulls, for example [null, null] for size 2.
         */
        override fun newArray(size: Int): Array<TrustBabysitterImpl?> {
            return arrayOfNulls(size)
        }
    }
}
