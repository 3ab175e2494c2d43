/*
 * Supplies a fixed stock-list screen setting through DtnoDataSetting. It has the same shape as
 * TrustFuriousGodImpl but its own name, id, filters, color sources and a LONG strategy type. Each
 * property getter builds its value on every read, and the class keeps no state. Writing to a
 * Parcel stores only a marker int, which CREATOR turns back into a fresh instance.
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

class TrustSpecialTrainImpl() : DtnoDataSetting {

    override val dtnoName: String get() = "投信特快車"

    override val dtnoNumber: Long get() = 25660815L

    /**
     * Columns 4 and 6 are colored from entries 12 and 13 of afterMarketDataList, one lower than in
     * TrustFuriousGodImpl, so that list needs at least 14 entries. Column 5 has no textRenderer
     * and gets no sign-based color.
     */
    override val dtnoParameterList: List<DtnoParameter> get() {
        return listOf(
                DtnoParameter(
                        titleIndex = 2,
                        filterCondition = PickStockListMoreInfoFilterCondition.HigherThan("500"),
                        dataType = DtnoDataType.Number,
                        textRenderer = { it.afterMarketDataList[2].toDoubleOrNull().getColorIdByPositiveOrNegative() }
                ),
                DtnoParameter(
                        titleIndex = 3,
                        filterCondition = PickStockListMoreInfoFilterCondition.HigherThan("10"),
                        dataType = DtnoDataType.Number,
                        textRenderer = { it.afterMarketDataList[3].toDoubleOrNull().getColorIdByPositiveOrNegative() }
                ),
                DtnoParameter(
                        titleIndex = 4,
                        dataType = DtnoDataType.Number,
                        textRenderer = { it.afterMarketDataList[12].toDoubleOrNull().getColorIdByPositiveOrNegative() }
                ),
                DtnoParameter(
                        titleIndex = 5,
                        dataType = DtnoDataType.Number
                ),
                DtnoParameter(
                        titleIndex = 6,
                        referenceIndex = 10,
                        dataType = DtnoDataType.Number,
                        textRenderer = { it.afterMarketDataList[13].toDoubleOrNull().getColorIdByPositiveOrNegative() }
                ),
        )
    }

    /**
     * Same two real-time fields, in the same order, as TrustFuriousGodImpl.
     */
    override val realTimeParameterList: List<RealTimeParameter> get() {
        return listOf(RealTimeParameter.Price, RealTimeParameter.ChangeRate)
    }

    /**
     * LONG here, against SHORT in TrustFuriousGodImpl.
     */
    override val strategyType: StrategyType get() = StrategyType.LONG

    override fun describeContents(): Int = 0

    /**
     * Only a constant 1 is written, since there are no fields to carry.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<TrustSpecialTrainImpl> {
        override fun createFromParcel(parcel: Parcel): TrustSpecialTrainImpl? {
            // Any nonzero marker yields a new instance and 0 yields null. writeToParcel here
            // always writes 1, so its own parcels never come back as null.
            return if (parcel.readInt() == 0) null else TrustSpecialTrainImpl()
        }

        /**
         * Returns an array of the requested size with every slot null, as Parcelable.Creator
         * expects.
         */
        override fun newArray(size: Int): Array<TrustSpecialTrainImpl?> {
            return arrayOfNulls(size)
        }
    }
}
