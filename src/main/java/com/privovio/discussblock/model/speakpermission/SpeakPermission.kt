/*
 * Supplies the current speak-permission state that MemberPermissionTypeManager queries while it is
 * unconfirmed.
 */
package com.privovio.discussblock.model.speakpermission

interface SpeakPermission {

    /**
     * 是否有發表文章的權限.
     *
     * @return 目前權限狀態 [MemberPermissionType].
     */
    suspend fun checkSpeakPermission(): MemberPermissionType

}
