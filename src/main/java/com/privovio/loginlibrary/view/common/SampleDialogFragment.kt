/*
 * Shows an AlertDialog whose title, message and two button labels come from the argument Bundle
 * that newInstance fills, with click callbacks that the caller sets afterward. A null text leaves
 * that part out, so there is no title, no message or no button. ErrorMessageFactory turns a
 * Throwable into a ready dialog with one confirm button, using the exception's own message for
 * HTTP and server errors and a fixed string for anything else. Callers build the dialog with
 * newInstance or the factory, set the callbacks, then call show.
 */
package com.privovio.loginlibrary.view.common

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.loginlibrary.R
import retrofit2.HttpException

class SampleDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Arguments come from newInstance; if none were set, every value is null and the dialog
        // has no title, message or buttons.
        val title = arguments?.getString(TITLE)
        val message = arguments?.getString(MESSAGE)
        val positionText = arguments?.getString(POSITION_TEXT)
        val negativeText = arguments?.getString(NEGATIVE_TEXT)
        val dialog = AlertDialog.Builder(context)
            .setCancelable(true)
            .apply {
                title?.let { title ->
                    setTitle(title)
                }

                message?.let { message ->
                    setMessage(message)
                }

                positionText?.let {
                    // The handler reads onPositiveButtonClick at click time, so a callback set
                    // after creation still runs; when it is null, the click only closes the
                    // dialog.
                    setPositiveButton(positionText) { _, _ ->
                        onPositiveButtonClick?.invoke()
                    }
                }

                negativeText?.let {
                    setNegativeButton(negativeText) { _, _ ->
                        onNegativeButtonClick?.invoke()
                    }
                }
            }
            .create()
        return dialog
    }

    fun show(manager: FragmentManager) {
        // Uses the fixed TAG, so callers can find the shown dialog with findFragmentByTag.
        show(manager, TAG)
    }

    var onPositiveButtonClick: (() -> Unit)? = null
    var onNegativeButtonClick: (() -> Unit)? = null

    companion object {
        const val TAG = "MessageDialogFragment"
        private const val TITLE = "title"
        private const val MESSAGE = "message"
        private const val POSITION_TEXT = "positionText"
        private const val NEGATIVE_TEXT = "negativeText"

        /**
         * 建立一個 SampleDialogFragment
         *
         * @param title dialog title
         * @param message dialog message
         * @param positionText dialog position button's text
         * @param negativeText dialog negative button's text
         */
        fun newInstance(
            title: String? = null,
            message: String? = null,
            positionText: String? = null,
            negativeText: String? = null
        ): SampleDialogFragment {

            val dialog = SampleDialogFragment()
            dialog.arguments = bundleOf(
                TITLE to title,
                MESSAGE to message,
                POSITION_TEXT to positionText,
                NEGATIVE_TEXT to negativeText
            )
            return dialog
        }
    }

    class ErrorMessageFactory {
        companion object {
            fun create(context: Context, throwable: Throwable): SampleDialogFragment {
                // HttpException and ServerException both show throwable.message, and a null
                // message leaves the dialog without one; any other type, such as an IOException,
                // gets the generic server-or-network error string.
                return when (throwable) {
                    is HttpException, is ServerException -> newInstance(
                        message = throwable.message,
                        positionText = context.getString(R.string.login_library_dialog_confirm)
                    )

                    else -> newInstance(
                        message = context.getString(R.string.login_library_server_or_network_error),
                        positionText = context.getString(R.string.login_library_dialog_confirm)
                    )
                }
            }
        }
    }
}
