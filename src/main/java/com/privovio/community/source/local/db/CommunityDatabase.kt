/*
 * Defines the app's Room database: nine entity tables, their DAO getters, JSON type converters for
 * forum post parts, a schema step from version 1 to 2, and a callback that prunes data. Each time
 * the database opens, the callback does three things. It deletes rows older than seven days from a
 * table named by its constructor and drops expired member_info rows. It then reads photopaths and
 * enqueues a WorkManager job for each entry whose time has passed. Room generates the concrete
 * database and DAO implementations from these annotations.
 */
package com.privovio.community.source.local.db

import android.content.Context

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.work.WorkManager

import com.privovio.community.source.local.db.sticker.Sticker
import com.privovio.community.source.local.db.sticker.StickerDao
import com.privovio.community.source.local.db.sticker.StickerLocal
import com.privovio.community.source.local.db.sticker.StickerLocalDao
import com.privovio.community.source.local.forumpost.ForumPostDao
import com.privovio.community.source.local.forumpost.ForumPostLocal
import com.privovio.community.source.local.forumpost.converters.PostFooterConverters
import com.privovio.community.source.local.forumpost.converters.PostHeaderConverters
import com.privovio.community.source.local.forumpost.converters.PostMessageConverters
import com.privovio.community.source.local.labelstock.StringFavoriteGroupConverters
import com.privovio.community.source.local.labelstock.TagDao
import com.privovio.community.source.local.labelstock.StockTagHistory
import com.privovio.community.source.local.labelstock.StockTagLocal
import com.privovio.community.source.local.labelstock.TagHistoryDao
import com.privovio.community.source.local.memberinfo.MemberInfoDao
import com.privovio.community.source.local.memberinfo.MemberInfoEntity
import com.privovio.community.source.local.photo.PhotoPath
import com.privovio.community.source.local.photo.PhotoPathDao
import com.privovio.community.source.local.video.VideoDao
import com.privovio.community.source.local.video.VideoPostLocal
import com.privovio.community.source.local.writing.WritingPostLocal
import com.privovio.community.source.local.writing.WritingDao
import com.privovio.community.utils.camara.PhotoTempFileRemoveWorker

import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.io.use

/**
 * Bumping version needs a matching Migration. migration1To2 covers 1 to 2; other older versions are
 * rebuilt empty (fallbackToDestructiveMigration). With exportSchema off no schema JSON is written.
 */
@Database(
    entities = [
        Sticker::class,
        StickerLocal::class,
        ForumPostLocal::class,
        StockTagLocal::class,
        StockTagHistory::class,
        WritingPostLocal::class,
        VideoPostLocal::class,
        PhotoPath::class,
        MemberInfoEntity::class
    ],
    version = 3,
    exportSchema = false
)
/**
 * Converters listed here apply across the whole database; CalendarConverters is not among them and
 * is attached field by field in ForumPostLocal instead.
 */
@TypeConverters(
    value = [
        PostHeaderConverters::class,
        PostMessageConverters::class,
        PostFooterConverters::class,
        StringFavoriteGroupConverters::class
    ]
)
abstract class CommunityDatabase : RoomDatabase() {

    /**
     * Provide [ForumPostDao]
     */
    abstract fun postDao(): ForumPostDao

    /**
     * Provide [TagHistoryDao]
     */
    abstract fun tagHistoryDao(): TagHistoryDao

    /**
     * Provide [WritingDao]
     */
    abstract fun writingDao(): WritingDao

    /**
     * Provide [StickerDao]
     */
    abstract fun stickerDao(): StickerDao

    /**
     * Provide [StickerLocalDao]
     */
    abstract fun stickerLocalDao(): StickerLocalDao

    /**
     * Provide [PhotoPathDao]
     */
    abstract fun pathDao(): PhotoPathDao

    /**
     * Provide [TagDao]
     */
    abstract fun stockTagDao(): TagDao

    /**
     * Provide [MemberInfoDao]
     */
    abstract fun memberInfoDao(): MemberInfoDao

    /**
     * Provide [VideoDao]
     */
    abstract fun videoDao(): VideoDao


    /**
     * The table and time column names are spliced directly into SQL text, so they must name an
     * existing table and a column that holds epoch milliseconds.
     */
    internal class OpenCallback(
        private val context: Context,
        private val tableName: String,
        private val timeName: String
    ) :
        RoomDatabase.Callback() {
        /**
         * Runs on each open of the database, so the cleanup repeats every time rather than once.
         */
        override fun onOpen(db: SupportSQLiteDatabase) {
            super.onOpen(db)

            //目前時間往前7天，其餘全刪除掉
            val currentTime = Calendar.getInstance(Locale.TAIWAN).timeInMillis
            // Example: with currentTime 1,000,000,000, the seven-day window of 604,800,000 ms
            // gives a filter of 395,200,000, and every row whose time column is below that is
            // deleted.
            val minusDays = TimeUnit.DAYS.toMillis(7L)
            val timeFilter = currentTime - minusDays
            // Strictly less than, so a row exactly seven days old is kept.
            db.execSQL("DELETE FROM $tableName WHERE $timeName < $timeFilter")
            // Uses <= unlike the line above, so a member entry expiring at this very millisecond
            // is already removed.
            db.execSQL("DELETE FROM member_info WHERE expired_time <= $currentTime")

            //移除暫存的圖片
            db.query("SELECT * from photopaths").use { cursor ->
                val list = mutableListOf<PhotoPath>()
                // An empty table skips the loop and yields an empty list, so no work is enqueued.
                val expiredPathList = if (cursor.moveToFirst()) {
                    do {
                        val pathIndex = cursor.getColumnIndex("path")
                        val timeMillisIndex = cursor.getColumnIndex("timeMillis")
                        // Column indices are the same for every row, so a missing column stops the
                        // loop on the first row and leaves the list empty.
                        if (pathIndex == -1 || timeMillisIndex == -1) {
                            break
                        }
                        // In a do-while, continue jumps to the moveToNext condition, so a row with
                        // a null path is skipped and reading goes on.
                        val path = cursor.getString(pathIndex) ?: continue
                        val timeMillis = cursor.getLong(timeMillisIndex)
                        val photoPath = PhotoPath(
                            path = path,
                            timeMillis = timeMillis
                        )
                        list.add(photoPath)
                    } while (cursor.moveToNext())
                    list
                } else {
                    listOf()
                }

                // Only entries whose stored time is earlier than now are scheduled; this method
                // removes no photopaths rows itself.
                expiredPathList.forEach { photoPath ->
                    if (photoPath.timeMillis < currentTime) {
                        WorkManager.getInstance(context).enqueue(
                            PhotoTempFileRemoveWorker.createPhotoDeleteWork(photoPath)
                        )
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Adds is_announcement with default 0 so existing forum posts read back as not
         * announcements, matching the non-null Boolean field in ForumPostLocal.
         */
        val migration1To2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE forumposts ADD COLUMN is_announcement INTEGER NOT NULL DEFAULT 0")
            }
        }
    }
}
