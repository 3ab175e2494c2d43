/*
 * Parcelable pair of a fixed stock number and a changeable name.
 */
package com.privovio.productionline.template.model.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class StockNameData(
    val stockNumber: String,
    var stockName: String
): Parcelable
