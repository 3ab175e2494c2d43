package com.example.forum.model.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 個股標籤
 */
@Parcelize
data class StockTag(val stockId: String, val stockName: String) : Parcelable
