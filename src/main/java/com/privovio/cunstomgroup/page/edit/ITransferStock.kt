package com.privovio.cunstomgroup.page.edit

import android.os.Parcelable
import androidx.fragment.app.DialogFragment

/**
 * 產生轉移股票 Dialog；要放進 Bundle / Intent，所以必須是 Parcelable
 */
interface ITransferStock : Parcelable {

    /** Dialog 的 fragment tag */
    val fragmentTag: String

    /**
     * @param commKey 要轉移的股票代號
     * @param commName 股票名稱
     * @param position 股票目前所在群組的位置
     */
    fun getTransferDialogFragment(commKey: String, commName: String, position: Int): DialogFragment
}
