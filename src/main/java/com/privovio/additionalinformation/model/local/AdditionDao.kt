package com.privovio.additionalinformation.model.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
abstract class AdditionDao {
    /**
     * The unexpired rows of [saveType] in [version], in the order they were saved.
     */
    @Query("SELECT data AS value, comparison FROM addition_cache WHERE save_type = :saveType AND cache_expired_time > :nowTime AND version = :version ORDER BY id")
    abstract fun getAll(saveType: String, nowTime: Long, version: Int): List<AdditionCache>

    /**
     * The newest unexpired row of [suffix] (a save type) in [version].
     */
    @Query("SELECT data AS value, comparison FROM addition_cache WHERE save_type = :suffix AND cache_expired_time > :expiredTime AND version = :version ORDER BY comparison DESC, id DESC LIMIT 1")
    abstract fun getLatest(suffix: String, expiredTime: Long, version: Int): List<AdditionCache>

    /**
     * Up to [count] unexpired rows of [suffix] (a save type) in [version] older than [comparison],
     * the newest first.
     */
    @Query("SELECT data AS value, comparison FROM addition_cache WHERE save_type = :suffix AND cache_expired_time > :expiredTime AND version = :version AND comparison < :comparison ORDER BY comparison DESC, id DESC LIMIT :count")
    abstract fun getNext(suffix: String, expiredTime: Long, version: Int, comparison: Long, count: Int): List<AdditionCache>

    @Insert
    abstract fun saveAll(entities: List<AdditionEntity>): List<Long>

    @Query("DELETE FROM addition_cache WHERE save_type = :saveType")
    abstract fun onTableClear(saveType: String): Int

    /**
     * Replaces the rows of [saveType] with [entities].
     */
    @Transaction
    open fun replaceAll(saveType: String, entities: List<AdditionEntity>): List<Long> {
        onTableClear(saveType)
        return saveAll(entities)
    }
}

@Dao
abstract class StrategyDao {
    @Query("SELECT * FROM cache_strategy WHERE save_type = :saveType LIMIT 1")
    abstract fun getStrategy(saveType: String): StrategyEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun save(entity: StrategyEntity)
}
