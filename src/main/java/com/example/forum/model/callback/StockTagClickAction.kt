/*
 * Parcelable handler given a stock's commKey, its name and an Activity when its tag is tapped.
 */
package com.example.forum.model.callback

import android.app.Activity
import android.os.Parcelable

interface StockTagClickAction : Parcelable {

    /**
     * 點擊個股按鈕事件，需要 commKey 與 個股名字
     */
    fun onClick(commKey: String, stockName: String, activity: Activity)

}
