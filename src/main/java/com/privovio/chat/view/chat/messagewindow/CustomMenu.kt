/*
 * Builds the entries of a message's long-press menu, each a label plus a click action. Every
 * factory reads its label from string resources and returns a CustomMenu whose lambda runs the
 * action and then dismisses the MessagePopupWindow it was given, so callers pass the same window
 * that will show the menu. Copy writes text to the clipboard, while report and delete open an
 * AlertDialog and hand the user's choice to a callback. Because this is a data class holding a
 * lambda, and each factory call makes a fresh lambda, two menus are equal only when they share the
 * same lambda instance.
 */
package com.privovio.chat.view.chat.messagewindow

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.privovio.chat.R
import com.privovio.chat.base.model.variable.Content
import com.privovio.chat.extension.showLongToast
import com.privovio.chat.model.event.ChatEventLogger
import com.privovio.chat.model.variable.ChatMessage
import com.privovio.chat.model.variable.event.Copy
import com.privovio.chat.model.variable.event.From
import com.privovio.chat.model.variable.event.Report

internal data class CustomMenu(
    val showText : String,
    val onClickEvent: (View) -> Unit
){
    companion object {

        /**
         * Only Text content is copied; for any other content type the click just closes the
         * window, without logging an event or touching the clipboard.
         */
        fun newCopyMenu(
            context : Context,
            window: MessagePopupWindow,
            senderId : Long,
            data: ChatMessage.ShowMessage
        ) : CustomMenu{
            val showText = context.getString(R.string.chat_copy)
            val onClick : (View) -> Unit = {
                val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                when(val content = data.content){
                    is Content.Text -> {
                        val text = content.text
                        // Compares the message's author with senderId, so the copy event records
                        // whether users copied their own message or someone else's.
                        val from = if(data.chatUser.userId == senderId){
                            From.Me
                        }
                        else{
                            From.Other
                        }
                        ChatEventLogger.onEvent(Copy.text(from))
                        val clipData = ClipData.newPlainText("text",text)
                        clipboardManager.setPrimaryClip(clipData)
                        val toast = Toast.makeText(context, context.getString(R.string.chat_has_copy), Toast.LENGTH_LONG)
                        toast.setGravity(Gravity.CENTER,0,0)
                        toast.show()
                    }
                    else -> Unit
                }
                window.dismiss()
            }
            return CustomMenu(showText = showText, onClickEvent = onClick)
        }

        /**
         * Shows the report reasons as a list dialog. Picking one logs the report event, passes the
         * chosen reason string to reasonSelectedListener, and shows a toast built from the message
         * template.
         */
        fun newReportMenu(
            context: Context,
            window: MessagePopupWindow,
            reasonSelectedListener :(String) -> Unit
        ) : CustomMenu{
            val showText = context.getString(R.string.chat_report)
            // The popup is dismissed right after the dialog is shown. The dialog is its own
            // window, so it stays open for the choice.
            val onClick : (View) -> Unit = {
                val reasonList = context.resources.getStringArray(R.array.chat_report_item)
                val alertDialog = AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.chat_report_title))
                    .setItems(reasonList) { dialogInterface: DialogInterface, i: Int ->
                        val selectReason = reasonList[i]
                        ChatEventLogger.onEvent(Report.message())
                        reasonSelectedListener.invoke(selectReason)
                        val message = context.getString(R.string.chat_message_template,selectReason)
                        context.showLongToast(message)
                    }
                    .create()
                alertDialog.show()
                window.dismiss()
            }
            return CustomMenu(showText = showText, onClickEvent = onClick)
        }

        /**
         * Asks for confirmation in a dialog whose title includes userName. Only the positive
         * button calls onDelete with messageId, and unlike copy and report, no event is logged
         * here.
         */
        fun newDeleteMenu(
            context : Context,
            window: MessagePopupWindow,
            userName : String,
            messageId: Long,
            onDelete : (Long) -> Unit
        ) : CustomMenu{
            val showText = context.getString(R.string.chat_delete)
            val onClick : (View) -> Unit = {
                val alertDialog = AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.chat_delete_dialog_title,userName))
                    .setPositiveButton(R.string.chat_delete_confirm, DialogInterface.OnClickListener { dialogInterface, i ->
                        onDelete.invoke(messageId)
                    })
                    // Cancelling only closes the dialog
                    .setNegativeButton(R.string.chat_delete_cancel){ dialogInterface: DialogInterface, i: Int ->

                    }
                    .create()
                alertDialog.show()
                window.dismiss()
            }
            return CustomMenu(showText = showText, onClickEvent = onClick)
        }
    }
}
