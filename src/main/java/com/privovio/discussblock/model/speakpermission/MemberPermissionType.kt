/*
 * Turns a numeric speak-permission code into one of three states by comparing it with each
 * object's own code.
 */
package com.privovio.discussblock.model.speakpermission

/**
 * 會員的權限
 */
sealed class MemberPermissionType(val hasSpeakPermission: Int) {

    /**
     * 未確認.
     */
    object UnConfirmed : MemberPermissionType(-1)

    /**
     * 通過.
     */
    object Pass : MemberPermissionType(1)

    /**
     * 未通過.
     */
    object NoPass : MemberPermissionType(2)

    companion object {
        fun getMemberPermissionType(hasSpeakPermission: Int): MemberPermissionType {
            // Only 1 gives Pass and only 2 gives NoPass; any other value, such as -1 or 0, becomes
            // UnConfirmed.
            return if (hasSpeakPermission == Pass.hasSpeakPermission) {
                Pass
            } else if (hasSpeakPermission == NoPass.hasSpeakPermission) {
                NoPass
            } else {
                UnConfirmed
            }
        }
    }
}
