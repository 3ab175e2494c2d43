/*
 * Keeps the member permission in memory: it reads it once from MemberPermissionSharedPreferences
 * when built, and each assignment writes to storage before updating the cached value.
 */
package com.privovio.discussblock.utils

import com.privovio.discussblock.model.speakpermission.MemberPermissionType

class MemberPermissionData(private val memberPermissionSharedPreferences: MemberPermissionSharedPreferences) {
    var memberPermissionData: MemberPermissionType = memberPermissionSharedPreferences.memberPermission
        set(value) {
            memberPermissionSharedPreferences.memberPermission = value
            field = value
        }
}
