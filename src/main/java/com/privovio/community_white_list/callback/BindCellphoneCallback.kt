package com.privovio.community_white_list.callback

import android.app.Activity
import android.os.Parcelable

/**
 * 手機號碼綁定成功之後的處理, 隨 Intent/arguments 傳遞所以是 Parcelable
 */
interface BindCellphoneCallback : Parcelable {
    fun onSuccess(activity: Activity)
}
