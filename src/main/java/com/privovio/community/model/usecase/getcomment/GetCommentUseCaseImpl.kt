/*
 * Loads a note's comments page by page from the remote note service, drops deleted entries,
 * attaches each author's nickname and avatar, and returns the comments newest first. loadFirstPage
 * fetches one page and then, like loadNextPage, calls getRemoteNextPage. That method keeps
 * requesting older comments below the smallest id seen until one of three things happens: 20
 * non-deleted comments are gathered, the cursor reaches 1, or the recursion cap is hit. Both loads
 * share mutable state: the note id, the smallest returned id used as the next cursor, the
 * recursion counter and the last-page flag. loadFirstPage must therefore run before loadNextPage.
 * Network and profile failures come back as a failed Result.
 */
package com.privovio.community.model.usecase.getcomment

import androidx.annotation.VisibleForTesting
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.note_extension.service.NoteExtensionWeb
import com.privovio.backend2.note_extension.service.api.getreplylistbyid.GetCommentListByNoteIdResponseBody
import com.privovio.community.model.profile.ProfileRepository
import kotlinx.coroutines.withContext

/**
 * memberId is the current member's id; it only feeds the isUser flag in mapToComment.
 */
internal class GetCommentUseCaseImpl(
    private val noteExtensionWeb: NoteExtensionWeb,
    private val profileRepository: ProfileRepository,
    private val memberId: Long,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : GetCommentUseCase {
    companion object {
        /**
         * Used as the requested page size, and also as the number of non-deleted comments at which
         * fetching stops.
         */
        private const val PAGE_COMMENT_COUNT = 20
        /**
         * Caps getRemoteNextPage calls per load. The counter is incremented before the check, so
         * at most 9 requests are made inside getRemoteNextPage per load.
         */
        private const val NEXT_REMOTE_PAGE_RECURSIVE_LIMIT = 10
    }

    /**
     * Set to true only by checkIsLastPage and cleared only by loadFirstPage.
     */
    private var isLastPage: Boolean = false
    /**
     * Smallest id among the comments last returned; loadNextPage requests from one below it. It
     * starts at 0 and stays unchanged when a load returns nothing.
     */
    private var lastCommentId: Long = 0L
    /**
     * Counts getRemoteNextPage calls within one load and is reset at the start of each load.
     */
    private var nextRemotePageRecursiveCount: Int = 0
    /**
     * The note that loadNextPage continues with; only loadFirstPage sets it.
     */
    private var noteId: Long = 0

    override suspend fun loadFirstPage(noteId: Long): Result<List<Comment>> =
        withContext(dispatcherProvider.compute()) {
            // Anything thrown here, including getOrThrow on the web or profile calls, becomes
            // Result.failure.
            runCatching {
                this@GetCommentUseCaseImpl.noteId = noteId
                // A new note starts over, so a previous note's last-page flag must not carry over.
                isLastPage = false
                resetNextRemotePageRecursiveCount()

                // 最終需要取得的留言
                val finalCommentDataList = mutableListOf<GetCommentListByNoteIdResponseBody.Comment>()

                // 打遠端取得第一頁資料
                val remoteFirstPageDataList = getRemoteFirstPage(noteId = noteId)
                // 砍掉已刪除資料
                val needCommentDataList = filterDeletedComment(remoteFirstPageDataList)
                // 取得第一頁最後一個comment id
                val lastCommentId = getLastCommentId(remoteFirstPageDataList)

                // 假如資料不夠 or 留言還沒讀到最尾
                if (isNeedRemoteNextPage(lastCommentId, needCommentDataList)) {
                    // 打遠端取得下一頁資料
                    val remoteNextPageDataList = getRemoteNextPage(
                        noteId = noteId,
                        lastCommentId = lastCommentId,
                        currentComments = needCommentDataList
                    )
                    // getRemoteNextPage already puts needCommentDataList at the front of its
                    // result, so only its return value is added.
                    finalCommentDataList.addAll(remoteNextPageDataList)
                } else {
                    // 首頁
                    finalCommentDataList.addAll(needCommentDataList)
                }

                // Comments missing required fields are dropped during mapping, so fewer comments
                // may be returned than were fetched. Sorting by id descending puts the smallest id
                // last, which saveLastCommentId and checkIsLastPage depend on.
                val finalCommentList: List<Comment> = finalCommentDataList
                    // 轉型
                    .run { mapToComment(this) }
                    // 更新使用者資訊
                    .run { updateUserPropertyInComment(this) }
                    .sortedByDescending { comment ->
                        comment.id
                    }
                // 儲存最後一個留言ID
                saveLastCommentId(finalCommentList)
                // 推算是否為最後一頁
                checkIsLastPage(finalCommentList)

                finalCommentList
            }
        }

    /**
     * Continues from the stored cursor with an empty accumulator. If the cursor is 1, no comment
     * request is made, an empty list comes back and the last-page flag is set.
     */
    override suspend fun loadNextPage(): Result<List<Comment>> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // 重置remote page遞迴
            resetNextRemotePageRecursiveCount()
            // 打遠端拿取下一頁資料
            val remoteNextPageDataList = getRemoteNextPage(
                noteId = noteId,
                lastCommentId = lastCommentId,
                currentComments = emptyList()
            )
            // 轉型
            val finalCommentList = remoteNextPageDataList
                .run { mapToComment(this) }
                // 更新使用者資訊
                .run { updateUserPropertyInComment(this) }
                .sortedByDescending { comment ->
                    comment.id
                }
            // 儲存最後一個留言ID
            saveLastCommentId(finalCommentList)
            // 推算是否為最後一頁
            checkIsLastPage(finalCommentList)

            finalCommentList
        }
    }

    override fun isLastPage(): Boolean = isLastPage

    private fun resetNextRemotePageRecursiveCount() {
        nextRemotePageRecursiveCount = 0
    }

    /**
     * Makes one profile lookup for all member ids, duplicates included, and throws if that lookup
     * fails. Authors missing from the response get an empty name and image; when two entries share
     * a member id, associateBy keeps the later one.
     */
    @VisibleForTesting
    suspend fun updateUserPropertyInComment(comments: List<Comment>): List<Comment> {
        val memberInfo = profileRepository
            .getMemberInfo(comments.map { it.memberId })
            .getOrThrow()
        val memberIdToMemberInfoMap = memberInfo.associateBy { it.memberId }
        return comments
            .map { comment ->
                val finalMatchMemberInfo = memberIdToMemberInfoMap[comment.memberId]
                comment.copy(
                    authorName = finalMatchMemberInfo?.nickname.orEmpty(),
                    authorImage = finalMatchMemberInfo?.avatarImage.orEmpty()
                )
            }
    }

    /**
     * 濾掉已刪除的留言
     */
    private fun filterDeletedComment(
        commentDataList: List<GetCommentListByNoteIdResponseBody.Comment>
    ): List<GetCommentListByNoteIdResponseBody.Comment> {
        // Any non-null deleted value marks the comment as deleted, whatever that value is.
        return commentDataList.filter { comment ->
            comment.deleted == null
        }
    }

    /**
     * Data本地領域模型

     * 轉型至本地[Comment]
     */
    private fun mapToComment(commentDataList: List<GetCommentListByNoteIdResponseBody.Comment>): List<Comment> {
        // Entries lacking an id, memberId, createTime or content are skipped. Missing text or
        // image inside the content becomes an empty string.
        return commentDataList.mapNotNull { commentData ->

            Comment(
                id = commentData.id ?: return@mapNotNull null,
                memberId = commentData.memberId ?: return@mapNotNull null,
                authorName = "",
                authorImage = "",
                createTime = commentData.createTime ?: return@mapNotNull null,
                contentText = (commentData.content ?: return@mapNotNull null).contentText ?: "",
                contentImage = commentData.content?.contentImage ?: "",
                isUser = memberId == commentData.memberId
            )
        }
    }

    /**
     * 打遠端拿取第一頁資料
     */
    @VisibleForTesting
    suspend fun getRemoteFirstPage(noteId: Long): List<GetCommentListByNoteIdResponseBody.Comment> {
        // The first request passes -1 as the starting reply id instead of a real cursor; a failed
        // call throws out of the load.
        val finalResult = mutableListOf<GetCommentListByNoteIdResponseBody.Comment>()

        finalResult.addAll(
            getRemoteCommentData(
                noteId = noteId,
                commentId = -1L
            ).getOrThrow()
        )

        return finalResult
    }

    /**
     * 遞迴拿取下一頁資料, 直到 留言已經讀完 or 留言數量已達需求 or 遞迴次數已達上限
     */
    @VisibleForTesting
    suspend fun getRemoteNextPage(
        noteId: Long,
        lastCommentId: Long,
        currentComments: List<GetCommentListByNoteIdResponseBody.Comment>
    ): List<GetCommentListByNoteIdResponseBody.Comment> {
        // Incremented before the stop check, so the call that brings the counter to 10 returns
        // without fetching.
        ++nextRemotePageRecursiveCount

        // When stopping, the accumulated comments are returned unchanged, which is also how the
        // recursion ends.
        if (!isNeedRemoteNextPage(lastCommentId, currentComments)) return currentComments

        // 留言讀取起始啟動點
        val pagingLastCommentId: Long = lastCommentId - 1

        // 最終回傳結果集
        val finalResult = mutableListOf<GetCommentListByNoteIdResponseBody.Comment>()

        // 打遠端取得資料
        val remoteResult = getRemoteCommentData(
            noteId = noteId,
            commentId = pagingLastCommentId
        ).getOrThrow()
        // The cursor comes from the unfiltered result, so deleted comments still move paging
        // backwards. For example, ids 50 down to 31 with three deleted give 17 kept comments and a
        // cursor of 31, so the next request starts at 30.
        val temporaryRemoteResult = remoteResult
            // 砍掉已刪除資料
            .run { filterDeletedComment(remoteResult) }
        // 記錄lastIndex
        val temporaryLastCommentId = remoteResult.run { getLastCommentId(this) }

        // 將本來的資料加進結果集
        finalResult.addAll(currentComments)
        // 將新拿到資料加進結果集
        finalResult.addAll(temporaryRemoteResult)

        // Passes the grown list down a level. The size check only runs at the next level, so the
        // total can exceed 20: 12 kept plus 9 new gives 21, and that call then stops.
        return getRemoteNextPage(
            noteId = noteId,
            lastCommentId = temporaryLastCommentId,
            currentComments = finalResult
        )
    }

    /**
     * 根據這些條件判斷是否有下一頁
     * 已留言至最尾
     * 留言已達目標
     * 遞迴已達上限
     */
    private fun isNeedRemoteNextPage(
        lastCommentId: Long,
        currentComments: List<GetCommentListByNoteIdResponseBody.Comment>
    ): Boolean {
        // Any single condition stops paging: the cursor is 1 (an empty page or id 1 reached), 20
        // or more comments are gathered, or the recursion cap is reached.
        return !(lastCommentId == 1L ||
                currentComments.size >= PAGE_COMMENT_COUNT ||
                nextRemotePageRecursiveCount >= NEXT_REMOTE_PAGE_RECURSIVE_LIMIT)
    }

    /**
     * 從留言中拿取最後一個留言ID
     */
    private fun getLastCommentId(
        commentDataList: List<GetCommentListByNoteIdResponseBody.Comment>
    ): Long {
        // An empty page yields 1, which isNeedRemoteNextPage reads as the end of the comments.
        return if (commentDataList.isEmpty()) { // 假如留言為空
            1L
        } else { // 有資料則取最小的留言ID
            // A comment with a null id ranks as 1 here. If that comment is picked, its null id
            // also falls back to 1, which ends paging.
            commentDataList.minByOrNull { comment ->
                comment.id ?: 1L
            }
                ?.id
                ?: 1L
        }
    }

    /**
     * 儲存最後一個留言ID
     */
    private fun saveLastCommentId(commentDataList: List<Comment>) {
        if (commentDataList.isNotEmpty()) {
            // The list is sorted newest first, so the last element holds the smallest id and
            // becomes the next cursor.
            lastCommentId = commentDataList.lastOrNull()?.id ?: 1L
        }
    }

    /**
     * 推算是否為最後一頁
     */
    private fun checkIsLastPage(commentList: List<Comment>) {
        // Only an empty list or a smallest id of exactly 1 marks the end; this method never sets
        // the flag back to false.
        if (commentList.isEmpty()) { // 假如列表為空, 則為最後一頁
            isLastPage = true
        } else { // 假如列表有資料, 則以最尾一筆資料為基準點
            commentList.lastOrNull()?.let { comment ->
                if (comment.id == 1L) {
                    isLastPage = true
                }
            }
        }
    }

    /**
     * 打遠端拿取留言資料
     */
    @VisibleForTesting
    suspend fun getRemoteCommentData(
        noteId: Long,
        commentId: Long,
        count: Int = PAGE_COMMENT_COUNT
    ): Result<List<GetCommentListByNoteIdResponseBody.Comment>> {
        // Passes count as the requested page size and returns the service Result without
        // unwrapping it; callers decide when to throw.
        return noteExtensionWeb.getCommentListByNoteId(
            noteId = noteId,
            fromReplyId = commentId,
            count = count
        )
    }
}
