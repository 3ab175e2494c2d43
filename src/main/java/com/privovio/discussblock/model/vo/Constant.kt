/*
 * Holds USER_SCOPE_ID, a fixed string identifier for the user scope.
 */
package com.privovio.discussblock.model.vo

object Constant {

    const val USER_SCOPE_ID = "discuss_user_scope_id"
}
