package com.privovio.community.source.local.memberinfo

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The table name is kept as a constant so other code can use it.
 */
@Entity(tableName = MemberInfoEntity.COMMUNITY_COMMENT_MEMBER_INFO_CACHE_TABLE_NAME)
data class MemberInfoEntity(
    @PrimaryKey
    val memberId: Long,
    val nickname:String,
    val avatarImage: String,

    //secondary
    val expiredTime: Long
){
    companion object{
        internal const val COMMUNITY_COMMENT_MEMBER_INFO_CACHE_TABLE_NAME = "member_info"
    }
}
