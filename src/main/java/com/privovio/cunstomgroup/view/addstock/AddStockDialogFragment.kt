/*
 * Dialog that lets the user tick the custom groups that should hold one stock, then applies the
 * choice through the host activity. newInstance packs the stock details and style into arguments,
 * and onCreateDialog calls initData to read them back. initData also loads the host's group data
 * into the view model. Row clicks go to the view model, whose groupList LiveData feeds the
 * adapter. The positive button adds the stock to, or removes it from, every listed group. Factory
 * is a Parcelable IAddStock that carries the style and builds the fragment.
 */
package com.privovio.cunstomgroup.view.addstock

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.privovio.cunstomgroup.R
import com.privovio.cunstomgroup.ext.orDefault
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType
import com.privovio.cunstomgroup.page.search.IAddStock
import com.privovio.cunstomgroup.view.addstock.data.Group
import com.privovio.cunstomgroup.view.addstock.style.AddDialogViewStyle
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class AddStockDialogFragment : DialogFragment() {

    companion object {

        const val TAG = "AddEntryDialogFragment"

        private const val ARG_IS_FROM_HISTORY = "arg_is_from_history"

        private const val ARG_KEY = "arg_key"

        private const val ARG_NAME = "arg_name"

        private const val ARG_LANGUAGE = "arg_language"

        private const val ARG_MARKET_TYPE = "arg_market_type"

        private const val ARG_POSITION = "arg_position"

        private const val ARG_ADD_DIALOG_VIEW_STYLE = "arg_add_dialog_view_style"

        @JvmStatic
        fun newInstance(
            isFromHistory: Boolean,
            key: String,
            name: String,
            language: Language,
            marketType: MarketType,
            position: Int,
            addDialogViewStyle: AddDialogViewStyle,
        ): DialogFragment {
            val fragment = AddStockDialogFragment()
            val args = Bundle()
            args.putBoolean(ARG_IS_FROM_HISTORY, isFromHistory)
            args.putString(ARG_KEY, key)
            args.putString(ARG_NAME, name)
            // Language is stored by enum name and marketType by its int value; initData reverses
            // both conversions.
            args.putString(ARG_LANGUAGE, language.name)
            args.putInt(ARG_MARKET_TYPE, marketType.value)
            args.putInt(ARG_POSITION, position)
            args.putParcelable(ARG_ADD_DIALOG_VIEW_STYLE, addDialogViewStyle)
            fragment.arguments = args
            return fragment
        }
    }

    private var isFromHistory: Boolean = false

    private var stockKey: String = ""

    private var stockName: String = "-"

    /**
     * Stays -1 when no position argument is given, and is passed to the view model as is.
     */
    private var selectedGroupPosition: Int = -1

    private var language: Language = Language.TRADITIONAL_CHINESE

    private var marketType: MarketType = MarketType.Unknown

    private var addDialogViewStyle = AddDialogViewStyle()

    /**
     * The view model is created lazily on first access, so stockKey and selectedGroupPosition must
     * be filled by initData before anything touches viewModel; otherwise the field defaults would
     * be passed as parameters.
     */
    private val viewModel by viewModel<AddStockViewModel> {
        parametersOf(stockKey, selectedGroupPosition)
    }

    private lateinit var addStockAdapter: AddStockAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Fails fast with IllegalArgumentException when the host does not implement
        // IAddStockToCustomGroup, since both loading the groups and applying the result depend on
        // it.
        require(context is IAddStockToCustomGroup) { "Activity not implement IAddEntryToCustomGroup" }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This call must come first: it sets the fields that the view model parameters, adapter
        // style and title read below.
        initData(arguments)

        addStockAdapter = AddStockAdapter(addDialogViewStyle.itemAddStockStyle).apply {
            // Only the third callback argument is used; the view model decides how the list
            // changes.
            onItemClick = { _, _, newAddStock ->
                viewModel.updateGroup(newAddStock)
            }
        }

        val builder = AlertDialog.Builder(requireContext(), R.style.DialogTheme_AddStock)
        val dialog = requireActivity().layoutInflater.inflate(
            R.layout.custom_group_layout_add_stock_choose_list,
            null
        )
        dialog.findViewById<RecyclerView>(R.id.custom_group_add_stock_choose_recyclerView).also {
            it.adapter = addStockAdapter
        }
        // A null item animator turns off change animations, so a toggled row redraws at once
        // instead of cross-fading.
        dialog.findViewById<RecyclerView>(R.id.custom_group_add_stock_choose_recyclerView).also {
            it.itemAnimator = null
        }
        builder.setTitle(
            getString(
                R.string.custom_group_kit_add_stock_page_title,
                stockKey,
                stockName
            )
        )
            .setView(dialog)
            .setPositiveButton(
                R.string.custom_group_kit_add_stock_page_complete,
                AddStockClickListener()
            )
            .setNegativeButton(R.string.custom_group_kit_add_stock_page_cancel, null)

        // Each list the view model emits replaces the adapter's list, and DiffUtil updates only
        // the rows that differ.
        viewModel.groupList.observe(this, Observer { list ->
            addStockAdapter.submitList(list)
        })

        return builder.create()
    }

    private fun initData(arguments: Bundle?) {
        if (arguments != null) {
            isFromHistory = arguments.getBoolean(ARG_IS_FROM_HISTORY, false)

            stockKey = arguments.getString(ARG_KEY, "-")

            stockName = arguments.getString(ARG_NAME, "-")

            // An int that fromInt does not map falls back through orDefault.
            marketType = arguments.getInt(ARG_MARKET_TYPE, MarketType.Unknown.value)
                .let(MarketType.Companion::fromInt)
                .orDefault()

            // Language.valueOf throws IllegalArgumentException if the stored name matches no
            // constant.
            language = arguments.getString(ARG_LANGUAGE, Language.TRADITIONAL_CHINESE.name)
                .let { enumName ->
                    Language.valueOf(enumName)
                }

            selectedGroupPosition = arguments.getInt(ARG_POSITION, -1)

            // A missing style argument falls back to the default style.
            addDialogViewStyle =
                arguments.getParcelable(ARG_ADD_DIALOG_VIEW_STYLE) ?: AddDialogViewStyle()
        }

        // When the context does not implement the interface, an empty list is used, which gives a
        // dialog with no rows.
        val customGroupData = (requireContext() as? IAddStockToCustomGroup)?.getCustomGroupData()
            ?: emptyList()
        // This first access creates the view model with the values read above.
        viewModel.setGroup(customGroupData)
    }

    private inner class AddStockClickListener : DialogInterface.OnClickListener {

        /**
         * Acts on the view model's latest list; if that list is null or the activity is gone,
         * nothing happens. Every group gets a call, even one whose state did not change: for
         * example, with groups A (checked) and B (unchecked), A receives an add and B a remove.
         */
        override fun onClick(dialog: DialogInterface, which: Int) {
            val activity = activity
            (activity as? IAddStockToCustomGroup)?.let { listener ->
                viewModel.groupList.value?.forEach { group ->
                    if (group.isChecked) {
                        //add to group
                        listener.addEntryToCustomGroup(
                            isFromHistory,
                            group.id,
                            stockKey,
                            stockName,
                            language,
                            marketType,
                        )
                    } else {
                        //remove from group
                        listener.removeEntryFromCustomGroup(
                            isFromHistory,
                            group.id,
                            stockKey,
                            stockName,
                            language,
                            marketType
                        )
                    }
                }
            }
        }
    }

    /**
     * A Parcelable IAddStock that keeps only the dialog style, so it can travel in a Bundle and
     * later build the dialog with that style.
     */
    class Factory(
        private val viewStyle: AddDialogViewStyle = AddDialogViewStyle()
    ) : IAddStock {
        override val fragmentTag: String
            get() = TAG

        override val addDialogViewStyle: AddDialogViewStyle
            get() = viewStyle

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Only the style is written, and createFromParcel reads the style back first, so the two
         * must stay in step if fields are added.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            viewStyle.writeToParcel(parcel, 0)
        }

        override fun getAddStockDialogFragment(
            isFromHistory: Boolean,
            key: String,
            name: String,
            language: Language,
            marketType: MarketType,
            position: Int
        ): DialogFragment {
            // The stored style is handed to every dialog this factory creates.
            return newInstance(
                isFromHistory = isFromHistory,
                key = key,
                name = name,
                language = language,
                marketType = marketType,
                position = position,
                addDialogViewStyle = addDialogViewStyle
            )
        }

        companion object CREATOR : Parcelable.Creator<Factory> {
            override fun createFromParcel(parcel: Parcel): Factory {
                return Factory(AddDialogViewStyle.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<Factory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
