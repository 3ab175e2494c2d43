/*
 * Shows the groups being edited as tabs over a ViewPager and keeps them in step with a
 * CustomGroupOperationViewModel shared with the host activity. onCreate reads the arguments packed
 * by newInstance. onViewCreated builds an empty pager adapter, applies the style, wires the two
 * buttons and observes four LiveData streams. Tab names go to dealTabChange, group lists feed the
 * adapter and restore the starting page once after layout, and errors either show an error panel
 * or a toast. The add button opens a search screen with request code 1001, and a successful result
 * refreshes the UI from cache.
 */
package com.privovio.cunstomgroup.page.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Toast

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

import com.privovio.cunstomgroup.R
import com.privovio.cunstomgroup.logevent.edit.EditCustomGroup
import com.privovio.cunstomgroup.model.analytics.CustomGroupLogger
import com.privovio.cunstomgroup.model.group.CustomGroupApi
import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.model.group.CustomGroupProvider
import com.privovio.cunstomgroup.model.group.exception.CustomGroupApiErrorException
import com.privovio.cunstomgroup.page.transterdialog.TransferEntryDialogFragment
import com.privovio.cunstomgroup.pageadapter.EditCustomGroupStockListPagerAdapter
import com.privovio.cunstomgroup.stylesetting.ButtonStyleSetting
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupViewStyle
import com.privovio.cunstomgroup.viewmodel.CustomGroupOperationViewModel

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

// Views of fragment_edit_custom_group_stock_list (formerly Kotlin synthetic accessors).
private val EditCustomGroupStockListFragment.add_stock_button: Button get() = requireView().findViewById(R.id.add_stock_button)
/**
 * Each accessor runs findViewById on every read through requireView(), so these are usable only
 * while the fragment's view exists, from onViewCreated until the view is destroyed.
 */
private val EditCustomGroupStockListFragment.error_retry_button: Button get() = requireView().findViewById(R.id.error_retry_button)
private val EditCustomGroupStockListFragment.api_error_response_constrainLayout: ConstraintLayout get() = requireView().findViewById(R.id.api_error_response_constrainLayout)
private val EditCustomGroupStockListFragment.api_error_response_imageView: ImageView get() = requireView().findViewById(R.id.api_error_response_imageView)
private val EditCustomGroupStockListFragment.edit_error_response_message_textView: TextView get() = requireView().findViewById(R.id.edit_error_response_message_textView)
private val EditCustomGroupStockListFragment.edit_stockList_tabLayout: TabLayout get() = requireView().findViewById(R.id.edit_stockList_tabLayout)
private val EditCustomGroupStockListFragment.edit_stockList_viewPager: ViewPager get() = requireView().findViewById(R.id.edit_stockList_viewPager)

/**
 * The view model comes from Koin's sharedViewModel, so the host activity's scope must be able to
 * supply CustomGroupOperationViewModel.
 */
class EditCustomGroupStockListFragment : Fragment() {

    companion object {
        const val TAG = "fragment_editCustomGroupStockList"

        /**
         * The bundle keys here must match the ones onCreate reads; ISearchStock, ITransferStock
         * and the style are stored with putParcelable, so they must be Parcelable.
         */
        @JvmStatic
        fun newInstance(
            position: Int,
            iSearchStock: ISearchStock,
            iTransferStock: ITransferStock,
            editViewStyle: EditCustomGroupViewStyle
        ): EditCustomGroupStockListFragment {
            return EditCustomGroupStockListFragment().apply {
                arguments = Bundle().apply {
                    putInt("arg_position", position)
                    putParcelable("arg_go_to_single_data_page", iSearchStock)
                    putParcelable("arg_edit_view_style", editViewStyle)
                    putParcelable("arg_i_can_transfer", iTransferStock)
                }
            }
        }
    }

    private lateinit var editFragmentPagerAdapter: EditCustomGroupStockListPagerAdapter
    // Makes sure the starting page from the arguments is applied only once, although groupData can
    // emit many times.
    private var hasFirstSet = false
    // The page index to open first; dealCustomGroupList resets it to 0 when it falls outside the
    // list.
    private var position = -1
    private lateinit var iSearchStock: ISearchStock
    private lateinit var iTransferStock: ITransferStock
    private lateinit var editViewStyle: EditCustomGroupViewStyle
    private val editViewModel:CustomGroupOperationViewModel by sharedViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the lateinit fields stay unset and onViewCreated fails on first
        // access, so the fragment must be built through newInstance.
        arguments?.let {
            position = it.getInt("arg_position")
            // A missing ISearchStock is an error, while the style and transfer handler fall back
            // to defaults.
            iSearchStock =
                it.getParcelable("arg_go_to_single_data_page")
                    ?: throw IllegalArgumentException("No ISearchStock Implement")

            editViewStyle = it.getParcelable("arg_edit_view_style") ?: EditCustomGroupViewStyle()
            iTransferStock = it.getParcelable("arg_i_can_transfer")
                ?: TransferEntryDialogFragment.Factory()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_edit_custom_group_stock_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter starts with an empty list; dealCustomGroupList fills it through
        // onListChange.
        editFragmentPagerAdapter = EditCustomGroupStockListPagerAdapter(
            childFragmentManager,
            mutableListOf(),
            editViewStyle,
            iTransferStock
        )
        // Called after inflation because initStyle looks views up through requireView().
        initStyle()
        edit_stockList_viewPager.adapter = editFragmentPagerAdapter
        // With autoRefresh false, adapter changes do not rebuild the tabs, which leaves
        // dealTabChange in charge of the tab strip.
        edit_stockList_tabLayout.setupWithViewPager(edit_stockList_viewPager, false)

        add_stock_button.setOnClickListener {
            CustomGroupLogger.onEvent(EditCustomGroup.clickAddStock())
            // Passes the current page index so the search screen knows which group is open; 1001
            // must match the check in onActivityResult.
            startActivityForResult(iSearchStock.onClickGoToSearchStock(requireContext(),edit_stockList_viewPager.currentItem),1001)
        }

        error_retry_button.setOnClickListener {
            // The retry result comes back through the groupData and error observers below.
            editViewModel.fetchCustomGroupFromServer()
        }

        editViewModel.groupTab.observe(viewLifecycleOwner, Observer {
            dealTabChange(it)
        })

        editViewModel.groupData.observe(viewLifecycleOwner, Observer {
            dealCustomGroupList(it)
        })

        editViewModel.getCustomGroupOtherError.observe(viewLifecycleOwner, Observer {
            dealError(it)
        })

        editViewModel.getCustomGroupError.observe(viewLifecycleOwner, Observer {
            dealError(it)
        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and other request codes are ignored.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            editViewModel.refreshUIFromCache()
        }
    }

    private fun initStyle() {
        // Colours in the style are resource ids and are resolved through ContextCompat; view?.run
        // skips the root if the view is absent.
        view?.run {
            setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    editViewStyle.backgroundColor
                )
            )
        }
        api_error_response_constrainLayout.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                editViewStyle.backgroundColor
            )
        )
        ButtonStyleSetting.setBackground(
            add_stock_button,
            editViewStyle.addStockButtonStyle,
            R.drawable.shape_edit_stocklist_button_active_customgroup_library,
            R.drawable.shape_edit_stocklist_button_noraml_customgroup_library,
            R.drawable.shape_edit_stocklist_button_unable_customgroup_library
        )
        ButtonStyleSetting.setText(
            add_stock_button,
            editViewStyle.addStockButtonStyle
        )
        edit_stockList_tabLayout.setTabTextColors(
            ContextCompat.getColor(
                requireContext(),
                editViewStyle.editStockListTabLayoutStyle.unselectedTabTextColor
            ),
            ContextCompat.getColor(
                requireContext(),
                editViewStyle.editStockListTabLayoutStyle.selectedTabTexColor
            )
        )
        edit_stockList_tabLayout.setSelectedTabIndicatorColor(
            ContextCompat.getColor(
                requireContext(),
                editViewStyle.editStockListTabLayoutStyle.tabIndicatorColor
            )
        )
        // This setter takes the resource id directly, unlike the resolved colours above.
        edit_stockList_tabLayout.setTabRippleColorResource(editViewStyle.editStockListTabLayoutStyle.tabRippleColor)
        ButtonStyleSetting.setBackground(
            error_retry_button,
            editViewStyle.editStockListErrorButtonStyleSetting,
            R.drawable.shape_edit_error_retry_button_active_background,
            R.drawable.shape_edit_error_retry_button_normal_background,
            R.drawable.shape_edit_error_retry_button_unable_background
        )
        ButtonStyleSetting.setText(
            error_retry_button,
            editViewStyle.editStockListErrorButtonStyleSetting
        )
        edit_error_response_message_textView.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                editViewStyle.errorMessageTextColor
            )
        )
    }

    // Updates the existing tabs by index instead of clearing them, so the selected group stays
    // selected by its id. Example: tabs A(1), B(2) with B selected, and input [(C,3),(B,2)]: index
    // 0 becomes C with tag 3 and stays unselected, and index 1 keeps tag 2 and stays selected.
    private fun dealTabChange(tabNameWithIds: List<Pair<String, Int>>) {
        var selectedIdPage = 0
        // Null when no tab is selected or the tag is not an Int; then the tab at index 0 is
        // selected.
        val selectedTabId = edit_stockList_tabLayout.getTabAt(edit_stockList_tabLayout.selectedTabPosition)?.tag as? Int
        tabNameWithIds.forEachIndexed { index, (name, id) ->
            val tab = edit_stockList_tabLayout.getTabAt(index)

            val firstSet = when (selectedTabId) {
                null -> index == selectedIdPage
                else -> selectedTabId == id
            }
            when (tab) {
                null -> {
                    edit_stockList_tabLayout.newTab().apply {
                        text = name
                        tag = id
                    }.also {
                        edit_stockList_tabLayout.addTab(it, firstSet)
                    }
                }
                else -> {
                    tab.text = name
                    tab.tag = id

                    if (tab.isSelected.not() && firstSet) {
                        edit_stockList_tabLayout.selectTab(tab, true)
                    }
                }
            }
        }

        // Surplus tabs are removed from the end backwards so the remaining indices stay valid; 5
        // tabs and 3 names remove index 4, then index 3.
        if (edit_stockList_tabLayout.tabCount > tabNameWithIds.size) {
            (edit_stockList_tabLayout.tabCount - 1 downTo tabNameWithIds.size).forEach {
                edit_stockList_tabLayout.removeTabAt(it)
            }
        }
    }

    // A null list is ignored, so neither the pager nor the adapter changes.
    private fun dealCustomGroupList(it: List<CustomGroupData>?) {
        it?.run {
            edit_stockList_viewPager.apply {
                if (viewTreeObserver.isAlive) {
                    // The page is set after the next layout pass, once the adapter's new pages
                    // exist; each emission adds its own listener.
                    viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener{
                        override fun onGlobalLayout() {
                            // Keeps a reference to this listener so it can remove itself and run
                            // only once.
                            val listener = this
                            edit_stockList_viewPager.apply {
                                if (viewTreeObserver.isAlive.not())
                                    return

                                // Example: position 3 with two groups resets to page 0.
                                // hasFirstSet stays false, so the next list sets page 0 again.
                                if (position >= it.size) {
                                    position = 0
                                    edit_stockList_viewPager.setCurrentItem(0, false)
                                    viewTreeObserver.removeOnGlobalLayoutListener(listener)
                                    return
                                }

                                // Only the first in-range list moves the pager; later lists keep
                                // whatever page the user is on.
                                if (!hasFirstSet) {
                                    hasFirstSet = true
                                    edit_stockList_viewPager.setCurrentItem(position, false)
                                }

                                viewTreeObserver.removeOnGlobalLayoutListener(listener)
                            }
                        }
                    })
                }
            }
            // The adapter gets the list right away; the listener above fires later, after layout.
            editFragmentPagerAdapter.onListChange(it)
        }

    }

    // A null error hides the error panel.
    private fun dealError(error: CustomGroupApiErrorException?) {
        error?.let {
            when (it.api) {
                // The full-screen panel appears only when the first fetch from the server fails.
                // Network and invalid-token errors share the no-network text, and any other code
                // shows the panel without changing its icon or text.
                CustomGroupApi.API.FetchCustomGroupFromServer -> {
                    api_error_response_constrainLayout.visibility = View.VISIBLE
                    when (it.code) {
                        CustomGroupProvider.ErrorCode.NETWORK,
                        CustomGroupProvider.ErrorCode.AUTHTOKEN_IN_VALID -> {
                            api_error_response_imageView.setImageResource(editViewStyle.networkErrorIcon)
                            edit_error_response_message_textView.setText(R.string.custom_group_kit_edit_page_error_no_network)
                        }
                        CustomGroupProvider.ErrorCode.SERVER -> {
                            api_error_response_imageView.setImageResource(editViewStyle.serverErrorIcon)
                            edit_error_response_message_textView.setText(R.string.custom_group_kit_edit_page_error_server_code)
                        }
                    }
                }
                // Failures from these calls just hide the panel, with no message.
                CustomGroupApi.API.FetchCustomGroupRefreshCache,
                CustomGroupApi.API.AddCustomGroup,
                CustomGroupApi.API.DeleteCustomGroup,
                CustomGroupApi.API.RenameCustomGroup,
                CustomGroupApi.API.SortCustomGroup -> {
                    api_error_response_constrainLayout.visibility = View.GONE
                }
                else -> {
                    api_error_response_constrainLayout.visibility = View.GONE
                    val errorMsg = "${getString(it.api.getActionName())}${getString(R.string.custom_group_kit_fail)}"
                    Toast.makeText(requireContext(),errorMsg,Toast.LENGTH_SHORT).show()
                }
            }
        } ?: run {
            api_error_response_constrainLayout.visibility = View.GONE
        }
    }

}
