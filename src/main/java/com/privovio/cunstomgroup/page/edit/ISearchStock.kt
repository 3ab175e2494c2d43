/*
 * Contract for building the search-page Intent, Parcelable so implementations can be passed
 * through Bundles and Intents.
 */
package com.privovio.cunstomgroup.page.edit

import android.content.Context
import android.content.Intent
import android.os.Parcelable

interface ISearchStock : Parcelable {
    /**
     * 傳入Context與群組位置, 回傳前往搜尋頁的Intent
     */
    fun onClickGoToSearchStock(context: Context, position: Int): Intent
}
