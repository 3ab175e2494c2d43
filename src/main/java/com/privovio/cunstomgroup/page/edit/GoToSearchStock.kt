/*
 * Wraps the settings for opening the stock search page in a Parcelable ISearchStock: the search
 * view style, the add-stock handler, an optional single-data-page navigator and a list of
 * hot-search entries to exclude. onClickGoToSearchStock hands all of them to
 * SearchActivity.createIntent. writeToParcel and CREATOR.createFromParcel must use the same field
 * order: style, add-stock, navigator, count, then strings. A change to one side must be made on
 * the other too.
 */
package com.privovio.cunstomgroup.page.edit

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.privovio.cunstomgroup.page.search.IAddStock
import com.privovio.cunstomgroup.page.search.SearchActivity
import com.privovio.cunstomgroup.page.singledata.IGoToSingleDataPage
import com.privovio.cunstomgroup.stylesetting.search.SearchViewStyle
import com.privovio.cunstomgroup.view.addstock.AddStockDialogFragment

class GoToSearchStock(
    private val searchViewStyle: SearchViewStyle = SearchViewStyle(),
    private val iAddStock: IAddStock = AddStockDialogFragment.Factory(),
    private val iGoToSingleDataPage: IGoToSingleDataPage?,
    private val excludeHotSearchList: ArrayList<String> = arrayListOf()
) : Parcelable, ISearchStock {
    /**
     * Builds and returns the Intent without starting it, passing the clicked group position along
     * with every stored value.
     */
    override fun onClickGoToSearchStock(context: Context, position: Int): Intent {
        return SearchActivity.createIntent(
            context = context,
            position = position,
            iGoToSingleDataPage = iGoToSingleDataPage,
            searchStyle = searchViewStyle,
            iAddStock = iAddStock,
            excludeHotSearchList = excludeHotSearchList
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The style is written inline rather than with writeParcelable, so the reader must call
        // SearchViewStyle.CREATOR directly at this same point.
        searchViewStyle.writeToParcel(parcel, 0)
        parcel.writeParcelable(iAddStock, flags)
        parcel.writeParcelable(iGoToSingleDataPage, flags)
        // The size comes first so the reader knows how many strings follow; for example, ["A",
        // "B"] is written as 2, "A", "B".
        parcel.writeInt(excludeHotSearchList.size)
        excludeHotSearchList.forEach {
            parcel.writeString(it)
        }
    }

    companion object CREATOR : Parcelable.Creator<GoToSearchStock> {
        override fun createFromParcel(parcel: Parcel): GoToSearchStock {
            val searchViewStyle = SearchViewStyle.CREATOR.createFromParcel(parcel)
            val addStock = parcel.readParcelable<IAddStock>(
                GoToSearchStock::class.java.classLoader
            )
            val iGotoSingleDataPage = parcel.readParcelable<IGoToSingleDataPage>(
                GoToSearchStock::class.java.classLoader
            )
            val excludeHotSearchSize = parcel.readInt()
            val excludeList = ArrayList<String>(excludeHotSearchSize)
            repeat(excludeHotSearchSize) {
                // The written list holds only non-null strings, so the assertion holds for parcels
                // made by writeToParcel.
                excludeList.add(parcel.readString()!!)
            }
            // The add-stock handler is asserted non-null, while the navigator may be read back as
            // null.
            return GoToSearchStock(
                searchViewStyle = searchViewStyle,
                iAddStock = addStock!!,
                iGoToSingleDataPage = iGotoSingleDataPage,
                excludeHotSearchList = excludeList
            )
        }

        override fun newArray(size: Int): Array<GoToSearchStock?> {
            return arrayOfNulls(size)
        }
    }
}
