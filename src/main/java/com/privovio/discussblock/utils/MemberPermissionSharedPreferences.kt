/*
 * Stores the member permission as an int in a private SharedPreferences file, converting to and
 * from MemberPermissionType through its hasSpeakPermission value.
 */
package com.privovio.discussblock.utils

import android.content.Context
import android.content.SharedPreferences

import com.privovio.discussblock.model.speakpermission.MemberPermissionType

class MemberPermissionSharedPreferences(context: Context) {
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(MEMBER_PERMISSION_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
    private val memberPermissionKey = "member_permission"

    /**
     * When nothing has been stored yet, the read falls back to UnConfirmed's value before mapping
     * the int back to a type.
     */
    var memberPermission: MemberPermissionType
        get() = MemberPermissionType.getMemberPermissionType(
            sharedPreferences.getInt(
                memberPermissionKey,
                MemberPermissionType.UnConfirmed.hasSpeakPermission
            )
        )
        set(value) {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so later reads in this process see the new value.
            sharedPreferences.edit().putInt(memberPermissionKey, value.hasSpeakPermission).apply()
        }

    companion object {
        private const val MEMBER_PERMISSION_SHARED_PREFERENCES_NAME = "MemberPermissionSharedPreferences_Name"
    }
}
