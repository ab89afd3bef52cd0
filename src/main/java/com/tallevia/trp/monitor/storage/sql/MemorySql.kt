/*
 * Room DAO for tab_memory, streaming all MemoryData rows through a Flow and writing them
 * synchronously.
 */
package com.tallevia.trp.monitor.storage.sql

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.tallevia.trp.monitor.storage.baseDao.MemoryData
import kotlinx.coroutines.flow.Flow

@Dao
interface MemorySql {

    /**
     * Collecting the Flow runs the query off the caller's thread and re-emits after every table
     * change.
     */
    @Query("SELECT * FROM tab_memory")
    fun getInfo(): Flow<List<MemoryData>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: MemoryData)

    @Update
    fun update(item: MemoryData)

    @Delete
    fun delete(item: MemoryData)

    @Query("DELETE FROM tab_memory")
    fun deleteAll(): Int
}
