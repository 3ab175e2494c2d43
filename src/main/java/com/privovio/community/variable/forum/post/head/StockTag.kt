/*
 * Represents a stock tagged on a post, with the author's bull or bear view, as a Parcelable. The
 * Builder maps an article's stock tags into a list of StockTag. BullBear travels through parcels
 * by its numeric value rather than its ordinal.
 */
package com.privovio.community.variable.forum.post.head

import android.os.Parcel
import android.os.Parcelable
import com.privovio.backend2.ocean.service.api.variable.Article

/**
 * 文章標記的個股
 *
 * @property stockKey 股票代號
 * @property name 股票名稱
 * @property bullBear 作者看多看空
 */
data class StockTag(
    val stockKey: String,
    val name: String,
    val bullBear: BullBear = BullBear.None
) : Parcelable {

    /** 排序與比對用的 id, 即股票代號 */
    val id: String
        get() = stockKey

    /**
     * value is the number written to parcels: 1 for Bull, -1 for Bear, 0 for None.
     */
    enum class BullBear(val value: Int) {
        Bull(1),
        Bear(-1),
        None(0);

        companion object {
            /**
             * Any number with no matching entry falls back to None. For example, 5 gives None.
             */
            fun from(value: Int): BullBear = values().firstOrNull { it.value == value } ?: None
        }
    }

    /**
     * The read order mirrors writeToParcel. A null string reads back as an empty string.
     */
    constructor(parcel: Parcel) : this(
        stockKey = parcel.readString().orEmpty(),
        name = parcel.readString().orEmpty(),
        bullBear = BullBear.from(parcel.readInt())
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stockKey)
        parcel.writeString(name)
        parcel.writeInt(bullBear.value)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<StockTag> {
        override fun createFromParcel(parcel: Parcel): StockTag = StockTag(parcel)

        override fun newArray(size: Int): Array<StockTag?> = arrayOfNulls(size)
    }

    /**
     * @suppress
     */
    class Builder {
        /**
         * Tags without a stock key are dropped; an article without tags gives null.
         */
        fun build(article: Article?): List<StockTag>? {
            // A null article or null stockTags gives null, while an empty tag list gives an empty
            // list. Built tags keep the default bullBear None.
            return article?.stockTags?.mapNotNull { tag ->
                val key = tag.commKey ?: return@mapNotNull null
                StockTag(stockKey = key, name = tag.commName.orEmpty())
            }
        }
    }
}
