/*
 * Room DAO over tab_activity_time: one observable full-table read plus blocking insert, update and
 * delete of AppTimeData rows.
 */
package com.tallevia.trp.monitor.storage.sql

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.tallevia.trp.monitor.storage.baseDao.AppTimeData
import kotlinx.coroutines.flow.Flow

@Dao
interface AppTimeSql {
    /**
     * Room re-runs this query and emits a fresh list after each change to the table.
     */
    @Query("SELECT * FROM tab_activity_time")
    fun getInfo(): Flow<List<AppTimeData>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: AppTimeData)

    @Update
    fun update(item: AppTimeData)

    @Delete
    fun delete(item: AppTimeData)

    @Query("DELETE FROM tab_activity_time")
    fun deleteAll(): Int
}
