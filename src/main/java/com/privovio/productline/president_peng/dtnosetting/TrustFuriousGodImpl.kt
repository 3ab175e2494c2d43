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

class TrustFuriousGodImpl() : DtnoDataSetting {

  override fun getDtnoName(): String = "投信大怒神"

  override fun getDtnoNumber(): Long = 25661190L

  override fun getDtnoParameterList(): List<DtnoParameter> {
    return listOf(
        DtnoParameter(
            targetIndex = 2,
            filterCondition = PickStockListMoreInfoFilterCondition.LowerThan("-1000"),
            dtnoDataType = DtnoDataType.Number,
            textStateList = { it.afterMarketDataList[2].toDoubleOrNull().getColorIdByPositiveOrNegative() }
        ),
        DtnoParameter(
            targetIndex = 3,
            filterCondition = PickStockListMoreInfoFilterCondition.LowerThan("-200"),
            dtnoDataType = DtnoDataType.Number,
            textStateList = { it.afterMarketDataList[3].toDoubleOrNull().getColorIdByPositiveOrNegative() }
        ),
        DtnoParameter(
            targetIndex = 4,
            dtnoDataType = DtnoDataType.Number,
            textStateList = { it.afterMarketDataList[13].toDoubleOrNull().getColorIdByPositiveOrNegative() }
        ),
        DtnoParameter(
            targetIndex = 5,
            dtnoDataType = DtnoDataType.Number
        ),
        DtnoParameter(
            targetIndex = 6,
            tendencyValue = 9,
            dtnoDataType = DtnoDataType.Number,
            textStateList = { it.afterMarketDataList[14].toDoubleOrNull().getColorIdByPositiveOrNegative() }
        )
    )
  }

  override fun getRealTimeParameterList(): List<RealTimeParameter> {
    return listOf(RealTimeParameter.Price, RealTimeParameter.ChangeRate)
  }

  override fun getStrategyType(): StrategyType = StrategyType.SHORT

  override fun describeContents(): Int = 0

  /**
   * The class holds no state, so a single marker int is all that gets written. Any instance reads
   * back the same.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(1)
  }

  companion object CREATOR : Parcelable.Creator<TrustFuriousGodImpl> {
    override fun createFromParcel(parcel: Parcel): TrustFuriousGodImpl? {
      // A marker of 0 yields null. writeToParcel always writes 1, so its own output always
      // restores an instance.
      return if (parcel.readInt() == 0) null else TrustFuriousGodImpl()
    }

    override fun newArray(size: Int): Array<TrustFuriousGodImpl?> {
      return arrayOfNulls(size)
    }
  }
}
