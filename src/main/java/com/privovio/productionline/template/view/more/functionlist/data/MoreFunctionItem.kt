/*
 * A row for one function entry, carrying its click listener, label and icon; type 0 makes
 * MoreFunctionAdapter build a MoreFunctionViewHolder for it.
 */
package com.privovio.productionline.template.view.more.functionlist.data

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * 每個功能點的功能
 *
 * @param textRes 功能點的名稱在string裡面的代碼
 * @param iconRes 功能icon
 * @param onClickListener 點到這個功能點要做的事
 */
data class MoreFunctionItem(
    val onClickListener: View.OnClickListener,
    @StringRes val textRes: Int,
    @DrawableRes val iconRes: Int
) : MoreFunctionListItemType {
    override val type: Int = TYPE

    companion object {
        /**
         * Must stay different from PolicyItem.TYPE, which is 1.
         */
        const val TYPE = 0
    }
}
