/*
 * Parcelable setting that supplies the search view style for a stock-tag choosing page.
 */
package com.example.forum.model.interfacemodel

import android.os.Parcelable
import com.privovio.cunstomgroup.stylesetting.search.SearchViewStyle

interface StockTagChoosePageSetting : Parcelable {
    fun getSearchViewStyle(): SearchViewStyle
}
