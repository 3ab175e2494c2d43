/*
 * Declares the community settings as mutable abstract properties, so that callers such as the
 * camera manager can read and write values like the provider authority without knowing how they
 * are stored.
 */
package com.privovio.community.utils

import com.privovio.community.variable.forum.post.head.Author

abstract class CommunitySharedPreferences {
    abstract var appId: Int
    abstract var guid: String
    abstract var stockTagsExpiredTime: Long
    abstract var authorId: Long
    abstract var profileUrl: String?
    abstract var displayName: String
    abstract var userRank: Author.UserRanking
    abstract var communityChannelId: Long
    abstract var providerAuthority: String
    abstract var course: String
    abstract var stickerExpiredTime: Long
    abstract var notesTags: List<String>
    abstract var isProUser: Boolean
    abstract var utmTerm: String

}
