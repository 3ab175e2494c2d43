/*
 * Hosts a two-tab screen for editing custom groups, switching between a group-editing fragment and
 * a stock-list fragment in one container. onCreate must read the intent extras first, because the
 * toolbar tint, initStyle and the stock-list fragment arguments all use them. It then starts the
 * view model's key-name and group fetches and tags each tab with its fragment type. Tab selection
 * goes through the inner listener to showFragmentByType, which reuses a fragment found by tag or
 * adds a new one. As an ITransferEntry, the activity forwards stock transfers to the view model
 * and reads group data from it, and back navigation returns RESULT_OK when that data changed.
 */
package com.privovio.cunstomgroup.page.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.privovio.cunstomgroup.R
import com.privovio.cunstomgroup.ext.closeKeyBoard
import com.privovio.cunstomgroup.logevent.edit.EditCustomGroup
import com.privovio.cunstomgroup.model.analytics.CustomGroupLogger
import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.page.transterdialog.ITransferEntry
import com.privovio.cunstomgroup.page.transterdialog.TransferEntryDialogFragment
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupViewStyle
import com.privovio.cunstomgroup.viewmodel.CustomGroupOperationViewModel
import com.google.android.material.tabs.TabLayout

import org.koin.androidx.viewmodel.ext.android.viewModel

class EditCustomGroupActivity : ITransferEntry, AppCompatActivity() {

    companion object {

        private const val ARG_POSITION = "arg_position"
        private const val ARG_I_TRANSFER = "arg_i_can_transfer"
        private const val ARG_GO_TO_SEARCH_STOCK = "arg_go_to_search_stock"
        private const val ARG_EDIT_VIEW_STYLE = "arg_edit_view_style"

        /**
         * Packs the launch arguments into extras; iSearchStock and iTransfer travel as Parcelable
         * extras, because onCreate reads them back with getParcelableExtra and throws if either is
         * missing. position defaults to -1, the same fallback onCreate uses.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            position: Int = -1,
            editViewStyle: EditCustomGroupViewStyle = EditCustomGroupViewStyle(),
            iTransfer: ITransferStock = TransferEntryDialogFragment.Factory(),
            iSearchStock: ISearchStock
        ): Intent {
            return Intent(context, EditCustomGroupActivity::class.java).apply {
                putExtra(ARG_POSITION, position)
                putExtra(ARG_GO_TO_SEARCH_STOCK, iSearchStock)
                putExtra(ARG_EDIT_VIEW_STYLE, editViewStyle)
                putExtra(ARG_I_TRANSFER, iTransfer)
            }
        }

    }

    private lateinit var iSearchStock: ISearchStock
    private lateinit var iTransferStock: ITransferStock
    private lateinit var editCustomGroupViewStyle: EditCustomGroupViewStyle

    /**
     * Obtained through Koin; the activity reads and changes group data only through this view
     * model, which also decides the back result.
     */
    private val editViewModel: CustomGroupOperationViewModel by viewModel()

    private var position = -1

    /**
     * Stays true until the first showFragmentByType call, so the page opened from onCreate logs no
     * click event; every new instance starts it at true again, including one recreated after a
     * configuration change.
     */
    private var isPageFirstSet = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_custom_group)
        this.setSupportActionBar(findViewById(R.id.edit_customGroup_toolbar))
        CustomGroupLogger.onEvent(EditCustomGroup.pageIn())
        // Throws IllegalArgumentException when either callback extra is absent; a missing style
        // extra falls back to a default EditCustomGroupViewStyle.
        intent?.let { intentGet ->
            position = intentGet.getIntExtra(ARG_POSITION, -1)
            iSearchStock = intentGet.getParcelableExtra(ARG_GO_TO_SEARCH_STOCK)
                ?: throw IllegalArgumentException("No ISearch Stock Implement Object")
            iTransferStock = intentGet.getParcelableExtra(ARG_I_TRANSFER)
                ?: throw IllegalArgumentException("No ITransferStock Implement Object")
            editCustomGroupViewStyle =
                intentGet.getParcelableExtra(ARG_EDIT_VIEW_STYLE) ?: EditCustomGroupViewStyle()
        }
        supportActionBar?.run {
            // Tints the back icon with the style's color resource and installs it as the
            // home-as-up indicator.
            ContextCompat.getDrawable(this@EditCustomGroupActivity, R.drawable.ic_back)?.apply {
                setTint(
                    ContextCompat.getColor(
                        this@EditCustomGroupActivity,
                        editCustomGroupViewStyle.backButtonImageColor
                    )
                )
                setHomeAsUpIndicator(this)
            }
            setDisplayHomeAsUpEnabled(true)
        }
        // Clears the activity title so the toolbar shows no title text.
        title = ""
        initStyle()
        // Both fetches start on every onCreate, including after recreation.
        editViewModel.fetchKeyNameMap()
        editViewModel.fetchCustomGroupFromServer()
        findViewById<TabLayout>(R.id.edit_customGroup_tabLayout).apply {
            // Each tab's tag holds the type for its index so the listener can cast it back; if
            // getType returns null the tag stays null and selecting that tab shows nothing.
            for (index in 0 until this.tabCount) {
                findViewById<TabLayout>(R.id.edit_customGroup_tabLayout).getTabAt(index)?.run {
                    this.tag = EditCustomGroupFragmentType.getType(index)
                }
            }
            addOnTabSelectedListener(EditCustomGroupTabSelectedListener())
        }
        // Shows tab 0's page and hides tab 1's page if one was restored with the activity.
        EditCustomGroupFragmentType.getType(0)?.let { type ->
            showFragmentByType(type, EditCustomGroupFragmentType.getType(1))
        }
    }

    private fun initStyle() {
        findViewById<TabLayout>(R.id.edit_customGroup_tabLayout).apply {
            setTabTextColors(
                ContextCompat.getColor(
                    this@EditCustomGroupActivity,
                    editCustomGroupViewStyle.editToolbarTabLayoutStyle.unselectedTabTextColor
                ),
                ContextCompat.getColor(
                    this@EditCustomGroupActivity,
                    editCustomGroupViewStyle.editToolbarTabLayoutStyle.selectedTabTexColor
                )
            )
            this.setTabRippleColorResource(
                editCustomGroupViewStyle.editToolbarTabLayoutStyle.tabRippleColor
            )
            this.setSelectedTabIndicatorColor(
                ContextCompat.getColor(
                    this@EditCustomGroupActivity,
                    editCustomGroupViewStyle.editToolbarTabLayoutStyle.tabIndicatorColor
                )
            )
        }
    }


    private fun showFragmentByType(
        nowType: EditCustomGroupFragmentType,
        beforeType: EditCustomGroupFragmentType?
    ) {
        val fragmentTrans = supportFragmentManager.beginTransaction()
        when (nowType) {
            is EditCustomGroupGroup -> {
                //原初始化鎖定true，預設頁面第一次是顯示編輯股票清單頁不記錄編輯群組
                if (isPageFirstSet){
                    isPageFirstSet = false
                }
                else {
                    CustomGroupLogger.onEvent(EditCustomGroup.clickEditGroup())
                }
                // A fragment is found here when it was added earlier or restored by the
                // FragmentManager after recreation; then only visibility changes.
                val fragment = supportFragmentManager.findFragmentByTag(nowType.tag)
                if (fragment != null) {
                    addAndHideFragmentByType(fragmentTrans, fragment, beforeType)
                } else {
                    // On first visit the group page receives only the view style, while the
                    // stock-list branch below also passes position and both callbacks.
                    fragmentTrans.add(
                        R.id.edit_customGroup_fragment_container_frameLayout,
                        nowType.getFragment(
                            EditGroupArgument(
                                editViewStyle = editCustomGroupViewStyle
                            )
                        ),
                        nowType.tag
                    )
                    fragmentTrans.commit()
                }
            }
            is EditCustomGroupStockList -> {
                if (isPageFirstSet){
                    isPageFirstSet = false
                }
                else {
                    CustomGroupLogger.onEvent(EditCustomGroup.clickEditStockList())
                }
                val fragment = supportFragmentManager.findFragmentByTag(nowType.tag)
                if (fragment != null) {
                    addAndHideFragmentByType(fragmentTrans, fragment, beforeType)
                } else {
                    // Passes on the position read from the intent, which is -1 when the caller
                    // gave none.
                    fragmentTrans.add(
                        R.id.edit_customGroup_fragment_container_frameLayout,
                        nowType.getFragment(
                            EditStockListArgument(
                                position = position,
                                iSearchStock = iSearchStock,
                                iTransferStock = iTransferStock,
                                editViewStyle = editCustomGroupViewStyle
                            )
                        ),
                        nowType.tag
                    )
                    fragmentTrans.commit()
                }
            }
        }
    }

    private fun addAndHideFragmentByType(
        fragmentTrans: FragmentTransaction,
        oldFragment: Fragment,
        beforeType: EditCustomGroupFragmentType?
    ) {
        // A null beforeType gives a null tag, and findFragmentByTag answers a null tag with null,
        // so nothing is hidden.
        supportFragmentManager.findFragmentByTag(beforeType?.tag)?.let { notThisFragment ->
            fragmentTrans.hide(notThisFragment)
        }
        // Hide and show share one transaction, so both changes are committed together.
        fragmentTrans.show(oldFragment)
        fragmentTrans.commit()
    }

    override fun onBackPressed() {
        // setResult must come before super, which finishes the activity and delivers whatever
        // result is set at that point.
        if (editViewModel.hasDataChange()) {
            setResult(Activity.RESULT_OK)
        }
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Sends the toolbar up arrow through the same path so it also reports data
                // changes.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /***
     * 轉移股票到另一個群組
     * @param commKey 股票key
     * @param targetDocNo 要轉移目標群組
     * @param fromDocNo 原先股票所待的群組
     */
    override fun transferEntryToAnotherGroup(
        commKey: String,
        targetDocNo: Int,
        fromDocNo: Int
    ) {
        // Maps fromDocNo to fromNo, targetDocNo to toNo and commKey to toKey.
        editViewModel.transferStockToAnotherGroup(
            fromNo = fromDocNo,
            toNo = targetDocNo,
            toKey = commKey
        )
    }

    override fun getCustomGroupData(): List<CustomGroupData> {
        // Returns an empty list while the view model holds no group data, for example before the
        // fetch returns.
        return editViewModel.groupData.value ?: listOf()
    }

    private inner class EditCustomGroupTabSelectedListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.let { tabGet ->
                closeKeyBoard(this@EditCustomGroupActivity)
                // as? yields null for a tag that is not a fragment type, so such a tab is ignored.
                val type = tabGet.tag as? EditCustomGroupFragmentType
                type?.let { typeGet ->
                    showFragmentByType(
                        typeGet,
                        EditCustomGroupFragmentType.getType((tabGet.position + 1) % 2)
                    )
                }
            }
        }

        /**
         * Only selection matters; unselecting or reselecting a tab does nothing.
         */
        override fun onTabUnselected(tab: TabLayout.Tab?) {}
        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }


}
