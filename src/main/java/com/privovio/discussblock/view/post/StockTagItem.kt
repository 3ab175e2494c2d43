package com.privovio.discussblock.view.post

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * An item of the post page's tag row: a chosen stock, the add button, or the query field that
 * replaces the add button while typing.
 */
sealed class StockTagItem {

    @Parcelize
    data class StockTag(val id: String, val name: String) : StockTagItem(), Parcelable

    object AddTag : StockTagItem()

    object TagQuery : StockTagItem()
}
