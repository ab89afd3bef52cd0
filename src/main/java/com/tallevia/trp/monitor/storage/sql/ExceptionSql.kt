/*
 * Room DAO for tab_exception: ExceptionData rows are read as a live list and written one item per
 * call.
 */
package com.tallevia.trp.monitor.storage.sql

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.tallevia.trp.monitor.storage.baseDao.ExceptionData
import kotlinx.coroutines.flow.Flow

@Dao
interface ExceptionSql {
    @Query("SELECT * FROM tab_exception")
    fun getInfo(): Flow<List<ExceptionData>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: ExceptionData)

    @Update
    fun update(item: ExceptionData)

    @Delete
    fun delete(item: ExceptionData)

    /**
     * Returns the number of rows removed; zero when the table was already empty.
     */
    @Query("DELETE FROM tab_exception")
    fun deleteAll(): Int
}
