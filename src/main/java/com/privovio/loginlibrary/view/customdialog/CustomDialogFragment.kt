/*
 * Shows an alert dialog built from an EventCode and reports how the member closed it. newInstance
 * stores the code, the success flag and the ApiAction in the arguments by name, and each getter
 * reads them back on every access, so they survive the fragment being recreated. The listener
 * passed to newInstance is a plain field and does not survive recreation. A button press sets
 * isButtonClicked before the dialog closes, so onDismiss reports only closes made without a
 * button, and each close is reported once.
 */
package com.privovio.loginlibrary.view.customdialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.privovio.loginlibrary.databinding.LayoutCustomviewGiveUpTipLoginlibraryBinding
import com.privovio.loginlibrary.module.callback.OnCustomDialogDismissListener
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode

/**
 * The dialog of an [EventCode]: its message, a confirm button and, for events that offer one, a
 * cancel button. How it was closed goes to the listener given, or else to the fragment or activity
 * that shows it.
 */
class CustomDialogFragment : DialogFragment() {

    /**
     * Held only in memory, so after recreation it is null and dismissListener falls back to the
     * parent fragment or the activity.
     */
    private var listener: OnCustomDialogDismissListener? = null
    /**
     * Set by either button before the dialog dismisses, so onDismiss can tell that the close was
     * already reported.
     */
    private var isButtonClicked = false

    /**
     * A missing argument reads as SERVER_ERROR, while a stored name that matches no constant makes
     * valueOf throw IllegalArgumentException.
     */
    private val eventCode: EventCode
        get() = EventCode.valueOf(requireArguments().getString(ARG_EVENT_CODE, EventCode.SERVER_ERROR.name))

    /**
     * Reads false when the argument is absent.
     */
    private val isSuccess: Boolean
        get() = requireArguments().getBoolean(ARG_IS_SUCCESS)

    /**
     * Works like eventCode, with DEFAULT as the fallback.
     */
    private val apiAction: ApiAction
        get() = ApiAction.valueOf(requireArguments().getString(ARG_API_ACTION, ApiAction.DEFAULT.name))

    /**
     * Resolved anew on each call: first the given listener, then the parent fragment, then the
     * activity, each used only if it implements the interface. When none does, the result is null
     * and the click or dismiss goes unreported.
     */
    private val dismissListener: OnCustomDialogDismissListener?
        get() = listener ?: parentFragment as? OnCustomDialogDismissListener
        ?: activity as? OnCustomDialogDismissListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val code = eventCode
        val binding = LayoutCustomviewGiveUpTipLoginlibraryBinding.inflate(layoutInflater)
        binding.textView.setText(code.messageRes)
        val builder = AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .setPositiveButton(code.confirmTextRes) { _, _ ->
                isButtonClicked = true
                dismissListener?.onConfirmClick(isSuccess, code.errorCode, apiAction)
            }
        // A cancelTextRes of 0 means the event offers no cancel button, so the dialog keeps only
        // the confirm button.
        if (code.cancelTextRes != 0) {
            builder.setNegativeButton(code.cancelTextRes) { _, _ ->
                isButtonClicked = true
                dismissListener?.onCancelClick(isSuccess, code.errorCode, apiAction)
            }
        }
        return builder.create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The button handlers run before the dialog dismisses, so a button close was already
        // reported through onConfirmClick or onCancelClick and is not reported again here.
        if (!isButtonClicked) {
            dismissListener?.onDismiss(isSuccess, eventCode.errorCode, apiAction)
        }
    }

    /**
     * With [isAllowStateLoss] the dialog is shown even after the page saved its state (a request
     * that ended while the app was in the background).
     */
    fun show(manager: FragmentManager, tag: String, isAllowStateLoss: Boolean) {
        // commitAllowingStateLoss lets the add go through after onSaveInstanceState, where
        // DialogFragment.show would throw IllegalStateException. The cost is that the dialog is
        // lost if that state is later restored.
        if (isAllowStateLoss) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        } else {
            show(manager, tag)
        }
    }

    companion object {
        private const val ARG_EVENT_CODE = "argument_event_code"
        private const val ARG_IS_SUCCESS = "argument_is_success"
        private const val ARG_API_ACTION = "argument_api_action"

        @JvmStatic
        fun newInstance(
            code: EventCode,
            isSuccess: Boolean,
            apiAction: ApiAction,
            listener: OnCustomDialogDismissListener?
        ): CustomDialogFragment = CustomDialogFragment().apply {
            // The enums are stored by name, which the getters turn back into constants with
            // valueOf.
            arguments = bundleOf(
                ARG_EVENT_CODE to code.name,
                ARG_IS_SUCCESS to isSuccess,
                ARG_API_ACTION to apiAction.name
            )
            this.listener = listener
        }
    }
}
