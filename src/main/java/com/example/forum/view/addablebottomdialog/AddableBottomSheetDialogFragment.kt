/*
 * Shows a bottom sheet with one button per configured setting and sends the tapped button's intent
 * to a shared CommonViewModel. The Builder collects ButtonSetting items and colour resource ids,
 * and newInstance stores them in the fragment arguments. onCreateDialog reads the arguments back
 * and stacks the buttons vertically. A tap removes this fragment, launches the send, then
 * dismisses the sheet.
 */
package com.example.forum.view.addablebottomdialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.example.forum.R
import com.example.forum.di.ARTICLE_CLICK_MORE_ACTION
import com.example.forum.utils.extfun.setPreventDoubleClickListener
import com.example.forum.view.viewmodel.CommonViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

class AddableBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Resolved lazily on first tap. requireParentFragment throws IllegalStateException when there
     * is no parent fragment, so the activity's ViewModel store is used instead; only code using
     * that same owner and qualifier shares this instance.
     */
    private val articleMoreActionViewModel: CommonViewModel<ClickBottomSheetButtonIntent> by lazy {
        try {
            requireParentFragment() as ViewModelStoreOwner
        } catch (e: IllegalStateException) {
            requireActivity()
        }.getViewModel<CommonViewModel<ClickBottomSheetButtonIntent>>(ARTICLE_CLICK_MORE_ACTION)
    }

    /**
     * The colour ids come out of the Bundle as plain Ints, so the resource-type lint check on
     * getColor is suppressed.
     */
    @SuppressLint("ResourceType")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // These are null only when arguments is null; getInt returns 0 for a missing key.
        val textColor = arguments?.getInt(TEXT_COLOR_KEY)
        val backgroundColor = arguments?.getInt(TEXT_BACKGROUND_COLOR_KEY)
        // Buttons are stacked top to bottom in list order, and a missing list gives an empty
        // sheet.
        val buttonList = arguments?.getParcelableArrayList<ButtonSetting>(BUTTON_SETTING_LIST_KEY) ?: emptyList()
        return BottomSheetDialog(requireContext()).apply {

            val linearLayout = LinearLayout(requireContext()).apply {
                orientation = LinearLayout.VERTICAL
                showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                dividerDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.forum_more_action_divider)
            }

            buttonList.forEach { buttonData ->
                Button(requireContext()).apply {
                    width = 0
                    text = buttonData.buttonText
                    backgroundColor?.also {
                        setBackgroundColor(ContextCompat.getColor(requireContext(), it))
                    }
                    textColor?.also {
                        setTextColor(ContextCompat.getColor(requireContext(), it))
                    }
                    setPreventDoubleClickListener {
                        dismissBefore {
                            lifecycleScope.launch {
                                articleMoreActionViewModel.send(buttonData.buttonType)
                            }
                        }
                    }
                    linearLayout.addView(this)
                }
            }
            setContentView(linearLayout)
        }
    }

    // Dialogをremoveし、removeの情報を保持したFragmentTransactionを取得する
    private fun dismissBefore(block: (FragmentTransaction) -> Unit) {
        // The block runs after the remove is recorded and before dismiss; with a null
        // fragmentManager, neither the send nor dismiss happens and the sheet stays open.
        fragmentManager?.beginTransaction()?.let { fragmentTransaction ->
            fragmentTransaction.remove(this)
            block(fragmentTransaction)
            dismiss()
        }
    }

    /**
     * Buttons keep the order of the addButton calls, and addButton returns the same Builder so the
     * calls can be chained.
     */
    class Builder(@ColorRes val textColor: Int, @ColorRes private val backgroundColor: Int) {
        private val buttonList: MutableList<ButtonSetting> = mutableListOf()

        fun addButton(buttonSetting: ButtonSetting) = this.apply {
            buttonList.add(buttonSetting)
        }

        fun build(): AddableBottomSheetDialogFragment =
            newInstance(buttonList, textColor, backgroundColor)
    }

    companion object {
        const val TAG = "AddableBottomSheetDialogFragment"

        private const val BUTTON_SETTING_LIST_KEY = "button_setting_list_key"
        private const val TEXT_COLOR_KEY = "text_color_key"
        private const val TEXT_BACKGROUND_COLOR_KEY = "background_color_key"

        /**
         * Keeping the settings in arguments lets onCreateDialog read them again when the fragment
         * is recreated.
         */
        private fun newInstance(
            buttonList: List<ButtonSetting>,
            @ColorRes textColor: Int,
            @ColorRes backgroundColor: Int
        ) = AddableBottomSheetDialogFragment().apply {
            arguments = bundleOf(
                BUTTON_SETTING_LIST_KEY to buttonList,
                TEXT_COLOR_KEY to textColor,
                TEXT_BACKGROUND_COLOR_KEY to backgroundColor
            )
        }
    }
}
