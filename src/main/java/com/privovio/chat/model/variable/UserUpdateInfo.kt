/*
 * Pairs a user's nickname with their profile image URL.
 */
package com.privovio.chat.model.variable

data class UserUpdateInfo(
  val userNickName: String,
  val userImageUrl: String
)
