/*
 * Opens the stock info page for one search result, and is Parcelable so it can be handed to the
 * search screen inside an Intent. onClick wraps the key and name in a one-item list, logs Search
 * as the source, and starts StockInfoActivity at index 0 with pagePosition as the custom group
 * position. pagePosition is the only state; writeToParcel writes it and the Parcel constructor
 * reads it back.
 */
package com.privovio.productionline.template.view.search

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import com.privovio.cunstomgroup.page.singledata.IGoToSingleDataPage
import com.privovio.productionline.template.model.analytics.AnalyticsLogger
import com.privovio.productionline.template.model.analytics.data.StockInfoFormType
import com.privovio.productionline.template.model.data.StockNameData
import com.privovio.productionline.template.view.stockinfo.StockInfoActivity

class GotoSingleDataPageUserCase(private val pagePosition: Int = -1) : IGoToSingleDataPage,
    Parcelable {

    /**
     * Reads fields in the same order writeToParcel writes them, so adding a field means changing
     * both.
     */
    constructor(parcel: Parcel) : this(
        pagePosition = parcel.readInt()
    )

    override fun onClick(activity: Activity, key: String, name: String) {
        val stockNameDataList = arrayListOf<StockNameData>()
        val stockNameData = StockNameData(stockNumber = key, stockName = name)
        stockNameDataList.add(stockNameData)
        AnalyticsLogger.stockInfoFrom(from = StockInfoFormType.Search)
        val intent = StockInfoActivity.createIntent(
            context = activity,
            stockList = stockNameDataList,
            position = 0,
            customGroupPosition = pagePosition
        )
        activity.startActivity(intent)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pagePosition)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because Android looks up a static CREATOR field to rebuild
     * Parcelable objects.
     */
    companion object CREATOR : Parcelable.Creator<GotoSingleDataPageUserCase> {
        override fun createFromParcel(parcel: Parcel): GotoSingleDataPageUserCase {
            return GotoSingleDataPageUserCase(parcel)
        }

        override fun newArray(size: Int): Array<GotoSingleDataPageUserCase?> {
            return arrayOfNulls(size)
        }
    }
}
