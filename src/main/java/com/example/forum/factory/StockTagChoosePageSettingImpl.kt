/*
 * Supplies the search screen's colour scheme as Android colour resource IDs and makes the setting
 * Parcelable so it can travel inside an Intent. The style object is rebuilt on every
 * getSearchViewStyle call, so callers get a new instance each time. The class holds no state;
 * parcelling stores a single marker int. Reading that marker back produces a new instance.
 */
package com.example.forum.factory

import android.os.Parcel
import android.os.Parcelable
import com.privovio.cunstomgroup.stylesetting.search.HistoryCellStyle
import com.privovio.cunstomgroup.stylesetting.search.PopularStockCellStyle
import com.privovio.cunstomgroup.stylesetting.search.SearchEditTextStyle
import com.privovio.cunstomgroup.stylesetting.search.SearchResultCellStyle
import com.privovio.cunstomgroup.stylesetting.search.SearchViewStyle
import com.example.forum.R
import com.example.forum.model.interfacemodel.StockTagChoosePageSetting

class StockTagChoosePageSettingImpl() : StockTagChoosePageSetting {

    /**
     * Every value below is an R.color resource ID rather than a resolved colour, so whoever
     * applies the style must resolve each ID against a Context.
     */
    override fun getSearchViewStyle(): SearchViewStyle {
        return SearchViewStyle(
            backgroundColor = R.color.search_view_background_color,
            popularSearchTitleTextColor = R.color.search_popular_search_title_text_color,
            popularSearchBackgroundColor = R.color.search_popular_search_background_color,
            popularStockCellStyle = PopularStockCellStyle(
                backgroundColor = R.color.popular_stock_cell_background_color,
                textColor = R.color.popular_stock_cell_text_color
            ),
            searchResultCellStyle = SearchResultCellStyle(
                divideLineColor = R.color.search_result_cell_divide_line_color,
                stockNameTextColor = R.color.search_result_cell_stock_name_text_color,
                stockKeyTextColor = R.color.search_result_cell_stock_key_text_color,
                addStockIconColor = R.color.search_result_cell_add_stock_icon_color
            ),
            searchResultTitleTextColor = R.color.search_result_title_text_color,
            historyTitleTextColor = R.color.history_title_text_color,
            historyClearIconColor = R.color.history_clear_icon_color,
            historyBackgroundColor = R.color.history_background_color,
            historyCellStyle = HistoryCellStyle(
                divideLineColor = R.color.history_cell_style_divide_line_color,
                stockNameTextColor = R.color.history_cell_style_stock_name_text_color,
                stockKeyTextColor = R.color.history_cell_style_stock_key_text_color,
                addStockIconColor = R.color.history_cell_style_add_stock_icon_color
            ),
            searchEditTextStyle = SearchEditTextStyle(
                backgroundColor = R.color.search_edit_text_background_color,
                hintTextColor = R.color.search_edit_text_hint_text_color,
                inputTextColor = R.color.search_edit_text_text_color
            )
        )
    }

    /**
     * Zero reports that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes only a marker, because the class has no fields to save; createFromParcel depends
        // on this value being nonzero.
        parcel.writeInt(1)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that the Parcelable
     * framework looks up when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<StockTagChoosePageSettingImpl> {
        /**
         * Reads exactly the one int written by writeToParcel: the written 1 yields a new instance,
         * while a 0 yields null.
         */
        override fun createFromParcel(parcel: Parcel): StockTagChoosePageSettingImpl? {
            return if (parcel.readInt() != 0) {
                StockTagChoosePageSettingImpl()
            }else{
                null
            }
        }

        override fun newArray(size: Int): Array<StockTagChoosePageSettingImpl?> {
            // Returns an array of the requested size with every slot null, as the creator contract
            // requires for unparcelling typed arrays.
            return arrayOfNulls(size)
        }
    }
}
