/*
 * Shows a single-choice dialog for moving one stock out of its current group into another.
 * newInstance packs the key, name, source position and style into arguments; onCreateDialog reads
 * them, asks the host activity (checked in onAttach) for all groups, and keeps only groups that
 * are neither the source nor already hold the stock. The inner adapter writes the tapped group's
 * docNo into the fragment's selectedDocNo, which survives recreation through onSaveInstanceState,
 * and the positive button hands it with the source docNo back to the host. Factory is the
 * Parcelable entry point that builds this dialog with a fixed view style.
 */
package com.privovio.cunstomgroup.page.transterdialog

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.privovio.cunstomgroup.R
import com.privovio.cunstomgroup.databinding.CustomGroupItemAddStockChooseBinding
import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.page.edit.ITransferStock
import com.privovio.cunstomgroup.stylesetting.transferdialog.TransferCellStyle
import com.privovio.cunstomgroup.stylesetting.transferdialog.TransferDialogViewStyle

/**
 * 選擇要把股票轉移到哪個群組 (單選)。列出股票所在群組以外、還沒有這檔股票的群組；
 * 按確定後交給宿主 Activity ([ITransferEntry]) 轉移。
 */
class TransferEntryDialogFragment : DialogFragment() {

    companion object {
        /**
         * Also returned as fragmentTag by Factory, so the same tag is used wherever this dialog is
         * shown through Factory.
         */
        const val TAG = "TransferEntryDialogFragment"

        /**
         * Argument and saved-state keys; being private, only this class writes and reads them.
         */
        private const val ARG_KEY = "arg_key"
        private const val ARG_NAME = "arg_name"
        private const val ARG_POSITION = "arg_position"
        private const val ARG_VIEW_STYLE = "arg_view_style"
        private const val STATE_SELECTED_DOC_NO = "state_selected_doc_no"

        /**
         * @param position 股票目前所在群組的位置
         */
        @JvmStatic
        fun newInstance(
            commKey: String,
            commName: String,
            position: Int,
            viewStyle: TransferDialogViewStyle
        ): TransferEntryDialogFragment {
            // Values go into arguments rather than constructor fields, so the framework can
            // rebuild the fragment after recreation with the same key, name, position and style.
            return TransferEntryDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_KEY, commKey)
                    putString(ARG_NAME, commName)
                    putInt(ARG_POSITION, position)
                    putParcelable(ARG_VIEW_STYLE, viewStyle)
                }
            }
        }
    }

    /** 選取的目標群組，-1 表示還沒選 */
    private var selectedDocNo = -1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // require throws IllegalArgumentException at attach time when the host lacks
        // ITransferEntry, instead of failing later at the cast in onCreateDialog.
        require(context is ITransferEntry) { "Activity not implement ITransferEntry" }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val commKey = args.getString(ARG_KEY, "")
        val commName = args.getString(ARG_NAME, "-")
        // The -1 default makes getOrNull below return null, which leads to the no-group message.
        val position = args.getInt(ARG_POSITION, -1)
        // A missing style falls back to the default TransferDialogViewStyle.
        val viewStyle = args.getParcelable(ARG_VIEW_STYLE) ?: TransferDialogViewStyle()
        // A fresh dialog starts with no selection; after recreation the saved docNo is restored so
        // the same row stays checked.
        selectedDocNo = savedInstanceState?.getInt(STATE_SELECTED_DOC_NO, -1) ?: -1

        val host = requireActivity() as ITransferEntry
        val groups = host.getCustomGroupData()
        // getOrNull keeps an out-of-range position such as -1, or 5 with three groups, from
        // throwing; fromGroup is null then.
        val fromGroup = groups.getOrNull(position)
        // Example: groups A (docNo 1, holds 2330), B (docNo 2, holds 2317), C (docNo 3, holds
        // 2330), commKey 2330, position 0: A is the source and C already holds the stock, so
        // targets is only B.
        val targets = groups.filter { group ->
            group.docNo != fromGroup?.docNo && group.stockList.contains(commKey).not()
        }

        val view = requireActivity().layoutInflater.inflate(
            R.layout.custom_group_layout_add_stock_choose_list,
            null
        )
        // select() rebinds every row after each tap, and with no item animator that full refresh
        // redraws at once instead of animating each row.
        view.findViewById<RecyclerView>(R.id.custom_group_add_stock_choose_recyclerView).apply {
            itemAnimator = null
            adapter = TransferGroupAdapter(targets, viewStyle.transferCellStyle)
        }

        val builder = AlertDialog.Builder(requireContext(), R.style.DialogTheme_AddStock)
            .setTitle(getString(R.string.custom_group_kit_transfer_dialog_title, commKey, commName))
            .setNegativeButton(R.string.custom_group_kit_transfer_dialog_cancel, null)
        // With no source group or no target, the dialog shows only the message and cancel; there
        // is no positive button, so no transfer can be sent.
        if (fromGroup == null || targets.isEmpty()) {
            builder.setMessage(R.string.custom_group_kit_transfer_dialog_no_group)
        } else {
            // Tapping complete while selectedDocNo is still -1 only closes the dialog; the host is
            // looked up with a safe cast at click time, so nothing is sent once the fragment has
            // no activity.
            builder.setView(view)
                .setPositiveButton(R.string.custom_group_kit_transfer_dialog_complete) { _, _ ->
                    if (selectedDocNo != -1) {
                        (activity as? ITransferEntry)?.transferEntryToAnotherGroup(
                            commKey = commKey,
                            targetDocNo = selectedDocNo,
                            fromDocNo = fromGroup.docNo
                        )
                    }
                }
        }
        return builder.create()
    }

    /**
     * Stores the current choice so onCreateDialog can restore it after rotation or process
     * recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_SELECTED_DOC_NO, selectedDocNo)
    }

    /**
     * 目標群組清單，點選一列即選取該群組 (單選)
     */
    private inner class TransferGroupAdapter(
        private val groups: List<CustomGroupData>,
        private val style: TransferCellStyle
    ) : RecyclerView.Adapter<TransferGroupViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransferGroupViewHolder {
            val binding = CustomGroupItemAddStockChooseBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return TransferGroupViewHolder(binding, style)
        }

        override fun getItemCount(): Int = groups.size

        /**
         * The checked state is read from the fragment's selectedDocNo instead of being stored per
         * row, so the adapter and the positive button share one selection.
         */
        override fun onBindViewHolder(holder: TransferGroupViewHolder, position: Int) {
            val group = groups[position]
            holder.bind(group, group.docNo == selectedDocNo) {
                select(group.docNo)
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        private fun select(docNo: Int) {
            // Setting the shared selection and rebinding every row clears the previously checked
            // row, which keeps the list single-choice.
            selectedDocNo = docNo
            notifyDataSetChanged()
        }
    }

    private class TransferGroupViewHolder(
        private val binding: CustomGroupItemAddStockChooseBinding,
        style: TransferCellStyle
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Colors are resolved once per holder and reused on every bind.
         */
        private val checkedTextColor = ContextCompat.getColor(itemView.context, style.textCheckSelectTextColor)
        private val uncheckedTextColor = ContextCompat.getColor(itemView.context, style.textUnCheckSelectTextColor)

        init {
            // The checked state is added before the empty state array because a StateListDrawable
            // uses the first matching entry, and the empty array matches every state.
            binding.chooseCheckBox.buttonDrawable = StateListDrawable().apply {
                addState(
                    intArrayOf(android.R.attr.state_checked),
                    ContextCompat.getDrawable(itemView.context, style.checkResId)
                )
                addState(intArrayOf(), ContextCompat.getDrawable(itemView.context, style.unCheckResId))
            }
            // The row handles the click, so the box only shows the state.
            binding.chooseCheckBox.isClickable = false
        }

        /**
         * The click listener is replaced on every bind, so a recycled row selects the group it now
         * shows.
         */
        fun bind(group: CustomGroupData, isChecked: Boolean, onClick: () -> Unit) {
            binding.nameTextView.text = group.docName
            binding.nameTextView.setTextColor(if (isChecked) checkedTextColor else uncheckedTextColor)
            binding.chooseCheckBox.isChecked = isChecked
            itemView.setOnClickListener { onClick() }
        }
    }

    /**
     * The parcel holds only the view style, written inline.
     */
    class Factory(
        private val transferDialogViewStyle: TransferDialogViewStyle = TransferDialogViewStyle()
    ) : ITransferStock {

        override val fragmentTag: String
            get() = TAG

        /**
         * Each call creates a new dialog that carries the view style held by this factory.
         */
        override fun getTransferDialogFragment(commKey: String, commName: String, position: Int): DialogFragment {
            return newInstance(commKey, commName, position, transferDialogViewStyle)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Only the style is written, and createFromParcel reads it back in the same order, so both
         * sides must change together.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            transferDialogViewStyle.writeToParcel(parcel, 0)
        }

        companion object CREATOR : Parcelable.Creator<Factory> {
            override fun createFromParcel(parcel: Parcel): Factory {
                return Factory(TransferDialogViewStyle.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<Factory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
