/*
 * Room DAO for tab_fps, with a live read of every FpsData row and synchronous insert, update,
 * delete and clear.
 */
package com.tallevia.trp.monitor.storage.sql

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.tallevia.trp.monitor.storage.baseDao.FpsData
import kotlinx.coroutines.flow.Flow

@Dao
interface FpsSql {

    @Query("SELECT * FROM tab_fps")
    fun getInfo(): Flow<List<FpsData>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: FpsData)

    @Update
    fun update(item: FpsData)

    /**
     * Deletes by primary key only; the item's other field values are not compared.
     */
    @Delete
    fun delete(item: FpsData)

    @Query("DELETE FROM tab_fps")
    fun deleteAll(): Int
}
