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

    override fun getDtnoName(): String = "投信特快車"

    override fun getDtnoNumber(): Long = 25660815L

    /**
     * Columns 4 and 6 are colored from entries 12 and 13 of afterMarketDataList, one lower than in
     * TrustFuriousGodImpl, so that list needs at least 14 entries. Column 5 has no textStateList
     * and gets no sign-based color.
     */
    override fun getDtnoParameterList(): List<DtnoParameter> {
        return listOf(
                DtnoParameter(
                        targetIndex = 2,
                        filterCondition = PickStockListMoreInfoFilterCondition.HigherThan("500"),
                        dtnoDataType = DtnoDataType.Number,
                        textStateList = { it.afterMarketDataList[2].toDoubleOrNull().getColorIdByPositiveOrNegative() }
                ),
                DtnoParameter(
                        targetIndex = 3,
                        filterCondition = PickStockListMoreInfoFilterCondition.HigherThan("10"),
                        dtnoDataType = DtnoDataType.Number,
                        textStateList = { it.afterMarketDataList[3].toDoubleOrNull().getColorIdByPositiveOrNegative() }
                ),
                DtnoParameter(
                        targetIndex = 4,
                        dtnoDataType = DtnoDataType.Number,
                        textStateList = { it.afterMarketDataList[12].toDoubleOrNull().getColorIdByPositiveOrNegative() }
                ),
                DtnoParameter(
                        targetIndex = 5,
                        dtnoDataType = DtnoDataType.Number
                ),
                DtnoParameter(
                        targetIndex = 6,
                        tendencyValue = 10,
                        dtnoDataType = DtnoDataType.Number,
                        textStateList = { it.afterMarketDataList[13].toDoubleOrNull().getColorIdByPositiveOrNegative() }
                ),
        )
    }

    override fun getRealTimeParameterList(): List<RealTimeParameter> {
        return listOf(RealTimeParameter.Price, RealTimeParameter.ChangeRate)
    }

    /**
     * This is LONG, where TrustFuriousGodImpl returns SHORT.
     */
    override fun getStrategyType(): StrategyType = StrategyType.LONG

    override fun describeContents(): Int = 0

    /**
     * Nothing is stored, so one marker int is enough to rebuild an equal instance.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<TrustSpecialTrainImpl> {
        override fun createFromParcel(parcel: Parcel): TrustSpecialTrainImpl? {
            // A marker of 0 yields null. writeToParcel always writes 1, so its own output always
            // restores an instance.
            return if (parcel.readInt() == 0) null else TrustSpecialTrainImpl()
        }

        override fun newArray(size: Int): Array<TrustSpecialTrainImpl?> {
            return arrayOfNulls(size)
        }
    }
}
