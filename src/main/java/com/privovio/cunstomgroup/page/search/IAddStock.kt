package com.privovio.cunstomgroup.page.search

import android.os.Parcelable
import androidx.fragment.app.DialogFragment
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType
import com.privovio.cunstomgroup.view.addstock.style.AddDialogViewStyle

/**
 * 產生加入自選股 Dialog；要放進 Bundle / Intent，所以必須是 Parcelable
 */
interface IAddStock : Parcelable {

    /** Dialog 的 fragment tag */
    val fragmentTag: String

    /** Dialog 樣式 */
    val addDialogViewStyle: AddDialogViewStyle

    /**
     * @param isFromHistory 是否來自最近搜尋
     * @param position 預設勾選的群組位置，-1 不勾選
     * @return 不顯示 Dialog 時回傳 null
     */
    fun getAddStockDialogFragment(
        isFromHistory: Boolean,
        key: String,
        name: String,
        language: Language,
        marketType: MarketType,
        position: Int
    ): DialogFragment?
}
