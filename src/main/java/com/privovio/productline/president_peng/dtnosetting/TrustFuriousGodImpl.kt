/*
 * Supplies one fixed stock-list screen setting through the DtnoDataSetting interface: a display
 * name, a numeric id, five column definitions, two real-time fields and a SHORT strategy type.
 * Every property is a getter that builds its value again on each read, and the class holds no
 * state. Parcelable support writes only a marker int, and the companion CREATOR rebuilds an empty
 * instance from it.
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

class TrustFuriousGodImpl() : DtnoDataSetting {

  override val dtnoName: String get() = "投信大怒神"

  override val dtnoNumber: Long get() = 25661190L

  /**
   * Only columns 2 and 3 carry a filter, each a LowerThan with its threshold passed as a string.
   * Columns 4 and 6 take their sign color from entries 13 and 14 of afterMarketDataList rather
   * than from their own title index. That list therefore needs at least 15 entries, or the
   * renderer throws IndexOutOfBoundsException.
   */
  override val dtnoParameterList: List<DtnoParameter> get() {
    return listOf(
        DtnoParameter(
            titleIndex = 2,
            filterCondition = PickStockListMoreInfoFilterCondition.LowerThan("-1000"),
            dataType = DtnoDataType.Number,
            textRenderer = { it.afterMarketDataList[2].toDoubleOrNull().getColorIdByPositiveOrNegative() }
        ),
        DtnoParameter(
            titleIndex = 3,
            filterCondition = PickStockListMoreInfoFilterCondition.LowerThan("-200"),
            dataType = DtnoDataType.Number,
            textRenderer = { it.afterMarketDataList[3].toDoubleOrNull().getColorIdByPositiveOrNegative() }
        ),
        DtnoParameter(
            titleIndex = 4,
            dataType = DtnoDataType.Number,
            textRenderer = { it.afterMarketDataList[13].toDoubleOrNull().getColorIdByPositiveOrNegative() }
        ),
        DtnoParameter(
            titleIndex = 5,
            dataType = DtnoDataType.Number
        ),
        DtnoParameter(
            titleIndex = 6,
            referenceIndex = 9,
            dataType = DtnoDataType.Number,
            textRenderer = { it.afterMarketDataList[14].toDoubleOrNull().getColorIdByPositiveOrNegative() }
        )
    )
  }

  override val realTimeParameterList: List<RealTimeParameter> get() {
    return listOf(RealTimeParameter.Price, RealTimeParameter.ChangeRate)
  }

  override val strategyType: StrategyType get() = StrategyType.SHORT

  override fun describeContents(): Int = 0

  /**
   * A constant 1 is enough because the class has no fields to save.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(1)
  }

  companion object CREATOR : Parcelable.Creator<TrustFuriousGodImpl> {
    override fun createFromParcel(parcel: Parcel): TrustFuriousGodImpl? {
      // A 0 gives null. writeToParcel here always writes 1, so its own parcels always rebuild a
      // new instance.
      return if (parcel.readInt() == 0) null else TrustFuriousGodImpl()
    }

    override fun newArray(size: Int): Array<TrustFuriousGodImpl?> {
      // Returns an array of the requested size with every slot null.
      return arrayOfNulls(size)
    }
  }
}
