/*
 * Holds a user's room role, profile, update info and join-request flag, and ranks a user's several
 * roles.
 */
package com.privovio.chat.model.variable

import com.privovio.backend2.chat.service.api.variable.Role
import com.privovio.chat.base.model.variable.UserProfile
import com.privovio.chat.base.utils.RolePriority

data class ChatRoomInfo(
    val role: Role = Role.VISIT,
    val userProfile: UserProfile = UserProfile(),
    val updateUserInfo: UserUpdateInfo = UserUpdateInfo("", ""),
    val hasRequestJoinTargetRoom: Boolean = false
) {
    companion object {
        /**
         * 根據資產群組權限獲得最高權限
         * @param userRole 多組權限
         * @return 最高權限 或是 null (代表不再 ChatRoom 在這個狀態可以全部視作 Not Join Room)
         */
        fun getUserRole(userRole: List<Role>): Role? {
            // Scans RolePriority.get() from its last entry backwards and returns the first role
            // the user holds, so later entries outrank earlier ones.
            RolePriority.get().asReversed().forEach { priorityRole ->
                userRole.find { it == priorityRole }?.let {
                    return it
                }
            }
            // Reached for an empty list or one sharing no role with the priority list.
            return null
        }
    }
}
