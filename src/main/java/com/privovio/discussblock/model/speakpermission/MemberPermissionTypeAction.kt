package com.privovio.discussblock.model.speakpermission

/**
 * 會員權限動作
 */
sealed class MemberPermissionTypeAction {

    /**
     * 要求動作
     */
    sealed class Request : MemberPermissionTypeAction() {

        /**
         * 打開鍵盤.
         */
        object ShowKeyboard : MemberPermissionTypeAction.Request()

        /**
         * 拍照或相簿挑選
         */
        object PickImage : MemberPermissionTypeAction.Request()

        /**
         * 影片挑選
         */
        object PickVideo : MemberPermissionTypeAction.Request()

        /**
         * 設定為全頁的 speak box
         */
        object SetFullPageSpeakBox : MemberPermissionTypeAction.Request()

        /**
         * 跳到發問頁
         */
        object JumpToAskQuestionPage : MemberPermissionTypeAction.Request()
    }

    /**
     * 回應動作
     */
    sealed class Response : MemberPermissionTypeAction() {

        /**
         * 打開鍵盤.
         */
        object ShowKeyboard : MemberPermissionTypeAction.Response()

        /**
         * 拍照或相簿挑選
         */
        object PickImage : MemberPermissionTypeAction.Response()

        /**
         * 影片挑選
         */
        object PickVideo : MemberPermissionTypeAction.Response()

        /**
         * 設定為全頁的 speak box
         */
        object SetFullPageSpeakBox : MemberPermissionTypeAction.Response()

        /**
         * 跳到發問頁
         */
        object JumpToAskQuestionPage : MemberPermissionTypeAction.Response()

        /**
         * 開啟綁定手機對話方塊
         */
        object BindPhoneDialog : MemberPermissionTypeAction.Response()

        /**
         * 註冊會員的對話方塊.
         */
        object SignUpDialog : MemberPermissionTypeAction.Response()

        /**
         * 確認失敗
         */
        object ConfirmationFailed : MemberPermissionTypeAction.Response()
    }
}
