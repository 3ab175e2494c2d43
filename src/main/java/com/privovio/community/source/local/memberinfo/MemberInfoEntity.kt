/*
 * Defines a Room table that caches a member's nickname and avatar image alongside an expiry
 * timestamp; memberId is the primary key, so the table holds one row per member.
 */
package com.privovio.community.source.local.memberinfo

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = MemberInfoEntity.COMMUNITY_COMMENT_MEMBER_INFO_CACHE_TABLE_NAME)
data class MemberInfoEntity(
    @PrimaryKey
    @ColumnInfo(name = "member_id")
    val memberId: Long,
    @ColumnInfo(name = "nickname")
    val nickname:String,
    @ColumnInfo(name = "avatar_image")
    val avatarImage: String,

    //secondary
    @ColumnInfo(name = "expired_time")
    val expiredTime: Long
){
    companion object{
        internal const val COMMUNITY_COMMENT_MEMBER_INFO_CACHE_TABLE_NAME = "member_info"
    }
}
