/*
 * Declares access to member_info: fetch rows for a set of member ids whose expired_time is later
 * than a given time, and insert or replace rows.
 */
package com.privovio.community.source.local.memberinfo

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface MemberInfoDao {
    /** 這些會員中尚未過期的資料 */
    @Query("SELECT * FROM member_info WHERE member_id IN (:memberIds) AND expired_time > :nowTimeInMillis")
    fun queryAll(memberIds: List<Long>, nowTimeInMillis: Long): List<MemberInfoEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg memberInfo: MemberInfoEntity): List<Long>
}
