/*
 * Serves member nickname and avatar data through a local database cache whose rows carry an expiry
 * 30 minutes after they are written. getMemberInfo removes duplicate ids, reads cached rows,
 * fetches only the ids with no row through a GraphQL profile call, stores them through
 * insertToDataBase, and then reads the database again so the caller always gets database rows.
 * insertToDataBase gives every new row the same expiry from getMemberExpiredTime. Failures from
 * the remote call or the database come back as a failed Result rather than being thrown.
 */
package com.privovio.community.model.profile

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.backend2.profile.service.api.getusergraphqlinfo.UserGraphQLInfo
import com.privovio.community.source.local.db.CommunityDatabase
import com.privovio.community.source.local.memberinfo.MemberInfoDao
import com.privovio.community.source.local.memberinfo.MemberInfoEntity
import com.google.gson.reflect.TypeToken
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class ProfileRepositoryImpl(
    private val profileWeb: ProfileWeb,
    private val communityDatabase: CommunityDatabase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : ProfileRepository {

    /**
     * DEFAULT_CACHE_DATE_RANGE is 1,800,000 ms, and GRAPHQL_FIELDS limits the remote call to the
     * id, nickname and image fields.
     */
    companion object {
        /**
         * 預設CACHE時間
         */
        private val DEFAULT_CACHE_DATE_RANGE: Long = TimeUnit.MINUTES.toMillis(30)

        /**
         * 取得會員頭像所需的GraphQL
         */
        private val GRAPHQL_FIELDS = setOf(
            UserGraphQLInfo.ID,
            UserGraphQLInfo.NickName,
            UserGraphQLInfo.Image
        )
    }

    override suspend fun getMemberInfo(memberIds: List<Long>): Result<List<MemberInfoEntity>> {
        return withContext(dispatcherProvider.compute()) {
            // runCatching turns the getOrThrow failure, or any database exception, into
            // Result.failure for the caller.
            runCatching {
                // The same timestamp is passed to both queries, so the second read uses the same
                // cutoff as the first.
                val nowTimeInMillis = Calendar.getInstance().timeInMillis
                // 過濾所有重複ids
                val filterMemberIds: List<Long> = memberIds.distinct()
                // 取得尚未過期的資料
                var cacheMemberInfo: List<MemberInfoEntity> = communityDatabase.memberInfoDao().queryAll(
                    filterMemberIds,
                    nowTimeInMillis
                )
                val cacheMemberIds: List<Long> = cacheMemberInfo.map { it.memberId }
                // When memberIds is empty, containsAll of an empty list is true, so the method
                // returns the first query's result without any remote call.
                val isContainAllMemberIds = cacheMemberIds.containsAll(filterMemberIds)
                if (!isContainAllMemberIds) {
                    // 過濾尚未cache的memberIds
                    val hasNotCacheId: List<Long> =
                        filterMemberIds.filter { cacheMemberIds.contains(it) == false }
                    if (hasNotCacheId.isEmpty().not()) {
                        // 取得新的資料
                        val type = object : TypeToken<List<MemberInfoData>>() {}.type
                        // Only ids with no cached row are requested, so with cached ids [1, 2] and
                        // a request for [1, 2, 3], only [3] is fetched.
                        val data: List<MemberInfoData> = profileWeb.getUserGraphQLInfo<List<MemberInfoData>>(
                            hasNotCacheId,
                            GRAPHQL_FIELDS,
                            type
                        ).getOrThrow()
                        // 新增資料庫
                        insertToDataBase(memberInfoData = data)
                        // Reading again after the insert returns cached and new rows together from
                        // one source.
                        cacheMemberInfo = communityDatabase.memberInfoDao().queryAll(
                            filterMemberIds,
                            nowTimeInMillis
                        )
                    } else {
                        cacheMemberInfo = emptyList()
                    }
                }
                cacheMemberInfo
            }
        }
    }

    private suspend fun insertToDataBase(memberInfoData: List<MemberInfoData>) {
        // NonCancellable lets the insert finish even if the calling coroutine is cancelled during
        // the write.
        withContext(NonCancellable + dispatcherProvider.compute()) {
            val expiredTime: Long = getMemberExpiredTime()
            val entitys: List<MemberInfoEntity> = memberInfoData.mapNotNull {
                // Items without a memberId are dropped, and a null nickname or avatar is stored as
                // an empty string.
                val memberId: Long = it.memberId ?: return@mapNotNull null
                MemberInfoEntity(
                    memberId = memberId,
                    nickname = it.nickname.orEmpty(),
                    avatarImage = it.avatarImage.orEmpty(),
                    expiredTime = expiredTime
                )
            }

            // An empty list skips the DAO call.
            if (entitys.isNotEmpty()) {
                val memberInfoDao: MemberInfoDao = communityDatabase.memberInfoDao()
                memberInfoDao.insert(*entitys.toTypedArray())
            }
        }
    }

    /**
     * 取得會員快取過期時間
     *
     * @return 快取過期時間
     */
    private fun getMemberExpiredTime(): Long {
        val nowTime: Calendar = Calendar.getInstance()
        // For example, a current time of 1,000,000 ms gives an expiry of 2,800,000 ms.
        nowTime.timeInMillis = nowTime.timeInMillis + DEFAULT_CACHE_DATE_RANGE
        return nowTime.timeInMillis
    }
}
