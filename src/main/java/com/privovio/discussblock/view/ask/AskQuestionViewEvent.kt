/*
 * Defines the closed set of one-off signals the ask-question view model sends to its screen.
 * Singleton objects cover navigation, picker, dialog and progress cues. The two data classes carry
 * a message or an error code and render it through show, which needs a Context.
 */
package com.privovio.discussblock.view.ask

import android.content.Context
import com.privovio.discussblock.view.FORUM_TYPE_ASK
import com.privovio.discussblock.view.NOT_REACH_LV3_ERROR_CODE
import com.privovio.discussblock.view.getForumErrorDialogMessage
import com.privovio.discussblock.view.getForumErrorDialogTitle
import com.privovio.discussblock.view.showBaseForumErrorDialog
import com.privovio.discussblock.view.showLuxuriousForumErrorDialog

/**
 * 發問畫面對外的事件
 */
sealed class AskQuestionViewEvent {

    /**
     * 顯示確定關閉對話窗
     */
    object ShowBackDialog : AskQuestionViewEvent()

    /**
     * 關閉畫面
     */
    object FinishActivity : AskQuestionViewEvent()

    /**
     * 從相簿選取1張圖片
     */
    object PickPicture : AskQuestionViewEvent()

    /**
     * 顯示發問對話框
     */
    object ShowCreateQuestionDialog : AskQuestionViewEvent()

    /**
     * 正在發問中
     */
    object CreatingQuestion : AskQuestionViewEvent()

    /**
     * 發問成功
     */
    object CreateQuestionSuccess : AskQuestionViewEvent()

    /**
     * 吐司訊息
     *
     * @param message 訊息
     */
    data class Toast(
        val message: String
    ) : AskQuestionViewEvent() {
        /**
         * Shows the message as a short Android toast, using the Context the caller passes in,
         * because the event itself holds none.
         */
        fun show(context: Context) {
            android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * 發問失敗
     *
     * @param errorCode 錯誤代號
     */
    data class CreateQuestionFailed(
        val errorCode: Int
    ) : AskQuestionViewEvent() {

        /**
         * 顯示發問失敗
         */
        fun show(context: Context) {
            // Only NOT_REACH_LV3_ERROR_CODE gets the luxurious dialog, with a title built from
            // FORUM_TYPE_ASK. Every other code, including unknown ones, falls to the base dialog,
            // whose title is looked up from the code alone. Both branches take their message from
            // the code.
            when (errorCode) {
                NOT_REACH_LV3_ERROR_CODE -> {
                    showLuxuriousForumErrorDialog(context,
                        title = getForumErrorDialogTitle(errorCode, FORUM_TYPE_ASK),
                        message = getForumErrorDialogMessage(errorCode)
                    )
                }
                else -> {
                    showBaseForumErrorDialog(context,
                        title = getForumErrorDialogTitle(errorCode),
                        message = getForumErrorDialogMessage(errorCode)
                    )
                }
            }
        }
    }
}
