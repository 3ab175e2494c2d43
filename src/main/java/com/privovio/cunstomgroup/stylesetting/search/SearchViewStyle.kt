/*
 * Bundles the search page's look. It holds a title string, page and back-button colors, the search
 * box style, and, for each of the hot search, recent search and result sections, a title color, a
 * title background, a list background and a row style. The recent search section also has a
 * clear-icon color. The whole style flattens into one Parcel as the title string followed by 30
 * ints, written and read in constructor order, with each nested style handled by its own
 * writeToParcel and CREATOR.
 */
package com.privovio.cunstomgroup.stylesetting.search

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import com.privovio.cunstomgroup.R

/**
 * 搜尋頁樣式
 * @property title 標題文字
 * @property titleColor 標題色
 * @property backImageColor 返回鍵顏色
 * @property backgroundColor 頁面背景色
 * @property searchEditTextStyle 搜尋輸入框
 * @property popularSearchTitleTextColor 熱門搜尋標題色
 * @property popularSearchTitleBackgroundColor 熱門搜尋標題底色
 * @property popularSearchBackgroundColor 熱門搜尋區底色
 * @property popularStockCellStyle 熱門股標籤
 * @property historyTitleTextColor 最近搜尋標題色
 * @property historyTitleBackgroundColor 最近搜尋標題底色
 * @property historyClearIconColor 清除最近搜尋圖示色
 * @property historyBackgroundColor 最近搜尋清單底色
 * @property historyCellStyle 最近搜尋每列
 * @property searchResultTitleTextColor 搜尋結果標題色
 * @property searchResultTitleBackgroundColor 搜尋結果標題底色
 * @property searchBackgroundColor 搜尋結果清單底色
 * @property searchResultCellStyle 搜尋結果每列
 */
class SearchViewStyle(
    val title: String = DEFAULT_TITLE,
    @ColorRes val titleColor: Int = R.color.custom_group_text_primary,
    @ColorRes val backImageColor: Int = R.color.custom_group_text_primary,
    @ColorRes val backgroundColor: Int = R.color.custom_group_background,
    val searchEditTextStyle: SearchEditTextStyle = SearchEditTextStyle(),
    @ColorRes val popularSearchTitleTextColor: Int = R.color.custom_group_text_secondary,
    @ColorRes val popularSearchTitleBackgroundColor: Int = R.color.custom_group_background,
    @ColorRes val popularSearchBackgroundColor: Int = R.color.custom_group_background,
    val popularStockCellStyle: PopularStockCellStyle = PopularStockCellStyle(),
    @ColorRes val historyTitleTextColor: Int = R.color.custom_group_text_secondary,
    @ColorRes val historyTitleBackgroundColor: Int = R.color.custom_group_title_background,
    @ColorRes val historyClearIconColor: Int = R.color.custom_group_icon,
    @ColorRes val historyBackgroundColor: Int = R.color.custom_group_background,
    val historyCellStyle: HistoryCellStyle = HistoryCellStyle(),
    @ColorRes val searchResultTitleTextColor: Int = R.color.custom_group_text_secondary,
    @ColorRes val searchResultTitleBackgroundColor: Int = R.color.custom_group_title_background,
    @ColorRes val searchBackgroundColor: Int = R.color.custom_group_background,
    val searchResultCellStyle: SearchResultCellStyle = SearchResultCellStyle()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nested styles are written inline in constructor order; createFromParcel reads them back the
     * same way.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The title goes first as a String, before any ints, so createFromParcel must read it with
        // readString before its first readInt.
        parcel.writeString(title)
        parcel.writeInt(titleColor)
        parcel.writeInt(backImageColor)
        parcel.writeInt(backgroundColor)
        // Nested blocks sit between their section's plain colors: 4 ints for the search box, 3 for
        // the hot chip, and 5 for each row style.
        searchEditTextStyle.writeToParcel(parcel, 0)
        parcel.writeInt(popularSearchTitleTextColor)
        parcel.writeInt(popularSearchTitleBackgroundColor)
        parcel.writeInt(popularSearchBackgroundColor)
        popularStockCellStyle.writeToParcel(parcel, 0)
        parcel.writeInt(historyTitleTextColor)
        parcel.writeInt(historyTitleBackgroundColor)
        parcel.writeInt(historyClearIconColor)
        parcel.writeInt(historyBackgroundColor)
        historyCellStyle.writeToParcel(parcel, 0)
        parcel.writeInt(searchResultTitleTextColor)
        parcel.writeInt(searchResultTitleBackgroundColor)
        parcel.writeInt(searchBackgroundColor)
        searchResultCellStyle.writeToParcel(parcel, 0)
    }

    /**
     * DEFAULT_TITLE is a compile-time constant, so it serves both as the constructor default and
     * as the unparceling fallback.
     */
    companion object {
        /** 預設標題 */
        const val DEFAULT_TITLE = "搜尋"

        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchViewStyle> {
            override fun createFromParcel(parcel: Parcel): SearchViewStyle {
                // readString returns a nullable String while the constructor needs a non-null one,
                // so a null read becomes DEFAULT_TITLE. After the title come 30 ints: 3 page
                // colors, 4 search box, 3 hot colors, 3 hot chip, 4 history colors, 5 history row,
                // 3 result colors and 5 result row.
                return SearchViewStyle(
                    parcel.readString() ?: DEFAULT_TITLE,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    SearchEditTextStyle.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    PopularStockCellStyle.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    HistoryCellStyle.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    SearchResultCellStyle.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<SearchViewStyle?> {
                return arrayOfNulls(size)
            }
        }
    }
}
