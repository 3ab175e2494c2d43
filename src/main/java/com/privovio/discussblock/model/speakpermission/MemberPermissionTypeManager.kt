/*
 * Decides how the UI should answer a request that needs speak permission. getAction uses the
 * stored permission state, and calls the speak-permission check only when that state is
 * UnConfirmed. It then maps the resulting state and the requested action to a response, and uses
 * the guest check to choose the dialog when permission is denied.
 */
package com.privovio.discussblock.model.speakpermission

import com.privovio.discussblock.utils.MemberPermissionData

/**
 * 會員的權限管理.
 */
class MemberPermissionTypeManager(
    private val speakPermission: SpeakPermission,//可發言API
    private val memberPermissionData: MemberPermissionData,//保存會員的權限， UnConfirmed:未確認，Pass：通過，NoPass: 未通過,需要進一步的處理
    private val commonPermission: CommonPermission
) {

    /**
     * 取得動作
     * @param memberPermissionTypeAction [MemberPermissionTypeAction.Request] 動作
     */
    suspend fun getAction(memberPermissionTypeAction: MemberPermissionTypeAction.Request): MemberPermissionTypeAction.Response {
        // The checked result is used only for this call and is not written back to
        // memberPermissionData here, so later calls query again while the stored state stays
        // UnConfirmed.
        val type = if (memberPermissionData.memberPermissionData != MemberPermissionType.UnConfirmed) {
            memberPermissionData.memberPermissionData
        } else {
            speakPermission.checkSpeakPermission()//可發言API
        }

        return when (type) {
            MemberPermissionType.Pass -> {//通過的話可以直接處理其他動作
                when (memberPermissionTypeAction) {
                    is MemberPermissionTypeAction.Request.ShowKeyboard -> MemberPermissionTypeAction.Response.ShowKeyboard
                    is MemberPermissionTypeAction.Request.PickImage -> MemberPermissionTypeAction.Response.PickImage
                    is MemberPermissionTypeAction.Request.PickVideo -> MemberPermissionTypeAction.Response.PickVideo
                    is MemberPermissionTypeAction.Request.SetFullPageSpeakBox -> MemberPermissionTypeAction.Response.SetFullPageSpeakBox
                    is MemberPermissionTypeAction.Request.JumpToAskQuestionPage -> MemberPermissionTypeAction.Response.JumpToAskQuestionPage
                }
            }
            MemberPermissionType.NoPass -> {//未通過的話根據是否為訪客回覆不同的動作，訪客：註冊會員的對話方塊；非訪客：需要綁手機。
                if (commonPermission.isGuest()) {
                    MemberPermissionTypeAction.Response.SignUpDialog
                } else {
                    MemberPermissionTypeAction.Response.BindPhoneDialog
                }
            }
            // Reached when the check itself still reports UnConfirmed, so the request is neither
            // granted nor sent to a dialog.
            MemberPermissionType.UnConfirmed -> MemberPermissionTypeAction.Response.ConfirmationFailed
        }
    }
}
