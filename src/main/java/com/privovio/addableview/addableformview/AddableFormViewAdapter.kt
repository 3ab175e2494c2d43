/*
 * Builds a two-part table: columns up to a frozen index form a left list, and the rest form a
 * right list, each backed by its own CommonAdapter over the same FormListLiveData. The Builder
 * collects column content and title holders in order, splits them at build time, and creates one
 * adapter per side. When given a lifecycle owner, it observes the live data so both adapters
 * receive each new list together. Callers then fetch each side's adapter and title holders through
 * connectCommonAdapter and connectTitle. Row clicks are resolved by position against the live
 * data's current list.
 */
package com.privovio.addableview.addableformview

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import com.privovio.addableview.FormListLiveData
import com.privovio.addableview.addablerecyclerview.AddableViewHolder
import com.privovio.addableview.commonadapterbase.CommonAdapter
import com.privovio.addableview.commonadapterbase.DataType

/**
 * Holds the finished adapters and title lists for both sides; the private constructor means
 * instances come only from Builder.build.
 */
class AddableFormViewAdapter<T : DataType> private constructor(
    val formListLiveData: FormListLiveData<T>,
    private val commonAdapterLeft: CommonAdapter,
    private val commonAdapterRight: CommonAdapter,
    private val titleHeight: Int,
    private val leftTitleViewContainerList: List<ColumnTitleHolder<T>>,
    private val rightTitleViewContainerList: List<ColumnTitleHolder<T>>
) {

    /**
     * Both DiffUtil callbacks compare the same item type T, because both sides show the same rows
     * with different columns.
     */
    class Builder<T: DataType>(
        private var liveData: FormListLiveData<T>,
        private val typeTag: String,
        private val leftDiffUtilCallback: DiffUtil.ItemCallback<T>,
        private val rightDiffUtilCallback: DiffUtil.ItemCallback<T>
    ) {

        /**
         * 無法在使用addColumn 之前就決定freezeIndex。
         * 所以就算使用者沒做freezeColumnAtIndex，我們也要在Build的時候預設一個番號
         */
        private var freezeIndex: Int? = null
        /**
         * Stays null unless registerViewLiveCycleOwner is called, in which case build starts
         * observing the live data.
         */
        private var viewLifecycleOwner: LifecycleOwner? = null
        /**
         * Every added column lands here first; build moves the frozen ones into the left list.
         */
        private val leftColumnSettingList = mutableListOf<ColumnContentHolder<T>>()
        private val rightColumnSettingList = mutableListOf<ColumnContentHolder<T>>()
        /**
         * Defaults to a no-op, so rows are clickable even without a listener.
         */
        private var holderClickListener: (View, T) -> Unit = { _, _ -> }

        /**
         * Passed unchanged to the connectTitle callback; the setter names it in dp.
         */
        private var titleHeight = 50
        private val rightTitleHolderList = mutableListOf<ColumnTitleHolder<T>>()
        private val leftTitleHolderList = mutableListOf<ColumnTitleHolder<T>>()


        fun setHolderClickListener(clickAction: (View, clickData: T) -> Unit): Builder<T> = apply {
            this.holderClickListener = clickAction
        }

        fun setTitleHeight(heightDp: Int): Builder<T> = apply {
            titleHeight = heightDp
        }

        fun addColumn(
            columnContentHolder: ColumnContentHolder<T>,
            columnTitleHolder: ColumnTitleHolder<T>
        ): Builder<T> = apply {
            // Copies the content width into the title so a header lines up with its column.
            columnTitleHolder.width = columnContentHolder.widthDp
            rightColumnSettingList.add(columnContentHolder)
            rightTitleHolderList.add(columnTitleHolder)
            // Fills the title holder's lateinit live data, so the holder can read form data only
            // after it is added here.
            columnTitleHolder.connectLiveData(liveData)
        }

        /**
         * setup freeze column index
         * @param index freeze index, start count from 0
         */
        fun freezeColumnAtIndex(index: Int): Builder<T> = apply {
            // Checks against columns added so far, so this must be called after addColumn for
            // every column up to the index.
            if (index >= rightColumnSettingList.size) {
                throw IllegalStateException("Freeze Column Index Out of Bound")
            }
            freezeIndex = index
        }

        /**
         * Recommend to setup in Fragment. auto unregister when view destroy
         */
        fun registerViewLiveCycleOwner(
            owner: LifecycleOwner
        ): Builder<T> = apply {
            viewLifecycleOwner = owner
        }

        private fun buildCommonAdapter(list: List<ColumnContentHolder<T>>, diffUtilCallback: DiffUtil.ItemCallback<T>): CommonAdapter {
            // Seeds the adapter with the live data's current value, or an empty list when it has
            // none yet.
            return CommonAdapter.Builder(liveData.value?: listOf(), diffUtilCallback)
                .addType(
                    viewHolderFactory = { parent ->
                        AddableViewHolder.Builder<T>(parent).apply {
                            // Each row view holds one cell per column setting, in the order the
                            // columns were added.
                            list.forEach { columnSetting ->
                                addColumn(
                                    layoutId = columnSetting.layoutId,
                                    widthDp = columnSetting.widthDp,
                                    heightDp = columnSetting.heightDp,
                                    bindDataAction = columnSetting::bindDataAction,
                                    bindPayloadAction = columnSetting::bindPayloadAction
                                )
                            }
                        }.addClickAction { view, position ->
                            liveData.value?.let { dataList ->
                                dataList.getOrNull(position)?.let { holderClickListener(view, it) }
                            }
                        }.build()
                    },
                    viewHolderDataType = typeTag
                )
                .build()
        }

        /**
         * Moves columns 0 through freezeIndex inclusive to the left side. A null index acts as 0,
         * so the first column always freezes. For example, with 5 columns and index 1, left gets
         * columns 0 and 1, and right keeps 2, 3 and 4. Building with no columns throws on the
         * first lookup.
         */
        private fun splitListFromFreezeIndex() {
            /**
             * seperate column. default are at left
             */
            for (index in 0..(freezeIndex?:0)) {
                leftColumnSettingList.add(rightColumnSettingList[index])
                leftTitleHolderList.add(rightTitleHolderList[index])
            }

            /**
             * seperate column. remove freeze list at right
             */
            for (index in 0..(freezeIndex?:0)) {
                // Removing index 0 repeatedly drops the same leading items that were just copied
                // left, because each removal shifts the rest down.
                rightColumnSettingList.removeAt(0)
                rightTitleHolderList.removeAt(0)
            }
        }

        fun build(): AddableFormViewAdapter<T> {
            // The split must run before the adapters are built, since each adapter takes its
            // side's column list.
            splitListFromFreezeIndex()
            val tempAdapterLeft = buildCommonAdapter(leftColumnSettingList, leftDiffUtilCallback)
            val tempAdapterRight = buildCommonAdapter(rightColumnSettingList, rightDiffUtilCallback)

            return AddableFormViewAdapter(
                formListLiveData = liveData,
                commonAdapterLeft = tempAdapterLeft,
                commonAdapterRight = tempAdapterRight,
                titleHeight = titleHeight,
                leftTitleViewContainerList = leftTitleHolderList,
                rightTitleViewContainerList = rightTitleHolderList
            ).connectLiveData(viewLifecycleOwner)
        }
    }

    /**
     * Data livedata observer.
     * @param viewLifecycleOwner
     */


    private fun connectLiveData(viewLifecycleOwner: LifecycleOwner?): AddableFormViewAdapter<T> = apply {
        viewLifecycleOwner?.let {
            // The observer is tied to the owner's lifecycle; without an owner the adapters keep
            // only their initial data.
            formListLiveData.observe(viewLifecycleOwner, Observer { dataList ->
                commonAdapterRight.updateData(dataList)
                // Both sides get the same list on each change, so row positions match across the
                // split.
                commonAdapterLeft.updateData(dataList)
            })
        }
    }

    /**
     * Hands the chosen side's adapter to the caller, for example to attach it to that side's list
     * view.
     */
    fun connectCommonAdapter(
        listSide: ListSide,
        adapterConnector: (CommonAdapter) -> Unit
    ): AddableFormViewAdapter<T> = apply {
            val adapter = when(listSide) {
                ListSide.LEFT -> commonAdapterLeft
                ListSide.RIGHT -> commonAdapterRight
            }
            adapterConnector(adapter)
    }

    /**
     * Gives the caller that side's title holders in column order, plus the title height.
     */
    fun connectTitle(
        listSide: ListSide,
        titleConnector: (List<ColumnTitleHolder<T>>, Int) -> Unit
    ): AddableFormViewAdapter<T> = apply {
        val list = when (listSide) {
            ListSide.LEFT -> leftTitleViewContainerList
            ListSide.RIGHT -> rightTitleViewContainerList
        }
        titleConnector(list, titleHeight)
    }


    enum class ListSide { LEFT, RIGHT }

    /**
     * Subclasses define one cell: its layout, size and how data or payloads are bound into its
     * view.
     */
    abstract class ColumnContentHolder<T : DataType>(val columnTag: String) {
        abstract fun bindDataAction(
            columnView: View,
            data: T
        )

        /**
         * Partial update of the column view with a payload.
         */
        abstract fun bindPayloadAction(columnView: View, payload: Any?)
        /**
         * Defaults to 100; addColumn copies this into the paired title's width.
         */
        open val widthDp: Int = 100
        open val heightDp: Int = 100
        abstract val layoutId: Int
    }

    abstract class ColumnTitleHolder<T: DataType> {
        /**
         * Set by Builder.addColumn; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        protected lateinit var formListLiveData: FormListLiveData<T>

        internal fun connectLiveData(formListLiveData: FormListLiveData<T>) {
            this.formListLiveData = formListLiveData
        }

        abstract fun onCreateTitleHolder(parent: ViewGroup): View
        /**
         * Only code in this module can set the width, which addColumn takes from the paired
         * content holder.
         */
        var width: Int = 100
            internal set
    }
}
