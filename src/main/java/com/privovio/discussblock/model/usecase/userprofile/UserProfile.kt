package com.privovio.discussblock.model.usecase.userprofile

/**
 * @param name user's name
 * @param avatarImage user's avatar image
 * @param showAccount user's account, which can be modify
 * @param channelId user's channel id
 * @param isFirstUse is new member
 * @param registerTime user's register time
 * @param isGuest is guest user
 */
data class UserProfile(
    val name: String,
    val avatarImage: String,
    val showAccount: String,
    val channelId: Long,
    val isFirstUse: Boolean,
    val registerTime: String,
    val isGuest: Boolean
)
