package com.privovio.cunstomgroup.page.singledata

import android.app.Activity
import android.os.Parcelable

/**
 * 點選搜尋結果、歷史紀錄或熱門股時前往該股頁面，由 App 實作；要放進 Bundle / Intent，所以必須是 Parcelable
 */
interface IGoToSingleDataPage : Parcelable {
    /**
     * @param activity 目前的頁面
     * @param key 股票代號
     * @param name 股票名稱
     */
    fun onClick(activity: Activity, key: String, name: String)
}
