/*
 * Shows one custom group's stocks for editing and lets the user reorder, delete or transfer them.
 * The group index, view style and transfer-dialog factory come from the fragment arguments or
 * saved state, and onSaveInstanceState writes them back. The list comes from the shared
 * CustomGroupOperationViewModel: groupData seeds the adapter, then editEntryData and keyNameMap
 * observers push updates into it. User actions come back through OnEditStockListListener, which
 * forwards sorting and deletion to the view model and drag starts to the ItemTouchHelper.
 */
package com.privovio.cunstomgroup.page.edit

import android.app.AlertDialog
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.cunstomgroup.R
import com.privovio.cunstomgroup.logevent.edit.EditCustomGroup
import com.privovio.cunstomgroup.model.analytics.CustomGroupLogger
import com.privovio.cunstomgroup.page.transterdialog.TransferEntryDialogFragment
import com.privovio.cunstomgroup.recyclerview.edit.stocklist.EditStockEntry
import com.privovio.cunstomgroup.recyclerview.edit.stocklist.EditStockListAdapter
import com.privovio.cunstomgroup.recyclerview.edit.stocklist.EditStockListItemTouchHelperCallback
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupViewStyle
import com.privovio.cunstomgroup.viewmodel.CustomGroupOperationViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

internal class EditCustomGroupSingleListPageFragment : Fragment() {

    companion object {

        /**
         * 新建 [EditCustomGroupSingleListPageFragment]
         *
         * @param position 對應到的群組position
         * @param editViewStyle 編輯自選股控制項樣式設定
         * @param iTransferStock 轉移股票功能建構式
         */
        @JvmStatic
        fun newInstance(
            position: Int,
            editViewStyle: EditCustomGroupViewStyle,
            iTransferStock: ITransferStock,
        ): EditCustomGroupSingleListPageFragment {
            // Values go into the arguments Bundle so Android can rebuild the fragment with them;
            // both the style and iTransferStock must therefore be Parcelable.
            return EditCustomGroupSingleListPageFragment().apply {
                arguments = Bundle().apply {
                    saveBundle(
                        bundle = this,
                        positionInGroup = position,
                        editViewStyle = editViewStyle,
                        iTransferStock = iTransferStock
                    )
                }
            }
        }

        // 紀錄參數到Bundle中
        private fun saveBundle(
            bundle: Bundle,
            positionInGroup: Int,
            editViewStyle: EditCustomGroupViewStyle,
            iTransferStock: ITransferStock
        ) {
            bundle.apply {
                // These keys must match the ones read in initFromBundle; the same helper also
                // writes the saved instance state.
                putInt("arg_position", positionInGroup)
                putParcelable("arg_edit_view_style", editViewStyle)
                putParcelable("arg_i_transfer_stock", iTransferStock)
            }
        }
    }

    private lateinit var stockListAdapter: EditStockListAdapter
    private lateinit var touchHelper: ItemTouchHelper
    private var position: Int = 0
    private lateinit var editViewStyle: EditCustomGroupViewStyle
    private lateinit var iTransferStock: ITransferStock

    // 編輯ViewModel
    internal val editViewModel by sharedViewModel<CustomGroupOperationViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read second, so their values win when both bundles exist. Both normally
        // hold the same values, because onSaveInstanceState writes back the fields read from the
        // arguments.
        initFromBundle(savedInstanceState) // 繼承上一次
        // If neither bundle exists, position stays 0 and the lateinit style and transfer fields
        // stay unset, so initStyle would throw; newInstance is the expected constructor.
        initFromBundle(arguments) // 第一次建立
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_edit_custom_group_single_list_page,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView is usable here because the view has just been inflated.
        initStyle()
        requireView().findViewById<RecyclerView>(R.id.edit_stockList_recyclerView).layoutManager =
            LinearLayoutManager(requireContext())
        // If groupData has no value, docNo below falls back to 0 and the adapter starts with an
        // empty list.
        val item = editViewModel.groupData.value?.get(position) // 取得自選股群組全部資料
        // Every stock in the group is wrapped as an EditStockEntry, with "-" passed as the second
        // argument.
        val stockList =
            editViewModel.groupData.value?.get(position)?.stockList?.map { item -> // 將自選股清單資料轉為EditStockEntry
                EditStockEntry(item,
                    "-")
            }?.toMutableList() ?: mutableListOf()

        val docNo = item?.docNo ?: 0

        // 建立EditStockListAdapter
        stockListAdapter = EditStockListAdapter(docNo,
            stockList,
            OnEditStockListListener(),
            editViewStyle.editStockCellStyle)
        requireView()
            .findViewById<RecyclerView>(R.id.edit_stockList_recyclerView)
            .addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
                // The divider shape is recolored to divideLineColor only when it is a
                // GradientDrawable; a null drawable leaves the default divider in place.
                ContextCompat.getDrawable(requireContext(), R.drawable.shape_edit_stocklist_itemdecoration)?.apply {
                    (this as? GradientDrawable)?.setColor(
                        ContextCompat.getColor(requireContext(),
                            editViewStyle.editStockCellStyle.divideLineColor))
                }?.run(this::setDrawable)
            }) // 新增分隔線ItemDecoration
        requireView().findViewById<RecyclerView>(R.id.edit_stockList_recyclerView).adapter = stockListAdapter
        // 建立EditStockListItemTouchHelperCallback
        touchHelper = ItemTouchHelper(EditStockListItemTouchHelperCallback(
            dragDirs = ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            swipeDirs = 0,
            editStockListAdapter = stockListAdapter,
            editStockCellStyle = editViewStyle.editStockCellStyle))
        // 設置RecyclerView要物件操作
        touchHelper.attachToRecyclerView(requireView().findViewById(R.id.edit_stockList_recyclerView))
        /**
         * 資料包含全部群組的清單, 因此篩選出自己position要用的資料使用
         */
        editViewModel.editEntryData.observe(viewLifecycleOwner) { entryList ->
            if (entryList.isEmpty()) return@observe
            // editEntryData holds every group's lists. An empty update is ignored, and so is an
            // update with no entry at this index. In both cases the placeholder and the list keep
            // their previous state.
            entryList.getOrNull(position)?.also { stockList ->
                when(stockList.isEmpty()) {
                    // With an empty list the "no stock" hint is shown; otherwise it is hidden.
                    true -> {
                        requireView().findViewById<TextView>(R.id.no_stock_edit_information_textView).visibility = View.VISIBLE
                    }
                    false -> {
                        requireView().findViewById<TextView>(R.id.no_stock_edit_information_textView).visibility = View.GONE
                    }
                }
                // The adapter receives this page's list on every non-empty update, including after
                // reorders or deletions made through the view model.
                stockListAdapter.onListChange(stockList)
            }
        }

        editViewModel.keyNameMap.observe(viewLifecycleOwner) {
            // The key-to-name map is passed to the adapter separately, because the entries are
            // built with "-" as their second argument.
            stockListAdapter.onKeyNameMapGet(it)
        }
    }

    /**
     * 紀錄EditCustomGroupSingleListPageFragment需要資料, 旋轉不會遺失
     * @param outState MutableBundle
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the current fields so the next onCreate can restore them when arguments are
        // missing.
        super.onSaveInstanceState(outState)
        saveBundle(
            bundle = outState,
            positionInGroup = position,
            editViewStyle = editViewStyle,
            iTransferStock = iTransferStock
        )
    }

    override fun onDestroyView() {
        /**
         * 将 touchHelper 从 recyclerView 脱离
         */
        touchHelper.attachToRecyclerView(null)
        super.onDestroyView()
    }

    /**
     * 初始化來自Bundle相關EditCustomGroupSingleListPageFragment需要參數
     */
    private fun initFromBundle(bundle: Bundle?) {
        if (bundle != null) {
            // getInt returns 0 when the key is absent, so a missing position selects the first
            // group.
            position = bundle.getInt("arg_position")
            // When the stored style or factory cannot be read back, default instances are used.
            editViewStyle = bundle.getParcelable("arg_edit_view_style") ?: EditCustomGroupViewStyle()
            iTransferStock = bundle.getParcelable("arg_i_transfer_stock") ?: TransferEntryDialogFragment.Factory()
        }
    }

    private fun initStyle() {
        // The background is applied to the root view, and the hint text takes
        // addStockSuggestTextColor.
        view?.setBackgroundColor(ContextCompat.getColor(requireContext(), editViewStyle.backgroundColor))
        requireView().findViewById<TextView>(R.id.no_stock_edit_information_textView).setTextColor(ContextCompat.getColor(requireContext(), editViewStyle.addStockSuggestTextColor))
    }

    /**
     * 监听使用者动作(移动排序|移动群组|删除股票)
     */
    inner class OnEditStockListListener : IUpdateStockList {
        override fun sortStockInGroup(docNo: Int, stockList: List<String>) {
            // The adapter reports the group's docNo with the full new key order, and the view
            // model stores that order.
            editViewModel.sortStockInGroup(docNo, stockList)
        }

        /**
         * 顯示刪除股票Dialog
         */
        override fun showDeleteDialog(docNo: Int, commKey: String, commName: String) {
            // The title is formatted with the stock name and key. Deletion happens only on the
            // positive button; the negative button just dismisses.
            AlertDialog.Builder(requireContext()).apply {
                setTitle(getString(R.string.custom_group_kit_edit_page_delete_stock_dialog_title,
                    commName,
                    commKey))
                setPositiveButton(R.string.custom_group_kit_edit_page_delete_stock_dialog_positive) { _, _ ->
                    editViewModel.deleteStockInGroup(docNo, commKey)
                }
                setNegativeButton(R.string.custom_group_kit_edit_page_delete_stock_dialog_negative) { dialog, _ ->
                    dialog.dismiss()
                }
            }.show()
        }

        /**
         * 顯示轉移dialog
         * @param commKey 股票代碼, 英文代碼
         */
        override fun showTransferDialog(commKey: String, commName: String) {
            // The click is logged before the dialog is built.
            CustomGroupLogger.onEvent(EditCustomGroup.clickMoveStock())
            // This page's position is passed with the stock, and the dialog is shown under the
            // factory's own fragmentTag.
            iTransferStock.getTransferDialogFragment(commKey, commName, position)
                .show(parentFragmentManager, iTransferStock.fragmentTag)
        }

        override fun startDrag(viewHolder: RecyclerView.ViewHolder) {
            // This uses the touchHelper created in onViewCreated, so it only works while the view
            // exists.
            touchHelper.startDrag(viewHolder)
        }
    }
}
