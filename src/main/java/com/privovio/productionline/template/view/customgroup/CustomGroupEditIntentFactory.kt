/*
 * Builds the Intent that opens EditCustomGroupActivity, wiring its transfer dialog, stock search,
 * add-stock dialog and single-data-page navigation. Each of these takes its view style from one
 * SearchStyleSetting.
 */
package com.privovio.productionline.template.view.customgroup

import android.content.Context
import android.content.Intent
import com.privovio.cunstomgroup.page.edit.EditCustomGroupActivity
import com.privovio.cunstomgroup.page.edit.GoToSearchStock
import com.privovio.cunstomgroup.page.transterdialog.TransferEntryDialogFragment
import com.privovio.cunstomgroup.view.addstock.AddStockDialogFragment
import com.privovio.productionline.template.view.search.GotoSingleDataPageUserCase
import com.privovio.productionline.template.view.search.data.SearchStyleSetting

class CustomGroupEditIntentFactory {
    /**
     * A null customPagePosition becomes -1 for both the activity and GotoSingleDataPageUserCase,
     * so the two always get the same position. "TWA00" is the only entry passed as
     * excludeHotSearchList.
     */
    companion object {
        /**
         * 搜索/編輯自選股群組
         *
         * @param context context
         * @param customPagePosition 自選股提供單獨搜尋股票列表的頁面
         * @param searchStyleSetting 搜尋/編輯自選股群組的設定
         */
        fun createIntent(
            context: Context,
            customPagePosition: Int?,
            searchStyleSetting: SearchStyleSetting
        ): Intent = EditCustomGroupActivity.createIntent(
            context = context,
            position = customPagePosition ?: -1,
            editViewStyle = searchStyleSetting.editCustomGroupViewStyle,
            iTransfer = TransferEntryDialogFragment.Factory(searchStyleSetting.transferDialogViewStyle),
            iSearchStock = GoToSearchStock(
                searchViewStyle = searchStyleSetting.searchViewStyle,
                iAddStock = AddStockDialogFragment.Factory(searchStyleSetting.addDialogViewStyle),
                iGoToSingleDataPage = GotoSingleDataPageUserCase(
                    customPagePosition ?: -1
                ),
                excludeHotSearchList = arrayListOf("TWA00")
            )
        )
    }
}
