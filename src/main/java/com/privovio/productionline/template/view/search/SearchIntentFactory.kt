/*
 * Builds Intents for SearchActivity in two ways. The first creates its own
 * GotoSingleDataPageUserCase and add-stock dialog factory from the style setting. It uses the
 * given position, or -1 when that is null, for both the activity position and the callback. The
 * second takes a caller-supplied callback, always uses -1 and passes no add-stock handler. Both
 * exclude "TWA00" from the hot search list.
 */
package com.privovio.productionline.template.view.search

import android.content.Context
import android.content.Intent
import com.privovio.cunstomgroup.page.search.SearchActivity
import com.privovio.cunstomgroup.page.singledata.IGoToSingleDataPage
import com.privovio.cunstomgroup.view.addstock.AddStockDialogFragment
import com.privovio.productionline.template.view.search.data.SearchStyleSetting

object SearchIntentFactory {

    private const val DEFAULT_CUSTOM_GROUP_POSITION = -1

    fun createIntent(
        context: Context,
        customPagePosition: Int?,
        searchStyleSetting: SearchStyleSetting,
    ):Intent{
        return SearchActivity.createIntent(
            context = context,
            position = customPagePosition ?: DEFAULT_CUSTOM_GROUP_POSITION,
            iGoToSingleDataPage = GotoSingleDataPageUserCase(pagePosition = customPagePosition ?: DEFAULT_CUSTOM_GROUP_POSITION),
            searchStyle = searchStyleSetting.searchViewStyle, iAddStock = AddStockDialogFragment.Factory(
                viewStyle = searchStyleSetting.addDialogViewStyle
            ), excludeHotSearchList = arrayListOf("TWA00")
        )
    }

    fun createIntent(
        context: Context,
        searchStyleSetting: SearchStyleSetting,
        iGoToSingleDataPage: IGoToSingleDataPage,
    ): Intent{
        return SearchActivity.createIntent(
            context = context,
            position = DEFAULT_CUSTOM_GROUP_POSITION,
            searchStyle = searchStyleSetting.searchViewStyle,
            iGoToSingleDataPage = iGoToSingleDataPage,
            iAddStock = null,
            excludeHotSearchList = arrayListOf("TWA00")
        )
    }
}
