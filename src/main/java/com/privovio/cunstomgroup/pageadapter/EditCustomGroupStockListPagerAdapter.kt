/*
 * Gives a ViewPager one edit page fragment per custom group, with each tab titled by the group's
 * docName. Each fragment's arguments are stamped with its group's docNo and position when
 * instantiated. On notifyDataSetChanged, getItemPosition checks those stamps against the current
 * dataList, so only pages whose group moved or vanished are rebuilt. onListChange replaces the
 * list only when the size, any docNo or any docName differs.
 */
package com.privovio.cunstomgroup.pageadapter

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.page.edit.EditCustomGroupSingleListPageFragment
import com.privovio.cunstomgroup.page.edit.ITransferStock
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupViewStyle

class EditCustomGroupStockListPagerAdapter(
    fm: FragmentManager,
    private val dataList: MutableList<CustomGroupData>,
    private val editViewStyle: EditCustomGroupViewStyle,
    private val iTransferStock: ITransferStock
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The fragment gets only the position, not the group data.
     */
    override fun getItem(position: Int): Fragment {
        return EditCustomGroupSingleListPageFragment.newInstance(
            position = position,
            editViewStyle = editViewStyle,
            iTransferStock = iTransferStock
        )
    }

    /**
     * super may return an already existing fragment, so the stamps are rewritten on every call to
     * keep them matching the current dataList.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = super.instantiateItem(container, position)
        val fragment = (item as? Fragment)
        fragment?.arguments?.putInt(
            INVALIDATE_ARGUMENT_DOC_NO,
            dataList[position].docNo
        )
        fragment?.arguments?.putInt(
            INVALIDATE_ARGUMENT_POSITION,
            position
        )
        return item
    }

    override fun getItemPosition(any: Any): Int {
        // A fragment without arguments yields null here, which never matches a docNo, so it ends
        // as POSITION_NONE.
        val existObjectDocNo = (any as? Fragment)?.arguments?.getInt(
            INVALIDATE_ARGUMENT_DOC_NO,
            -1
        )
        val existObjectPosition = (any as? Fragment)?.arguments?.getInt(
            INVALIDATE_ARGUMENT_POSITION,
            -1
        )
        // Example: docNos [5, 7] become [7, 5]; the fragment stamped docNo 5, position 0 now finds
        // index 1, which differs, so it is recreated.
        val newObjectPosition = this.dataList.indexOfFirst {
            it.docNo == existObjectDocNo
        }
        if (newObjectPosition != -1 && existObjectPosition != null && newObjectPosition == existObjectPosition) {
            return POSITION_UNCHANGED
        }
        return POSITION_NONE
    }

    override fun getCount(): Int {
        return dataList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return dataList[position].docName
    }

    /**
     * Only docNo and docName are compared, so changes in other fields do not refresh the pages; an
     * identical list triggers no notify at all.
     */
    fun onListChange(groupDataList: List<CustomGroupData>) {
        if (dataList.size != groupDataList.size) {
            clearAndAddAll(groupDataList)
        } else {
            val dataSame = groupDataList.mapIndexed { index, customGroupData ->
                dataList[index].docNo == customGroupData.docNo && dataList[index].docName == customGroupData.docName
            }.all {
                it
            }
            if (!dataSame) {
                clearAndAddAll(groupDataList)
            }
        }
    }

    private fun clearAndAddAll(groupDataList: List<CustomGroupData>) {
        dataList.clear()
        dataList.addAll(groupDataList)
        // notifyDataSetChanged makes the pager call getItemPosition for each live fragment.
        notifyDataSetChanged()
    }

    companion object {
        // Fragment arguments 的 key
        private const val INVALIDATE_ARGUMENT_DOC_NO = "pager_arg_doc_no"
        private const val INVALIDATE_ARGUMENT_POSITION = "pager_arg_position"
    }
}
