/*
 * Describes navigable production-line targets as a sealed Parcelable hierarchy whose main job is
 * turning a target into a URL query string through toParameterString. Every variant starts that
 * string with linkType= and its own TAG code; WebView and StockInfo then append their fields as
 * further key=value pairs. The six field-less objects write their parcel code by hand. Their
 * writeToParcel stores a single int 1, and their CREATOR returns the existing object on a nonzero
 * int or null on 0, so writer and reader must stay paired. WebView and StockInfo rely on
 * @Parcelize.
 */
package com.privovio.productionline.template.model.targettype

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * 可跳轉的產線目標種類
 */
sealed class TargetType : Parcelable {
    companion object {
        /**
         * This is the query key every variant's toParameterString starts with, so changing it
         * changes every generated string.
         */
        const val KEY = "linkType"
    }

    /**
     * 產線目標轉換成 url 參數
     */
    abstract fun toParameterString(): String

    /**
     * 跳轉主頁
     */
    object Main : TargetType() {
        /**
         * 跳轉目標代號開頭
         */
        internal const val TAG = "1"

        /**
         * Main has no fields, so the tag alone identifies it and the result is "linkType=1".
         */
        override fun toParameterString(): String {
            return "$KEY=${TAG}"
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            // 沒有內部參數，寫入 1 表示非 null
            writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Main?> {
            override fun createFromParcel(parcel: Parcel): Main? {
                // Handing back the existing object keeps Main a single instance after
                // unparcelling, so identity checks still hold. A leading 0 gives null instead.
                return if (parcel.readInt() != 0) {
                    Main
                } else {
                    null
                }
            }

            override fun newArray(size: Int): Array<Main?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 跳轉網頁
     * @param url 網頁的url
     * @param title 此頁面的標題
     */
    @Parcelize
    data class WebView(val title: String?, val url: String, val needLogin: Boolean) : TargetType() {

        /**
         * These are the query keys used by toParameterString; TAG "2" marks a web target.
         */
        companion object {
            /**
             * 跳轉目標代號開頭
             */
            internal const val TAG = "2"
            internal const val TITLE = "title"
            internal const val URL = "url"
            internal const val NEED_LOGIN = "needLogin"
        }

        override fun toParameterString(): String {
            // Values are URL-encoded, and a null title is left out. WebView("Hi", "u", true) gives
            // "linkType=2&title=Hi&url=u&needLogin=true".
            val titleParam = title?.let { "&${TITLE}=${Uri.encode(it)}" } ?: ""
            // Unlike title, url is always present in the string, and needLogin is written as the
            // literal true or false.
            return "$KEY=${TAG}${titleParam}&${URL}=${Uri.encode(url)}&${NEED_LOGIN}=${needLogin}"
        }
    }

    /**
     * 跳轉個股
     * @param commKey 個股key
     * @param sub 選擇頁面的子項目
     */
    @Parcelize
    data class StockInfo(@SerializedName("commonKey") val commKey: String, @SerializedName("sub") val sub: Int) : TargetType() {

        /**
         * TAG "8" marks a stock target. The JSON key for commKey is "commonKey", but its query key
         * here is "commKey".
         */
        companion object {
            /**
             * 跳轉目標代號開頭
             */
            internal const val TAG = "8"
            internal const val COMM_KEY = "commKey"
            internal const val SUB = "sub"
        }

        /**
         * Fields are appended in a fixed order, so StockInfo("2330", 1) gives
         * "linkType=8&commKey=2330&sub=1".
         */
        override fun toParameterString(): String {
            return "$KEY=${TAG}&${COMM_KEY}=${commKey}&${SUB}=${sub}"
        }
    }

    /**
     * 跳轉社群揪團
     */
    object CustomGroup : TargetType() {
        /**
         * 跳轉目標代號開頭
         */
        internal const val TAG = "3"

        /**
         * As with the other field-less objects, the tag is the whole parameter string, here
         * "linkType=3".
         */
        override fun toParameterString(): String {
            return "$KEY=${TAG}"
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            // 沒有內部參數，寫入 1 表示非 null
            writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<CustomGroup?> {
            override fun createFromParcel(parcel: Parcel): CustomGroup? {
                // A nonzero int returns the CustomGroup object itself; 0 gives null, matching the
                // single int written above.
                return if (parcel.readInt() != 0) {
                    CustomGroup
                } else {
                    null
                }
            }

            override fun newArray(size: Int): Array<CustomGroup?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 跳轉更多
     */
    object More : TargetType() {
        /**
         * 跳轉目標代號開頭
         */
        internal const val TAG = "4"

        /**
         * The result is "linkType=4".
         */
        override fun toParameterString(): String {
            return "$KEY=${TAG}"
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            // 沒有內部參數，寫入 1 表示非 null
            writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<More?> {
            override fun createFromParcel(parcel: Parcel): More? {
                // A nonzero int returns the More object; 0 gives null.
                return if (parcel.readInt() != 0) {
                    More
                } else {
                    null
                }
            }

            override fun newArray(size: Int): Array<More?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 跳轉選股
     */
    object PickStock : TargetType() {
        /**
         * 跳轉目標代號開頭
         */
        internal const val TAG = "5"

        /**
         * The result is "linkType=5".
         */
        override fun toParameterString(): String {
            return "$KEY=${TAG}"
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            // 沒有內部參數，寫入 1 表示非 null
            writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<PickStock?> {
            override fun createFromParcel(parcel: Parcel): PickStock? {
                // A nonzero int returns the PickStock object; 0 gives null.
                return if (parcel.readInt() != 0) {
                    PickStock
                } else {
                    null
                }
            }

            override fun newArray(size: Int): Array<PickStock?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 跳轉大盤
     */
    object Market : TargetType() {
        /**
         * 跳轉目標代號開頭
         */
        internal const val TAG = "6"

        /**
         * The result is "linkType=6".
         */
        override fun toParameterString(): String {
            return "$KEY=${TAG}"
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            // 沒有內部參數，寫入 1 表示非 null
            writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Market?> {
            override fun createFromParcel(parcel: Parcel): Market? {
                // A nonzero int returns the Market object; 0 gives null.
                return if (parcel.readInt() != 0) {
                    Market
                } else {
                    null
                }
            }

            override fun newArray(size: Int): Array<Market?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 跳轉快訊內文
     */
    object FastMessage : TargetType() {
        /**
         * 跳轉目標代號開頭
         */
        internal const val TAG = "7"

        /**
         * The result is "linkType=7". TAG values 1 to 8 are each used by exactly one variant in
         * this class.
         */
        override fun toParameterString(): String {
            return "$KEY=${TAG}"
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            // 沒有內部參數，寫入 1 表示非 null
            writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<FastMessage?> {
            override fun createFromParcel(parcel: Parcel): FastMessage? {
                // A nonzero int returns the FastMessage object itself; 0 gives null, mirroring
                // writeToParcel's single int.
                return if (parcel.readInt() != 0) {
                    FastMessage
                } else {
                    null
                }
            }

            override fun newArray(size: Int): Array<FastMessage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
