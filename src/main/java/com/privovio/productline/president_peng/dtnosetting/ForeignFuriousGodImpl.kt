/*
 * Describes one stock-screening strategy as a stateless DtnoDataSetting: five column parameters
 * with filters and colour renderers, a SHORT strategy type, price and change-rate real-time
 * fields, and the name and number from DTNOConstant. Every property is a getter, so each read
 * builds a fresh list. Because the class holds no fields, parceling writes only a presence flag,
 * and CREATOR builds a new instance from it.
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

class ForeignFuriousGodImpl : DtnoDataSetting {
    /**
     * Columns 2 and 3 pass their LowerThan thresholds as strings. Columns 4 and 6 take their
     * colour from entries 13 and 14 of afterMarketDataList rather than from their title index, so
     * that list needs at least 15 entries or the lookup throws.
     */
    override val dtnoParameterList: List<DtnoParameter>
        get() = listOf(
            DtnoParameter(
                titleIndex = 2,
                filterCondition = PickStockListMoreInfoFilterCondition.LowerThan("-2000"),
                dataType = DtnoDataType.Number,
                textRenderer = { data ->
                    data.afterMarketDataList[2].toDoubleOrNull()
                        .getColorIdByPositiveOrNegative()
                }
            ),
            DtnoParameter(
                titleIndex = 3,
                filterCondition = PickStockListMoreInfoFilterCondition.LowerThan("-30"),
                dataType = DtnoDataType.Number,
                textRenderer = { data ->
                    data.afterMarketDataList[3].toDoubleOrNull()
                        .getColorIdByPositiveOrNegative()
                }
            ),
            DtnoParameter(
                titleIndex = 4,
                dataType = DtnoDataType.Number,
                textRenderer = { data ->
                    data.afterMarketDataList[13].toDoubleOrNull()
                        .getColorIdByPositiveOrNegative()
                }
            ),
            DtnoParameter(
                titleIndex = 5,
                dataType = DtnoDataType.Number
            ),
            DtnoParameter(
                titleIndex = 6,
                referenceIndex = 9,
                dataType = DtnoDataType.Number,
                textRenderer = { data ->
                    data.afterMarketDataList[14].toDoubleOrNull()
                        .getColorIdByPositiveOrNegative()
                }
            )
        )

    override val strategyType: StrategyType
        get() = StrategyType.SHORT

    override val realTimeParameterList: List<RealTimeParameter>
        get() = listOf(RealTimeParameter.Price, RealTimeParameter.ChangeRate)

    override val dtnoName: String get() = DTNOConstant.FOREIGN_FURIOUS_GOD_DTNO_NAME

    override val dtnoNumber: Long get() = DTNOConstant.FOREIGN_FURIOUS_GOD_DTNO_NUMBER

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes only the value 1 as a marker; createFromParcel turns any nonzero int into a new
     * instance and 0 into null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ForeignFuriousGodImpl> =
            object : Parcelable.Creator<ForeignFuriousGodImpl> {
                override fun createFromParcel(parcel: Parcel): ForeignFuriousGodImpl? {
                    if (parcel.readInt() != 0) {
                        return ForeignFuriousGodImpl()
                    } else {
                        return null
                    }
                }

                override fun newArray(size: Int): Array<ForeignFuriousGodImpl?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
