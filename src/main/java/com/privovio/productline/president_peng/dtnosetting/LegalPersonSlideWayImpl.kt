/*
 * Describes one stock-screening strategy as a stateless DtnoDataSetting. It supplies a display
 * name, a numeric identifier and a SHORT strategy type, the after-market columns to show with
 * their filters and colour rules, and the live fields shown beside them. Every property is a
 * getter that rebuilds its value on each read, so nothing is cached or shared between callers.
 * Parceling carries no fields: writeToParcel writes one marker int, and CREATOR turns a nonzero
 * marker back into a fresh instance.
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

class LegalPersonSlideWayImpl() : DtnoDataSetting {

    /**
     * The getter returns the same literal on every read, so all instances report one name.
     */
    override val dtnoName: String
        get() = "法人溜滑梯"

    /**
     * A constant that is not derived from the name or the parameter list; every instance reports
     * this value.
     */
    override val dtnoNumber: Long
        get() = 25661222L

    /**
     * SHORT goes with this class's LowerThan thresholds, which are all negative numbers.
     */
    override val strategyType: StrategyType
        get() = StrategyType.SHORT

    /**
     * Colour providers pick the text colour from the sign of an after-market value.
     */
    override val dtnoParameterList: List<DtnoParameter>
        get() = listOf(
            DtnoParameter(
                titleIndex = 2,
                referenceIndex = 14,
                filterCondition = PickStockListMoreInfoFilterCondition.LowerThan("-2"),
                dataType = DtnoDataType.Number,
                textRenderer = { data ->
                    data.afterMarketDataList[14]
                        .toDoubleOrNull()
                        .getColorIdByPositiveOrNegative()
                }
            ),
            DtnoParameter(
                titleIndex = 3,
                referenceIndex = 15,
                filterCondition = PickStockListMoreInfoFilterCondition.LowerThan("-2"),
                dataType = DtnoDataType.Number,
                textRenderer = { data ->
                    data.afterMarketDataList[15]
                        .toDoubleOrNull()
                        .getColorIdByPositiveOrNegative()
                }
            ),
            DtnoParameter(
                titleIndex = 4,
                referenceIndex = null,
                filterCondition = PickStockListMoreInfoFilterCondition.LowerThan("-1000"),
                dataType = DtnoDataType.Number,
                textRenderer = { data ->
                    data.afterMarketDataList[4]
                        .toDoubleOrNull()
                        .getColorIdByPositiveOrNegative()
                }
            ),
            DtnoParameter(
                titleIndex = 5,
                referenceIndex = null,
                filterCondition = PickStockListMoreInfoFilterCondition.LowerThan("-300"),
                dataType = DtnoDataType.Number,
                textRenderer = { data ->
                    data.afterMarketDataList[5]
                        .toDoubleOrNull()
                        .getColorIdByPositiveOrNegative()
                }
            ),
            DtnoParameter(
                titleIndex = 6,
                referenceIndex = null,
                filterCondition = null,
                dataType = DtnoDataType.Number,
                textRenderer = { data ->
                    data.afterMarketDataList[19]
                        .toDoubleOrNull()
                        .getColorIdByPositiveOrNegative()
                }
            ),
            DtnoParameter(
                titleIndex = 7,
                referenceIndex = null,
                filterCondition = null,
                dataType = DtnoDataType.Number,
                textRenderer = { data ->
                    data.afterMarketDataList[20]
                        .toDoubleOrNull()
                        .getColorIdByPositiveOrNegative()
                }
            ),
            DtnoParameter(
                titleIndex = 8,
                referenceIndex = null,
                filterCondition = null,
                dataType = DtnoDataType.Number,
                textRenderer = null
            ),
            DtnoParameter(
                titleIndex = 9,
                referenceIndex = null,
                filterCondition = PickStockListMoreInfoFilterCondition.Equals("空頭排列"),
                dataType = DtnoDataType.String,
                textRenderer = null
            )
        )

    /**
     * Only price and change rate are requested as live fields, in that order, Price first.
     */
    override val realTimeParameterList: List<RealTimeParameter>
        get() = listOf(
            RealTimeParameter.Price,
            RealTimeParameter.ChangeRate
        )

    /**
     * The parcel holds no file descriptors, so the content flags are zero.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The instance has no state, so one int is written as a presence marker and flags is ignored;
     * createFromParcel reads exactly one int back, so the two must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    /**
     * The companion is named CREATOR so that it serves as the creator field that Android's
     * Parcelable machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<LegalPersonSlideWayImpl> {
        /**
         * The 1 written by writeToParcel gives a new instance and a 0 gives null; because
         * instances are stateless, the new object behaves like the one written.
         */
        override fun createFromParcel(parcel: Parcel): LegalPersonSlideWayImpl? {
            return if (parcel.readInt() != 0) LegalPersonSlideWayImpl() else null
        }

        /**
         * Returns an array of size nulls, for example [null, null, null] for size 3.
         */
        override fun newArray(size: Int): Array<LegalPersonSlideWayImpl?> {
            return arrayOfNulls(size)
        }
    }
}
