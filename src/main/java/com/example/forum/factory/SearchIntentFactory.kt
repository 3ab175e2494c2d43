/*
 * Builds the Intent that opens the stock search screen with a fixed position, the caller's
 * navigation callback, no add-stock handler and a list of codes to leave out of hot searches.
 */
package com.example.forum.factory

import android.content.Context
import android.content.Intent
import com.privovio.cunstomgroup.page.search.SearchActivity
import com.privovio.cunstomgroup.page.singledata.IGoToSingleDataPage
import com.privovio.cunstomgroup.stylesetting.search.SearchViewStyle
import com.example.forum.model.interfacemodel.StockTagChoosePageSetting

object SearchIntentFactory {

    /**
     * Passed as the position on every Intent built here.
     */
    private const val DEFAULT_CUSTOM_GROUP_POSITION = -1
    /**
     * Built lazily on first use and then reused by every createIntent call.
     */
    private val excludeList: ArrayList<String> by lazy {
        arrayListOf(
            "TWA00",
        )
    }

    fun createIntent(
        context: Context,
        searchStyleSetting: StockTagChoosePageSetting?,
        iGoToSingleDataPage: IGoToSingleDataPage,
    ): Intent {
        // When no setting is given, or it has no style, a default SearchViewStyle is used.
        return SearchActivity.createIntent(
            context = context,
            position = DEFAULT_CUSTOM_GROUP_POSITION,
            iGoToSingleDataPage = iGoToSingleDataPage,
            searchStyle = searchStyleSetting?.getSearchViewStyle() ?: SearchViewStyle(),
            iAddStock = null,
            excludeHotSearchList = excludeList
        )
    }
}
