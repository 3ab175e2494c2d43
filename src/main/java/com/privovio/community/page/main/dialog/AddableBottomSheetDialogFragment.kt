/*
 * Builds a bottom sheet that shows a vertical column of buttons, one for each ButtonSetting, using
 * two color resources. Callers collect settings in Builder, and build() passes them through
 * newInstance to setButton. setButton must run before the dialog is created, because
 * onCreateDialog reads the list only at that point. A tap queues removal of this sheet in a new
 * FragmentTransaction and passes that uncommitted transaction to the setting's clickAction. The
 * companion factories then call show(transaction, tag), which commits the removal and the new
 * dialog together.
 */
package com.privovio.community.page.main.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.privovio.community.R
import com.privovio.community.variable.forum.post.ForumPost
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * 可自由加入按鈕的 BottomSheetDialog
 */
internal class AddableBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Filled only by setButton and read once in onCreateDialog, so later changes show up only
     * after the dialog is recreated.
     */
    private val buttonList = mutableListOf<ButtonSetting>()

    @ColorRes
    private var buttonTextColor = R.color.community_forum_post_header_post_write_hint_textColor

    @ColorRes
    private var buttonBackgroundColor = R.color.community_forum_post_divider_color

    /**
     * Builds the view in code. SHOW_DIVIDER_MIDDLE draws the divider only between buttons, so one
     * button has no divider and an empty list gives an empty black sheet.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =BottomSheetDialog(requireContext())

        val root = LinearLayout(requireContext())
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(Color.BLACK)
        root.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        root.dividerDrawable =
            ContextCompat.getDrawable(requireContext(), R.drawable.community_shape_forum_post_divider)
        buttonList.forEach {
            val button = Button(requireContext())
            button.width = 0
            button.text = it.buttonText
            button.setBackgroundColor(ContextCompat.getColor(requireContext(), buttonBackgroundColor))
            button.setTextColor(ContextCompat.getColor(requireContext(), buttonTextColor))
            // Captures the setting `it` from forEach; the clicked view itself is ignored.
            button.setOnClickListener { _ ->
                dismissBefore { transaction ->
                    it.clickAction(transaction)
                }
            }
            root.addView(button)
        }

        dialog.setContentView(root)
        return dialog
    }

    /**
     * Queues removal of this sheet and runs block with the transaction without committing it, so
     * the removal takes effect only when block commits, as show(transaction, tag) does.
     */
    private fun dismissBefore(block: (FragmentTransaction) -> Unit){
        val fragmentManager: FragmentManager = requireFragmentManager()
        val transaction = fragmentManager.beginTransaction()
        transaction.remove(this)
        block(transaction)
    }

    fun setButton(list: List<ButtonSetting>, @ColorRes textColor: Int, @ColorRes backgroundColor: Int) {
        buttonList.clear()
        buttonList.addAll(list)
        buttonTextColor = textColor
        buttonBackgroundColor = backgroundColor
    }

    companion object {
        const val TAG = "AddableBottomSheetDialogFragment"
        /**
         * Each factory pairs a label with an action that opens a dialog for post. It passes
         * isFromActivity on so that dialog can pick where its view model comes from; the string is
         * the new dialog's fragment tag.
         */
        fun getDeleteButton(
            post: ForumPost,
            isFromActivity: Boolean
        ) = ButtonSetting("刪除貼文") { transaction ->
            DeleteCheckDialogFragment.newInstance(post, isFromActivity)
                .show(transaction, "Delete_check")
        }

        fun getImpeachButton(
            post: ForumPost,
            isFromActivity: Boolean
        ) = ButtonSetting("檢舉貼文") { transaction ->
            ImpeachDialogFragment.newInstance(post, isFromActivity).show(
                transaction,
                "Impeach"
            )
        }

        fun getCancelAnnouncementButton(
            post: ForumPost,
            isFromActivity: Boolean
        ) = ButtonSetting("取消公告") { transaction ->
            CancelAnnouncementFragment.newInstance(post, isFromActivity).show(
                transaction,
                "CancelAnnouncementFragment"
            )
        }
        fun getEditButton(
            post: ForumPost,
            isFromActivity: Boolean
        ) = ButtonSetting("編輯貼文") { transaction ->
            CancelAnnouncementFragment.newInstance(post, isFromActivity).show(
                transaction,
                "CancelAnnouncementFragment"
            )
        }

        fun getUpdateAnnouncementButton(
            post: ForumPost,
            isFromActivity: Boolean
        ) = ButtonSetting("設為公告") { transaction ->
            CreateOrUpdateAnnouncementFragment.newInstance(post, isFromActivity).show(
                transaction,
                "CancelAnnouncementFragment"
            )
        }

        /**
         * Private, so callers get instances through Builder.build(); the colors are resource IDs
         * that are resolved later with ContextCompat.getColor.
         */
        private fun newInstance(
            buttonList: List<ButtonSetting>,
            @ColorRes textColor: Int,
            @ColorRes backgroundColor: Int
        ): AddableBottomSheetDialogFragment {
            return AddableBottomSheetDialogFragment().apply {
                setButton(
                    buttonList,
                    textColor,
                    backgroundColor
                )
            }
        }
    }

    data class ButtonSetting(
        val buttonText: String,
        val clickAction: (FragmentTransaction) -> Unit
    )

    /**
     * Calls can be chained. Buttons appear top to bottom in the order addButton was called, and
     * the colors start from the same defaults as the fragment's fields.
     */
    class Builder {
        private val buttonList = mutableListOf<ButtonSetting>()

        @ColorRes
        private var textColor = R.color.community_forum_post_header_post_write_hint_textColor

        @ColorRes
        private var backgroundColor = R.color.community_forum_post_divider_color

        fun addButton(button: ButtonSetting): Builder {
            buttonList.add(button)
            return this
        }

        fun setTextColor(
            @ColorRes textColor: Int = R.color.community_forum_post_header_post_write_hint_textColor
        ): Builder {
            this.textColor = textColor
            return this
        }

        fun setBackgroundColor(
            @ColorRes backgroundColor: Int = R.color.community_forum_post_divider_color
        ): Builder {
            this.backgroundColor = backgroundColor
            return this
        }

        /**
         * setButton copies the elements into its own list, so buttons added to this Builder after
         * build() don't reach the fragment.
         */
        fun build(): AddableBottomSheetDialogFragment {
            return newInstance(
                buttonList,
                textColor,
                backgroundColor
            )
        }
    }
}
