/*
 * Handles a click on a forum stock tag by starting either the market screen or a detail screen for
 * the clicked stock, using the activity that was passed in. It is Parcelable through @Parcelize
 * and has no fields.
 */
package com.privovio.productionline.template.clickcallbabk

import android.app.Activity
import android.os.Parcelable
import com.privovio.productionline.template.model.data.StockNameData
import com.privovio.productionline.template.view.market.MarketActivity
import com.privovio.productionline.template.view.stockinfo.StockInfoActivity
import com.example.forum.model.callback.StockTagClickAction
import kotlinx.android.parcel.Parcelize

@Parcelize
class ForumStockTagClickCallback : StockTagClickAction, Parcelable {
    override fun onClick(commKey: String, stockName: String, activity: Activity) {
        // Only the exact key "TWA00" opens MarketActivity; the stock name is then ignored.
        if (commKey == "TWA00") {
            activity.startActivity(MarketActivity.createIntent(activity))
        }
        else {
            // Builds a one-item list from the key and name, so the stock screen receives only this
            // stock, at index 0.
            activity.startActivity(
                StockInfoActivity.createIntent(
                    context = activity,
                    arrayListOf(StockNameData(commKey, stockName)),
                    0,
                    0
                )
            )
        }

    }

}
