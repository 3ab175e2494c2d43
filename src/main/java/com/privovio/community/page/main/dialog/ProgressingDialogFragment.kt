/*
 * Builds its dialog in code rather than from a layout: a padded FrameLayout holding a wrap-content
 * ProgressBar, set as the only view of a plain AlertDialog with no title or buttons.
 */
package com.privovio.community.page.main.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * 處理中的轉圈對話框, 不能被使用者取消; 由顯示它的頁面以 tag "Progressing" 找到並關閉.
 */
class ProgressingDialogFragment : DialogFragment() {

    companion object {
        fun newInstance(): ProgressingDialogFragment = ProgressingDialogFragment()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        val content = FrameLayout(requireContext()).apply {
            // 24 dp converted to pixels; at density 2.0 this gives 48 px on every side of the
            // spinner.
            val padding = (24 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            addView(ProgressBar(context), FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        return AlertDialog.Builder(requireContext()).setView(content).create()
    }
}
