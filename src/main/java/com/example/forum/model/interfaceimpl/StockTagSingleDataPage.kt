/*
 * Handles picking a stock on a single-data page: it returns the stock's key and name to the
 * calling activity and closes the screen with a fade. The class holds no state, so parceling
 * writes only a marker int.
 */
package com.example.forum.model.interfaceimpl

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.privovio.cunstomgroup.page.singledata.IGoToSingleDataPage

internal class StockTagSingleDataPage : IGoToSingleDataPage {
    override fun onClick(activity: Activity, key: String, name: String) {
        //回傳選中的股票
        Intent().apply {
            putExtra("pick_stock_id_key", key)
            putExtra("pick_stock_name_key", name)
        }.apply {
            // The result must be set before finish so that the calling activity receives these
            // extras.
            activity.setResult(Activity.RESULT_OK, this)
        }
        activity.finish()
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class Creator : Parcelable.Creator<StockTagSingleDataPage> {
        override fun createFromParcel(parcel: Parcel): StockTagSingleDataPage? {
            // Any nonzero marker rebuilds a fresh instance, and a zero marker yields null.
            return if (parcel.readInt() != 0) StockTagSingleDataPage() else null
        }

        override fun newArray(size: Int): Array<StockTagSingleDataPage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
