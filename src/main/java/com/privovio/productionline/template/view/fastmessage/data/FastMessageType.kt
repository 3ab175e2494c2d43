/*
 * Names the tabs of the fast-message pager and turns a tab label from resources into one of them.
 */
package com.privovio.productionline.template.view.fastmessage.data

import android.os.Parcelable
import com.privovio.productionline.template.view.pickstock.data.PickStockListPageTypeException
import kotlinx.android.parcel.Parcelize

sealed class FastMessageType : Parcelable {
    @Parcelize
    object News : FastMessageType(), Parcelable

    @Parcelize
    object Discuss : FastMessageType(), Parcelable

    companion object {
        /**
         * The name must match exactly one of the two labels. Any other string, including an empty
         * one, throws PickStockListPageTypeException.
         */
        fun getByName(name: String): FastMessageType =
            when (name) {
                "新聞" -> News
                "討論" -> Discuss
                else -> {
                    throw PickStockListPageTypeException("tag格式錯誤")
                }
            }
    }
}
