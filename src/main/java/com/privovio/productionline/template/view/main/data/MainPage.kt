/*
 * Ties each main tab's view id to a parcelable singleton page. Because the pages are Parcelable, a
 * chosen page can be written to a Parcel. valueOf maps a tab id back to its page.
 */
package com.privovio.productionline.template.view.main.data

import android.os.Parcelable

import com.privovio.productionline.template.R
import kotlinx.android.parcel.Parcelize

/**
 * 主要頁面
 */
sealed class MainPage(val tag: Int) : Parcelable {
    /**
     * 選股
     */
    @Parcelize
    object PickStock : MainPage(R.id.tab_pick_stock)

    /**
     * 自選股
     */
    @Parcelize
    object CustomGroup : MainPage(R.id.tab_custom_group)

    /**
     * 論壇
     */
    @Parcelize
    object Forum : MainPage(R.id.tab_club)

    /**
     * 社群內容專區
     */
    @Parcelize
    object CommunityContentsArea : MainPage(R.id.tab_community_contents_area)

    /**
     * 更多
     */
    @Parcelize
    object More : MainPage(R.id.tab_more)

    companion object {

        /**
         * Any id that is not one of the five tab ids falls back to PickStock, so a caller always
         * gets a page and never null. For example, a stale or unrelated view id opens the
         * stock-picking tab.
         */
        fun valueOf(tag: Int): MainPage {
            return when (tag) {
                R.id.tab_pick_stock -> PickStock
                R.id.tab_custom_group -> CustomGroup
                R.id.tab_club -> Forum
                R.id.tab_community_contents_area -> CommunityContentsArea
                R.id.tab_more -> More
                else -> PickStock
            }
        }
    }
}
