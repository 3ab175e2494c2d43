/*
 * Shows the user's custom groups in a vertical list where they can be dragged to reorder, renamed,
 * deleted after confirmation, or added. The list content comes from the shared view model's
 * groupData, mapped to entries and pushed into the adapter. User actions flow back from the
 * adapter through OnGroupEditListener into the same view model. Failures from two error streams
 * end in dealError, which shows a toast for most APIs. The style must be read in onCreate before
 * onViewCreated builds the adapter, touch helper and divider from it.
 */
package com.privovio.cunstomgroup.page.edit

import android.app.AlertDialog
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.privovio.cunstomgroup.R
import com.privovio.cunstomgroup.ext.closeKeyBoard
import com.privovio.cunstomgroup.ext.showKeyBoard
import com.privovio.cunstomgroup.logevent.edit.EditCustomGroup
import com.privovio.cunstomgroup.model.analytics.CustomGroupLogger
import com.privovio.cunstomgroup.model.group.CustomGroupApi.API
import com.privovio.cunstomgroup.model.group.exception.CustomGroupApiErrorException
import com.privovio.cunstomgroup.model.setting.GroupType
import com.privovio.cunstomgroup.recyclerview.edit.group.EditGroupAdapter
import com.privovio.cunstomgroup.recyclerview.edit.group.EditGroupEntry
import com.privovio.cunstomgroup.recyclerview.edit.group.EditGroupItemTouchHelperCallback
import com.privovio.cunstomgroup.stylesetting.ButtonStyleSetting
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupViewStyle
import com.privovio.cunstomgroup.viewmodel.CustomGroupOperationViewModel

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf

import kotlin.jvm.JvmStatic

/**
 * 編輯自選群組
 * - 調整順序
 * - 刪除 / 新增
 */
internal class EditCustomGroupGroupFragment : Fragment() {
    companion object {
        const val TAG = "fragment_editCustomGroupGroupFragment"

        @JvmStatic
        fun newInstance(editCustomGroupViewStyle: EditCustomGroupViewStyle) =
            EditCustomGroupGroupFragment().apply {
                // The key must match the one read back in onCreate, or the fragment falls back to
                // the default style.
                arguments = bundleOf("arg_view_style" to editCustomGroupViewStyle)
            }
    }

    // 傳給共用 ViewModel 的群組類型
    private var sourceType: GroupType = GroupType.Tw

    /**
     * Starts with an empty list and is only filled once the groupData observer fires.
     */
    private lateinit var editGroupAdapter: EditGroupAdapter
    private lateinit var touchHelperCallback: EditGroupItemTouchHelperCallback
    /**
     * Used by startDrag to begin a drag from a row handle, and detached again in onDestroy.
     */
    private lateinit var touchHelper: ItemTouchHelper
    private lateinit var editViewStyle: EditCustomGroupViewStyle

    //派送整個流程
    val editViewModel by sharedViewModel<CustomGroupOperationViewModel> { parametersOf(sourceType) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let { bundle ->
            editViewStyle = bundle.getParcelable("arg_view_style") ?: EditCustomGroupViewStyle()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_edit_custom_group_group, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()

        requireView().findViewById<RecyclerView>(R.id.edit_group_recyclerView).layoutManager =
            LinearLayoutManager(context)

        // The adapter reports deletes, renames, sorts, drags and edit focus through
        // OnGroupEditListener, so the listener is the only way the list reaches the view model.
        editGroupAdapter = EditGroupAdapter(
            arrayListOf(),
            OnGroupEditListener(),
            editViewStyle.editGroupCellStyle
        )

        // Up and down dragging only; swipeDirs of 0 disables swipe, so rows cannot be swiped away.
        touchHelperCallback = EditGroupItemTouchHelperCallback(
            dragDirs = ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            swipeDirs = 0,
            editGroupAdapter,
            editViewStyle.editGroupCellStyle
        )

        // Attaching is required before touchHelper.startDrag can move any row.
        touchHelper = ItemTouchHelper(touchHelperCallback).apply {
            attachToRecyclerView(requireView().findViewById(R.id.edit_group_recyclerView))
        }

        val decoration = DividerItemDecoration(
            context,
            DividerItemDecoration.VERTICAL
        )
        // The divider is tinted with divideLineColor only if the resource is a GradientDrawable;
        // otherwise DividerItemDecoration keeps its default divider.
        ContextCompat.getDrawable(
            requireContext(),
            R.drawable.shape_edit_group_itemdecoration
        )?.let { drawable ->
            (drawable as? GradientDrawable)?.let {
                it.setColor(ContextCompat.getColor(requireContext(), editViewStyle.editGroupCellStyle.divideLineColor))
                decoration.setDrawable(it)
            }
        }

        requireView().findViewById<RecyclerView>(R.id.edit_group_recyclerView)
            .addItemDecoration(decoration)

        requireView().findViewById<RecyclerView>(R.id.edit_group_recyclerView).adapter =
            editGroupAdapter

        //添加群組事件
        requireView().findViewById<Button>(R.id.add_group_button).setOnClickListener {
            CustomGroupLogger.onEvent(EditCustomGroup.clickAddGroup())
            editGroupAdapter.onGroupAdd()
            requireView().findViewById<RecyclerView>(R.id.edit_group_recyclerView).run {
                // Scrolls to the last position, itemCount minus one; with 5 rows after adding,
                // that is position 4.
                scrollToPosition(editGroupAdapter.itemCount - 1)
            }
        }

        // Runs after the views are wired, since it styles the root view and the add button.
        initStyle()

        with(editViewModel) {
            // Tied to viewLifecycleOwner, so observation stops with the view; on a recreated view
            // LiveData delivers its current list again. Each emission replaces the adapter's whole
            // list with docNo and docName pairs.
            groupData.observe(
                viewLifecycleOwner,
                Observer { groupDataList ->
                    this@EditCustomGroupGroupFragment.editGroupAdapter.onListChange(
                        list = groupDataList.map {
                            EditGroupEntry(docNo = it.docNo, docName = it.docName)
                        }
                    )
                }
            )

            // Both error streams share one handler, so their display rules are kept in dealError.
            getCustomGroupOtherError.observe(
                viewLifecycleOwner,
                Observer { error ->
                    dealError(error)
                }
            )

            //GetCustomGroupError
            getCustomGroupError.observe(
                viewLifecycleOwner,
                Observer { error ->
                    dealError(error)
                }
            )
        }
    }

    override fun onDestroy() {
        // Detaching removes the helper's touch listener and decoration from the RecyclerView.
        touchHelper.attachToRecyclerView(null)
        super.onDestroy()
    }

    /**
     * init view 設定 style
     */
    private fun initStyle() {
        view?.setBackgroundColor(ContextCompat.getColor(requireContext(), editViewStyle.backgroundColor))

        // AddGroup Button
        requireView().findViewById<Button>(R.id.add_group_button).also {
            // The three drawables cover the active, normal and disabled states; which one applies
            // is decided by addGroupButtonStyle.
            ButtonStyleSetting.setBackground(
                target = it,
                style = editViewStyle.addGroupButtonStyle,
                activeBackgroundResourceId = R.drawable.shape_add_action_from_edit_customgroup_active_background,
                normalBackgroundResourceId = R.drawable.shape_add_action_from_edit_customgroup_normal_background,
                unAbleBackgroundResourceId = R.drawable.shape_add_action_from_edit_customgroup_unable_background
            )
            ButtonStyleSetting.setText(
                target = it,
                style = editViewStyle.addGroupButtonStyle
            )
        }
    }

    /**
     * Inner so it can reach the fragment's view model, touch helper and views while the adapter
     * calls it.
     */
    private inner class OnGroupEditListener : IUpdateGroup {
        override fun deleteGroup(docNo: Int, docName: String) {
            // The group is deleted only from the positive button; the negative button just
            // dismisses the dialog. The title includes docName so the user sees which group is
            // being removed.
            AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.custom_group_kit_edit_page_delete_group_dialog_title, docName))
                .setPositiveButton(
                    R.string.custom_group_kit_edit_page_delete_group_dialog_positive
                ) { _, _ ->
                    editViewModel.deleteCustomGroup(docNo)
                }
                .setNegativeButton(
                    R.string.custom_group_kit_edit_page_delete_group_dialog_negative
                ) { _, _ -> }
                .show()
        }

        override fun sortGroup(docNoList: List<Int>) {
            // The adapter supplies the full docNo order after a drag, and it is forwarded
            // unchanged.
            editViewModel.sortCustomGroup(docNoList)
        }

        override fun renameGroup(docNo: Int, docName: String) {
            editViewModel.renameCustomGroup(docNo, docName)
        }

        override fun startDrag(viewHolder: RecyclerView.ViewHolder) {
            touchHelper.startDrag(viewHolder)
        }
        /**
         * Hiding the add-button container with GONE frees its space for the keyboard while a name
         * is typed. endEdit must follow, or the button stays hidden.
         */
        override fun startEdit(editText: View) {
            requireView().findViewById<ConstraintLayout>(R.id.add_group_button_container_constraintLayout)
                .run {
                    visibility = View.GONE
                }
            requireActivity().run {
                showKeyBoard(editText)
            }
        }

        /**
         * Reverses startEdit: shows the add-button container again and closes the keyboard.
         */
        override fun endEdit() {
            requireView().findViewById<ConstraintLayout>(R.id.add_group_button_container_constraintLayout)
                .run {
                    visibility = View.VISIBLE
                }
            requireActivity().run {
                closeKeyBoard()
            }
        }

        override fun addGroup(docName: String) {
            editViewModel.addCustomGroup(docName)
        }
    }

    /**
     * A null error is ignored. The message is the API's action name followed by the shared fail
     * text. It is built before the branch, so both strings are looked up even when nothing is
     * shown.
     */
    private fun dealError(error: CustomGroupApiErrorException?) {

        error?.run {
            val hintError =
                getString(api.getActionName()) + getString(R.string.custom_group_kit_fail)
            when (api) {
                // These five APIs are silent here, so a failure in stock operations or cache
                // refresh shows no toast on this page.
                API.FetchCustomGroupRefreshCache, API.AddStockInGroup, API.DeleteStockInGroup, API.SortStockInGroup, API.TransferStockToAnotherGroup -> {}
                // Server fetch failures and any API not listed above show the same short toast.
                API.FetchCustomGroupFromServer ->
                    Toast.makeText(requireContext(), hintError, Toast.LENGTH_SHORT).show()
                else -> Toast.makeText(
                    requireContext(),
                    hintError,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
