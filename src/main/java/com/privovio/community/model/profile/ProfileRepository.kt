/*
 * Fetches member info entities for a batch of ids and wraps the success or failure in a Result.
 */
package com.privovio.community.model.profile

import com.privovio.community.source.local.memberinfo.MemberInfoEntity

interface ProfileRepository {

    suspend fun getMemberInfo(memberIds: List<Long>): Result<List<MemberInfoEntity>>
}
